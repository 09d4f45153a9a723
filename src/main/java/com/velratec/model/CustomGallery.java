/*
 * Holds a file's path and name with an isSeleted flag that starts false.
 */
package com.velratec.model;

public class CustomGallery {
	public String sdcardPath;
	public String filename;
	public boolean isSeleted=false;
}
