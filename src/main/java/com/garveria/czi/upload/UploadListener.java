/*
 * Progress callback reporting the bytes written so far against the total size.
 */
package com.garveria.czi.upload;

public interface UploadListener {

    void onRequestProgress(long bytesWritten, long totalSize); //totalSize: 最大字节数
}
