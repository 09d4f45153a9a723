package com.velratec.model;

/**
 * One row of a drawer list: its title.
 */
public class NavDrawerItem {
    private String title;

    public NavDrawerItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
