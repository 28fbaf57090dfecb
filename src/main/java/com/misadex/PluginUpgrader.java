/*
 * Checks a plugin server for a newer module jar and installs it into the app's private dex
 * directory. checkUpgrade drives the flow: it resolves the current version, taking it from the jar
 * manifest when none is given. fetchUpdateInfo then sends a signed GET, following at most one
 * redirect, and parseUpdateInfo turns the JSON reply into an UpdateInfo2. Last, downloadModule
 * saves the file to a temp path, checks its MD5 and moves it into place. Status and error text
 * build up in lastResult, which every step of one check shares.
 */
package com.misadex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.dianshijia.spider.sdk.UpdateResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpgrader {
    /**
     * Static template with two %s slots, for module and version code; setServer replaces its base
     * for every instance.
     */
    public static String apiUrl = "https://api.plugin.example/api/v1/plugin?module=%s&verCode=%s";
    public static int BUFFER_SIZE = 4096;
    public static PluginUpgrader INSTANCE = new PluginUpgrader();
    /**
     * Extra request headers for the version check only; downloadToFile does not send them.
     */
    public Map<String, String> headers;
    /**
     * Replaced at the start of each checkUpgrade and then changed by its steps.
     */
    public UpdateResult lastResult = new UpdateResult(UpdateResult.Status.UnKnownError);

    public static PluginUpgrader getInstance() {
        return INSTANCE;
    }

    public static void configureConnection(HttpURLConnection httpURLConnection, Map<String, String> headers) throws ProtocolException {
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
        // Read timeout is 10 s and connect timeout 5 s; caller headers are applied after the
        // defaults, so a caller's Accept-Charset overrides UTF-8.
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setConnectTimeout(5000);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry next : headers.entrySet()) {
                httpURLConnection.setRequestProperty((String) next.getKey(), (String) next.getValue());
            }
        }
    }

    public static File getModuleFile(Context context, String module) {
        // For module "glb" the result is <dex dir>/glb.jar.
        File dir = context.getDir("dex", 0);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, module + ".jar");
    }

    public void setServer(String url, Map<String, String> headers) {
        // A blank or scheme-less URL keeps the current apiUrl, but headers are replaced either
        // way, even with null.
        if (!StringUtils.isBlank(url) && url.contains("://")) {
            apiUrl = url + "/api/v1/plugin?module=%s&verCode=%s";
        }
        this.headers = headers;
    }

    public final String buildUpgradeUrl(String module, String version) {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // Built from seconds since the epoch, then the module, then "1.0": for tm 1000 and module
        // "glb" the seed is "1000glb1.0", and sign is its MD5.
        String seed = currentTimeMillis + module + "1.0";
        String format = String.format(apiUrl, new Object[]{module, version});
        // For module glb and version 5 this yields apiUrl filled with module=glb&verCode=5,
        // followed by &aver=1.0&tm=1000&sign=<md5 of seed>.
        return format + "&aver=1.0&tm=" + currentTimeMillis + "&sign=" + Md5Utils.md5String(seed);
    }

    public UpdateResult checkUpgrade(Context context, String module, String version) {
        String requestedVersion = version;
        // Reset first so a result from an earlier call does not carry into this one;
        // fetchUpdateInfo writes messages and CheckFailed into this object.
        this.lastResult = new UpdateResult(UpdateResult.Status.UnKnownError);
        if (TextUtils.isEmpty(requestedVersion)) {
            // A null or empty version falls back to the local jar's version code, for example "3".
            requestedVersion = "" + getLocalVersion(context, module);
        }
        UpdateInfo2 fetchUpdateInfo = fetchUpdateInfo(module, requestedVersion);
        // CheckFailed means the request itself failed, so that result is returned untouched; a
        // null info with any other status means the server sent a nonzero errCode, which becomes
        // None.
        if (this.lastResult.getStatus() != UpdateResult.Status.CheckFailed) {
            if (fetchUpdateInfo != null && fetchUpdateInfo.isHasUpdate()) {
                if (downloadModule(context, module, fetchUpdateInfo)) {
                    this.lastResult.setStatus(UpdateResult.Status.Success);
                    this.lastResult.setUpdateInfo(fetchUpdateInfo);
                } else {
                    this.lastResult.setStatus(UpdateResult.Status.DownloadFailed);
                }
            } else {
                this.lastResult.setStatus(UpdateResult.Status.None);
            }
        }
        return this.lastResult;
    }

    public int getLocalVersion(Context context, String module) {
        File moduleFile = getModuleFile(context, module);
        // 1 is kept when the jar is missing or its manifest lacks a parseable Jar-VersionCode.
        int verCode = 1;
        if (moduleFile.exists()) {
            try {
                JarFile jarFile = new JarFile(moduleFile);
                try {
                    verCode = Integer.parseInt(jarFile.getManifest().getMainAttributes().getValue("Jar-VersionCode"));
                } finally {
                    jarFile.close();
                }
            } catch (Exception e) {
                // an unreadable jar keeps the default version
            }
        }
        // Only module glb asks SpiderVersionReader, and it does so whenever the result is 1,
        // including when the manifest itself says 1.
        if (verCode == 1 && module.equals("glb")) {
            verCode = SpiderVersionReader.getVersionCode(context);
        }
        return verCode;
    }

    public UpdateInfo2 fetchUpdateInfo(String module, String version) {
        String upgradeUrl = buildUpgradeUrl(module, version);
        // Only UnknownHostException sets retry, and nothing clears it, so after one such failure
        // any later failure also loops, up to three attempts in all.
        boolean retry = false;
        int tryCount = 0;
        do {
            tryCount++;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = openFollowingRedirects(upgradeUrl, this.headers);
                int responseCode = httpURLConnection.getResponseCode();
                // Only 200 is parsed; any other code records a message and, unless retry is set,
                // ends the loop with CheckFailed.
                if (responseCode == 200) {
                    // The body is gunzipped when Content-Encoding contains gzip in any letter
                    // case, such as "GZIP".
                    String readResponse = readResponse(httpURLConnection.getInputStream(), !TextUtils.isEmpty(httpURLConnection.getHeaderField("Content-Encoding")) && httpURLConnection.getHeaderField("Content-Encoding").toLowerCase().contains("gzip"));
                    // The finally block still disconnects after this return.
                    return parseUpdateInfo(readResponse);
                }
                this.lastResult.setMessage("Exception response code : " + responseCode);
            } catch (UnknownHostException e) {
                // retry against the fixed fallback address
                retry = true;
                Uri uri = Uri.parse(upgradeUrl);
                // Only the authority is swapped, so scheme, path, query, tm and sign are reused
                // unchanged on the next attempt.
                upgradeUrl = upgradeUrl.replace(uri.getAuthority(), "203.0.113.10");
            } catch (IOException e) {
                Log.e("PluginUpgradeAgent", "IOException", e);
                this.lastResult.setMessage(e.getMessage());
            } catch (JSONException e) {
                Log.e("PluginUpgradeAgent", "JSONException", e);
                this.lastResult.setMessage(e.getMessage());
            } catch (Exception e) {
                Log.e("PluginUpgradeAgent", "Exception", e);
                this.lastResult.setMessage(Log.getStackTraceString(e));
            } finally {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        } while (retry && tryCount < 3);
        // Reached after a non-200 reply or an exception without retry, or after the third attempt;
        // the last error message stays in lastResult.
        this.lastResult.setStatus(UpdateResult.Status.CheckFailed);
        return null;
    }

    public final HttpURLConnection openFollowingRedirects(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        configureConnection(httpURLConnection, headers);
        // Reading the response code sends the request. Only one hop of 301, 302 or 303 is
        // followed; other codes, or a Location that is not http or https, return the first
        // connection.
        int responseCode = httpURLConnection.getResponseCode();
        if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
            String location = httpURLConnection.getHeaderField("Location");
            if (URLUtil.isNetworkUrl(location)) {
                String cookies = httpURLConnection.getHeaderField("Set-Cookie");
                httpURLConnection.disconnect();
                httpURLConnection = (HttpURLConnection) new URL(location).openConnection();
                configureConnection(httpURLConnection, headers);
                if (!TextUtils.isEmpty(cookies)) {
                    // The first response's Set-Cookie value is forwarded as a Cookie header on the
                    // redirected request.
                    httpURLConnection.setRequestProperty("Cookie", cookies);
                }
            }
        }
        // A redirected connection has not been sent yet; the caller's getResponseCode sends it.
        return httpURLConnection;
    }

    public final String readResponse(InputStream inputStream, boolean isGzip) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        InputStream input = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (isGzip) {
                input = new GZIPInputStream(inputStream);
            } else {
                input = inputStream;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = input.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // Bytes are decoded with the platform default charset.
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            Log.e("PluginUpgradeAgent", "", e);
            // Any read or gzip error yields an empty string, which parseUpdateInfo then rejects
            // with a JSONException.
            return "";
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(input);
        }
    }

    public final UpdateInfo2 parseUpdateInfo(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        // A nonzero errCode returns null, which checkUpgrade treats as no update; a missing key or
        // data object throws JSONException.
        if (jSONObject.getInt("errCode") != 0) {
            return null;
        }
        UpdateInfo2 updateInfo = new UpdateInfo2();
        JSONObject dataObject = jSONObject.getJSONObject("data");
        String fileUrl = dataObject.getString("fileUrl");
        String fileMd5 = dataObject.getString("fileMd5");
        String fileType = dataObject.getString("fileType");
        String version = dataObject.getString("version");
        int verCode = dataObject.getInt("verCode");
        updateInfo.setFileUrl(fileUrl);
        updateInfo.setFileMd5(fileMd5);
        updateInfo.setFileType(fileType);
        updateInfo.setVersion(version);
        updateInfo.setVersionCode(verCode);
        // Any successful reply counts as an update; the version is not compared with the local one
        // here.
        updateInfo.setHasUpdate(true);
        return updateInfo;
    }

    public boolean downloadModule(Context context, String module, UpdateInfo2 updateInfo) {
        File moduleFile = getModuleFile(context, module);
        // Downloads go to <cache>/<module>.tmp, so a failed or mismatched download does not
        // replace the installed jar.
        File file = new File(context.getCacheDir(), module + ".tmp");
        // fileType "gz" makes the download be gunzipped as it is saved.
        boolean downloadToFile = downloadToFile(updateInfo.getFileUrl(), "gz".equals(updateInfo.getFileType()), file);
        boolean verified = downloadToFile && Md5Utils.verifyMd5(file, updateInfo.getFileMd5());
        if (verified) {
            file.renameTo(moduleFile);
        }
        // Deletes the temp file when verification failed or the rename did not move it.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        return verified;
    }

    public final boolean downloadToFile(String url, boolean useGzip, File file) {
        boolean result = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(5000);
            if (useGzip) {
                inputStream = new GZIPInputStream(httpURLConnection.getInputStream());
            } else {
                inputStream = httpURLConnection.getInputStream();
            }
            // Creates a missing parent directory; a path with no parent skips this.
            if (!(file.getParentFile() == null || file.getParentFile().exists())) {
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            copyStream(inputStream, fileOutputStream);
            fileOutputStream.flush();
            // true only after the whole stream was copied and flushed; the MD5 check is left to
            // the caller.
            result = true;
        } catch (Exception e) {
            Log.e("PluginUpgradeAgent", "", e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }

    public final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in BUFFER_SIZE chunks until read returns -1; the caller closes both streams.
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }
}
