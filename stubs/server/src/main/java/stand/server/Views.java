// Stand-in for the app's backend server: the JSON shapes the app's beans read, built from stored data.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class Views {
    private Views() {
    }

    public static boolean isMember(JsonObject user) {
        return user != null && Json.lng(user, "expireTime", 0) > Db.now();
    }

    /** UserInfo: times in Unix seconds; membership is expireTime > currTime. */
    public static JsonObject userInfo(JsonObject u, boolean isNew) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.lng(u, "id", 0));
        o.addProperty("name", Json.str(u, "name", Json.str(u, "email", "").split("@")[0]));
        o.addProperty("avatar", Json.str(u, "avatar", ""));
        o.addProperty("email", Json.str(u, "email", ""));
        o.addProperty("expireTime", Json.lng(u, "expireTime", 0));
        o.addProperty("tyExpireTime", Json.lng(u, "tyExpireTime", 0));
        o.addProperty("currTime", Db.now());
        o.addProperty("inviteNO", Json.lng(u, "inviteNO", 0));
        o.addProperty("isNew", isNew);
        o.addProperty("renewalBonusEnabled", Json.bool(u, "renewalBonusEnabled"));
        return o;
    }

    /** LoginData: the token and the user. */
    public static JsonObject loginData(String token, JsonObject u, boolean isNew) {
        return Json.of("token", token, "user", userInfo(u, isNew));
    }

    /** Card of a title (type 2 = on demand). */
    public static JsonObject vodCard(JsonObject v) {
        JsonObject o = new JsonObject();
        long id = Json.lng(v, "id", 0);
        o.addProperty("id", id);
        o.addProperty("contentId", id);
        o.addProperty("name", Json.str(v, "name", ""));
        o.addProperty("img", Json.str(v, "picurl", ""));
        o.addProperty("postUrl", Json.str(v, "picurl", ""));
        o.addProperty("phonePostUrl", Json.str(v, "picurl", ""));
        o.addProperty("label", Json.str(v, "label", ""));
        o.addProperty("type", 2);
        o.addProperty("chName", Json.str(v, "chname", ""));
        o.addProperty("countStr", countStr(v));
        o.addProperty("language", Json.str(v, "language", ""));
        o.addProperty("is4K", Json.bool(v, "is4K") ? 1 : 0);
        o.addProperty("score", number(Json.str(v, "score", "")));
        o.addProperty("timeShift", false);
        return o;
    }

    /** Scores are numbers in the app's beans; an empty one is 0. */
    static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String countStr(JsonObject v) {
        int n = Json.arr(v, "episodes").size();
        if (n <= 1) return Json.str(v, "year", "");
        return Json.bool(v, "completed") ? n + "集全" : "更新至" + n + "集";
    }

    /** Card of a live channel (type 1 = live). */
    public static JsonObject channelCard(JsonObject c) {
        JsonObject o = new JsonObject();
        long id = Json.lng(c, "id", 0);
        o.addProperty("id", id);
        o.addProperty("contentId", id);
        o.addProperty("name", Json.str(c, "name", ""));
        o.addProperty("img", Json.str(c, "img", ""));
        o.addProperty("label", "直播");
        o.addProperty("type", 1);
        o.addProperty("timeShift", Json.bool(c, "timeShift"));
        o.addProperty("language", Json.str(c, "language", ""));
        o.addProperty("is4K", 0);
        return o;
    }

    public static JsonArray vodCards(List<JsonObject> vods) {
        JsonArray a = new JsonArray();
        for (JsonObject v : vods) a.add(vodCard(v));
        return a;
    }

    public static String vodMediaUrl(Db db, long vodId, long eid, JsonObject line) {
        String base = db.mediaBase() + "/media/vod/" + vodId + "/" + eid + "/" + Json.lng(line, "lId", 0);
        return "mp4".equals(Json.str(line, "media", "hls")) ? base + "/video.mp4" : base + "/index.m3u8";
    }

    /** VodInfoData with its episodes and, per episode, its lines (Videos). */
    public static JsonObject vodInfo(Db db, JsonObject v, JsonObject user) {
        JsonObject o = new JsonObject();
        long id = Json.lng(v, "id", 0);
        for (String k : new String[]{"name", "chname", "picurl", "label", "customLabel", "actor", "director",
                "desc", "country", "year", "language"}) {
            o.addProperty(k, Json.str(v, k, ""));
        }
        for (String k : new String[]{"tmdbScore", "doubanScore", "score"}) {
            o.addProperty(k, number(Json.str(v, k, "")));
        }
        o.addProperty("id", id);
        o.addProperty("countStr", countStr(v));
        o.addProperty("completed", Json.bool(v, "completed"));
        o.addProperty("is4K", Json.bool(v, "is4K") ? 1 : 0);
        o.addProperty("url", db.mediaBase() + "/vod/" + id);
        JsonArray eps = new JsonArray();
        int order = 0;
        for (JsonObject e : Json.objects(Json.arr(v, "episodes"))) {
            long eid = Json.lng(e, "eid", 0);
            JsonObject ep = new JsonObject();
            ep.addProperty("id", eid);
            ep.addProperty("eid", eid);
            ep.addProperty("name", Json.str(e, "name", ""));
            ep.addProperty("eporder", ++order);
            ep.addProperty("epInfo", Json.str(e, "epInfo", ""));
            JsonArray lines = new JsonArray();
            for (JsonObject l : Json.objects(Json.arr(e, "lines"))) {
                int perm = Json.num(l, "playPermission", 1);
                boolean can = perm == 1 || (perm == 2 && user != null) || isMember(user);
                JsonObject line = new JsonObject();
                String url = vodMediaUrl(db, id, eid, l);
                line.addProperty("purl", url);
                line.addProperty("originalPurl", url);
                line.addProperty("lId", Json.lng(l, "lId", 0));
                line.addProperty("name", Json.str(l, "name", ""));
                line.addProperty("playPermission", perm);
                line.addProperty("vip", perm == 0 || perm == 3);
                line.addProperty("canPlay", can);
                lines.add(line);
            }
            ep.add("videoLine", lines);
            eps.add(ep);
        }
        o.add("episodes", eps);
        return o;
    }

    /** One watch record as WatchHistory reads it (type 1 live, 2 on demand; times in seconds). */
    public static JsonObject record(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("userId");
        return o;
    }
}
