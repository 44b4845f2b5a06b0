package com.garveria.czi.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A saved TTS text (LitePal table textRecord); order 1 is the pinned first row.
 */
public class TextRecord extends LitePalSupport {

    private String content;
    private int order;

    public TextRecord() {
    }

    public TextRecord(String content, int order) {
        this.content = content;
        this.order = order;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
