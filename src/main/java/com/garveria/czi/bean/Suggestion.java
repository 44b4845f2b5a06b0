/*
 * Holds one feedback entry. The four-argument constructor fills every field at once, while the
 * no-argument one plus the setters let a mapper build it. type is not range-checked here, so
 * values outside those the server accepts pass through unchanged.
 */
package com.garveria.czi.bean;

/**
 * Feedback sent as the body of SaleInfo/insert: type 1..5, content, contact and a state.
 */
public class Suggestion {

    private int type;
    private String content;
    private String contact;
    private int state;

    public Suggestion() {
    }

    public Suggestion(int type, String content, String contact, int state) {
        this.type = type;
        this.content = content;
        this.contact = contact;
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
