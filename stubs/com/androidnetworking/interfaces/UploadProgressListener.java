/*
 * Stand-in for android-networking's upload progress listener, called on the main thread.
 */
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
