/*
 * Part of the backend stand-in (see BackendStub): account and settings.
 * Also plays WeChat's server side: wechatCode hands out the one-time code that the WeChat app gives
 * the app after the user agrees, and wechat/auth exchanges it for that WeChat user's profile.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

class Accounts implements BackendStub.Area {
    static final long WECHAT_CODE_SECONDS = 300;

    /** A WeChat user's profile, as WeChat's server gives it for an auth code. */
    static class WechatUser {
        String openid, nickname, unionid;
        long codeExpires;
    }

    final BackendStub stub;
    final Map<String, WechatUser> wechatCodes = new HashMap<>();      // unused auth code -> WeChat user
    final Map<String, WechatUser> authorizedWechat = new HashMap<>(); // openid -> user who passed wechat/auth, not yet bound

    Accounts(BackendStub stub) {
        this.stub = stub;
    }

    /** A one-time auth code for a WeChat user, as WeChat's app gets it from WeChat's server. */
    String wechatCode(String openid, String nickname) {
        WechatUser w = new WechatUser();
        w.openid = openid;
        w.nickname = nickname;
        w.unionid = "u" + openid;
        w.codeExpires = stub.now() + WECHAT_CODE_SECONDS;
        String code = stub.randomHex(32);
        wechatCodes.put(code, w);
        return code;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        String token = p.containsKey("token") ? p.get("token") : "";
        switch (endpoint) {
            case "about/about":
                return BackendStub.ok("", stub.fixed("about"));
            case "setup/calling":
            case "setup/setMusic":
                // no ringtone or music is stored for anyone: an empty page
                if (me == null) return stub.loggedOut(token);
                return BackendStub.ok("", new Object[0]);
            case "setup/update_phone": {
                if (me == null) return stub.loggedOut(token);
                String phone = p.containsKey("phone") ? p.get("phone").trim() : "";
                if (phone.isEmpty()) return BackendStub.reply(1, "手机号不能为空", null);
                if (phone.equals(me.phone)) return BackendStub.reply(1, "手机号不能和绑定手机号相同", null);
                if (stub.users.containsKey(phone)) return BackendStub.reply(1, "该手机号已注册", null);
                String bad = stub.checkSms(phone, p.get("phone_code"));
                if (bad != null) return BackendStub.reply(1, bad, null);
                stub.users.remove(me.phone);
                me.phone = phone;
                stub.users.put(phone, me);
                return BackendStub.ok("手机号修改成功", BackendStub.map("phone", phone));
            }
            case "setup/modify_pwd": {
                if (me == null) return stub.loggedOut(token);
                String newPassword = p.containsKey("newpassword") ? p.get("newpassword") : "";
                if (me.password.isEmpty() || !me.password.equals(p.get("oldpassword"))) return BackendStub.reply(1, "旧密码不正确", null);
                if (!newPassword.equals(p.get("confirmpassword"))) return BackendStub.reply(1, "两次新密码输入不一致", null);
                if (newPassword.length() < 6) return BackendStub.reply(1, "新密码长度不正确", null);
                me.password = newPassword;
                return BackendStub.ok("修改成功", null);
            }
            case "setup/update_paw": {
                if (me == null) return stub.loggedOut(token);
                String password = p.containsKey("password") ? p.get("password") : "";
                if (!me.password.isEmpty()) return BackendStub.reply(1, "已设置过密码，请修改密码", null);
                if (!password.equals(p.get("newpassword"))) return BackendStub.reply(1, "两次输入的密码不一致", null);
                if (password.length() < 6) return BackendStub.reply(1, "密码长度不正确", null);
                me.password = password;
                return BackendStub.ok("设置成功", null);
            }
            case "wechat/auth":
                return wechatAuth(p, me, token);
            case "wechat/bindphone": {
                String phone = p.containsKey("phone") ? p.get("phone").trim() : "";
                WechatUser w = authorizedWechat.get(p.get("openid"));
                if (w == null) return BackendStub.reply(1001, "已失效，请重新授权", null);
                if (phone.isEmpty()) return BackendStub.reply(1, "请输入手机号", null);
                BackendStub.User u = stub.users.get(phone);
                if (u != null && !u.wxOpenid.isEmpty()) return BackendStub.reply(1, "该手机号已绑定其他微信", null);
                String bad = stub.checkSms(phone, p.get("phone_code"));
                if (bad != null) return BackendStub.reply(1, bad, null);
                if (u == null) u = stub.newUser(phone); // as an SMS log-in, this opens the account without a password
                authorizedWechat.remove(w.openid);
                u.wxOpenid = w.openid;
                u.wxNickname = w.nickname;
                return BackendStub.ok("绑定成功", stub.login(u));
            }
            case "wechat/unbind": {
                if (me == null) return stub.loggedOut(token);
                if (me.wxOpenid.isEmpty()) return BackendStub.reply(1, "未绑定微信", null);
                String bad = stub.checkSms(me.phone, p.get("phone_code"));
                if (bad != null) return BackendStub.reply(1, bad, null);
                me.wxOpenid = "";
                me.wxNickname = "";
                return BackendStub.ok("解除绑定成功", null);
            }
            default:
                return null;
        }
    }

    /** Without a token: WeChat log-in (or 1002 with the profile to bind a phone); with one: binds. */
    Map<String, Object> wechatAuth(Map<String, String> p, BackendStub.User me, String token) {
        if (!token.isEmpty() && me == null) return stub.loggedOut(token);
        WechatUser w = wechatCodes.remove(p.containsKey("code") ? p.get("code") : "");
        if (w == null || w.codeExpires <= stub.now()) return BackendStub.reply(1001, "已失效，请重新授权", null);
        BackendStub.User owner = null;
        for (BackendStub.User u : stub.users.values()) if (u.wxOpenid.equals(w.openid)) owner = u;
        if (me != null) {
            if (owner != null && owner != me) return BackendStub.reply(1, "该微信号已绑定其他账号", null);
            me.wxOpenid = w.openid;
            me.wxNickname = w.nickname;
            return BackendStub.ok("绑定成功", BackendStub.map("wx_nickname", w.nickname));
        }
        if (owner != null) return BackendStub.ok("登录成功", stub.login(owner));
        authorizedWechat.put(w.openid, w);
        // sex, language, city, province, country, headimgurl and appid are fixed values here, and
        // unionid is "u" plus the openid, unlike WeChat, which gives each user's own profile.
        return BackendStub.reply(1002, "请绑定手机号", BackendStub.map("access_token", BackendStub.map("openid", w.openid,
                "nickname", w.nickname, "sex", 0, "language", "zh_CN", "city", "", "province", "", "country", "CN",
                "headimgurl", "", "unionid", w.unionid, "appid", "")));
    }
}
