// Stand-in for the app's backend server: upgrade info, remote config, ads config and ad rewards,
// quality logs, IP lookups, plugin updates, stream proxy, log uploads and plain web pages.
package stand.server;

import com.google.gson.JsonObject;

public final class MiscApi {
    private MiscApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/mobile/sys/upgrade", q -> {
            JsonObject up = Json.obj(db.root, "upgrade");
            int have = q.qi("versionCode", 0);
            String h = q.header("versionCode");
            if (h != null) have = Integer.parseInt(h.trim());
            if (!Json.has(up, "versionCode") || Json.num(up, "versionCode", 0) <= have) return Reply.fail(1, "已是最新版本");
            JsonObject o = up.deepCopy();
            String apk = Json.str(up, "apk", "app-release.apk");
            o.remove("apk");
            o.addProperty("appPath", db.mediaBase() + "/app/" + apk);
            o.addProperty("MD5", PayApi.md5Bytes(Media.apk(apk, Json.str(up, "version", ""))));
            return Reply.ok(o);
        });
        r.add("config.example", "GET", "/info/googleSwith.json", q -> Reply.json(Json.obj(db.root, "remoteConfig")));
        r.add("GET", "/v3/api/ad/vod/config", q -> Reply.ok(Json.obj(db.root, "adsConfig")));
        r.add("POST", "/v3/api/ad/reward/complete", q -> {
            JsonObject u = q.needUser();
            String task = Json.str(q.json(), "taskId", "");
            if (task.isEmpty()) throw ApiError.bad("缺少任务编号");
            if (Json.first(db.arr("adRewards"), x -> task.equals(Json.str(x, "taskId"))) != null) throw ApiError.bad("奖励已领取");
            db.arr("adRewards").add(Json.of("userId", Json.lng(u, "id", 0), "taskId", task, "date", PointsApi.today(), "time", Db.now()));
            long today = Json.filter(db.arr("adRewards"), x -> Json.lng(x, "userId", -1) == Json.lng(u, "id", 0)
                    && PointsApi.today().equals(Json.str(x, "date"))).size();
            // Watching would earn ad-free (membership) time: none is granted here.
            return Reply.ok(Json.of("taskId", task, "watchedToday", today, "rewardDays", 0));
        });
        r.add("log.example", "POST", "/log", q -> {
            db.arr("qualityLogs").add(q.jsonElement());
            return Reply.ok(Json.of("count", db.arr("qualityLogs").size()));
        });
        r.add("GET", "/v3/api/sys/getIpFrom", q -> Reply.ok(Json.of("ip", ip(q), "area", db.setting("area", "本地"))));
        r.add("g3.letv.com", "GET", "/r", q -> Reply.json(Json.of("remote_addr", ip(q), "ip", ip(q))));
        r.add("api.plugin.example", "GET", "/api/v1/plugin", q -> {
            JsonObject p = Json.obj(Json.obj(db.root, "plugins"), q.q("module", ""));
            int have = q.qi("verCode", 0);
            if (!Json.has(p, "verCode") || Json.num(p, "verCode", 0) <= have) return Reply.json(Json.of("errCode", 1, "msg", "no update"));
            return Reply.json(Json.of("errCode", 0, "data", p));
        });
        r.add("api.live-stream.example", "GET", "/api/stream/gslb/live", q -> {
            long id = Long.parseLong(q.q("stream_id", "0").replaceAll("\\D", "").isEmpty() ? "0" : q.q("stream_id", "0").replaceAll("\\D", ""));
            if (db.channel(id) == null) return Reply.status(404, "");
            return Reply.text("text/plain; charset=utf-8", db.mediaBase() + "/media/live/" + id + "/0/index.m3u8");
        });
        r.add("POST", "/log/v1/upload", q -> {
            // LogReport's own client sends no login token (the log names it); the file is the multipart's one part.
            JsonObject u = q.user();
            String body = q.body();
            int from = body.indexOf("\r\n\r\n") + 4, to = body.lastIndexOf("\r\n--");
            String log = from > 3 && to >= from ? body.substring(from, to) : "";
            db.arr("logUploads").add(Json.of("userId", Json.lng(u, "id", 0), "bytes", q.raw.length, "time", Db.now()));
            System.out.println("LOG upload from user " + Json.lng(u, "id", 0) + ": " + q.raw.length + " bytes\n" + log);
            return Reply.ok(Json.of("bytes", q.raw.length));
        });
        r.add("GET", "/html/{page}", q -> page(db, q.var("page").replace(".html", "")));
        r.add("www.tvapp.example", "GET", "/", q -> page(db, "tvapp"));
        r.add("www.tvclient.example", "GET", "/", q -> page(db, "tvclient"));
        for (String host : new String[] {"www.livetv.example", "www.live-share.example"}) {
            r.add(host, "GET", "/live/{id}", q -> {
                // A self-built channel is found among the groups of the user whose invite number the link carries.
                JsonObject c = LiveApi.findChannel(db, db.userByInviteNo(q.qi("inviteNO", -2)), q.varLong("id"));
                if (c == null) return Reply.status(404, "频道不存在");
                return Reply.text("text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + Json.str(c, "name", "")
                        + "</title></head><body><h3>" + Json.str(c, "name", "") + "</h3><p>在应用中打开观看直播。</p></body></html>");
            });
        }
        r.add("www.live-share.example", "GET", "/**", q -> page(db, "share"));
    }

    static String ip(Req q) {
        return q.ex.getRemoteAddress().getAddress().getHostAddress();
    }

    static Reply page(Db db, String name) {
        JsonObject p = Json.obj(Json.obj(db.root, "pages"), name);
        if (!Json.has(p, "title")) return Reply.status(404, "no page " + name);
        return Reply.text("text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + Json.str(p, "title")
                + "</title></head><body><h3>" + Json.str(p, "title") + "</h3><p>" + Json.str(p, "body", "") + "</p></body></html>");
    }
}
