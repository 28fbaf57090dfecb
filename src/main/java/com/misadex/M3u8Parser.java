/*
 * Parses HLS playlists, from a URL or a local file, into an M3u8Playlist of HlsSegments, and
 * writes a playlist back to disk. Both parsers read line by line: tag lines only store pending
 * values, and the next URI line turns those values into a segment and then clears them.
 * Playlist-wide values are applied once the input ends. writeM3u8 serialises the result and
 * downloads each key file beside it. The URL helpers at the end resolve segment, key and
 * init-segment references against the playlist URL.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3u8Parser {
    /**
     * Fetches and parses a remote playlist. A 503 response is retried immediately and recursively
     * while retryCount is below 100, so a call that starts at 0 makes at most 101 requests. A
     * master playlist is followed to its variant stream with the same retryCount.
     */
    public static M3u8Playlist parseRemoteM3u8(String remoteUrl, Map<String, String> headers, int retryCount) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            try {
                // The caller's headers and the download config's certificate setting are passed to
                // the connection.
                HttpURLConnection connection = HttpUtils.getConnection(remoteUrl, headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
                int responseCode = connection.getResponseCode();
                Logger6.d("video_downloader", "parseNetworkM3U8Info responseCode=" + responseCode);
                if (responseCode == 503 && retryCount < 100) {
                    return parseRemoteM3u8(remoteUrl, headers, retryCount + 1);
                }
                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                M3u8Playlist m3u8Playlist = new M3u8Playlist(remoteUrl);
                // Pending per-segment state: it is filled by tags and consumed and reset by the
                // next accepted URI line.
                float tsDuration = 0.0f;
                int tsIndex = 0;
                int targetDuration = 0;
                int sequence = 0;
                int version = 0;
                int initSequence = 0;
                boolean hasStreamInfo = false;
                boolean hasDiscontinuity = false;
                boolean hasEndList = false;
                boolean hasKey = false;
                boolean hasInitSegment = false;
                String encryptionKeyUri = null;
                String encryptionIV = null;
                String method = null;
                String segmentByteRange = null;
                String initSegmentUri = null;
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String trim = readLine.trim();
                    // Lines are trimmed, and blank lines are skipped.
                    if (!TextUtils.isEmpty(trim)) {
                        Logger6.d("video_downloader", "line = " + trim);
                        // Tags are matched by prefix, except that "#EXT-X-DISCONTINUITY-SEQUENCE"
                        // is kept out of the "#EXT-X-DISCONTINUITY" branch.
                        // Unknown #EXT tags are ignored.
                        if (trim.startsWith("#EXT")) {
                            if (trim.startsWith("#EXTINF")) {
                                // The duration is held until the next URI line; a line whose value
                                // is missing or does not match the pattern leaves the previous
                                // value in place.
                                String ret = parseStringAttr(trim, HlsPlaylistPatterns.EXTINF_PATTERN);
                                if (!TextUtils.isEmpty(ret)) {
                                    tsDuration = Float.parseFloat(ret);
                                }
                            } else if (trim.startsWith("#EXT-X-TARGETDURATION")) {
                                String ret = parseStringAttr(trim, HlsPlaylistPatterns.TARGET_DURATION_PATTERN);
                                if (!TextUtils.isEmpty(ret)) {
                                    targetDuration = Integer.parseInt(ret);
                                }
                            } else if (trim.startsWith("#EXT-X-VERSION")) {
                                String ret = parseStringAttr(trim, HlsPlaylistPatterns.VERSION_PATTERN);
                                if (!TextUtils.isEmpty(ret)) {
                                    version = Integer.parseInt(ret);
                                }
                            } else if (trim.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                                String ret = parseStringAttr(trim, HlsPlaylistPatterns.MEDIA_SEQUENCE_PATTERN);
                                if (!TextUtils.isEmpty(ret)) {
                                    // Sets both the starting number written back later and the
                                    // running counter. MEDIA-SEQUENCE:5 gives segments the numbers
                                    // 5, 6, 7 and so on, while initSequence stays 5.
                                    int parseInt = Integer.parseInt(ret);
                                    initSequence = parseInt;
                                    sequence = parseInt;
                                }
                            } else if (trim.startsWith("#EXT-X-STREAM-INF")) {
                                // Marks a master playlist, so the next non-tag line is parsed as a
                                // variant playlist rather than added as a segment.
                                hasStreamInfo = true;
                            } else if (trim.startsWith("#EXT-X-DISCONTINUITY") && !trim.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE")) {
                                hasDiscontinuity = true;
                            } else if (trim.startsWith("#EXT-X-ENDLIST")) {
                                hasEndList = true;
                            } else if (trim.startsWith("#EXT-X-KEY")) {
                                hasKey = true;
                                // The method is always recorded, even NONE. An IV is read whenever
                                // the method is not NONE, including when METHOD is absent.
                                String keyMethod = parseOptionalStringAttr(trim, HlsPlaylistPatterns.METHOD_PATTERN);
                                String keyFormat = parseOptionalStringAttr(trim, HlsPlaylistPatterns.KEY_FORMAT_PATTERN);
                                if (!"NONE".equals(keyMethod)) {
                                    encryptionIV = parseOptionalStringAttr(trim, HlsPlaylistPatterns.IV_PATTERN);
                                    // A key URI is taken only for AES-128 with an identity or
                                    // missing KEYFORMAT, and it is resolved against the playlist
                                    // URL.
                                    if (("identity".equals(keyFormat) || keyFormat == null) && "AES-128".equals(keyMethod)) {
                                        String tempKeyUri = parseStringAttr(trim, HlsPlaylistPatterns.URI_PATTERN);
                                        if (tempKeyUri != null) {
                                            encryptionKeyUri = resolveUrl(remoteUrl, tempKeyUri);
                                        }
                                    }
                                }
                                method = keyMethod;
                            } else if (trim.startsWith("#EXT-X-MAP")) {
                                // An init segment is recorded only when its URI is non-empty;
                                // BYTERANGE is optional and stays null when absent.
                                String tempInitSegmentUri = parseStringAttr(trim, HlsPlaylistPatterns.URI_PATTERN);
                                if (!TextUtils.isEmpty(tempInitSegmentUri)) {
                                    hasInitSegment = true;
                                    initSegmentUri = resolveUrl(remoteUrl, tempInitSegmentUri);
                                    segmentByteRange = parseOptionalStringAttr(trim, HlsPlaylistPatterns.BYTE_RANGE_PATTERN);
                                }
                            }
                        } else {
                            if (!hasStreamInfo) {
                                // A URI line is kept only when a non-zero duration is pending.
                                // Once a segment is kept, all pending state is cleared; after a
                                // skipped line (for example one that follows EXTINF:0) nothing is
                                // cleared, so its key and map values carry over to the next
                                // segment.
                                if (!(Math.abs(tsDuration) < 0.001f)) {
                                    HlsSegment hlsSegment = new HlsSegment();
                                    String segmentUrl = resolveUrl(remoteUrl, trim);
                                    int nextSequence = sequence + 1;
                                    // Segments get a 0-based tsIndex and their media sequence
                                    // number; the discontinuity flag applies only to this segment.
                                    hlsSegment.setSegmentInfo(segmentUrl, tsDuration, tsIndex, sequence, hasDiscontinuity);
                                    if (hasKey) {
                                        hlsSegment.setKey(method, encryptionKeyUri, encryptionIV);
                                    }
                                    if (hasInitSegment) {
                                        hlsSegment.setInitSegment(initSegmentUri, segmentByteRange);
                                    }
                                    m3u8Playlist.addSegment(hlsSegment);
                                    tsIndex++;
                                    tsDuration = 0.0f;
                                    hasStreamInfo = false;
                                    hasDiscontinuity = false;
                                    // Key and map state is reset per segment, so a KEY or MAP tag
                                    // applies only to the first URI line after it. Later segments
                                    // get no key unless another KEY tag comes before them.
                                    hasKey = false;
                                    hasInitSegment = false;
                                    encryptionIV = null;
                                    method = null;
                                    encryptionKeyUri = null;
                                    segmentByteRange = null;
                                    initSegmentUri = null;
                                    sequence = nextSequence;
                                }
                            } else {
                                // A master playlist: follow the variant stream
                                return parseRemoteM3u8(resolveUrl(remoteUrl, trim), headers, retryCount);
                            }
                        }
                    }
                }
                // Playlist-wide values are set only after the whole input is read; if no tag
                // supplies a value it stays 0 or false.
                m3u8Playlist.setTargetDuration(targetDuration);
                m3u8Playlist.setVersion(version);
                m3u8Playlist.setInitSequence(initSequence);
                m3u8Playlist.setHasEndList(hasEndList);
                return m3u8Playlist;
            } catch (IOException e) {
                // The exception is logged and rethrown; the finally block then closes the reader.
                e.printStackTrace();
                throw e;
            }
        } finally {
            FileExtensions.close(bufferedReader);
        }
    }

    /**
     * Parses a playlist file written by writeM3u8, with the same tag handling as the remote parser
     * except as follows. Lines are not trimmed. Every line that does not start with #EXT becomes a
     * segment, whatever its duration. URIs are stored exactly as written, STREAM-INF and ENDLIST
     * are not handled, and any tag that starts with #EXT-X-DISCONTINUITY sets the discontinuity
     * flag.
     */
    public static M3u8Playlist parseLocalM3u8(File m3u8File) throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        float tsDuration = 0.0f;
        int tsIndex = 0;
        int targetDuration = 0;
        int sequence = 0;
        int version = 0;
        int initSequence = 0;
        boolean hasDiscontinuity = false;
        boolean hasKey = false;
        boolean hasInitSegment = false;
        String method = null;
        String encryptionKeyUri = null;
        String encryptionIV = null;
        String initSegmentUri = null;
        String segmentByteRange = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(m3u8File));
            bufferedReader = new BufferedReader(inputStreamReader);
            // Built without a URL, since references are not resolved here.
            M3u8Playlist m3u8Playlist = new M3u8Playlist();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                Logger6.d("video_downloader", "line = " + readLine);
                if (readLine.startsWith("#EXT")) {
                    if (readLine.startsWith("#EXTINF")) {
                        String ret = parseStringAttr(readLine, HlsPlaylistPatterns.EXTINF_PATTERN);
                        if (!TextUtils.isEmpty(ret)) {
                            tsDuration = Float.parseFloat(ret);
                        }
                    } else if (readLine.startsWith("#EXT-X-TARGETDURATION")) {
                        String ret = parseStringAttr(readLine, HlsPlaylistPatterns.TARGET_DURATION_PATTERN);
                        if (!TextUtils.isEmpty(ret)) {
                            targetDuration = Integer.parseInt(ret);
                        }
                    } else if (readLine.startsWith("#EXT-X-VERSION")) {
                        String ret = parseStringAttr(readLine, HlsPlaylistPatterns.VERSION_PATTERN);
                        if (!TextUtils.isEmpty(ret)) {
                            version = Integer.parseInt(ret);
                        }
                    } else if (readLine.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                        String ret = parseStringAttr(readLine, HlsPlaylistPatterns.MEDIA_SEQUENCE_PATTERN);
                        if (!TextUtils.isEmpty(ret)) {
                            sequence = Integer.parseInt(ret);
                            initSequence = sequence;
                        }
                    } else if (readLine.startsWith("#EXT-X-DISCONTINUITY")) {
                        hasDiscontinuity = true;
                    } else if (readLine.startsWith("#EXT-X-KEY")) {
                        hasKey = true;
                        method = parseOptionalStringAttr(readLine, HlsPlaylistPatterns.METHOD_PATTERN);
                        String keyFormat = parseOptionalStringAttr(readLine, HlsPlaylistPatterns.KEY_FORMAT_PATTERN);
                        if (!"NONE".equals(method)) {
                            encryptionIV = parseOptionalStringAttr(readLine, HlsPlaylistPatterns.IV_PATTERN);
                            if (("identity".equals(keyFormat) || keyFormat == null) && "AES-128".equals(method)) {
                                encryptionKeyUri = parseStringAttr(readLine, HlsPlaylistPatterns.URI_PATTERN);
                            }
                        }
                    } else if (readLine.startsWith("#EXT-X-MAP")) {
                        initSegmentUri = parseStringAttr(readLine, HlsPlaylistPatterns.URI_PATTERN);
                        if (!TextUtils.isEmpty(initSegmentUri)) {
                            hasInitSegment = true;
                            segmentByteRange = parseOptionalStringAttr(readLine, HlsPlaylistPatterns.BYTE_RANGE_PATTERN);
                        }
                    }
                } else {
                    // Each non-tag line takes the pending state and then clears it, as in the
                    // remote parser.
                    HlsSegment hlsSegment = new HlsSegment();
                    int nextSequence = sequence + 1;
                    hlsSegment.setSegmentInfo(readLine, tsDuration, tsIndex, sequence, hasDiscontinuity);
                    if (hasKey) {
                        hlsSegment.setKey(method, encryptionKeyUri, encryptionIV);
                    }
                    if (hasInitSegment) {
                        hlsSegment.setInitSegment(initSegmentUri, segmentByteRange);
                    }
                    m3u8Playlist.addSegment(hlsSegment);
                    tsIndex++;
                    sequence = nextSequence;
                    tsDuration = 0.0f;
                    hasDiscontinuity = false;
                    hasKey = false;
                    hasInitSegment = false;
                    method = null;
                    encryptionKeyUri = null;
                    encryptionIV = null;
                    initSegmentUri = null;
                    segmentByteRange = null;
                }
            }
            m3u8Playlist.setTargetDuration(targetDuration);
            m3u8Playlist.setVersion(version);
            m3u8Playlist.setInitSequence(initSequence);
            return m3u8Playlist;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both readers are closed whether parsing succeeds or fails.
            FileExtensions.close(inputStreamReader);
            FileExtensions.close(bufferedReader);
        }
    }

    /**
     * Returns group 1 of the first match anywhere in the line, but only if the pattern has exactly
     * one capturing group; otherwise it returns null, as it does for a null pattern.
     */
    public static String parseStringAttr(String line, Pattern pattern) {
        if (pattern == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(line);
        if (matcher.find() && matcher.groupCount() == 1) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Like parseStringAttr but without the group-count check, so it returns group 1 of the first
     * match, or null.
     */
    public static String parseOptionalStringAttr(String line, Pattern pattern) {
        if (pattern == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Writes the playlist to remote.m3u8 in dir. If the file already exists, nothing is written
     * and no keys are downloaded. Segments are written in order, each with its MAP, KEY,
     * DISCONTINUITY and EXTINF lines before its URI, and ENDLIST is always appended at the end.
     */
    public static void writeM3u8(File dir, M3u8Playlist m3u8Playlist) throws IOException {
        File file = new File(dir, "remote.m3u8");
        if (!file.exists()) {
            // Opened in overwrite mode, so an incomplete earlier attempt would be replaced; the
            // exists check above already skips complete ones.
            BufferedWriter bfw = new BufferedWriter(new FileWriter(file, false));
            boolean written = false;
            try {
                bfw.write("#EXTM3U\n");
                bfw.write("#EXT-X-VERSION:" + m3u8Playlist.getVersion() + "\n");
                bfw.write("#EXT-X-MEDIA-SEQUENCE:" + m3u8Playlist.getInitSequence() + "\n");
                bfw.write("#EXT-X-TARGETDURATION:" + m3u8Playlist.getTargetDuration() + "\n");
                for (HlsSegment m3u8Ts : m3u8Playlist.getSegments()) {
                    if (m3u8Ts.hasInitSegment()) {
                        // BYTERANGE is quoted and written only when the segment has one.
                        String initSegmentInfo = m3u8Ts.getInitSegmentByteRange() != null ? "URI=\"" + m3u8Ts.getInitSegmentUri() + "\",BYTERANGE=\"" + m3u8Ts.getInitSegmentByteRange() + "\"" : "URI=\"" + m3u8Ts.getInitSegmentUri() + "\"";
                        bfw.write("#EXT-X-MAP:" + initSegmentInfo + "\n");
                    }
                    // A KEY line is written only for segments marked as encrypted that have a
                    // method. Without a key URI the line carries METHOD alone.
                    if (m3u8Ts.isEncrypted() && m3u8Ts.getKeyMethod() != null) {
                        String key = "METHOD=" + m3u8Ts.getKeyMethod();
                        if (m3u8Ts.getKeyUri() != null) {
                            String keyUri = m3u8Ts.getKeyUri();
                            String keyWithUri = key + ",URI=\"" + keyUri + "\"";
                            // Download the key next to the playlist
                            HttpURLConnection connection = HttpUtils.getConnection(keyUri, null, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
                            DataInputStream dataInputStream = null;
                            DataOutputStream dataOutputStream = null;
                            try {
                                dataInputStream = new DataInputStream(connection.getInputStream());
                                dataOutputStream = new DataOutputStream(new FileOutputStream(new File(dir, m3u8Ts.getLocalKeyFileName())));
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int count = dataInputStream.read(buffer);
                                    // read returns -1 at end of stream, which ends the copy.
                                    if (count <= 0) {
                                        break;
                                    }
                                    dataOutputStream.write(buffer, 0, count);
                                }
                                dataInputStream.close();
                                dataOutputStream.close();
                            } finally {
                                FileExtensions.close(dataInputStream);
                                FileExtensions.close(dataOutputStream);
                                connection.disconnect();
                            }
                            // The IV is appended unquoted, and only when a key URI is present.
                            if (m3u8Ts.getKeyIv() != null) {
                                keyWithUri = keyWithUri + ",IV=" + m3u8Ts.getKeyIv();
                            }
                            key = keyWithUri;
                        }
                        bfw.write("#EXT-X-KEY:" + key + "\n");
                    }
                    if (m3u8Ts.isDiscontinuity()) {
                        bfw.write("#EXT-X-DISCONTINUITY\n");
                    }
                    bfw.write("#EXTINF:" + m3u8Ts.getDuration() + ",\n");
                    bfw.write(m3u8Ts.getUri());
                    bfw.newLine();
                }
                bfw.write("#EXT-X-ENDLIST");
                bfw.flush();
                bfw.close();
                // Set only after the final write and close succeed. Any exception leaves it false,
                // and the finally block then deletes the partial file so a later call will write
                // it again.
                written = true;
            } finally {
                FileExtensions.close(bfw);
                if (!written) {
                    file.delete();
                }
            }
        }
    }

    public static String resolveUrl(String videoUrl, String line) {
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(line)) {
            if (videoUrl.startsWith("file://") || videoUrl.startsWith("/")) {
                return videoUrl;
            }
            String baseUriPath = getBaseUrl(videoUrl);
            String hostUrl = getHostUrl(videoUrl);
            if (line.startsWith("//")) {
                return getSchemeName(videoUrl) + ":" + line;
            } else if (line.startsWith("/")) {
                String pathStr = getPathStr(videoUrl);
                String longestCommonPrefixStr = getLongestCommonPrefixStr(pathStr, line);
                // The trailing slash is dropped because the line supplies its own leading slash.
                if (hostUrl.endsWith("/")) {
                    hostUrl = hostUrl.substring(0, hostUrl.length() - 1);
                }
                return hostUrl + longestCommonPrefixStr + line.substring(longestCommonPrefixStr.length());
            } else if (line.startsWith("http")) {
                return line;
            } else {
                return baseUriPath + line;
            }
        }
        return "";
    }

    public static String getSchemeName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int indexOf = url.indexOf("://");
        return indexOf != -1 ? url.substring(0, indexOf) : "";
    }

    /**
     * Keeps everything up to and including the last slash, so relative names can be appended; a
     * string with no slash is returned whole.
     */
    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastIndexOf = url.lastIndexOf("/");
        return lastIndexOf != -1 ? url.substring(0, lastIndexOf + 1) : url;
    }

    public static String getHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL formatUrl = new URL(url);
            String host = formatUrl.getHost();
            if (host == null) {
                return url;
            }
            int hostIndex = url.indexOf(host);
            if (hostIndex == -1) {
                return url;
            }
            int port = formatUrl.getPort();
            if (port != -1) {
                return url.substring(0, host.length() + hostIndex) + ":" + port + "/";
            }
            return url.substring(0, host.length() + hostIndex) + "/";
        } catch (Exception e) {
            return url;
        }
    }

    public static String getPathStr(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String hostUrl = getHostUrl(url);
        if (TextUtils.isEmpty(hostUrl)) {
            return url;
        }
        return url.substring(hostUrl.length() - 1);
    }

    /**
     * Returns "" if either string is empty and str1 if the two are equal; otherwise it scans from
     * the start until the first differing character. For /v/a and /v/b the result is /v/.
     */
    public static String getLongestCommonPrefixStr(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return "";
        }
        if (TextUtils.equals(str1, str2)) {
            return str1;
        }
        int i = 0;
        while (i < str1.length() && i < str2.length() && str1.charAt(i) == str2.charAt(i)) {
            i++;
        }
        return str1.substring(0, i);
    }
}
