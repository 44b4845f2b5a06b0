package com.garveria.czi.kotlin.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.collect.l_2;

/**
 * Library entry read with Gson; only the cover URL uses a JSON key ("cover_url") that differs from
 * its field name.
 */
public final class LibraryInfo {
    private String title;
    @SerializedName("cover_url")
    private String coverUrl;
    private List<Content> libList;

    public LibraryInfo(String title, String coverUrl, List<Content> libList) {
        l_2.f(title, "title");
        l_2.f(coverUrl, "coverUrl");
        l_2.f(libList, "libList");
        this.title = title;
        this.coverUrl = coverUrl;
        this.libList = libList;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final List<Content> getLibList() {
        return this.libList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCoverUrl(String coverUrl) {
        l_2.f(coverUrl, "<set-?>");
        this.coverUrl = coverUrl;
    }

    public final void setLibList(List<Content> libList) {
        l_2.f(libList, "<set-?>");
        this.libList = libList;
    }

    public final void setTitle(String title) {
        l_2.f(title, "<set-?>");
        this.title = title;
    }
}
