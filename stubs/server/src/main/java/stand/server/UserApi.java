// Stand-in for the app's backend server: accounts, verification codes, login tokens, user detail, invites.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class UserApi {
    private UserApi() {
    }

    public static void register(Router r) {
        Db db = r.db();
        r.add("GET", "/user/v1/exist/{email}", q -> Reply.ok(Json.of("exist", db.userByEmail(q.var("email")) != null)));
        r.add("GET", "/user/v1/getCodeByEmail/{email}", q -> sendCode(db, q.var("email")));
        r.add("POST", "/user/v1/validateCode", q -> {
            JsonObject b = q.json();
            checkCode(db, Json.str(b, "medium"), Json.str(b, "code"), false);
            return Reply.ok(Json.of("valid", true));
        });
        r.add("POST", "/user/v1/register", q -> registerUser(q, true));
        r.add("POST", "/user/v1/quickRegister", q -> registerUser(q, false));
        r.add("POST", "/user/v1/login", UserApi::login);
        r.add("POST", "/user/v1/changePwd", q -> {
            JsonObject b = q.json();
            String email = Json.str(b, "medium", Json.str(b, "email"));
            JsonObject u = db.userByEmail(email);
            if (u == null) throw new ApiError(1001, "账号不存在");
            String pwd = password(db, Json.str(b, "password"));
            if (pwd == null || pwd.length() < 8) throw ApiError.bad("密码至少8位");
            checkCode(db, email, Json.str(b, "code"), true);
            u.addProperty("password", pwd);
            db.arr("sessions").asList().removeIf(s -> Json.lng(s.getAsJsonObject(), "userId", -1) == Json.lng(u, "id", 0));
            return Reply.ok(Views.loginData(newSession(db, u), u, false));
        });
        r.add("GET", "/user/v1/detail", q -> Reply.ok(Views.userInfo(q.needUser(), false)));
        r.add("GET", "/user/v1/logout", q -> {
            JsonObject u = q.needUser();
            String t = q.token();
            db.arr("sessions").asList().removeIf(s -> t.equals(Json.str(s.getAsJsonObject(), "token")));
            return Reply.ok(Json.of("userId", Json.lng(u, "id", 0)));
        });
        r.add("GET", "/user/v1/invite/users", q -> inviteUsers(q));
        r.add("GET", "/user/v1/invite/pending", q -> {
            JsonObject u = q.needUser();
            long id = Json.lng(u, "id", 0);
            long n = Json.filter(db.arr("users"), x -> Json.lng(x, "inviterId", -1) == id && !Json.bool(x, "inviteRewarded")).size();
            return Reply.ok(Json.of("pendingInviteCount", n));
        });
        r.add("POST", "/v2/api/user/tv/qr/confirm", q -> {
            JsonObject u = q.needUser();
            JsonObject b = q.json();
            String device = Json.str(b, "deviceId", Json.str(b, "sessionId"));
            if (device == null || device.isEmpty()) throw ApiError.bad("缺少设备信息");
            JsonObject tv = Json.of("userId", Json.lng(u, "id", 0), "deviceId", device,
                    "token", newSession(db, u), "time", Db.now());
            db.arr("tvLogins").add(tv);
            System.out.println("TV LOGIN " + device + " by " + Json.str(u, "email"));
            return Reply.ok(Json.of("confirmed", true, "deviceId", device));
        });
    }

    static Reply sendCode(Db db, String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("邮箱格式错误");
        long now = Db.now();
        JsonObject last = null;
        for (JsonObject c : Json.objects(db.arr("codes"))) {
            if (email.equalsIgnoreCase(Json.str(c, "email", ""))) last = c;
        }
        if (last != null && now - Json.lng(last, "sentAt", 0) < 60) throw new ApiError(429, "发送过于频繁，请60秒后再试");
        String code = String.format("%06d", db.randomInt(1_000_000));
        long ttl = Json.lng(db.settings(), "codeTtlSeconds", 600);
        db.arr("codes").add(Json.of("email", email, "code", code, "sentAt", now, "expiresAt", now + ttl, "used", false));
        // The mail stand-in: the code goes to the server's log.
        System.out.println("MAIL to " + email + ": verification code " + code + " (valid " + ttl + " s)");
        return Reply.ok(Json.of("email", email, "expireSeconds", ttl));
    }

    /** A code is good when it is the newest one sent to that address, not used and not expired. */
    static void checkCode(Db db, String email, String code, boolean consume) {
        if (email == null || code == null || code.isEmpty()) throw ApiError.bad("请输入验证码");
        JsonObject last = null;
        for (JsonObject c : Json.objects(db.arr("codes"))) {
            if (email.equalsIgnoreCase(Json.str(c, "email", ""))) last = c;
        }
        if (last == null || !code.trim().equals(Json.str(last, "code")) || Json.bool(last, "used")) {
            throw new ApiError(1003, "验证码错误");
        }
        if (Json.lng(last, "expiresAt", 0) < Db.now()) throw new ApiError(1004, "验证码已过期");
        if (consume) last.addProperty("used", true);
    }

    /**
     * The password as the app sends it: when it is Base64 of AES/ECB text under the key in
     * settings.passwordAesKey (the app's AppUtils.aesEncrypt), the plain text; else as sent.
     */
    static String password(Db db, String sent) {
        if (sent == null) return null;
        String key = db.setting("passwordAesKey", "REPLACE_WITH_KEY");
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            if (k.length == 16 || k.length == 24 || k.length == 32) {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
                String plain = new String(c.doFinal(Base64.getDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
                if (!plain.isEmpty() && plain.chars().allMatch(ch -> ch >= 0x20 && ch < 0x7f)) return plain;
            }
        } catch (Exception ignored) {
            // not an encrypted password: taken as sent
        }
        return sent;
    }

    static String newSession(Db db, JsonObject u) {
        String token = db.randomHex(24);
        db.arr("sessions").add(Json.of("token", token, "userId", Json.lng(u, "id", 0), "createdAt", Db.now()));
        return token;
    }

    static Reply registerUser(Req q, boolean withCode) {
        Db db = q.db;
        JsonObject b = q.json();
        String email = Json.str(b, "medium", Json.str(b, "email", "")).trim();
        if (email.isEmpty()) throw ApiError.bad("请输入账号");
        if (withCode && !email.contains("@")) throw ApiError.bad("邮箱格式错误");
        if (db.userByEmail(email) != null) throw new ApiError(1002, "该账号已注册");
        String pwd = password(db, Json.str(b, "password"));
        if (pwd == null || pwd.length() < 8) throw ApiError.bad("密码至少8位");
        if (withCode) checkCode(db, email, Json.str(b, "code"), true);
        long inviterId = 0;
        long inviteNo = Json.lng(b, "inviteNO", 0);
        if (inviteNo > 0) {
            JsonObject inviter = db.userByInviteNo(inviteNo);
            if (inviter == null) throw ApiError.bad("邀请码不存在");
            inviterId = Json.lng(inviter, "id", 0);
        } else if (Json.lng(b, "inviterUserId", 0) > 0 && db.userById(Json.lng(b, "inviterUserId", 0)) != null) {
            inviterId = Json.lng(b, "inviterUserId", 0);
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", db.nextId("users"));
        u.addProperty("email", email);
        u.addProperty("password", pwd);
        u.addProperty("name", email.split("@")[0]);
        u.addProperty("avatar", "");
        u.addProperty("inviteNO", newInviteNo(db));
        u.addProperty("inviterId", inviterId);
        u.addProperty("expireTime", 0);
        u.addProperty("tyExpireTime", 0);
        u.addProperty("createdAt", Db.now());
        db.arr("users").add(u);
        PointsApi.onRegister(db, u);
        return Reply.ok(Views.loginData(newSession(db, u), u, true));
    }

    static long newInviteNo(Db db) {
        while (true) {
            long n = 100000 + db.randomInt(900000);
            if (db.userByInviteNo(n) == null) return n;
        }
    }

    static Reply login(Req q) {
        Db db = q.db;
        JsonObject b = q.json();
        String email = Json.str(b, "medium", Json.str(b, "email", Json.str(b, "account", "")));
        JsonObject u = db.userByEmail(email);
        if (u == null) throw new ApiError(1001, "账号不存在");
        String pwd = password(db, Json.str(b, "password"));
        if (pwd == null || !pwd.equals(Json.str(u, "password"))) throw new ApiError(1005, "账号或密码错误");
        return Reply.ok(Views.loginData(newSession(db, u), u, false));
    }

    static Reply inviteUsers(Req q) {
        Db db = q.db;
        JsonObject u = q.needUser();
        String account = q.q("account", "");
        if (!account.isEmpty() && !account.equalsIgnoreCase(Json.str(u, "email", ""))) {
            throw new ApiError(ApiError.REFUSED, "只能查看自己的邀请记录");
        }
        long id = Json.lng(u, "id", 0);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));
        JsonArray users = new JsonArray();
        for (JsonObject x : Json.filter(db.arr("users"), x -> Json.lng(x, "inviterId", -1) == id)) {
            JsonObject o = new JsonObject();
            o.addProperty("displayAccount", Json.str(x, "email", ""));
            o.addProperty("registerDate", f.format(Instant.ofEpochSecond(Json.lng(x, "createdAt", 0))));
            // Reward days as the data gives them; they grant no membership (only expiry times do).
            o.addProperty("rewardDays", Json.lng(x, "rewardDays", 0));
            o.addProperty("registerRewardDays", Json.lng(x, "registerRewardDays", 0));
            o.addProperty("firstBuyMemberDuration", PayApi.paidDays(db, Json.lng(x, "id", 0)));
            users.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inviteNO", Json.lng(u, "inviteNO", 0));
        data.addProperty("canShareInvite", Json.lng(u, "inviteNO", 0) > 0);
        data.add("users", users);
        return Reply.ok(data);
    }
}
