// Stand-in for the app's backend server: live channel groups, channels, streams with time-shift,
// programme guides, hot and recent channels, live reports.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LiveApi {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private LiveApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/mobile/zhibo/channels", q -> {
            JsonArray groups = new JsonArray();
            for (JsonObject g : Json.objects(db.arr("liveGroups"))) {
                JsonArray chs = new JsonArray();
                for (JsonObject c : Json.objects(Json.arr(g, "channels"))) chs.add(Views.channelCard(c));
                groups.add(Json.of("id", Json.lng(g, "id", 0), "name", Json.str(g, "name", ""), "channels", chs));
            }
            JsonObject u = q.user();
            if (u != null) {
                for (JsonObject sg : SourceApi.userGroups(db, u)) {
                    JsonArray chs = new JsonArray();
                    List<Long> off = SourceApi.off(db, u, sg);
                    int i = 0;
                    for (JsonObject c : SourceApi.channels(sg)) if (!off.contains((long) i++)) chs.add(Views.channelCard(c));
                    groups.add(Json.of("id", Long.parseLong(Json.str(sg, "id")), "name", Json.str(sg, "name", ""), "channels", chs,
                            "selfBuild", true));
                }
            }
            return Reply.ok(Json.of("channelGroups", groups));
        });
        r.add("GET", "/mobile/zhibo/streams/{channelId}", q -> {
            long id = q.varLong("channelId");
            JsonObject c = anyChannel(db, q.user(), id);
            JsonArray list = new JsonArray();
            JsonArray shift = new JsonArray();
            if (Json.has(c, "url")) {
                list.add(Json.of("id", id, "name", Json.str(c, "name", ""), "url", Json.str(c, "url"), "hd", "自建"));
            } else {
                int i = 0;
                for (JsonObject s : Json.objects(Json.arr(c, "streams"))) {
                    list.add(Json.of("id", id, "name", Json.str(c, "name", ""), "url", db.mediaBase() + "/media/live/" + id + "/" + i + "/index.m3u8",
                            "hd", Json.str(s, "hd", "高清")));
                    i++;
                }
                if (Json.bool(c, "timeShift")) {
                    shift.add(Json.of("id", id, "name", Json.str(c, "name", ""), "url", db.mediaBase() + "/media/timeshift/" + id + "/index.m3u8", "hd", "回看"));
                }
            }
            return Reply.ok(Json.of("id", id, "list", list, "timeShift", shift));
        });
        r.add("GET", "/mobile/zhibo/hot", q -> {
            List<JsonObject> all = catalogueChannels(db);
            all.sort(Comparator.comparingLong((JsonObject c) -> -Json.lng(c, "plays", 0) - (Json.bool(c, "hot") ? 1_000_000 : 0))
                    .thenComparingLong(c -> Json.lng(c, "id", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject c : all.subList(0, Math.min(10, all.size()))) out.add(Views.channelCard(c));
            return Reply.ok(out);
        });
        r.add("GET", "/mobile/zhibo/getRecentPlay", q -> {
            JsonObject u = q.user();
            JsonArray out = new JsonArray();
            if (u == null) return Reply.ok(out);
            for (JsonObject rec : HistoryApi.records(db, Json.lng(u, "id", 0), 1)) {
                JsonObject c = findChannel(db, u, Json.lng(rec, "cid", 0));
                if (c != null) out.add(Views.channelCard(c));
            }
            return Reply.ok(out);
        });
        r.add("POST", "/mobile/zhibo/play/record", q -> {
            JsonObject b = q.json();
            JsonObject u = q.user();
            JsonObject c = anyChannel(db, u, Json.lng(b, "id", 0));
            long secs = Math.max(0, Json.lng(b, "playProgress", 0));
            c.addProperty("plays", Json.lng(c, "plays", 0) + 1);
            c.addProperty("playSeconds", Json.lng(c, "playSeconds", 0) + secs);
            if (u != null) {
                JsonObject rec = HistoryApi.upsert(db, Json.lng(u, "id", 0), 1, Json.lng(c, "id", 0));
                rec.addProperty("name", Json.str(c, "name", ""));
                rec.addProperty("img", Json.str(c, "img", ""));
                rec.addProperty("playProgress", secs);
            }
            return Reply.ok(Json.of("id", Json.lng(c, "id", 0), "plays", Json.lng(c, "plays", 0)));
        });
        r.add("GET", "/mobile/zhibo/errlog/type", q -> Reply.ok(Json.arr(Json.obj(db.root, "errorTypes"), "live")));
        r.add("POST", "/mobile/zhibo/errlog/report", q -> {
            JsonObject b = q.json();
            long id = Json.lng(b, "channelId", 0);
            anyChannel(db, q.user(), id);
            return Reply.ok(CatalogApi.report(db, q, "live", Json.num(b, "type", 0),
                    Json.of("channelId", id, "streamId", Json.num(b, "streamId", 0))));
        });
        r.add("GET", "/mobile/zhibo/epg", q -> {
            String id = q.q("id", "");
            String date = q.q("date", LocalDate.now(ZONE).format(DateTimeFormatter.BASIC_ISO_DATE));
            JsonObject c;
            try {
                c = db.channel(Long.parseLong(id));
            } catch (NumberFormatException e) {
                c = null;
            }
            if (c == null) throw ApiError.notFound("频道");
            LocalDate day;
            try {
                day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            } catch (RuntimeException e) {
                throw ApiError.bad("日期格式应为 yyyyMMdd");
            }
            JsonObject data = new JsonObject();
            data.add(id, Json.of("programs", programs(c, day)));
            return Reply.ok(data);
        });
    }

    /** The day's programmes from the channel's daily schedule: {name, startTime, endTime} in Unix seconds. */
    static JsonArray programs(JsonObject c, LocalDate day) {
        List<JsonObject> slots = Json.objects(Json.arr(c, "epg"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < slots.size(); i++) {
            long start = day.atTime(LocalTime.parse(Json.str(slots.get(i), "time", "00:00"))).atZone(ZONE).toEpochSecond();
            long end = i + 1 < slots.size()
                    ? day.atTime(LocalTime.parse(Json.str(slots.get(i + 1), "time", "00:00"))).atZone(ZONE).toEpochSecond()
                    : day.plusDays(1).atStartOfDay(ZONE).toEpochSecond();
            out.add(Json.of("name", Json.str(slots.get(i), "name", ""), "startTime", start, "endTime", end));
        }
        return out;
    }

    static List<JsonObject> catalogueChannels(Db db) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : Json.objects(db.arr("liveGroups"))) all.addAll(Json.objects(Json.arr(g, "channels")));
        return all;
    }

    /** A catalogue channel or one of the user's self-built / imported channels; null when none. */
    static JsonObject findChannel(Db db, JsonObject user, long id) {
        JsonObject c = db.channel(id);
        if (c != null || user == null) return c;
        for (JsonObject g : SourceApi.userGroups(db, user)) {
            for (JsonObject ch : SourceApi.channels(g)) if (Json.lng(ch, "id", -1) == id) return ch;
        }
        return null;
    }

    static JsonObject anyChannel(Db db, JsonObject user, long id) {
        JsonObject c = findChannel(db, user, id);
        if (c == null) throw ApiError.notFound("频道");
        return c;
    }
}
