/*
 * Plain holder for a title, a description and an image resource id, with a getter and a setter per
 * field and no checks; fields never set stay null or 0.
 */
package com.velratec.adapter;

/**
 * Data item with a title, description and image resource
 */

public class ListData {
    String title;
    String description;
    int imgResId;


    public String getDescription() {
        return description;
    }


    public int getImgResId() {
        return imgResId;
    }


    public String getTitle() {
        return title;
    }


    public void setDescription(String description) {

        this.description = description;
    }


    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }


    public void setTitle(String title) {
        this.title = title;
    }

}
