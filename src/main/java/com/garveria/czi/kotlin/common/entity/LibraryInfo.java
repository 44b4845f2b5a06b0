/*
 * Holds one library entry: a title, a cover URL, and a list of Content items. Every constructor
 * argument and setter value must be non-null.
 */
package com.garveria.czi.kotlin.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryInfo {
    private String title;
    /**
     * Maps the JSON key "cover_url" onto this field; the other fields carry no annotation.
     */
    @SerializedName("cover_url")
    private String coverUrl;
    /**
     * Holds the list passed in rather than a copy of it.
     */
    private List<Content> libList;

    public LibraryInfo(String title, String coverUrl, List<Content> libList) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(coverUrl, "coverUrl");
        Intrinsics.checkNotNullParameter(libList, "libList");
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
        Intrinsics.checkNotNullParameter(coverUrl, "<set-?>");
        this.coverUrl = coverUrl;
    }

    public final void setLibList(List<Content> libList) {
        Intrinsics.checkNotNullParameter(libList, "<set-?>");
        this.libList = libList;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
