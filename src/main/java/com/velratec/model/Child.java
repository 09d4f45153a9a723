/*
 * Pairs a display name with an int Image holding a resource id; Image is 0 until set.
 */
package com.velratec.model;

public class Child {
	 private String Name;
	 
	 private int Image; //resource

	public String getName() { 
	  return Name; 
	} 

	public void setName(String Name) { 
		this.Name = Name; 
	}
	public int getImage() {
		return Image;
	}

	public void setImage(int image) {
		this.Image = image;
	}


}
