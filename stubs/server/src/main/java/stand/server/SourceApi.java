// Stand-in for the app's backend server: self-built channel groups (each with a 6-digit code) and
// groups imported by code.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SourceApi {
    static final int MAX_SOURCES = 100;

    private SourceApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/user/v1/source/manage", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            JsonArray out = new JsonArray();
            for (JsonObject g : Json.filter(db.arr("sourceGroups"), g -> Json.lng(g, "ownerId", -1) == uid)) {
                String id = Json.str(g, "id");
                long imports = Json.filter(db.arr("imports"), i -> id.equals(Json.str(i, "groupId"))).size();
                out.add(Json.of("id", id, "name", Json.str(g, "name", ""), "num", Json.arr(g, "sources").size(),
                        "activationNum", imports, "createdAt", Json.lng(g, "createdAt", 0)));
            }
            return Reply.ok(Json.of("sources", out));
        });
        r.add("POST", "/user/v1/source/manage", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            JsonObject g = Json.of("id", newCode(db), "ownerId", Json.lng(u, "id", 0), "name", groupName(b),
                    "sources", cleanSources(b), "createdAt", Db.now());
            db.arr("sourceGroups").add(g);
            return Reply.ok(Json.of("id", Json.str(g, "id")));
        });
        r.add("PUT", "/user/v1/source/manage", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            JsonObject g = group(db, Json.str(b, "id"));
            if (Json.lng(g, "ownerId", -1) != Json.lng(u, "id", 0)) throw new ApiError(ApiError.REFUSED, "只能修改自己的频道组");
            g.addProperty("name", groupName(b));
            g.add("sources", cleanSources(b));
            return Reply.ok(Json.of("id", Json.str(g, "id")));
        });
        r.add("GET", "/user/v1/source/manage/{id}", q -> {
            q.needUser();
            JsonObject g = group(db, q.var("id"));
            return Reply.ok(Json.of("id", Json.str(g, "id"), "name", Json.str(g, "name", ""), "sources", Json.arr(g, "sources").deepCopy()));
        });
        r.add("DELETE", "/user/v1/source/manage/{id}", q -> remove(db, q.needUser(), q.var("id")));
        r.add("DELETE", "/user/v1/source/{id}", q -> remove(db, q.needUser(), q.var("id")));
        r.add("GET", "/user/v1/source", q -> {
            JsonObject u = q.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject imp : imports(db, Json.lng(u, "id", 0))) {
                JsonObject g = Json.first(db.arr("sourceGroups"), x -> Json.str(x, "id", "").equals(Json.str(imp, "groupId")));
                if (g == null) continue;
                List<Long> off = Json.longs(imp, "off");
                JsonArray src = new JsonArray();
                int i = 0;
                for (JsonObject s : Json.objects(Json.arr(g, "sources"))) {
                    boolean on = !off.contains((long) i++);
                    src.add(Json.of("name", Json.str(s, "name", ""), "url", Json.str(s, "url", ""), "alive", on, "checked", on));
                }
                out.add(Json.of("id", Json.str(g, "id"), "name", Json.str(g, "name", ""), "source", src, "checked", false));
            }
            return Reply.ok(Json.of("sources", out));
        });
        r.add("GET", "/user/v1/source/added/{id}", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            String code = q.var("id");
            return Reply.ok(Json.of("added", Json.first(db.arr("imports"), i -> Json.lng(i, "userId", -1) == uid
                    && code.equals(Json.str(i, "groupId"))) != null));
        });
        r.add("GET", "/user/v1/source/import/{id}", q -> {
            JsonObject u = q.needUser();
            long uid = Json.lng(u, "id", 0);
            JsonObject g = group(db, q.var("id"));
            if (Json.lng(g, "ownerId", -1) == uid) throw ApiError.bad("不能导入自己创建的频道组");
            JsonObject imp = Json.first(db.arr("imports"), i -> Json.lng(i, "userId", -1) == uid && Json.str(g, "id").equals(Json.str(i, "groupId")));
            if (imp == null) {
                imp = Json.of("userId", uid, "groupId", Json.str(g, "id"));
                db.arr("imports").add(imp);
            }
            imp.add("off", new JsonArray());
            imp.addProperty("importedAt", Db.now());
            return Reply.ok(Json.of("id", Json.str(g, "id"), "name", Json.str(g, "name", "")));
        });
        r.add("POST", "/user/v1/source/alive", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            JsonObject b = q.json();
            String id = Json.str(b, "id", "");
            int pos = Json.num(b, "sort", -1);
            JsonObject imp = Json.first(db.arr("imports"), i -> Json.lng(i, "userId", -1) == uid && id.equals(Json.str(i, "groupId")));
            if (imp == null) throw ApiError.notFound("导入的频道组");
            if (pos < 0 || pos >= Json.arr(group(db, id), "sources").size()) throw ApiError.bad("频道序号错误");
            JsonArray off = Json.arr(imp, "off");
            boolean wasOff = off.asList().removeIf(e -> e.getAsInt() == pos);
            if (!wasOff) off.add(pos);
            return Reply.ok(Json.of("id", id, "sort", pos, "alive", wasOff ? 1 : 0));
        });
    }

    static String newCode(Db db) {
        while (true) {
            String code = String.valueOf(100000 + db.randomInt(900000));
            if (Json.first(db.arr("sourceGroups"), g -> code.equals(Json.str(g, "id"))) == null) return code;
        }
    }

    static JsonObject group(Db db, String id) {
        JsonObject g = id == null ? null : Json.first(db.arr("sourceGroups"), x -> id.equals(Json.str(x, "id")));
        if (g == null) throw ApiError.notFound("频道组");
        return g;
    }

    static String groupName(JsonObject b) {
        String name = Json.str(b, "name", "").trim();
        if (name.isEmpty()) throw ApiError.bad("请输入频道组名称");
        return name;
    }

    static JsonArray cleanSources(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject s : Json.objects(Json.arr(b, "sources"))) {
            String name = Json.str(s, "name", "").trim();
            String url = Json.str(s, "url", "").trim();
            if (name.isEmpty() || !url.matches("(?i)(https?|rtmp)://\\S+")) throw ApiError.bad("频道格式错误: " + name + "," + url);
            out.add(Json.of("name", name, "url", url));
        }
        if (out.size() == 0) throw ApiError.bad("请至少添加一个频道");
        if (out.size() > MAX_SOURCES) throw ApiError.bad("最多添加" + MAX_SOURCES + "个频道");
        return out;
    }

    static List<JsonObject> imports(Db db, long uid) {
        return Json.filter(db.arr("imports"), i -> Json.lng(i, "userId", -1) == uid);
    }

    /** The user's own groups, then the groups the user imported. */
    static List<JsonObject> userGroups(Db db, JsonObject user) {
        long uid = Json.lng(user, "id", 0);
        List<JsonObject> out = new ArrayList<>(Json.filter(db.arr("sourceGroups"), g -> Json.lng(g, "ownerId", -1) == uid));
        for (JsonObject imp : imports(db, uid)) {
            JsonObject g = Json.first(db.arr("sourceGroups"), x -> Json.str(x, "id", "").equals(Json.str(imp, "groupId")));
            if (g != null) out.add(g);
        }
        return out;
    }

    /** Positions of the group's channels the user switched off (in a group the user imported). */
    static List<Long> off(Db db, JsonObject user, JsonObject g) {
        long uid = Json.lng(user, "id", 0);
        return Json.longs(Json.first(db.arr("imports"), i -> Json.lng(i, "userId", -1) == uid && Json.str(g, "id").equals(Json.str(i, "groupId"))), "off");
    }

    /** The group's channels as channel objects; id = code * 1000 + position + 1 (above 100 000 000). */
    static List<JsonObject> channels(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        long base = Long.parseLong(Json.str(g, "id")) * 1000;
        int i = 0;
        for (JsonObject s : Json.objects(Json.arr(g, "sources"))) {
            out.add(Json.of("id", base + (++i), "name", Json.str(s, "name", ""), "url", Json.str(s, "url", ""), "img", ""));
        }
        return out;
    }

    static Reply remove(Db db, JsonObject u, String ids) {
        long uid = Json.lng(u, "id", 0);
        int removed = 0;
        for (String id : ids.split(",")) {
            String code = id.trim();
            JsonObject g = Json.first(db.arr("sourceGroups"), x -> code.equals(Json.str(x, "id")) && Json.lng(x, "ownerId", -1) == uid);
            if (g != null) {
                db.arr("sourceGroups").remove(g);
                db.arr("imports").asList().removeIf(e -> code.equals(Json.str(e.getAsJsonObject(), "groupId")));
                removed++;
                continue;
            }
            List<JsonElement> l = db.arr("imports").asList();
            if (l.removeIf(e -> Json.lng(e.getAsJsonObject(), "userId", -1) == uid && code.equals(Json.str(e.getAsJsonObject(), "groupId")))) removed++;
        }
        if (removed == 0) throw ApiError.notFound("频道组");
        return Reply.ok(Json.of("removed", removed));
    }
}
