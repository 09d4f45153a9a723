package com.velratec.model;

/**
 * One drawer menu row: a title and the drawable resource id of its icon.
 */
public class DrawerMenu {
    private String title;
    private int drawable;

    public DrawerMenu(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
