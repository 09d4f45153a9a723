/*
 * Holds one selectable entry: a name, phone, email, optional Bitmap thumbnail and a checkbox flag,
 * each read and written through plain getters and setters with no checks.
 */
package com.velratec.model;

import android.graphics.Bitmap;

public class SelectUser {

    String name;
    String phone;
    String  email;
    /**
     * Starts false, but the setter accepts null, so unboxing getCheckedBox() into a boolean can
     * throw.
     */
    Boolean checkedBox = false;

    public Boolean getCheckedBox() {
        return checkedBox;
    }

    public void setCheckedBox(Boolean checkedBox) {
        this.checkedBox = checkedBox;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    Bitmap thumb;
    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
