/*
 * Downloads an update APK on a background thread into the app's cache directory, checks it against
 * the expected MD5, and then starts the system package installer. Progress and results go to the
 * Handler as Message.what codes: 1 carries the total length, 2 carries a percent per chunk, 3
 * means a verified file, 4 means a failed or mismatched download, and 5 means no cache directory.
 * installApk reports 10, 11 or 20. apkPath is set only when a file verifies, so installApk and
 * getApkPackageName only work after code 3 has arrived.
 */
package com.misadex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

public class AppUpdater {
    /**
     * Receives every status and progress message. downloadApk and writeToFile send through it
     * without a null check, so it must be set before a download starts.
     */
    public Handler handler;
    public Context context;
    public UpdateInfo updateInfo;
    /**
     * Content-Length reported by the server, or -1 when the server sends none. It is written by
     * the worker thread.
     */
    public long totalSize = 0;
    /**
     * Reset to zero before each write and grown chunk by chunk. It is the numerator of the
     * progress percent.
     */
    public long downloadedBytes = 0;
    /**
     * Assigned only after an MD5 match, either for a cached file or for a fresh download. It stays
     * null otherwise.
     */
    public String apkPath;

    public AppUpdater(Context context, UpdateInfo updateInfo, Handler handler) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.handler = handler;
    }

    /**
     * Returns at once. All work runs on a new thread, and the caller learns the outcome only
     * through handler messages.
     */
    public void downloadApk() {
        AppLog.errorWithTag("AppUpgrade","downloadNewApk");
        new Thread() {
            @Override
            public void run() {
                InputStream urlStream = null;
                String savePath = getApkCachePath();
                AppLog.errorWithTag("AppUpgrade","downloadNewApk: apk path="+savePath);
                // A null path means neither cache directory was available or it could not be
                // created.
                if (TextUtils.isEmpty(savePath)){
                    AppLog.errorWithTag("AppUpgrade","No storage available!");
                    sendStatus(5);
                    return;
                }
                
                File file = new File(savePath);
                // A cached file from an earlier run is reused without network access if its hash
                // matches. A hashing exception leaves fileMD5 null, so the file counts as invalid
                // and is deleted.
                if(file.exists()){
                    String fileMD5 = null;
                    try {
                        fileMD5 = Md5Utils.getFileMd5(file);
                    }catch (NoSuchAlgorithmException e){
                        e.printStackTrace();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(fileMD5)
                            && fileMD5.equalsIgnoreCase(updateInfo.getMD5())){
                        AppLog.errorWithTag("AppUpgrade","upgrade apk already downloaded!");
                        apkPath = savePath;
                        sendStatus(3);
                        return;
                    }else {
                        AppLog.errorWithTag("AppUpgrade","existed file is invalid. md5="+fileMD5);
                        boolean deleteResult = file.delete();
                        AppLog.errorWithTag("AppUpgrade","existed file is invalid. deleteResult="+deleteResult);
                    }
                }
                
                // The length comes from its own request, made before the download connection is
                // opened.
                try {
                        //获取远程端Apk文件大小
                        totalSize = fetchContentLength(updateInfo.getAppPath());
                        //将下载进度置0
                        downloadedBytes = 0L;

                        //设置ProgressBar
                        Message message = new Message();
                        message.what = 1;
                        // Total byte count as an int. When the length is unknown, -1 passes
                        // through unchanged.
                        message.arg1 = (int) totalSize;
                        handler.sendMessage(message);

                        //开始下载Apk
                        urlStream = openDownloadStream(updateInfo.getAppPath());
                        AppLog.errorWithTag("AppUpgrade","downloadNewApk: get input stream successfully");
                        // Overwrites savePath and posts code 2 for every chunk it reads.
                        writeToFile(savePath, urlStream, totalSize);
                        
                        // The whole file is hashed only after it is fully written. Any exception
                        // from fetching, streaming, writing or hashing lands in the catch and
                        // produces code 4.
                        String fileMD5 = Md5Utils.getFileMd5(new File(savePath));
                        if(TextUtils.isEmpty(fileMD5) 
                                || !fileMD5.equalsIgnoreCase(updateInfo.getMD5())){
                            AppLog.errorWithTag("AppUpgrade","downloadNewApk: md5 is wrong");
                            sendStatus(4);
                        }else {
                            AppLog.errorWithTag("AppUpgrade","downloadNewApk: md5 is correct");
                            apkPath = savePath;
                            sendStatus(3);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus(4);
                } finally {
                    if (urlStream != null) {
                        try {
                            urlStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Code 11 covers an empty path, a missing or zero-length file, and a file FileProvider
     * rejects. Code 10 follows a successful startActivity, and code 20 means no installer activity
     * or another failure.
     */
    public void installApk() {
        AppLog.errorWithTag("AppUpgrade", "installApk");
        if (TextUtils.isEmpty(this.apkPath)) {
            AppLog.errorWithTag("AppUpgrade", "MSG_INVALID_APK_FILE: empty path");
            this.sendStatus(11);
        } else {
            File file = new File(this.apkPath);
            if (file.exists() && file.length() > 0L) {
                try {
                    // Made readable by all users so an installer in another process can open it
                    // through a plain file URI.
                    file.setReadable(true, false);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // FLAG_ACTIVITY_NEW_TASK, needed because context may not be an Activity.
                    intent.addFlags(268435456);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        String authority = this.context.getPackageName() + ".fileProvider";
                        AppLog.errorWithTag("AppUpgrade", "FileProvider authority: " + authority);
                        uri = FileProvider.getUriForFile(this.context, authority, file);
                        intent.addFlags(1);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    this.context.startActivity(intent);
                    AppLog.errorWithTag("AppUpgrade", "MSG_INSTALL_APK_START");
                    this.sendStatus(10);
                } catch (IllegalArgumentException e) {
                    AppLog.errorWithTag("AppUpgrade", "IllegalArgumentException = " + e.getMessage());
                    e.printStackTrace();
                    this.sendStatus(11);
                } catch (ActivityNotFoundException e) {
                    AppLog.errorWithTag("AppUpgrade", "ActivityNotFoundException: " + e.getMessage());
                    e.printStackTrace();
                    this.sendStatus(20);
                } catch (Exception e) {
                    AppLog.errorWithTag("AppUpgrade", "Exception: " + e.getMessage());
                    e.printStackTrace();
                    this.sendStatus(20);
                }

            } else {
                AppLog.errorWithTag("AppUpgrade", "MSG_INVALID_APK_FILE: missing apk");
                this.sendStatus(11);
            }
        }
    }

    /**
     * Parses the downloaded archive's manifest. Returns null when apkPath is empty, parsing fails,
     * or no package name is found.
     */
    public String getApkPackageName() {
        if (!TextUtils.isEmpty(this.apkPath)) {
            try {
                PackageManager pm = this.context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(this.apkPath, 1);
                if (info != null && !TextUtils.isEmpty(info.packageName)) {
                    AppLog.errorWithTag("AppUpgrade", "Got new package name from APK: " + info.packageName);
                    return info.packageName;
                } else {
                    AppLog.errorWithTag("AppUpgrade", "Failed to get package name from APK: info is null or packageName is empty");
                    return null;
                }
            } catch (Exception e) {
                AppLog.errorWithTag("AppUpgrade", "Failed to get package name from APK: " + e.getMessage());
                return null;
            }
        } else {
            AppLog.errorWithTag("AppUpgrade", "APK path is empty, cannot get package name");
            return null;
        }
    }

    /**
     * The message carries only what. Nothing is sent when handler is null.
     */
    public final void sendStatus(int what) {
        if (this.handler != null) {
            Message message = new Message();
            message.what = what;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Plain GET with 10-second connect and read timeouts. The caller owns the returned stream and
     * must close it.
     */
    public final InputStream openDownloadStream(String url) throws IOException {
        URL sourceUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)sourceUrl.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-type", "text/html");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setRequestProperty("contentType", "utf-8");
        conn.setRequestMethod("GET");
        return conn.getInputStream();
    }

    /**
     * Copies the stream into the file in 4096-byte chunks, replacing any old contents. Example:
     * with mSize 8192, after the first chunk rate = 4096*100/8192 = 50. Multiplying before
     * dividing keeps integer precision. When mSize is 0 or negative, rate stays 0.
     */
    public final File writeToFile(String saveAs, InputStream stream, long mSize) throws Exception {
        OutputStream output = null;
        File file;
        try {
            file = new File(saveAs);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            this.downloadedBytes = 0L;

            int bytesRead;
            while ((bytesRead = stream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                this.downloadedBytes += (long)bytesRead;
                int rate = 0;
                if (mSize > 0L) {
                    rate = (int)(this.downloadedBytes * 100L / mSize);
                }

                // Report download progress in percent
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = rate;
                this.handler.sendMessage(message);
            }

            output.flush();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Reads only the Content-Length header, then disconnects. It returns -1 when the header is
     * missing.
     */
    public final long fetchContentLength(String url) throws IOException {
        URL sourceUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection)sourceUrl.openConnection();
        conn.setConnectTimeout(10000);
        conn.setRequestProperty("Content-type", "text/html");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setRequestProperty("contentType", "utf-8");
        conn.setRequestMethod("GET");
        try {
            return (long)conn.getContentLength();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * External cache is tried first, then internal cache. Returns null if neither exists or the
     * directory cannot be created.
     */
    public final String getApkCachePath() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            AppLog.errorWithTag("AppUpgrade", "Unable to create apk cache directory");
            return null;
        }
        File apkFile = new File(cacheDir, getApkFileName());
        return apkFile.getAbsolutePath();
    }

    /**
     * Each version code gets its own file. For example, package pkg with version code 42 gives
     * pkg_v42.apk, so a cached download of another version is never matched.
     */
    public final String getApkFileName() {
        return context.getPackageName() + "_v" + updateInfo.getVersionCode() + ".apk";
    }
}
