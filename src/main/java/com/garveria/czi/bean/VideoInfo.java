/*
 * Holds one video entry: a model string, a title and two url strings, one for the video and one
 * for its cover image. The urls are stored as given, with no parsing or checks, so callers handle
 * empty or malformed values.
 */
package com.garveria.czi.bean;

public class VideoInfo {

    private String model;
    private String title;
    private String videoUrl;
    private String coverUrl;

    public VideoInfo() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
