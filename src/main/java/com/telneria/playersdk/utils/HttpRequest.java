package com.telneria.playersdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request over HttpURLConnection, set up by chained calls and sent by the first call that
 * needs the reply. Failures come out as an unchecked HttpRequestException.
 */
public class HttpRequest {

    public static class HttpRequestException extends RuntimeException {
        public HttpRequestException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }

    public final HttpURLConnection connection;
    public int code = -1;
    public String body;

    public HttpRequest(CharSequence url, String method) {
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
    }

    /** A GET request. */
    public static HttpRequest OooOo0(CharSequence url) {
        return new HttpRequest(url, "GET");
    }

    /** A GET request. */
    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(url, "GET");
    }

    /** A POST request. */
    public static HttpRequest OooOooo(CharSequence url) {
        return new HttpRequest(url, "POST");
    }

    /** The request's Content-Type. */
    public HttpRequest OooOOo0(String contentType) {
        connection.setRequestProperty("Content-Type", contentType);
        return this;
    }

    /** Connect timeout in milliseconds. */
    public HttpRequest OooOOO(int timeout) {
        connection.setConnectTimeout(timeout);
        return this;
    }

    /** Read timeout in milliseconds. */
    public HttpRequest OooOooo(int timeout) {
        connection.setReadTimeout(timeout);
        return this;
    }

    /** The usual set-up for reading a page: redirects followed, any content accepted. */
    public HttpRequest configure() {
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept", "*/*");
        return this;
    }

    public HttpRequest referer(String referer) {
        connection.setRequestProperty("Referer", referer);
        return this;
    }

    public HttpRequest userAgent(String userAgent) {
        connection.setRequestProperty("User-Agent", userAgent);
        return this;
    }

    /** Sends the text as the request body (UTF-8). */
    public HttpRequest Oooo000(String text) {
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    /** The reply's status code. */
    public int OooOOO() {
        if (code < 0) {
            try {
                code = connection.getResponseCode();
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        return code;
    }

    /** Where the reply sends the client (its Location header, redirects not followed), or "". */
    public String OooOoo0() {
        if (code < 0) connection.setInstanceFollowRedirects(false);
        OooOOO();
        String location = connection.getHeaderField("Location");
        try {
            body();
        } catch (HttpRequestException ignored) {
        }
        return location == null ? "" : location;
    }

    /** The reply's body as text, trimmed. */
    public String OooO0o() {
        return body().trim();
    }

    /** The reply's body as text. */
    public String OooO0oO() {
        return body();
    }

    /** The reply's body as text, in the charset the reply names (UTF-8 otherwise). */
    public String body() {
        if (body != null) return body;
        int status = OooOOO();
        try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            body = new String(out.toByteArray(), charset());
            return body;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        } finally {
            connection.disconnect();
        }
    }

    public Charset charset() {
        String type = connection.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
