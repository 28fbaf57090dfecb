// Stand-in for the app's backend server: membership plans, pay types (and the operator's switch of
// one: POST /admin/pay/type?type=N&status=0|1), orders and pay results, activation codes. Payment never completes here and an activation code is always refused:
// membership comes only from the expiry times in the data.
package stand.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

public final class PayApi {
    private PayApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        for (String kind : new String[]{"film", "sport", "super"}) {
            r.add("GET", "/vip/v1/goods/" + kind, q -> {
                List<JsonObject> goods = Json.objects(Json.arr(Json.obj(db.root, "goods"), kind));
                goods.sort(Comparator.comparingInt((JsonObject g) -> Json.num(g, "sort", 0)));
                return Reply.ok(Json.of("products", Json.toArray(goods)));
            });
        }
        r.add("GET", "/pay/v1/types", q -> Reply.ok(Json.of("payTypes", db.arr("payTypes"))));
        r.add("POST", "/admin/pay/type", q -> {
            JsonObject t = Json.first(db.arr("payTypes"), x -> Json.num(x, "type", 0) == q.qi("type", 0));
            if (t == null) throw ApiError.notFound("支付类型");
            t.addProperty("status", q.qi("status", 0));
            return Reply.ok(t);
        });
        r.add("POST", "/pay/v1/order", q -> createOrder(q, "h5"));
        r.add("POST", "/pay/v1/order/wide", q -> createOrder(q, "wide"));
        r.add("POST", "/lemonpay/v1/order", q -> createOrder(q, "lemonpay"));
        r.add("POST", "/pay/v1/result", PayApi::payResult);
        r.add("POST", "/lemonpay/v1/result", PayApi::payResult);
        r.add("POST", "/vip/v1/code/exchange", q -> {
            JsonObject u = q.needUser();
            String code = Json.str(q.json(), "code", "").trim();
            db.arr("codeAttempts").add(Json.of("userId", Json.lng(u, "id", 0), "code", code, "time", Db.now()));
            if (code.length() < 12) throw ApiError.bad("请输入完整的激活码");
            // An activation code is a licence key: none is ever accepted here.
            throw new ApiError(2001, "激活码无效或已被使用");
        });
        r.add("GET", "/pay/page/{orderId}", q -> {
            JsonObject o = order(db, q.var("orderId"));
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                    + "<h3>订单 " + Json.str(o, "orderId") + "</h3><p>" + Json.str(o, "pDesc", "") + " · " + Json.num(o, "amount", 0) / 100.0
                    + " USD · 支付方式 " + Json.num(o, "payWay", 0) + "</p><p>状态: " + Json.str(o, "status") + "</p>"
                    + "<p>这是后台的替身服务，不能付款。</p></body></html>";
            return Reply.text("text/html; charset=utf-8", html);
        });
    }

    public static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Bytes(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject product(Db db, String pCode) {
        for (String kind : Json.obj(db.root, "goods").keySet()) {
            JsonObject g = Json.first(Json.arr(Json.obj(db.root, "goods"), kind), x -> pCode.equals(Json.str(x, "pCode")));
            if (g != null) {
                JsonObject c = g.deepCopy();
                c.addProperty("kind", kind);
                return c;
            }
        }
        return null;
    }

    static Reply createOrder(Req q, String channel) {
        Db db = q.db;
        JsonObject u = q.needUser();
        JsonObject b = q.json();
        String pCode = Json.str(b, "pCode", "");
        if (!md5(pCode).equalsIgnoreCase(Json.str(b, "sign", ""))) throw ApiError.bad("签名错误");
        JsonObject p = product(db, pCode);
        if (p == null) throw ApiError.notFound("商品");
        int payWay = Json.num(b, "payWay", 0);
        JsonObject type = null;
        for (JsonObject t : Json.objects(db.arr("payTypes"))) if (Json.num(t, "status", 0) == 1) type = t;
        if (type == null) throw new ApiError(ApiError.REFUSED, "暂无可用的支付方式");
        long seq = db.nextId("orders");
        String orderId = "O" + LocalDate.now(LiveApi.ZONE).toString().replace("-", "") + String.format("%06d", seq);
        JsonObject o = Json.of("id", seq, "orderId", orderId, "userId", Json.lng(u, "id", 0), "pCode", pCode,
                "pDesc", Json.str(p, "pDesc", ""), "kind", Json.str(p, "kind"), "days", Json.num(p, "pCount", 0),
                "amount", Json.num(p, "usdPrice", 0), "payWay", payWay, "channel", channel, "status", "unpaid", "createdAt", Db.now());
        db.arr("orders").add(o);
        String url = "https://billing.host.example/pay/page/" + orderId;
        return Reply.ok(Json.of("orderId", orderId, "url", url, "pollingTotal", Json.num(db.settings(), "payPollingTotal", 100)));
    }

    static JsonObject order(Db db, String orderId) {
        JsonObject o = Json.first(db.arr("orders"), x -> Json.str(x, "orderId", "").equals(orderId));
        if (o == null) throw ApiError.notFound("订单");
        return o;
    }

    static Reply payResult(Req q) {
        Db db = q.db;
        JsonObject u = q.needUser();
        JsonObject b = q.json();
        String orderId = Json.str(b, "orderId", "");
        if (!md5(orderId).equalsIgnoreCase(Json.str(b, "sign", ""))) throw ApiError.bad("签名错误");
        JsonObject o = order(db, orderId);
        if (Json.lng(o, "userId", -1) != Json.lng(u, "id", 0)) throw ApiError.notFound("订单");
        o.addProperty("polls", Json.lng(o, "polls", 0) + 1);
        // No payment provider stands behind these orders: they stay unpaid.
        return Reply.ok(Json.of("orderId", orderId, "result", Json.str(o, "status", "unpaid")));
    }

    /** Days of the first order a user paid (orders here never become paid, so 0 unless the data says so). */
    static int paidDays(Db db, long userId) {
        JsonObject o = Json.first(db.arr("orders"), x -> Json.lng(x, "userId", -1) == userId && "paid".equals(Json.str(x, "status")));
        return o == null ? 0 : Json.num(o, "days", 0);
    }

}
