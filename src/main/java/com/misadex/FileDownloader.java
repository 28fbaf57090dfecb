/*
 * Fetches a url with its own OkHttp client and saves the file, named after the url's last path
 * segment, in the external downloads folder, or in an internal "download" folder when there is
 * none. All downloads share one executor thread, so they run one after another. Bytes go to a
 * sibling .part file, and only a completed stream is renamed onto the target, so an interrupted
 * download never replaces an earlier good file. Unless overwrite is set, a non-empty file already
 * there counts as a success without any network call. Every outcome, including bad input, ends in
 * exactly one success or failure callback.
 */
package com.misadex;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the TV app's package) into the app's download folder on a background thread,
 * reporting the progress in percent. Callbacks come on that thread.
 */
public class FileDownloader {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * object.
     */
    private static volatile FileDownloader instance;

    /**
     * A stalled connection fails after 15 s, and a stalled read after 30 s, which leads to the
     * failure callback.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * A single thread, so a second download waits until the first has ended.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * @param overwrite download again even when the file is already there
     */
    public void download(String url, DownloadCallback callback, boolean overwrite) {
        executor.execute(() -> {
            File target = targetFile(url);
            // Null when there is no context, the url is empty, it has no file name, or the folder
            // cannot be made.
            if (target == null) {
                callback.onDownloadFailed();
                return;
            }
            if (!overwrite && target.isFile() && target.length() > 0) {
                // The existing file is reported as fully downloaded before the success callback.
                callback.onProgress(100);
                callback.onDownloadSuccess(target.getAbsolutePath());
                return;
            }
            // Writing beside the target means the real file name only ever holds a complete
            // download.
            File part = new File(target.getPath() + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.onDownloadFailed();
                    return;
                }
                // This is -1 when the server sends no length; then no progress is reported, only
                // the final success or failure.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // With 5,000 of 20,000 bytes this gives 25. A callback is made only
                            // when the whole percent changes, so there are at most 101 calls.
                            int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgress(percent);
                            }
                        }
                    }
                }
                // An old target that cannot be deleted, or a rename that fails, ends in failure;
                // the .part file is then left on disk.
                if (target.exists() && !target.delete() || !part.renameTo(target)) {
                    callback.onDownloadFailed();
                    return;
                }
                callback.onDownloadSuccess(target.getAbsolutePath());
            } catch (Exception e) {
                // Any read, write or network error discards the partial file before reporting
                // failure.
                part.delete();
                callback.onDownloadFailed();
            }
        });
    }

    private File targetFile(String url) {
        Context context = AppContextProvider.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Only the path is used, so a url whose path ends in /app/tv.apk with a query string saves
        // as tv.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    /**
     * Every method is called on the download thread, so a listener that updates views must post to
     * the main thread itself.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String filePath);

        void onProgress(int progress);

        void onDownloadFailed();
    }
}
