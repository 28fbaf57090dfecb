// Stand-in for the app's backend server: dispatches by method, path and (where given) host.
package stand.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String host;
        final String method;
        final String[] parts;
        final Handler handler;
        final boolean chat;

        Route(String host, String method, String pattern, Handler handler, boolean chat) {
            this.host = host;
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
            this.chat = chat;
        }

        boolean match(Req r, String[] segs) {
            if (host != null && !host.equals(r.host)) return false;
            if (!method.equals(r.method) && !(method.equals("GET") && r.method.equals("HEAD"))) return false;
            boolean tail = parts[parts.length - 1].equals("**");
            if (tail ? segs.length < parts.length - 1 : segs.length != parts.length) return false;
            r.vars.clear();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.equals("**")) {
                    r.vars.put("rest", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                    return true;
                }
                if (p.startsWith("{") && p.endsWith("}")) {
                    r.vars.put(p.substring(1, p.length() - 1), Req.decode(segs[i]));
                } else if (!p.equals(segs[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final Db db;
    private final List<Route> routes = new ArrayList<>();

    public Router(Db db) {
        this.db = db;
    }

    public Db db() {
        return db;
    }

    public int size() {
        return routes.size();
    }

    public void add(String method, String pattern, Handler h) {
        routes.add(new Route(null, method, pattern, h, false));
    }

    /** A route that answers only for one host; it wins over a route without host. */
    public void add(String host, String method, String pattern, Handler h) {
        routes.add(0, new Route(host, method, pattern, h, false));
    }

    /** A route whose errors use the chat wrapper (desc instead of msg). */
    public void chat(String method, String pattern, Handler h) {
        routes.add(new Route(null, method, pattern, h, true));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try (InputStream in = ex.getRequestBody()) {
            req = new Req(ex, db, in.readAllBytes());
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误: " + e.getMessage());
        }
        System.out.println(ex.getRequestMethod() + " " + (req == null ? "" : req.host) + ex.getRequestURI()
                + " -> " + reply.status + " " + brief(reply));
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && reply.status == 200 && body.length > 0) {
            // A byte range of media (the app's downloader resumes files this way), end inclusive.
            long from = Long.parseLong(m.group(1));
            long to = m.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(m.group(2)), body.length - 1);
            if (from >= body.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                reply.status = 416;
                body = new byte[0];
            } else {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                reply.status = 206;
                body = java.util.Arrays.copyOfRange(body, (int) from, (int) to + 1);
            }
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String brief(Reply r) {
        if (r.body == null || !r.type.startsWith("application/json")) return r.type + " " + (r.body == null ? 0 : r.body.length) + " bytes";
        String s = new String(r.body, java.nio.charset.StandardCharsets.UTF_8);
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    private Reply dispatch(Req req) throws Exception {
        String[] segs = req.path.split("/", -1);
        Route best = null;
        int bestScore = -1;
        for (Route rt : routes) {
            if (!rt.match(req, segs)) continue;
            int score = (rt.host != null ? 1000 : 0);
            for (String p : rt.parts) if (!p.startsWith("{") && !p.equals("**")) score++;
            if (score > bestScore) {
                best = rt;
                bestScore = score;
            }
        }
        if (best != null) {
            Route rt = best;
            rt.match(req, segs);
            try {
                synchronized (db) {
                    return rt.handler.handle(req);
                }
            } catch (ApiError e) {
                return rt.chat ? Reply.chatFail(e.code, e.getMessage()) : Reply.fail(e.code, e.getMessage());
            }
        }
        return Reply.status(404, "not found: " + req.method + " " + req.host + req.path);
    }
}
