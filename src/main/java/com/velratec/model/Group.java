/*
 * Named group with an int image resource and a list of Child items. setItems keeps the caller's
 * list reference, so later changes to that list show through getItems. Items stays null until
 * setItems is called.
 */
package com.velratec.model;

import java.util.ArrayList;

public class Group {

	private String Name;

	//resource
	private int GImage;

	private ArrayList<Child> Items;

	public int getGImage() {
		return GImage;
	}

	public void setGImage(int GImage) {
		this.GImage = GImage;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public ArrayList<Child> getItems() {
		return Items;
	}

	public void setItems(ArrayList<Child> Name) {
		Items = Name;
	}

}
