// Stand-in for the app's backend server: user messages to customer service (chat wrapper: code, desc, data).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

public final class ChatApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(LiveApi.ZONE);

    private ChatApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.chat("GET", "/chat/v1/messages", q -> {
            String account = account(db, q.q("account", ""), q.q("sign", ""));
            long last = Long.parseLong(q.q("lastMsgId", "0"));
            List<JsonObject> msgs = Json.filter(db.arr("messages"), m -> account.equalsIgnoreCase(Json.str(m, "account", ""))
                    && Json.lng(m, "msgID", 0) > last);
            msgs.sort(Comparator.comparingLong(m -> Json.lng(m, "msgID", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject m : msgs) {
                out.add(Json.of("msgID", Json.lng(m, "msgID", 0), "sendTime", Json.str(m, "sendTime", ""),
                        "content", Json.str(m, "content", ""), "sender", Json.str(m, "sender", "user")));
            }
            long version = Json.filter(db.arr("messages"), m -> account.equalsIgnoreCase(Json.str(m, "account", ""))).size();
            return Reply.chatOk(Json.of("version", version, "messages", out));
        });
        r.chat("POST", "/chat/v1/send", q -> {
            JsonObject b = q.json();
            String account = account(db, Json.str(b, "account", ""), Json.str(b, "key", ""));
            String content = Json.str(b, "content", "");
            long id = Json.lng(b, "msgID", 0);
            if (content.isBlank()) throw ApiError.bad("消息内容不能为空");
            if (id <= 0) throw ApiError.bad("缺少消息编号");
            if (Json.first(db.arr("messages"), m -> Json.lng(m, "msgID", 0) == id && account.equalsIgnoreCase(Json.str(m, "account", ""))) != null) {
                throw ApiError.bad("消息重复");
            }
            JsonObject m = Json.of("account", account, "msgID", id, "sendTime", TIME.format(Instant.now()), "content", content, "sender", "user");
            db.arr("messages").add(m);
            System.out.println("CHAT from " + account + ": " + (content.length() > 80 ? content.substring(0, 80) + "..." : content));
            return Reply.chatOk(Json.of("msgID", id, "sendTime", Json.str(m, "sendTime")));
        });
    }

    /**
     * The account must exist and the request must be signed (ChatSignUtils in the app; its
     * algorithm is not in the tree, so only the presence of a signature is checked).
     */
    static String account(Db db, String account, String sign) {
        JsonObject u = db.userByEmail(account);
        if (u == null) throw new ApiError(ApiError.NOT_LOGGED_IN, "账号不存在，请先登录");
        if (sign == null || sign.isBlank()) throw new ApiError(ApiError.REFUSED, "签名错误");
        return Json.str(u, "email");
    }
}
