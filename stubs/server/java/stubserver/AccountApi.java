// Stand-in for the app's backend (the real backend can't be had): accounts, SMS codes, third-party binding, profile, app info.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountApi extends Api {
    static final Random RANDOM = new Random();

    static void routes(Map<String, Handler> m) {
        m.put("login", AccountApi::login);
        m.put("register", AccountApi::register);
        m.put("getCodeByPhone", AccountApi::getCodeByPhone);
        m.put("getMemberByPhone", r -> db().row("users", "phone", phone(r, "phone")) != null);
        m.put("resetPwd", AccountApi::resetPwd);
        m.put("bindXiHaAppByOpenId", AccountApi::bindByOpenId);
        m.put("bindXiHaApp", AccountApi::bindXiHaApp);
        m.put("insertMechanism", AccountApi::insertMechanism);
        m.put("member/selectWXQQBindById", AccountApi::checkBind);
        m.put("member/getMemberDetailById", AccountApi::memberDetail);
        m.put("member/updateInfoById", AccountApi::updateInfo);
        m.put("currency/getVersionInfo", r -> {
            r.user();
            return pick(db().setting("app"), "versionNumber", "download");
        });
        m.put("currency/shareApp", r -> {
            r.user();
            return db().setting("app").get("share");
        });
        m.put("currency/insertSuggestion", r -> {
            JsonObject u = r.user();
            db().insert("feedback", obj("userId", num(u, "id"), "content", r.need("content").trim(), "createTime", now()));
            return true;
        });
    }

    /** An 11-digit phone number under one of the keys (9998 when missing or malformed). */
    static String phone(Req r, String... keys) {
        String p = r.need(keys).trim();
        if (!p.matches("\\d{11}")) throw new ApiError(9998, "手机号格式不正确");
        return p;
    }

    /** The member as the app keeps it after login; gives the user a token on first use. */
    static JsonObject userInfo(JsonObject u) {
        String token = null;
        for (Map.Entry<String, Integer> e : db().tokens.entrySet()) if (e.getValue() == num(u, "id")) token = e.getKey();
        if (token == null) db().tokens.put(token = UUID.randomUUID().toString().replace("-", ""), num(u, "id"));
        JsonObject o = pick(u, "id", "adminLevel", "mid", "phone", "password", "name", "headPortrait");
        o.addProperty("token", token);
        return o;
    }

    static Object login(Req r) {
        String phone = phone(r, "phone"), pwd = r.need("password");
        JsonObject u = db().row("users", "phone", phone);
        if (u == null) throw fail("该手机号未注册");
        if (!str(u, "password").equals(pwd)) throw fail("密码错误");
        // adminCount 1: still the invitation code given at sign-up, which the app asks to change.
        return obj("member", userInfo(u), "adminCount", flag(u, "initPwd") ? 1 : 0);
    }

    /** Checks and uses up the SMS code last sent to the phone. */
    static void checkCode(String phone, String code) {
        if (!code.equals(db().codes.get(phone))) throw fail("验证码错误");
        db().codes.remove(phone);
    }

    static Object getCodeByPhone(Req r) {
        String phone = phone(r, "phone"), code = String.valueOf(1000 + RANDOM.nextInt(9000));
        db().codes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code);
        return new Msg("验证码已发送", code);
    }

    static Object register(Req r) {
        String phone = phone(r, "phone"), pwd = r.need("password"), code = r.need("code");
        if (db().row("users", "phone", phone) != null) throw fail("该手机号已注册");
        checkCode(phone, code);
        db().insert("users", newUser(phone, pwd, "学员" + phone.substring(7), 0, ""));
        return new Msg("注册成功", true);
    }

    static JsonObject newUser(String phone, String pwd, String name, int adminLevel, String mid) {
        return obj("phone", phone, "password", pwd, "name", name, "adminLevel", adminLevel, "mid", mid, "sex", 1,
                "birthday", "", "headPortrait", "head/default.png", "remark", "", "points", 0, "qqOpenId", "",
                "wxOpenId", "", "initPwd", false, "createTime", now());
    }

    /** Forgotten password (key phone) and change of password from the profile (key username). */
    static Object resetPwd(Req r) {
        String phone = phone(r, "phone", "username"), pwd = r.need("password"), code = r.need("code");
        JsonObject u = db().row("users", "phone", phone);
        if (u == null) throw fail("该手机号未注册");
        checkCode(phone, code);
        u.addProperty("password", pwd);
        u.addProperty("initPwd", false);
        return new Msg("密码修改成功", true);
    }

    static Object bindByOpenId(Req r) {
        String openId = r.need("openId");
        JsonObject u = db().row("users", "qqOpenId", openId);
        if (u == null) u = db().row("users", "wxOpenId", openId);
        return u == null ? obj("bind", false) : obj("bind", true, "member", userInfo(u));
    }

    /** Binds a QQ/WeChat openId to the phone's account, creating a student account for a new phone. */
    static Object bindXiHaApp(Req r) {
        String openId = r.need("openId"), phone = phone(r, "phone"), code = r.need("code");
        String key = r.needInt("isQQWX") == 0 ? "qqOpenId" : "wxOpenId";
        checkCode(phone, code);
        JsonObject u = db().row("users", "phone", phone);
        if (u == null) {
            u = db().insert("users", newUser(phone, String.valueOf(100000 + RANDOM.nextInt(900000)),
                    r.str("nickName") == null ? "学员" + phone.substring(7) : r.str("nickName"), 0, ""));
            u.addProperty("sex", r.optInt("sex", 1));
            JsonObject body = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : null;
            if (!str(body, "headImg").isEmpty()) u.addProperty("headPortrait", str(body, "headImg"));
        }
        JsonObject other = db().row("users", key, openId);
        if (other != null && other != u) other.addProperty(key, "");
        u.addProperty(key, openId);
        return obj("member", userInfo(u));
    }

    /** An institution signs up: it is created with its applicant as super administrator, whose password is an
     * invitation code sent by SMS. */
    static Object insertMechanism(Req r) {
        String phone = phone(r, "phone"), name = r.need("name").trim(), code = r.need("code");
        if (db().row("users", "phone", phone) != null) throw fail("该手机号已注册");
        checkCode(phone, code);
        JsonObject m = db().insert("mechanisms", obj("name", name, "logoUrl", "logo/default.png",
                "introduce", r.str("introduce") == null ? "" : r.str("introduce"), "authorize", 0));
        JsonObject u = db().insert("users", newUser(phone, invite(phone), name + "管理员", 1, str(m, "id")));
        u.addProperty("initPwd", true);
        return new Msg("入驻成功，登录密码已发送到您的手机", true);
    }

    /** An invitation code used as first password, "sent" to the phone. */
    static String invite(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        System.out.println("[SMS to " + phone + "] 邀请码 " + code);
        return code;
    }

    /**
     * WeChat's sign-in service (oauth2/access_token, userinfo): the code the WeChat app issued to an account
     * (wxAccounts.code, set by a test playing WeChat) is used up for an access token, which reads the profile.
     */
    static JsonObject sns(String path, Req r) {
        if (path.equals("oauth2/access_token")) {
            // Only checks that appid and secret are present, never their values, unlike WeChat's
            // service, which rejects a wrong appid or secret.
            JsonObject a = r.str("appid") == null || r.str("secret") == null ? null : db().row("wxAccounts", "code", r.str("code"));
            if (a == null) return obj("errcode", 40029, "errmsg", "invalid code");
            a.remove("code");
            a.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
            // The reply has no refresh_token, which WeChat's reply carries. The access token also
            // never lapses here, although expires_in says 7200 seconds.
            return obj("access_token", str(a, "accessToken"), "expires_in", 7200, "openid", str(a, "openid"), "scope", "snsapi_userinfo");
        }
        JsonObject a = db().row("wxAccounts", "openid", r.str("openid"));
        if (!path.equals("userinfo") || a == null || !eq(a.get("accessToken"), r.str("access_token"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential");
        }
        // Only these four fields come back; WeChat's userinfo also gives province, city, country
        // and privilege.
        return pick(a, "openid", "nickname", "sex", "headimgurl");
    }

    static Object checkBind(Req r) {
        r.user();
        JsonObject u = db().user(r.needInt("userId"));
        if (u == null) throw fail("用户不存在");
        return !str(u, r.needInt("isQQWX") == 0 ? "qqOpenId" : "wxOpenId").isEmpty();
    }

    static Object memberDetail(Req r) {
        r.user();
        JsonObject u = db().user(r.needInt("id"));
        if (u == null) throw fail("用户不存在");
        return pick(u, "id", "name", "headPortrait", "sex", "birthday", "phone", "adminLevel", "remark", "createTime");
    }

    static Object updateInfo(Req r) {
        JsonObject me = r.user(), u = db().user(r.needInt("id"));
        if (u == null) throw fail("用户不存在");
        if (u != me && num(me, "adminLevel") == 0) throw fail("没有权限");
        String name = r.need("name").trim(), phone = r.str("phone"), birthday = r.str("birthday");
        if (phone != null && !phone.trim().isEmpty()) {
            if (!phone.trim().matches("\\d{11}")) throw new ApiError(9998, "手机号格式不正确");
            JsonObject other = db().row("users", "phone", phone.trim());
            if (other != null && other != u) throw fail("该手机号已被使用");
            u.addProperty("phone", phone.trim());
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            if (!birthday.trim().matches("\\d{8}")) throw new ApiError(9998, "参数错误：birthday");
            String b = birthday.trim();
            u.addProperty("birthday", b.substring(0, 4) + "-" + b.substring(4, 6) + "-" + b.substring(6) + " 00:00:00");
        }
        u.addProperty("name", name);
        u.addProperty("sex", r.optInt("sex", num(u, "sex")));
        Req.Part photo = r.files.get("head_portrait");
        if (photo != null && photo.data.length > 0) {
            String path = "head/" + str(u, "id") + "-" + System.currentTimeMillis() + ".jpg";
            db().uploads.put(path, photo.data);
            u.addProperty("headPortrait", path);
        }
        return true;
    }
}
