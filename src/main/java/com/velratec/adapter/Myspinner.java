package com.velratec.adapter;

/**
 * One refund reason of a spinner: its text (what the spinner shows), its $id and its reason id.
 */
public class Myspinner {

    private String spinnerText;
    private String id;
    private String reasonId;

    public Myspinner(String spinnerText, String id, String reasonId) {
        this.spinnerText = spinnerText;
        this.id = id;
        this.reasonId = reasonId;
    }

    public String getspinnerText() {
        return spinnerText;
    }

    public String getid() {
        return id;
    }

    public String getReasonId() {
        return reasonId;
    }

    @Override
    public String toString() {
        return spinnerText;
    }
}
