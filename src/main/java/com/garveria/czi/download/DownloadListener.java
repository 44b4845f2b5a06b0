package com.garveria.czi.download;

public interface DownloadListener {


    /**
     * Receives the received and total byte counts, in that order, as the dialogs read them.
     * done flags completion.
     */
    void update(long bytesRead, long contentLength, boolean done);

}
