// Stand-in for com.jeffmony.downloader.VideoDownloadException (the video downloader library, which no
// registry serves): the failure the app's download code reports, with its message.
package com.jeffmony.downloader;

public class VideoDownloadException extends Exception {
    public VideoDownloadException(String message) {
        super(message);
    }
}
