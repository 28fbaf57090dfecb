// Stand-in for the app's backend server: the media behind the catalogue's stream and download URLs
// (HLS playlists and segments, MP4, pictures, packages), made by Media on demand.
package stand.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaApi {
    static final int SEG_SECONDS = 2;
    static final String TS = "video/mp2t";
    static final String M3U8 = "application/vnd.apple.mpegurl";
    static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private MediaApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/media/vod/{vid}/{eid}/{lid}/{file}", q -> {
            JsonObject v = db.vod(q.varLong("vid"));
            long eid = q.varLong("eid");
            long lid = q.varLong("lid");
            JsonObject e = v == null ? null : Json.first(Json.arr(v, "episodes"), x -> Json.lng(x, "eid", -1) == eid);
            JsonObject l = e == null ? null : Json.first(Json.arr(e, "lines"), x -> Json.lng(x, "lId", -1) == lid);
            if (l == null) return Reply.status(404, "no such title, episode or line");
            int hue = (int) (Json.lng(v, "id", 0) + eid);
            int segs = Math.max(1, Json.num(l, "seconds", Json.num(db.settings(), "vodSeconds", 6)) / SEG_SECONDS);
            String file = q.var("file");
            if (file.equals("index.m3u8")) return playlist(0, segs, true);
            if (file.equals("video.mp4")) {
                return Reply.bytes("video/mp4", CACHE.computeIfAbsent("mp4/" + hue + "/" + segs, k -> Media.mp4(segs * SEG_SECONDS * Media.FPS, hue)));
            }
            long n = segment(file);
            if (n < 0 || n >= segs) return Reply.status(404, "no segment " + file);
            return Reply.bytes(TS, tsBytes(n, hue));
        });
        r.add("GET", "/media/live/{ch}/{idx}/{file}", q -> {
            long id = q.varLong("ch");
            JsonObject c = db.channel(id);
            int idx = (int) q.varLong("idx");
            JsonObject s = c == null || idx >= Json.arr(c, "streams").size() ? null : Json.arr(c, "streams").get(idx).getAsJsonObject();
            if (s == null || Json.bool(s, "dead")) return Reply.status(404, "stream unavailable");
            String file = q.var("file");
            if (file.equals("index.m3u8")) {
                Reply denied = memberOnly(q);
                if (denied != null) return denied;
                long seq = System.currentTimeMillis() / 1000 / SEG_SECONDS;
                return playlist(seq - 2, 3, false);
            }
            long n = segment(file);
            if (n < 0) return Reply.status(404, "no segment " + file);
            return Reply.bytes(TS, tsBytes(n, (int) id));
        });
        r.add("GET", "/media/timeshift/{ch}/{file}", q -> {
            long id = q.varLong("ch");
            JsonObject c = db.channel(id);
            if (c == null || !Json.bool(c, "timeShift")) return Reply.status(404, "no time-shift for this channel");
            String file = q.var("file");
            if (file.equals("index.m3u8")) {
                Reply denied = memberOnly(q);
                if (denied != null) return denied;
                long start = Long.parseLong(q.q("abtimeshift", String.valueOf(System.currentTimeMillis() / 1000 - 3600)));
                if (start * 1000 > System.currentTimeMillis()) return Reply.status(404, "programme not yet aired");
                return playlist(start / SEG_SECONDS, 5, true);
            }
            long n = segment(file);
            if (n < 0) return Reply.status(404, "no segment " + file);
            return Reply.bytes(TS, tsBytes(n, (int) id));
        });
        r.add("GET", "/img/**", q -> {
            int w = q.qi("w", 270);
            int h = q.qi("h", 380);
            String key = q.var("rest") + "/" + w + "x" + h;
            return Reply.bytes("image/png", CACHE.computeIfAbsent("png/" + key, k -> Media.png(key, Math.min(w, 1080), Math.min(h, 1920))));
        });
        r.add("GET", "/app/{name}", q -> apk(db, q.var("name")));
        r.add("cdn.example", "GET", "/share/app.apk", q -> apk(db, "app.apk"));
        r.add("download.example", "GET", "/share/app.apk", q -> apk(db, "app.apk"));
        r.add("downloads.tvapp.example", "GET", "/release/tv_release.apk", q -> apk(db, "tv_release.apk"));
    }

    static Reply apk(Db db, String name) {
        String version = Json.str(Json.obj(db.root, "upgrade"), "version", "1.0");
        return Reply.bytes("application/vnd.android.package-archive", Media.apk(name, version));
    }

    static byte[] tsBytes(long n, int hue) {
        return CACHE.computeIfAbsent("ts/" + hue + "/" + n % 64, k -> Media.ts(n * SEG_SECONDS * Media.FPS, SEG_SECONDS * Media.FPS, hue));
    }

    /** Live and catch-up playlists are for members: the token comes in the URL's query. */
    static Reply memberOnly(Req q) {
        JsonObject u;
        try {
            u = q.user();
        } catch (ApiError e) {
            return Reply.status(401, e.getMessage());
        }
        if (u == null) return Reply.status(401, "login required");
        if (!Views.isMember(u)) return Reply.status(403, "membership required");
        return null;
    }

    static long segment(String file) {
        if (!file.matches("seg\\d{1,12}\\.ts")) return -1;
        return Long.parseLong(file.substring(3, file.length() - 3));
    }

    static Reply playlist(long first, int count, boolean end) {
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEG_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        if (end) b.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long n = first; n < first + count; n++) b.append("#EXTINF:").append(SEG_SECONDS).append(".0,\nseg").append(n).append(".ts\n");
        if (end) b.append("#EXT-X-ENDLIST\n");
        return Reply.text(M3U8, b.toString());
    }
}
