/*
 * Serializable holder of a title and a list of content strings; standard Java serialization of it
 * also needs the stored list object to be serializable.
 */
package com.garveria.czi.bean;

import java.io.Serializable;
import java.util.List;

public class CZText implements Serializable {

    private String title;
    private List<String> content;

    public CZText() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
