// Stand-in for a TV showing its search page on the local network, beside the backend stand-in: it
// listens on its own port of the bind address (28766, the port TvSearchClient falls back to) and
// shows a QR code (type tv_search, its address, port and a session) that the phone scans. POST
// /tv/search takes {keyword, sessionId}: for the session of the QR on screen (valid tvSessionSeconds)
// it searches the keyword (printed to the log) and answers code 0; for any other session 409.
// GET /tv/qr opens the search page anew (a new QR; the last session expires); GET /tv/state shows the
// keywords received.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class Tv {
    static String qr = "";
    static String session = "";
    static long shownAt;
    static final JsonArray keywords = new JsonArray();

    private Tv() {
    }

    public static void register(Router r, String bind, int port) {
        Db db = r.db();
        r.add("GET", "/tv/qr", q -> Reply.text("application/json; charset=utf-8", show(db, bind, port)));
        r.add("GET", "/tv/state", q -> Reply.json(Json.of("qr", qr, "keywords", keywords)));
        r.add("POST", "/tv/search", q -> {
            JsonObject b = q.json();
            String s = Json.str(b, "sessionId", "");
            if (!s.equals(session) || Db.now() - shownAt > Json.lng(db.settings(), "tvSessionSeconds", 600)) {
                System.out.println("TV search: session " + s + " expired");
                Reply expired = Reply.fail(409, "二维码已过期");
                expired.status = 409;
                return expired;
            }
            keywords.add(Json.str(b, "keyword", ""));
            System.out.println("TV search: keyword " + Json.str(b, "keyword", "") + " (session " + s + ")");
            return Reply.ok(Json.of("keyword", Json.str(b, "keyword", "")));
        });
        System.out.println("TV search page QR: " + show(db, bind, port));
    }

    static String show(Db db, String bind, int port) {
        session = "tv-" + (100000 + db.randomInt(900000));
        shownAt = Db.now();
        qr = Json.of("type", "tv_search", "ip", bind, "port", port, "sessionId", session, "jiliuTag", "jiliutag15160707").toString();
        return qr;
    }
}
