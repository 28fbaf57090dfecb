// Stand-in for the app's backend server: watch history and favourites per user (type 1 live, 2 on demand).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HistoryApi {
    private HistoryApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("POST", "/user/v1/dianbo/record", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            JsonObject v = db.vod(Json.lng(b, "cid", 0));
            if (v == null) throw ApiError.notFound("影片");
            JsonObject rec = upsert(db, Json.lng(u, "id", 0), 2, Json.lng(v, "id", 0));
            for (String k : new String[]{"eid", "lId", "num", "playProgress", "totalProgress"}) rec.addProperty(k, Json.lng(b, k, 0));
            rec.addProperty("name", Json.str(b, "name", Json.str(v, "name", "")));
            rec.addProperty("img", Json.str(b, "img", Json.str(v, "picurl", "")));
            rec.addProperty("chName", Json.str(b, "chName", Json.str(v, "chname", "")));
            rec.addProperty("subName", episodeName(v, Json.lng(b, "eid", 0)));
            return Reply.ok(Views.record(rec));
        });
        r.add("POST", "/user/v1/zhibo/record", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            JsonObject c = LiveApi.anyChannel(db, u, Json.lng(b, "id", 0));
            JsonObject rec = upsert(db, Json.lng(u, "id", 0), 1, Json.lng(c, "id", 0));
            rec.addProperty("name", Json.str(c, "name", ""));
            rec.addProperty("img", Json.str(c, "img", ""));
            rec.addProperty("playProgress", Json.lng(b, "playProgress", 0));
            return Reply.ok(Views.record(rec));
        });
        r.add("GET", "/user/v1/dianbo/record", q -> pageOf(db, q, 2));
        r.add("GET", "/user/v1/zhibo/record", q -> pageOf(db, q, 1));
        r.add("GET", "/user/v1/record", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            int size = q.qi("pageSize", 10);
            int zs = Math.max(0, q.qi("zhiBoStart", 0));
            int ds = Math.max(0, q.qi("dianBoStart", 0));
            List<JsonObject> live = records(db, uid, 1);
            List<JsonObject> vod = records(db, uid, 2);
            List<JsonObject> merged = new ArrayList<>();
            merged.addAll(live.subList(Math.min(zs, live.size()), live.size()));
            merged.addAll(vod.subList(Math.min(ds, vod.size()), vod.size()));
            merged.sort(Comparator.comparingLong((JsonObject x) -> -Json.lng(x, "playTime", 0)));
            merged = merged.subList(0, Math.min(size, merged.size()));
            JsonArray out = new JsonArray();
            for (JsonObject x : merged) {
                out.add(Views.record(x));
                if (Json.num(x, "type", 0) == 1) zs++; else ds++;
            }
            return Reply.ok(Json.of("records", out, "zhiBoStart", zs, "dianBoStart", ds));
        });
        r.add("GET", "/user/v1/dianbo/recordByCid", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            long cid = Long.parseLong(q.q("cid", "0"));
            JsonObject rec = Json.first(db.arr("records"), x -> Json.lng(x, "userId", -1) == uid
                    && Json.num(x, "type", 0) == 2 && Json.lng(x, "cid", -1) == cid);
            return Reply.ok(rec == null ? null : Views.record(rec));
        });
        r.add("DELETE", "/user/v1/record", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            JsonObject b = q.json();
            int type = Json.num(b, "from", 2);
            List<Long> ids = new ArrayList<>();
            for (String s : Json.str(b, "ids", "").replaceAll("[\\[\\]\\s\"]", "").split(",")) {
                if (!s.isEmpty()) ids.add(Long.parseLong(s));
            }
            int before = db.arr("records").size();
            db.arr("records").asList().removeIf(e -> {
                JsonObject x = e.getAsJsonObject();
                return Json.lng(x, "userId", -1) == uid && Json.num(x, "type", 0) == type && ids.contains(Json.lng(x, "cid", -1));
            });
            return Reply.ok(Json.of("deleted", before - db.arr("records").size()));
        });
        r.add("GET", "/user/v1/zhibo/collect", q -> favorites(db, q, 1));
        r.add("GET", "/user/v1/dianbo/collect", q -> favorites(db, q, 2));
        r.add("POST", "/user/v1/zhibo/collect", q -> addFavorite(db, q, 1));
        r.add("POST", "/user/v1/dianbo/collect", q -> addFavorite(db, q, 2));
        r.add("GET", "/user/v1/zhibo/collect/{id}", q -> Reply.ok(Json.of("isFavorite", favorite(db, q.needUser(), 1, q.varLong("id")) != null)));
        r.add("DELETE", "/user/v1/zhibo/collect", q -> removeFavorite(db, q, 1));
        r.add("DELETE", "/user/v1/dianbo/collect", q -> removeFavorite(db, q, 2));
    }

    static String episodeName(JsonObject v, long eid) {
        JsonObject e = Json.first(Json.arr(v, "episodes"), x -> Json.lng(x, "eid", -1) == eid);
        return e == null ? "" : Json.str(e, "name", "");
    }

    static JsonObject upsert(Db db, long uid, int type, long id) {
        JsonObject rec = Json.first(db.arr("records"), x -> Json.lng(x, "userId", -1) == uid
                && Json.num(x, "type", 0) == type && Json.lng(x, "cid", -1) == id);
        if (rec == null) {
            rec = Json.of("userId", uid, "type", type, "id", id, "cid", id, "from", type);
            db.arr("records").add(rec);
        }
        rec.addProperty("playTime", Db.now());
        return rec;
    }

    /** A user's records of one type, newest first. */
    static List<JsonObject> records(Db db, long uid, int type) {
        List<JsonObject> l = Json.filter(db.arr("records"), x -> Json.lng(x, "userId", -1) == uid && Json.num(x, "type", 0) == type);
        l.sort(Comparator.comparingLong((JsonObject x) -> -Json.lng(x, "playTime", 0)));
        return l;
    }

    static Reply pageOf(Db db, Req q, int type) {
        long uid = Json.lng(q.needUser(), "id", 0);
        List<JsonObject> all = records(db, uid, type);
        JsonArray out = new JsonArray();
        for (JsonObject x : Json.page(all, q.qi("pageNo", 1), q.qi("pageSize", 10))) out.add(Views.record(x));
        return Reply.ok(Json.of("records", out, "total", all.size()));
    }

    static JsonObject favorite(Db db, JsonObject u, int type, long id) {
        long uid = Json.lng(u, "id", 0);
        return Json.first(db.arr("favorites"), x -> Json.lng(x, "userId", -1) == uid && Json.num(x, "type", 0) == type
                && Json.lng(x, "id", -1) == id);
    }

    static Reply favorites(Db db, Req q, int type) {
        JsonObject u = q.needUser();
        long uid = Json.lng(u, "id", 0);
        List<JsonObject> favs = Json.filter(db.arr("favorites"), x -> Json.lng(x, "userId", -1) == uid && Json.num(x, "type", 0) == type);
        favs.sort(Comparator.comparingLong((JsonObject x) -> -Json.lng(x, "collectionTime", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject f : Json.page(favs, q.qi("pageNo", 1), q.qi("pageSize", 10))) {
            JsonObject card;
            if (type == 1) {
                JsonObject c = LiveApi.findChannel(db, u, Json.lng(f, "id", 0));
                if (c == null) continue;
                card = Views.channelCard(c);
            } else {
                JsonObject v = db.vod(Json.lng(f, "id", 0));
                if (v == null) continue;
                card = Views.vodCard(v);
            }
            card.addProperty("collectionTime", Json.lng(f, "collectionTime", 0));
            list.add(card);
        }
        return Reply.ok(Json.of("list", list, "total", favs.size()));
    }

    static Reply addFavorite(Db db, Req q, int type) {
        JsonObject u = q.needUser();
        long id = Json.lng(q.json(), "id", 0);
        if (type == 1) LiveApi.anyChannel(db, u, id);
        else if (db.vod(id) == null) throw ApiError.notFound("影片");
        if (favorite(db, u, type, id) == null) {
            db.arr("favorites").add(Json.of("userId", Json.lng(u, "id", 0), "type", type, "id", id, "collectionTime", System.currentTimeMillis()));
        }
        return Reply.ok(Json.of("id", id, "isFavorite", true));
    }

    static Reply removeFavorite(Db db, Req q, int type) {
        JsonObject u = q.needUser();
        long id = Long.parseLong(q.q("id", "0"));
        JsonObject f = favorite(db, u, type, id);
        if (f == null) throw ApiError.notFound("收藏");
        db.arr("favorites").remove(f);
        return Reply.ok(Json.of("id", id, "isFavorite", false));
    }
}
