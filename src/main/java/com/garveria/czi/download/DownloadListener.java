package com.garveria.czi.download;

public interface DownloadListener {


    /**
     * Receives the total and received byte counts. done flags completion.
     */
    void update(long totalBytes, long curBytes, boolean done);

}
