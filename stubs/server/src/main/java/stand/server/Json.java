// Stand-in for the app's backend server: small helpers over Gson's tree.
package stand.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    public static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    public static JsonElement parse(String s) {
        if (s == null || s.isBlank()) return new JsonObject();
        return JsonParser.parseString(s);
    }

    public static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    public static String str(JsonObject o, String k) {
        return str(o, k, null);
    }

    public static String str(JsonObject o, String k, String def) {
        if (!has(o, k)) return def;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long lng(JsonObject o, String k, long def) {
        if (!has(o, k)) return def;
        try {
            return o.get(k).getAsLong();
        } catch (RuntimeException e) {
            try {
                return Long.parseLong(o.get(k).getAsString().trim());
            } catch (RuntimeException e2) {
                return def;
            }
        }
    }

    public static int num(JsonObject o, String k, int def) {
        return (int) lng(o, k, def);
    }

    public static boolean bool(JsonObject o, String k) {
        if (!has(o, k)) return false;
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static JsonArray arr(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return o.getAsJsonArray(k);
    }

    public static JsonObject obj(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonObject()) {
            JsonObject c = new JsonObject();
            o.add(k, c);
            return c;
        }
        return o.getAsJsonObject(k);
    }

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a == null) return out;
        for (JsonElement e : a) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(a)) {
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    public static JsonObject first(JsonArray a, Predicate<JsonObject> p) {
        for (JsonObject o : objects(a)) {
            if (p.test(o)) return o;
        }
        return null;
    }

    public static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    public static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (!has(o, k) || !o.get(k).isJsonArray()) return out;
        for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    public static List<Long> longs(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (!has(o, k) || !o.get(k).isJsonArray()) return out;
        for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    /** Items of one page; pageNo counts from 1. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) pageSize = all.size();
        if (pageNo <= 0) pageNo = 1;
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    public static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }
}
