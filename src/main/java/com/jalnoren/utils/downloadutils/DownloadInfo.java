/*
 * Mutable record passed from DownloadManager to its listener; state starts at 0.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 描述: one download: url into folder/fileName; state 5 done, 4 failed
 */
public class DownloadInfo {
    public int state;
    public String url;
    public String folder;
    public String fileName;
}
