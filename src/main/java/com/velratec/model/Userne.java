/*
 * Holds a name and an email as strings; both stay null until their setters run.
 */
package com.velratec.model;

public class Userne {
    String  name,email;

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
}
