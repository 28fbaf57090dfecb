// Stand-in for the app's backend server: one HTTP answer.
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
    public int status = 200;
    public String type = "application/json; charset=utf-8";
    public byte[] body;
    public String location;

    public static Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    public static Reply text(String type, String body) {
        return bytes(type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(JsonElement e) {
        return text("application/json; charset=utf-8", e.toString());
    }

    /** The wrapper the app's BaseResponse / ApiCodeResponse read: code 0 is success. */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", Json.tree(data));
        return json(o);
    }

    public static Reply fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(o);
    }

    /** The chat wrapper (ChatApiResponse) carries its message in desc. */
    public static Reply chatOk(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("desc", "ok");
        o.add("data", Json.tree(data));
        return json(o);
    }

    public static Reply chatFail(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        return json(o);
    }

    public static Reply status(int status, String text) {
        Reply r = text("text/plain; charset=utf-8", text);
        r.status = status;
        return r;
    }
}
