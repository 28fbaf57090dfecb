// Stand-in for the app's backend server: the data, loaded from a JSON file at start and changed in
// memory while the server runs (the file itself is never written).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HexFormat;

public class Db {
    public final JsonObject root;
    private final SecureRandom random = new SecureRandom();

    private Db(JsonObject root) {
        this.root = root;
    }

    public static Db load(Path file) throws IOException {
        return new Db(Json.parse(Files.readString(file)).getAsJsonObject());
    }

    public JsonArray arr(String name) {
        return Json.arr(root, name);
    }

    public JsonObject settings() {
        return Json.obj(root, "settings");
    }

    public String setting(String k, String def) {
        return Json.str(settings(), k, def);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Next id of a kind: one above the largest id already stored under that kind. */
    public long nextId(String kind) {
        JsonObject seq = Json.obj(root, "seq");
        long next = Json.lng(seq, kind, 0);
        if (next == 0) {
            for (JsonObject o : Json.objects(arr(kind))) next = Math.max(next, Json.lng(o, "id", 0));
        }
        next++;
        seq.addProperty(kind, next);
        return next;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    public int randomInt(int bound) {
        return random.nextInt(bound);
    }

    public JsonObject userById(long id) {
        return Json.first(arr("users"), u -> Json.lng(u, "id", -1) == id);
    }

    public JsonObject userByEmail(String email) {
        if (email == null) return null;
        String e = email.trim();
        return Json.first(arr("users"), u -> e.equalsIgnoreCase(Json.str(u, "email", "")));
    }

    public JsonObject userByToken(String token) {
        JsonObject s = Json.first(arr("sessions"), o -> token.equals(Json.str(o, "token")));
        return s == null ? null : userById(Json.lng(s, "userId", -1));
    }

    public JsonObject userByInviteNo(long no) {
        return Json.first(arr("users"), u -> Json.lng(u, "inviteNO", -1) == no);
    }

    public JsonObject vod(long id) {
        return Json.first(arr("vods"), v -> Json.lng(v, "id", -1) == id);
    }

    public JsonObject actor(long id) {
        return Json.first(arr("actors"), a -> Json.lng(a, "id", -1) == id);
    }

    public JsonObject label(long id) {
        return Json.first(arr("labels"), a -> Json.lng(a, "id", -1) == id);
    }

    /** A catalogue channel, searched through every live group. */
    public JsonObject channel(long id) {
        for (JsonObject g : Json.objects(arr("liveGroups"))) {
            JsonObject c = Json.first(Json.arr(g, "channels"), ch -> Json.lng(ch, "id", -1) == id);
            if (c != null) return c;
        }
        return null;
    }

    public String mediaBase() {
        return setting("mediaBase", "https://cdn.media.example");
    }
}
