/*
 * Holds a voice name and a list of strings; setSong stores the caller's list reference itself, so
 * later changes to that list show through here.
 */
package com.garveria.czi.bean;

import java.util.List;

public class CZSong {

    private String voiceName;
    private List<String> song;

    public CZSong() {
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public List<String> getSong() {
        return song;
    }

    public void setSong(List<String> song) {
        this.song = song;
    }
}
