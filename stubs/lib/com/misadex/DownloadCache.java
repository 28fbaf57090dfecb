// Stand-in for the downloader library's cache of media fetched while a title plays. The app's own
// downloader (FileTransferManager) keeps no such cache: its files are finished downloads, which this
// must not touch, so there is nothing for clearAll to drop.
package com.misadex;

public class DownloadCache {

    public static void clearAll() {
    }
}
