/*
 * Fetches one URL into a file with a shared singleton OkHttpClient. getDownloadInfo fills a
 * DownloadInfo, and singleDownload then blocks on the request, writes the body, records the
 * outcome in info.state and reports it to the optional listener.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 下载管理
 */
public class DownloadManager {

    public interface DownloadListener {
        void doDownload(DownloadInfo info);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager get() {
        return INSTANCE;
    }

    /** name is not used; a null fileName takes the url's file name. */
    public DownloadInfo getDownloadInfo(String url, String name, String fileName, String folder) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.fileName = fileName != null ? fileName : StringUtil.getFileName(url);
        info.folder = folder;
        return info;
    }

    /**
     * Downloads on the calling thread into folder/fileName, then tells the listener (if any):
     * state 5 done, 4 failed.
     */
    public void singleDownload(DownloadInfo info, DownloadListener listener) {
        // Built before the request so the catch block can delete it, whichever step failed.
        File file = new File(info.folder, info.fileName);
        try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
            // Non-2xx answers are raised as IOException so they take the same failure path below.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + info.url);
            }
            // The mkdirs result is ignored. A folder that cannot be made surfaces as a
            // FileOutputStream exception, and a null folder with a plain name gives a null parent
            // whose NullPointerException is caught as well.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
            info.state = 5;
        } catch (Exception e) {
            LogUtil.e(e);
            // Also deletes any earlier file at this path, even when the request failed before
            // anything was written.
            file.delete();
            info.state = 4;
        }
        // Called on the calling thread for both outcomes.
        if (listener != null) {
            listener.doDownload(info);
        }
    }
}
