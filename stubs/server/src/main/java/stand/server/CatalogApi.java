// Stand-in for the app's backend server: on-demand catalogue (tabs, pages, titles, search, filters,
// labels, actors, new releases, recommendations, comments, reports).
package stand.server;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class CatalogApi {
    private CatalogApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/mobile/dianbo/tabs", q -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject t : Json.objects(db.arr("tabs"))) tabs.add(Json.of("id", Json.lng(t, "id", 0), "name", Json.str(t, "name", "")));
            return Reply.ok(Json.of("tabs", tabs));
        });
        r.add("GET", "/mobile/dianbo/pages/{id}", q -> vodPage(q, q.varLong("id")));
        r.add("GET", "/api/home/pages/{pageId}", q -> {
            JsonObject tab = tab(db, q.varLong("pageId"));
            JsonArray rows = new JsonArray();
            for (JsonObject c : Json.objects(Json.arr(tab, "cards"))) {
                rows.add(Json.of("name", Json.str(c, "name", ""), "tabName", Json.str(tab, "name", ""),
                        "type", Json.num(c, "type", 4), "card", Views.vodCards(vods(db, Json.longs(c, "vodIds")))));
            }
            return Reply.ok(Json.of("data", rows));
        });
        r.add("GET", "/v4/api/dianbo/collection/{cid}", q -> {
            JsonObject v = db.vod(q.varLong("cid"));
            if (v == null) throw ApiError.notFound("影片");
            return Reply.ok(Views.vodInfo(db, v, q.user()));
        });
        r.add("POST", "/metadata/v1/collection/video/record", q -> {
            JsonObject b = q.json();
            long vodId = Json.lng(b, "vodId", 0);
            if (db.vod(vodId) == null) throw ApiError.notFound("影片");
            JsonObject req = Json.of("id", db.nextId("filmRequests"), "vodId", vodId, "eid", Json.lng(b, "eid", 0),
                    "userId", q.userId(), "time", Db.now());
            db.arr("filmRequests").add(req);
            return Reply.ok(Json.of("id", Json.lng(req, "id", 0)));
        });
        r.add("GET", "/mobile/dianbo/recommend/{cid}", q -> Reply.ok(Json.of("card", Views.vodCards(related(db, List.of(q.varLong("cid")), 12)))));
        r.add("GET", "/v3/api/dianbo/recommendforuser/{ids}", q -> {
            List<Long> ids = new ArrayList<>();
            for (String s : Req.decode(q.var("ids")).split(",")) {
                try {
                    ids.add(Long.parseLong(s.trim()));
                } catch (NumberFormatException ignored) {
                    // skipped
                }
            }
            return Reply.ok(Json.of("card", Views.vodCards(related(db, ids, 12))));
        });
        r.add("POST", "/mobile/search", CatalogApi::search);
        r.add("GET", "/mobile/getSearchOptions", q -> {
            List<JsonObject> all = new ArrayList<>(Json.objects(db.arr("vods")));
            all.sort(Comparator.comparingLong((JsonObject v) -> -Json.lng(v, "plays", 0)).thenComparingLong(v -> Json.lng(v, "id", 0)));
            JsonArray cards = Views.vodCards(all);
            for (JsonObject g : Json.objects(db.arr("liveGroups"))) {
                for (JsonObject c : Json.objects(Json.arr(g, "channels"))) if (Json.bool(c, "hot")) cards.add(Views.channelCard(c));
            }
            return Reply.ok(Json.of("data", cards));
        });
        r.add("GET", "/mobile/dianbo/errlog/type", q -> Reply.ok(Json.arr(Json.obj(db.root, "errorTypes"), "vod")));
        r.add("POST", "/mobile/dianbo/errlog/report", q -> {
            JsonObject b = q.json();
            long cid = Json.lng(b, "collectionId", 0);
            if (db.vod(cid) == null) throw ApiError.notFound("影片");
            return Reply.ok(report(db, q, "vod", Json.num(b, "type", 0), Json.of("collectionId", cid)));
        });
        r.add("POST", "/filter/v1/filter", q -> discover(q, false));
        r.add("POST", "/mobile/discover/filterByCustomLabel", q -> discover(q, true));
        r.add("GET", "/filter/v1/condition", q -> Reply.ok(filterConditions(db)));
        r.add("GET", "/metadata/v1/label/{id}", q -> {
            JsonObject v = db.vod(q.varLong("id"));
            if (v == null) throw ApiError.notFound("影片");
            JsonArray labels = new JsonArray();
            for (long id : Json.longs(v, "labels")) {
                JsonObject l = db.label(id);
                if (l != null) labels.add(Json.str(l, "name", ""));
            }
            return Reply.ok(Json.of("id", Json.lng(v, "id", 0), "labels", labels));
        });
        r.add("GET", "/metadata/v1/label/collection", q -> {
            String label = q.q("label", "");
            List<JsonObject> hits = Json.filter(db.arr("vods"), v -> hasLabel(db, v, label));
            List<JsonObject> page = Json.page(hits, q.qi("pageNo", 1), q.qi("pageSize", 21));
            return Reply.ok(Json.of("list", Views.vodCards(page), "actorCollections", new JsonArray(), "total", hits.size()));
        });
        r.add("GET", "/metadata/v1/collection/actors/{id}", q -> {
            JsonObject v = db.vod(q.varLong("id"));
            if (v == null) throw ApiError.notFound("影片");
            JsonArray actors = new JsonArray();
            for (long id : Json.longs(v, "actors")) {
                JsonObject a = db.actor(id);
                if (a != null) actors.add(a.deepCopy());
            }
            return Reply.ok(Json.of("actors", actors));
        });
        r.add("GET", "/metadata/v1/actor/collection/{id}", q -> {
            long id = q.varLong("id");
            if (db.actor(id) == null) throw ApiError.notFound("演员");
            JsonArray cards = Views.vodCards(Json.filter(db.arr("vods"), v -> Json.longs(v, "actors").contains(id)));
            return Reply.ok(Json.of("list", cards, "actorCollections", cards));
        });
        r.add("GET", "/v3/api/discover/newReleases/months", q -> {
            JsonArray months = new JsonArray();
            List<String> ms = new ArrayList<>(months(db));
            for (String m : ms.subList(0, Math.min(ms.size(), 12))) {
                months.add(month(db, m, 1, q.qi("pageSize", 30)));
            }
            return Reply.ok(Json.of("months", months));
        });
        r.add("GET", "/v3/api/discover/newReleases/month", q ->
                Reply.ok(month(db, q.q("month", months(db).isEmpty() ? "" : months(db).first()), q.qi("page", 1), q.qi("pageSize", 30))));
        r.add("GET", "/web/v2/dianbo/comment/{cid}", q -> Reply.ok(comments(db, q.varLong("cid"))));
        r.add("POST", "/web/v2/dianbo/comment/sync", CatalogApi::postComment);
        r.add("POST", "/v3/api/business", q -> {
            JsonObject b = q.json();
            for (String s : Json.str(b, "cids", "").split(",")) {
                try {
                    JsonObject v = db.vod(Long.parseLong(s.trim()));
                    if (v != null) v.addProperty("views", Json.lng(v, "views", 0) + 1);
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
            JsonObject ev = Json.of("id", db.nextId("events"), "userId", q.userId(), "type", Json.str(b, "type", ""),
                    "cids", Json.str(b, "cids", ""), "content", Json.str(b, "content", ""), "time", Db.now());
            db.arr("events").add(ev);
            return Reply.ok(Json.of("id", Json.lng(ev, "id", 0)));
        });
        r.add("POST", "/metrics/v1/play", q -> {
            JsonObject v = db.vod(Json.lng(q.json(), "cid", 0));
            if (v == null) throw ApiError.notFound("影片");
            v.addProperty("plays", Json.lng(v, "plays", 0) + 1);
            return Reply.ok(Json.of("cid", Json.lng(v, "id", 0), "plays", Json.lng(v, "plays", 0)));
        });
    }

    static JsonObject tab(Db db, long id) {
        JsonObject t = Json.first(db.arr("tabs"), x -> Json.lng(x, "id", -1) == id);
        if (t == null) throw ApiError.notFound("页面");
        return t;
    }

    static List<JsonObject> vods(Db db, List<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject v = db.vod(id);
            if (v != null) out.add(v);
        }
        return out;
    }

    static Reply vodPage(Req q, long id) {
        Db db = q.db;
        JsonObject t = tab(db, id);
        JsonArray headers = new JsonArray();
        for (JsonObject h : Json.objects(Json.arr(t, "headers"))) {
            JsonObject v = db.vod(Json.lng(h, "vodId", 0));
            if (v == null) continue;
            headers.add(Json.of("id", Json.lng(v, "id", 0), "name", Json.str(v, "name", ""),
                    "focusName", Json.str(h, "focusName", Json.str(v, "desc", "")),
                    "phoneImg", Json.str(h, "phoneImg", Json.str(v, "picurl", ""))));
        }
        JsonArray cards = new JsonArray();
        for (JsonObject c : Json.objects(Json.arr(t, "cards"))) {
            cards.add(Json.of("name", Json.str(c, "name", ""), "type", Json.num(c, "type", 4),
                    "card", Views.vodCards(vods(db, Json.longs(c, "vodIds")))));
        }
        JsonObject user = q.user();
        JsonArray records = new JsonArray();
        if (user != null) {
            for (JsonObject rec : HistoryApi.records(db, Json.lng(user, "id", 0), 2)) records.add(Views.record(rec));
        }
        return Reply.ok(Json.of("id", id, "name", Json.str(t, "name", ""), "headers", headers, "cards", cards, "records", records));
    }

    /** Titles sharing channel or labels with the given ones, most shared first. */
    static List<JsonObject> related(Db db, List<Long> ids, int max) {
        Set<Long> labels = new TreeSet<>();
        Set<String> chs = new LinkedHashSet<>();
        for (JsonObject v : vods(db, ids)) {
            labels.addAll(Json.longs(v, "labels"));
            chs.add(Json.str(v, "chname", ""));
        }
        List<JsonObject> out = Json.filter(db.arr("vods"), v -> !ids.contains(Json.lng(v, "id", 0))
                && (chs.contains(Json.str(v, "chname", "")) || Json.longs(v, "labels").stream().anyMatch(labels::contains)));
        out.sort(Comparator.comparingLong((JsonObject v) -> -Json.longs(v, "labels").stream().filter(labels::contains).count())
                .thenComparingLong(v -> Json.lng(v, "id", 0)));
        return out.subList(0, Math.min(max, out.size()));
    }

    static boolean hasLabel(Db db, JsonObject v, String label) {
        if (label == null || label.isEmpty() || "全部".equals(label)) return true;
        if (Json.str(v, "label", "").contains(label) || Json.str(v, "customLabel", "").contains(label)) return true;
        for (long id : Json.longs(v, "labels")) {
            JsonObject l = db.label(id);
            if (l != null && (label.equals(Json.str(l, "name")) || label.equals(String.valueOf(id)))) return true;
        }
        return false;
    }

    static Reply search(Req q) {
        Db db = q.db;
        JsonObject b = q.json();
        String word = Json.str(b, "word", "").trim().toLowerCase();
        int flag = Json.num(b, "flag", 0);
        if (word.isEmpty()) throw ApiError.bad("请输入搜索内容");
        List<JsonObject> hits = new ArrayList<>();
        if (flag != 2) {
            for (JsonObject v : Json.objects(db.arr("vods"))) {
                String hay = (Json.str(v, "name", "") + " " + Json.str(v, "actor", "") + " " + Json.str(v, "director", "")).toLowerCase();
                if (hay.contains(word)) {
                    JsonObject o = Views.vodInfo(db, v, q.user());
                    o.remove("episodes");
                    o.addProperty("type", 2);
                    hits.add(o);
                }
            }
        }
        if (flag != 1) {
            for (JsonObject g : Json.objects(db.arr("liveGroups"))) {
                for (JsonObject c : Json.objects(Json.arr(g, "channels"))) {
                    if (Json.str(c, "name", "").toLowerCase().contains(word)) {
                        JsonObject o = Views.channelCard(c);
                        o.addProperty("picurl", Json.str(c, "img", ""));
                        o.addProperty("countStr", "直播");
                        hits.add(o);
                    }
                }
            }
        }
        List<JsonObject> page = Json.page(hits, Json.num(b, "page", 1), Json.num(b, "pageSize", 20));
        JsonObject data = Json.of("list", Json.toArray(page), "total", hits.size(), "page", Json.num(b, "page", 1));
        return Reply.ok(Json.of("data", data));
    }

    static Reply discover(Req q, boolean labelOnly) {
        Db db = q.db;
        // The request's Chinese is read as simplified, the data's script: the app simplifies only some channels' requests.
        JsonObject b = Json.parse(ZhConverterUtil.toSimple(q.json().toString())).getAsJsonObject();
        String ch = Json.str(b, "chName", "");
        String country = labelOnly ? "" : Json.str(b, "country", "");
        String time = labelOnly ? "" : Json.str(b, "time", "");
        String status = labelOnly ? "" : Json.str(b, "status", "");
        String sort = labelOnly ? "" : Json.str(b, "sort", "");
        List<JsonObject> hits = Json.filter(db.arr("vods"), v ->
                (ch.isEmpty() || "全部".equals(ch) || ch.equals(Json.str(v, "chname", "")))
                        && hasLabel(db, v, Json.str(b, "label", ""))
                        && (country.isEmpty() || "全部".equals(country) || Json.str(v, "country", "").contains(country))
                        && (time.isEmpty() || "全部".equals(time) || matchTime(Json.str(v, "year", ""), time))
                        && (status.isEmpty() || "全部".equals(status) || ("完结".equals(status) == Json.bool(v, "completed"))));
        Comparator<JsonObject> order = Comparator.comparing((JsonObject v) -> Json.str(v, "releaseDate", "")).reversed();
        if (sort.contains("热")) order = Comparator.comparingLong((JsonObject v) -> -Json.lng(v, "plays", 0) - Json.lng(v, "views", 0));
        if (sort.contains("评")) order = Comparator.comparingDouble((JsonObject v) -> -parse(Json.str(v, "score", "0")));
        hits.sort(order.thenComparingLong(v -> Json.lng(v, "id", 0)));
        List<JsonObject> page = Json.page(hits, Json.num(b, "page", 1), Json.num(b, "pageSize", 30));
        return Reply.ok(Json.of("list", Views.vodCards(page), "total", hits.size()));
    }

    static boolean matchTime(String year, String time) {
        if (time.contains("-")) {
            String[] p = time.split("-");
            return year.compareTo(p[0].trim()) >= 0 && year.compareTo(p[1].trim()) <= 0;
        }
        if (time.contains("更早")) return year.compareTo("2010") < 0;
        return time.startsWith(year) || year.equals(time.replace("年", ""));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** FilterData per channel: stored option lists, with channels, countries and years taken from the titles. */
    static JsonArray filterConditions(Db db) {
        JsonArray out = new JsonArray();
        Set<String> channels = new LinkedHashSet<>();
        for (JsonObject v : Json.objects(db.arr("vods"))) channels.add(Json.str(v, "chname", ""));
        JsonObject opts = Json.obj(db.root, "filterOptions");
        for (String ch : channels) {
            Set<String> countries = new TreeSet<>();
            Set<String> years = new TreeSet<>(Comparator.reverseOrder());
            Set<String> labels = new LinkedHashSet<>();
            for (JsonObject v : Json.filter(db.arr("vods"), v -> ch.equals(Json.str(v, "chname", "")))) {
                if (!Json.str(v, "country", "").isEmpty()) countries.add(Json.str(v, "country", ""));
                if (!Json.str(v, "year", "").isEmpty()) years.add(Json.str(v, "year", ""));
                for (long id : Json.longs(v, "labels")) {
                    JsonObject l = db.label(id);
                    if (l != null) labels.add(Json.str(l, "name", ""));
                }
            }
            List<String> tabNames = new ArrayList<>(List.of(ch));
            for (String other : channels) if (!other.equals(ch)) tabNames.add(other);
            JsonObject f = new JsonObject();
            f.add("tabName", Json.tree(tabNames));
            f.add("label", Json.tree(withAll(labels)));
            f.add("country", Json.tree(withAll(countries)));
            f.add("time", Json.tree(withAll(years)));
            f.add("status", Json.tree(Json.strings(opts, "status")));
            f.add("sort", Json.tree(Json.strings(opts, "sort")));
            out.add(f);
        }
        return out;
    }

    static List<String> withAll(Set<String> s) {
        List<String> l = new ArrayList<>();
        l.add("全部");
        l.addAll(s);
        return l;
    }

    static TreeSet<String> months(Db db) {
        TreeSet<String> ms = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject v : Json.objects(db.arr("vods"))) {
            String d = Json.str(v, "releaseDate", "");
            if (d.length() >= 7) ms.add(d.substring(0, 7));
        }
        return ms;
    }

    static JsonObject month(Db db, String month, int page, int pageSize) {
        List<JsonObject> hits = Json.filter(db.arr("vods"), v -> Json.str(v, "releaseDate", "").startsWith(month));
        hits.sort(Comparator.comparing((JsonObject v) -> Json.str(v, "releaseDate", "")).reversed());
        List<JsonObject> p = Json.page(hits, page, pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject v : p) {
            list.add(Json.of("id", Json.lng(v, "id", 0), "name", Json.str(v, "name", ""), "img", Json.str(v, "picurl", ""),
                    "posterUrl", Json.str(v, "posterUrl", Json.str(v, "picurl", "")), "countStr", Views.countStr(v),
                    "month", month, "releaseDate", Json.str(v, "releaseDate", ""), "chName", Json.str(v, "chname", "")));
        }
        return Json.of("month", month, "list", list, "page", page, "pageSize", pageSize, "total", hits.size(),
                "hasMore", (long) page * pageSize < hits.size());
    }

    static JsonArray comments(Db db, long cid) {
        List<JsonObject> all = Json.filter(db.arr("comments"), c -> Json.lng(c, "videoId", -1) == cid);
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (Json.lng(c, "replyToId", 0) != 0) continue;
            JsonObject o = commentView(c);
            JsonArray subs = new JsonArray();
            for (JsonObject s : all) if (Json.lng(s, "replyToId", 0) == Json.lng(c, "id", -1)) subs.add(commentView(s));
            o.add("subComments", subs);
            out.add(o);
        }
        return out;
    }

    static JsonObject commentView(JsonObject c) {
        String time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(java.time.ZoneId.of("Asia/Shanghai"))
                .format(java.time.Instant.ofEpochSecond(Json.lng(c, "createdTime", 0)));
        return Json.of("id", Json.lng(c, "id", 0), "user", Json.str(c, "userName", ""), "createdTime", time,
                "content", Json.str(c, "text", ""));
    }

    static Reply postComment(Req q) {
        Db db = q.db;
        JsonObject u = q.needUser();
        JsonObject b = q.json();
        long vid = Json.lng(b, "videoId", 0);
        String text = Json.str(b, "text", Json.str(b, "content", "")).trim();
        if (db.vod(vid) == null) throw ApiError.notFound("影片");
        if (text.isEmpty()) throw ApiError.bad("评论内容不能为空");
        long reply = Json.lng(b, "replyToId", 0);
        if (reply != 0 && Json.first(db.arr("comments"), c -> Json.lng(c, "id", -1) == reply) == null) throw ApiError.notFound("评论");
        String name = Json.str(b, "userName", "");
        if (name.isEmpty()) name = Json.str(u, "name", Json.str(u, "email", ""));
        JsonObject c = Json.of("id", db.nextId("comments"), "videoId", vid, "replyToId", reply, "userId", Json.lng(u, "id", 0),
                "userName", name, "text", text, "createdTime", Db.now());
        db.arr("comments").add(c);
        return Reply.ok(commentView(c));
    }

    static JsonObject report(Db db, Req q, String kind, int type, JsonObject extra) {
        JsonObject t = Json.first(Json.arr(Json.obj(db.root, "errorTypes"), kind), x -> Json.num(x, "id", -1) == type);
        if (t == null) throw ApiError.bad("未知的报错类型");
        JsonObject rep = Json.of("id", db.nextId("reports"), "kind", kind, "type", type, "typeName", Json.str(t, "name", ""),
                "userId", q.userId(), "time", Db.now());
        for (String k : extra.keySet()) rep.add(k, extra.get(k));
        db.arr("reports").add(rep);
        System.out.println("REPORT " + rep);
        return Json.of("id", Json.lng(rep, "id", 0));
    }
}
