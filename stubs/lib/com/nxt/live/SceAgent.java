// Stand-in for the SCE P2P agent (com.nxt.live), a native peer-to-peer stream agent no registry
// serves. It has no peers: it runs one local relay on 127.0.0.1 for the process and hands out
// play links of the form http://127.0.0.1:<port>/play?enc=base64&url=<base64 of the origin>; the
// relay fetches an http(s) origin itself (a playlist's entries made absolute against the origin)
// and answers 404 for links it has no source for. /play/stop?... ends a link.
package com.nxt.live;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SceAgent {
    static volatile boolean initialised;
    static ServerSocket relay;
    static final Set<String> stopped = ConcurrentHashMap.newKeySet();
    static volatile OnSceMessageListener listener;
    static volatile String params = "";

    /** Readies the agent for the process; startService needs it first. */
    public static synchronized void OooO0OO() {
        initialised = true;
    }

    /** Starts the relay (once per process) with the given query parameters. */
    public void startService(String params) {
        if (!initialised) throw new IllegalStateException("SceAgent not initialised");
        SceAgent.params = params == null ? "" : params;
        synchronized (SceAgent.class) {
            if (relay != null && !relay.isClosed()) return;
            try {
                relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                message(-1, "relay not started: " + e);
                return;
            }
            ServerSocket server = relay;
            Thread t = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket s = server.accept();
                        Thread w = new Thread(() -> serve(s), "SceAgent-relay");
                        w.setDaemon(true);
                        w.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "SceAgent-accept");
            t.setDaemon(true);
            t.start();
        }
    }

    /** The relay's port, or 0 while it is not running. */
    public int OooO0O0() {
        ServerSocket s = relay;
        return s == null || s.isClosed() ? 0 : s.getLocalPort();
    }

    /** The local play link for an origin link, or null while the relay is not running. */
    public String OooO00o(String url) {
        int port = OooO0O0();
        if (port == 0 || url == null) return null;
        String b64 = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        stopped.remove(url);
        try {
            return "http://127.0.0.1:" + port + "/play?enc=base64&url=" + URLEncoder.encode(b64, "UTF-8")
                    + (params.isEmpty() ? "" : "&" + params);
        } catch (IOException e) {
            return null;
        }
    }

    public void registerSceMessageCallback(OnSceMessageListener l) {
        listener = l;
    }

    static void message(int code, String text) {
        OnSceMessageListener l = listener;
        if (l != null) l.onSceMessage(code, text);
    }

    static void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(15000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                // headers are not needed
            }
            OutputStream out = socket.getOutputStream();
            String[] parts = request == null ? new String[0] : request.split(" ");
            if (parts.length < 2) {
                reply(out, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            URI uri = URI.create(parts[1]);
            String origin = origin(uri.getRawQuery());
            if ("/play/stop".equals(uri.getPath())) {
                if (origin != null) stopped.add(origin);
                reply(out, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if ("/play".equals(uri.getPath()) && origin != null) {
                relay(out, origin);
            } else {
                reply(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            message(-2, "relay failed: " + e);
        }
    }

    static String origin(String query) throws IOException {
        if (query == null) return null;
        String url = null;
        boolean base64 = false;
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String k = kv.substring(0, eq), v = URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            if (k.equals("url")) url = v;
            if (k.equals("enc") && v.equals("base64")) base64 = true;
        }
        if (url == null) return null;
        // a base64 value sent without URL-encoding has its '+' turned to ' ' by the decoding above
        return base64 ? new String(Base64.decode(url.replace(' ', '+'), Base64.DEFAULT), StandardCharsets.UTF_8) : url;
    }

    static void relay(OutputStream out, String origin) throws IOException {
        if (stopped.contains(origin)) {
            reply(out, 410, "text/plain", "stopped".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!origin.startsWith("http://") && !origin.startsWith("https://")) {
            message(404, "no source for " + origin);
            reply(out, 404, "text/plain", "no peers for this link".getBytes(StandardCharsets.UTF_8));
            return;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(origin).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        try {
            int code = c.getResponseCode();
            String type = c.getContentType() == null ? "application/octet-stream" : c.getContentType();
            InputStream body = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] bytes = body == null ? new byte[0] : readAll(body);
            String text = new String(bytes, 0, Math.min(bytes.length, 7), StandardCharsets.ISO_8859_1);
            if (code < 400 && (text.equals("#EXTM3U") || type.toLowerCase().contains("mpegurl"))) {
                bytes = absolute(c.getURL().toString(), new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            if (code >= 400) message(code, "origin answered " + code + " for " + origin);
            reply(out, code, type, bytes);
        } catch (IOException e) {
            message(-1004, "origin unreachable: " + origin);
            reply(out, 502, "text/plain", ("origin unreachable: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    /** A playlist's URI lines resolved against the origin, so its segments load from there. */
    static String absolute(String base, String playlist) {
        StringBuilder b = new StringBuilder();
        for (String line : playlist.split("\r?\n")) {
            String t = line.trim();
            b.append(t.isEmpty() || t.startsWith("#") ? line : URI.create(base).resolve(t).toString()).append('\n');
        }
        return b.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = i.read(buf)) > 0; ) o.write(buf, 0, n);
            return o.toByteArray();
        }
    }

    static void reply(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + " " + (code < 400 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
