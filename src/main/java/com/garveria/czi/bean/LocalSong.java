/*
 * Holds a name, a text content and a local file path as three independent strings; nothing links
 * localPath to an existing file, so callers must check the path before reading it.
 */
package com.garveria.czi.bean;

public class LocalSong {

    private String name;
    private String content;
    private String localPath;

    public LocalSong() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
