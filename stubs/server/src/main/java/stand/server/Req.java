// Stand-in for the app's backend server: one request as the handlers see it.
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final HttpExchange ex;
    public final Db db;
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> vars = new HashMap<>();
    public final byte[] raw;
    private JsonElement json;

    Req(HttpExchange ex, Db db, byte[] raw) {
        this.ex = ex;
        this.db = db;
        this.raw = raw;
        this.method = ex.getRequestMethod().toUpperCase();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.lastIndexOf(':');
        this.host = (colon > 0 && !h.endsWith("]") ? h.substring(0, colon) : h).toLowerCase();
        this.path = ex.getRequestURI().getRawPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String part : q.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = decode(eq < 0 ? part : part.substring(0, eq));
                String v = eq < 0 ? "" : decode(part.substring(eq + 1));
                query.put(k, v);
            }
        }
    }

    public static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String body() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** The JSON body, or an empty object when there is none or it is not an object. */
    public JsonObject json() {
        if (json == null) {
            try {
                json = Json.parse(body());
            } catch (RuntimeException e) {
                throw ApiError.bad("请求格式错误");
            }
        }
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public JsonElement jsonElement() {
        json();
        return json;
    }

    public String var(String k) {
        return vars.get(k);
    }

    public long varLong(String k) {
        try {
            return Long.parseLong(vars.get(k));
        } catch (RuntimeException e) {
            throw ApiError.bad("参数错误: " + k);
        }
    }

    public String q(String k, String def) {
        String v = query.get(k);
        return v == null ? def : v;
    }

    public int qi(String k, int def) {
        try {
            return Integer.parseInt(query.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /**
     * The login token: header "token" (what the app's header interceptor sends), else
     * "Authorization: Bearer ...", else the token query parameter that stream URLs carry.
     */
    public String token() {
        String t = header("token");
        if (t == null || t.isEmpty()) {
            String a = header("Authorization");
            if (a != null && a.regionMatches(true, 0, "Bearer ", 0, 7)) t = a.substring(7).trim();
        }
        if (t == null || t.isEmpty()) t = query.get("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user, or null for a guest; a token that is sent but unknown is an error. */
    public JsonObject user() {
        String t = token();
        if (t == null) return null;
        JsonObject u = db.userByToken(t);
        if (u == null) throw ApiError.login();
        return u;
    }

    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw ApiError.login();
        return u;
    }

    public long userId() {
        JsonObject u = user();
        return u == null ? 0 : Json.lng(u, "id", 0);
    }
}
