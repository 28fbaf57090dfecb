// Stand-in for the app's backend server: points, tasks, the points log, exchanges, share rewards
// and share links. Points never turn into membership here.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

public final class PointsApi {
    private PointsApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/points/v1/num", q -> Reply.ok(Json.of("minePoints", Json.lng(q.needUser(), "points", 0))));
        r.add("GET", "/points/v1/tasks", q -> {
            JsonObject u = q.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject t : Json.objects(db.arr("tasks"))) {
                JsonObject o = t.deepCopy();
                o.remove("daily");
                o.addProperty("isComplete", done(db, u, t));
                out.add(o);
            }
            return Reply.ok(out);
        });
        r.add("GET", "/points/v1/task/register", q -> {
            JsonObject u = q.needUser();
            JsonObject t = Json.obj(db.root, "registerTask");
            if (!Json.has(t, "exchangeId")) throw ApiError.notFound("注册任务");
            if (Json.lng(u, "createdAt", 0) < Db.now() - 7 * 86400) throw new ApiError(ApiError.REFUSED, "仅限新用户");
            return Reply.ok(t);
        });
        r.add("POST", "/points/v1/task/report", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            long id = Json.lng(b, "taskId", Json.lng(b, "exchangeId", 0));
            JsonObject t = Json.first(db.arr("tasks"), x -> Json.lng(x, "id", -1) == id);
            if (t == null) throw ApiError.notFound("任务");
            if (done(db, u, t)) throw new ApiError(ApiError.REFUSED, "任务已完成");
            db.arr("taskDone").add(Json.of("userId", Json.lng(u, "id", 0), "taskId", id, "date", today(), "time", Db.now()));
            add(db, u, Json.num(t, "point", 0), Json.str(t, "title", "任务"));
            return Reply.ok(Json.of("points", Json.num(t, "point", 0)));
        });
        r.add("POST", "/points/v1/share/reward", q -> {
            JsonObject u = q.needUser();
            // One claim a day: a second claim the same day is refused.
            if (Json.first(db.arr("shareClaims"), x -> Json.lng(x, "userId", -1) == Json.lng(u, "id", 0)
                    && today().equals(Json.str(x, "date"))) != null) {
                throw new ApiError(ApiError.REFUSED, "今日已领取分享奖励");
            }
            db.arr("shareClaims").add(Json.of("userId", Json.lng(u, "id", 0), "time", Db.now(), "date", today()));
            long times = Json.filter(db.arr("shareClaims"), x -> Json.lng(x, "userId", -1) == Json.lng(u, "id", 0)).size();
            // A reward here would be membership days: none is given, the times stay as stored.
            return Reply.ok(Json.of("userId", Json.lng(u, "id", 0), "rewarded", false, "rewardDays", 0,
                    "expireTime", Json.lng(u, "expireTime", 0), "tyExpireTime", Json.lng(u, "tyExpireTime", 0), "shareRewardTimes", times));
        });
        r.add("GET", "/points/v1/exchange", q -> {
            q.needUser();
            List<String> types = List.of(q.q("type", "0,1").split(","));
            return Reply.ok(Json.toArray(Json.filter(db.arr("exchangeItems"), x -> types.contains(String.valueOf(Json.num(x, "type", 0))))));
        });
        r.add("GET", "/points/v1/detail", q -> {
            long uid = Json.lng(q.needUser(), "id", 0);
            List<JsonObject> log = Json.filter(db.arr("pointsLog"), x -> Json.lng(x, "userId", -1) == uid);
            log.sort(Comparator.comparingLong((JsonObject x) -> -Json.lng(x, "time", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject x : Json.page(log, q.qi("page", 1), q.qi("pageSize", 20))) {
                out.add(Json.of("time", Json.lng(x, "time", 0), "name", Json.str(x, "name", ""), "change", Json.num(x, "change", 0)));
            }
            return Reply.ok(out);
        });
        r.add("POST", "/points/v1/exchange", q -> {
            JsonObject u = q.needUser();
            long id = Json.lng(q.json(), "exchangeId", 0);
            JsonObject item = Json.first(db.arr("exchangeItems"), x -> Json.lng(x, "id", -1) == id);
            JsonObject reg = Json.obj(db.root, "registerTask");
            int cost = item != null ? Json.num(item, "points", 0) : Json.lng(reg, "exchangeId", -1) == id ? Json.num(reg, "exchangePoint", 0) : -1;
            if (cost < 0) throw ApiError.notFound("兑换项");
            if (Json.lng(u, "points", 0) < cost) throw new ApiError(3001, "积分不足");
            // Points would buy membership days: this stand-in grants none, the points stay.
            throw new ApiError(ApiError.REFUSED, "积分兑换会员暂不可用");
        });
        r.add("GET", "/share/v1/live/{id}", q -> {
            long id = q.varLong("id");
            JsonObject u = q.user();
            JsonObject c = LiveApi.findChannel(db, u, id);
            if (c == null) throw ApiError.notFound("频道");
            String url = db.setting("liveSharePath", "/live/") + id
                    + (u == null ? "" : "?inviteNO=" + Json.lng(u, "inviteNO", 0));
            return Reply.ok(Json.of("id", id, "name", Json.str(c, "name", ""), "url", url));
        });
    }

    static String today() {
        return LocalDate.now(LiveApi.ZONE).toString();
    }

    static boolean done(Db db, JsonObject u, JsonObject task) {
        long uid = Json.lng(u, "id", 0);
        long id = Json.lng(task, "id", 0);
        if (Json.num(task, "mobileRedirectType", 0) == 1) return true;
        boolean daily = Json.bool(task, "daily");
        return Json.first(db.arr("taskDone"), x -> Json.lng(x, "userId", -1) == uid && Json.lng(x, "taskId", -1) == id
                && (!daily || today().equals(Json.str(x, "date")))) != null;
    }

    static void add(Db db, JsonObject u, int change, String name) {
        u.addProperty("points", Json.lng(u, "points", 0) + change);
        db.arr("pointsLog").add(Json.of("userId", Json.lng(u, "id", 0), "time", Db.now(), "name", name, "change", change));
    }

    /** A new account gets the register task's points. */
    static void onRegister(Db db, JsonObject u) {
        JsonObject t = Json.obj(db.root, "registerTask");
        int p = Json.num(t, "activePoint", 0);
        if (p > 0) add(db, u, p, "注册奖励");
    }

}
