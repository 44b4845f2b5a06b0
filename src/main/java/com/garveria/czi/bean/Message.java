package com.garveria.czi.bean;

/**
 * EventBus message between the legacy screens: a type (1 recording done, 2 text, 4 volume,
 * 6 mode change, 7 gimbal angle, 8 file list refresh, 9 four-in-one, 10 connection, 11 light),
 * an int value, a done flag and a text content.
 */
public class Message {

    private int type;
    private int value;
    private boolean done;
    private String content;

    public Message() {
    }

    public Message(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
