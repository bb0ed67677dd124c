/*
 * A stand-in for the app's backend, its object storage and its WebSocket server, which cannot be
 * had. One small program serving on 127.0.0.1 only:
 * - POST api/v1/<controller>/<action> (JSON or form-encoded body; the user is found from the
 *   "token" body field or header), answered with HTTP 200 in the app's envelope
 *   {code, cscode, msg, count, data}, computed from an in-memory store;
 * - object storage: PUT /<bucket>/<object> as the OSS SDK sends it with the upload keys handed out
 *   by file/appupload, GET of the same path serves the file back;
 * - a WebSocket (any path, ?token=) that pushes each stored chat message to both parties.
 * Fixed lists the app only reads are in data.json beside this file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import fi.iki.elonen.NanoWSD;
import fi.iki.elonen.NanoWSD.WebSocketFrame;
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class BackendStub {
    static final long SESSION_SECONDS = 30L * 24 * 3600;
    static final long UPLOAD_KEY_SECONDS = 3600;

    /** One account; it serves both roles (job seeker and recruiter). */
    static class User {
        String id, phone, password = "", token = "", invitationCode, invitedBy = "";
        String username = "", headPhoto = "", wxNickname = "", wxOpenid = "", latitude = "", longitude = "";
        // account-level profile, shared by both roles (login/infos)
        String nickname = "", mailbox = "", wechat = "";
        int sex;
        long expiration;
        // first-run progress of each role; later endpoints advance it ("" = the role's first step not done)
        int cinit, pinit;
        String cinitinfo = "", pinitinfo = "";
    }

    static class UploadKey {
        User user;
        long expires;
    }

    static class StoredObject {
        byte[] bytes;
        String type, owner;
        int downloads;      // GETs served
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();          // phone -> user
    final Map<String, User> sessions = new HashMap<>();             // token -> user
    final Map<String, User> replacedSessions = new HashMap<>();     // token -> user who logged in again
    final Map<String, String> pendingSms = new HashMap<>(), lastSms = new HashMap<>();
    final Map<String, UploadKey> uploadKeys = new HashMap<>();      // SecurityToken -> key
    final Map<String, StoredObject> objects = new HashMap<>();      // "bucket/object" -> file
    final List<Map<String, Object>> messages = new ArrayList<>();
    final Map<String, Set<Channel>> channels = new ConcurrentHashMap<>(); // user id -> sockets
    long clockOffset;
    Map<String, Object> appVersion; // published by publishAppVersion, else data.json's app_version
    int lastUserId, lastMessageId, lastRequestId;
    final Server server;

    /** One area of the API, in a file of its own: answers the endpoints it knows, null for others. */
    interface Area {
        Map<String, Object> handle(String endpoint, Map<String, String> p, User me);
    }

    final Seekers seekers = new Seekers(this);
    final Companies companies = new Companies(this);
    final Jobs jobs = new Jobs(this);
    final Chats chats = new Chats(this);
    final Interviews interviews = new Interviews(this);
    final Wallet wallet = new Wallet(this);
    final Accounts accounts = new Accounts(this);
    final Credit credit = new Credit(this);
    final Screens screens = new Screens(this);
    final Area[] areas = {seekers, companies, jobs, chats, interviews, wallet, accounts, credit, screens};

    BackendStub(int port) throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream(System.getProperty("backend.data", "stubs/backend/data.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
            StoredObject o = new StoredObject();
            o.bytes = Base64.getDecoder().decode(e.getValue().getAsString());
            o.type = NanoHTTPD.getMimeTypeForFile(e.getKey());
            o.owner = "";
            objects.put(e.getKey(), o);
        }
        server = new Server(port);
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in serving " + stub.url());
        Thread.currentThread().join();
    }

    /** Starts a stand-in on 127.0.0.1:port (0 picks a free port). */
    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub(port);
            stub.server.start(0, true);
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getListeningPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop();
    }

    /** The last SMS code made for a phone (no SMS can be sent), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The platform's reply to a user's feedback (complaint/addcomplaint): a test's own call; false for an unknown id. */
    public synchronized boolean replyToFeedback(String feedbackId, String content) {
        return credit.platformReply(feedbackId, content);
    }

    /** The platform's reviewer (a test's own call): passes or refuses the company of this phone's recruiter. */
    public synchronized boolean audit(String phone, boolean passed, String reason) {
        return companies.audit(users.get(phone), passed, reason);
    }

    /** The payment platform's notice that the order with this number (订单编号) is paid; false if unknown or paid. */
    public synchronized boolean payOrder(String number) {
        return wallet.payOrder(number);
    }

    /** The uses left in the packages in force of this phone's user (each resume download takes one). */
    public synchronized int packageUsesLeft(String phone) {
        return wallet.usesLeft(users.get(phone).id);
    }

    /** How many times the storage served the file at this URL. */
    public synchronized int downloads(String url) {
        StoredObject o = objects.get(url.replaceFirst("^" + java.util.regex.Pattern.quote(url()) + "/", ""));
        return o == null ? 0 : o.downloads;
    }

    /** The platform's staff issue (reason null) or reject (with the reason) an invoice application. */
    public synchronized boolean reviewInvoice(String invoiceId, String reason) {
        return wallet.reviewInvoice(invoiceId, reason);
    }

    /** A one-time WeChat auth code for a WeChat user, as WeChat's app gets it (wechat/auth takes it). */
    public synchronized String wechatCode(String openid, String nickname) {
        return accounts.wechatCode(openid, nickname);
    }

    /** Publishes an app version (userconfig/userconfig's lastversion), its APK stored at bucket/object; null restores data.json's. */
    public synchronized void publishAppVersion(String version, String key, byte[] apk) {
        appVersion = version == null ? null : map("lastversion", version, "url", storeObject(key, apk));
    }

    /** Puts a file in the storage, as an upload does (bucket/object), and returns its URL. */
    public synchronized String storeObject(String key, byte[] bytes) {
        StoredObject o = new StoredObject();
        o.bytes = bytes;
        o.type = NanoHTTPD.getMimeTypeForFile(key);
        o.owner = "";
        objects.put(key, o);
        return url() + "/" + key;
    }

    /** The latitude and longitude last sent by a phone's user (userconfig/userconfig), as "lat,long". */
    public synchronized String userLocation(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.latitude + "," + u.longitude;
    }

    /** Moves the stand-in's clock forward (system_current_time, session and key expiry). */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    synchronized long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    // ---------------------------------------------------------------- API

    synchronized Map<String, Object> handle(String endpoint, Map<String, String> p, String ip) {
        String phone = p.containsKey("phone") ? p.get("phone").trim() : "";
        String token = p.get("token");
        User me = session(token);
        switch (endpoint) {
            case "login/system_config":
                return ok("", map("system_current_time", now()));
            case "advertisement/full_screen":
                return ok("", fixed("advertisement"));
            case "userconfig/userconfig":
                if (me != null && p.containsKey("latitude")) {
                    me.latitude = p.get("latitude");
                    me.longitude = p.containsKey("longitude") ? p.get("longitude") : "";
                }
                return reply(1, "", appVersion != null ? appVersion : fixed("app_version"));
            case "sms/sendsms": {
                if (phone.isEmpty()) return reply(1, "请输入手机号", null);
                String code = String.format("%04d", random.nextInt(10000));
                pendingSms.put(phone, code);
                lastSms.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "register/register": {
                if (phone.isEmpty()) return reply(1, "请输入手机号", null);
                if (users.containsKey(phone)) return reply(1, "该手机号已注册", null);
                String invitation = p.containsKey("invitation_code") ? p.get("invitation_code").trim() : "";
                User inviter = null;
                for (User u : users.values()) if (u.invitationCode.equalsIgnoreCase(invitation)) inviter = u;
                if (!invitation.isEmpty() && inviter == null) return reply(1, "邀请码不存在", null);
                String bad = checkSms(phone, p.get("phone_code"));
                if (bad != null) return reply(1, bad, null);
                User u = newUser(phone);
                u.password = p.containsKey("password") ? p.get("password") : "";
                u.invitedBy = inviter == null ? "" : inviter.id;
                return ok("注册成功", map("userid", u.id, "phone", u.phone));
            }
            case "login/login": {
                User u = users.get(phone);
                if (p.containsKey("phone_code")) {
                    String bad = checkSms(phone, p.get("phone_code"));
                    if (bad != null) return reply(1, bad, null);
                    if (u == null) u = newUser(phone); // an SMS log-in opens the account, without a password (is_pwd 0)
                } else if (u == null) {
                    return reply(1, "该手机号未注册", null);
                } else if (u.password.isEmpty() || !u.password.equals(p.get("password"))) {
                    return reply(1, "手机号或密码错误", null);
                }
                return ok("登录成功", login(u));
            }
            case "login/forget_password": {
                User u = users.get(phone);
                if (u == null) return reply(1, "该手机号未注册", null);
                String bad = checkSms(phone, p.get("phone_code"));
                if (bad != null) return reply(1, bad, null);
                u.password = p.containsKey("password") ? p.get("password") : "";
                return ok("密码修改成功", null);
            }
            case "login/logout":
            case "login/closewebsoket": {
                User u = token == null ? null : sessions.containsKey(token) ? sessions.get(token) : replacedSessions.get(token);
                if (u != null) {
                    closeChannels(u.id);
                    if (endpoint.equals("login/logout")) {
                        sessions.remove(token);
                        replacedSessions.remove(token);
                    }
                }
                return ok(endpoint.equals("login/logout") ? "退出成功" : "", null);
            }
            case "login/update_expiration_time":
                if (me == null) return loggedOut(token);
                me.expiration = now() + SESSION_SECONDS;
                return ok("", map("expiration_time", me.expiration));
            case "login/infos":
                if (me == null) return loggedOut(token);
                return ok("", map("username", me.username, "nickname", me.nickname, "mailbox", me.mailbox,
                        "wechat", me.wechat, "sex", me.sex));
            case "login/currentstate":
                if (me == null) return loggedOut(token);
                return ok("", map("company", map("cinit", me.cinit, "cinitinfo", me.cinitinfo),
                        "person", map("pinit", me.pinit, "pinitinfo", me.pinitinfo)));
            case "file/appupload":
            case "file/appuploadresume": {
                if (me == null) return loggedOut(token);
                UploadKey key = new UploadKey();
                key.user = me;
                key.expires = now() + UPLOAD_KEY_SECONDS;
                String securityToken = randomHex(48);
                uploadKeys.put(securityToken, key);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return ok("", map("AccessKeyId", "STS." + randomHex(16), "AccessKeySecret", randomHex(32),
                        "SecurityToken", securityToken, "Expiration", iso.format(new Date(key.expires * 1000)),
                        "u_id", me.id, "Local_ip", ip));
            }
            case "file/appcallback": {
                // sent by the storage after a PUT with a callback: filename, size, mimeType, height, width, uid, local_ip
                User u = null;
                for (User x : users.values()) if (x.id.equals(p.get("uid"))) u = x;
                for (Map.Entry<String, StoredObject> e : objects.entrySet()) {
                    String key = e.getKey();
                    if (u != null && key.substring(key.indexOf('/') + 1).equals(p.get("filename")) && u.id.equals(e.getValue().owner)) {
                        return ok("上传成功", map("filename", p.get("filename"), "size", String.valueOf(e.getValue().bytes.length),
                                "mimeType", e.getValue().type, "url", url() + "/" + key));
                    }
                }
                return reply(1, "文件不存在", null);
            }
            default:
                for (Area a : areas) {
                    Map<String, Object> r = a.handle(endpoint, p, me);
                    if (r != null) return r;
                }
                System.out.println("[backend] not implemented: " + endpoint);
                return reply(1, "not implemented: " + endpoint, null);
        }
    }

    User session(String token) {
        User u = token == null ? null : sessions.get(token);
        return u != null && u.expiration > now() ? u : null;
    }

    Map<String, Object> loggedOut(String token) {
        if (token != null && replacedSessions.containsKey(token)) return reply(10002, "您的账号在别处登录，请重新登录", null);
        return reply(10001, "登录超时，请重新登录", null);
    }

    /** Checks a phone's SMS code; a right code is used up. Returns the error text, or null. */
    String checkSms(String phone, String code) {
        String expected = pendingSms.get(phone);
        if (expected == null) return "请先获取验证码";
        if (!expected.equals(code)) return "验证码错误";
        pendingSms.remove(phone);
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(++lastUserId);
        u.phone = phone;
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        u.invitationCode = code.toString();
        users.put(phone, u);
        return u;
    }

    Map<String, Object> login(User u) {
        if (!u.token.isEmpty()) {
            sessions.remove(u.token);
            replacedSessions.put(u.token, u);
        }
        u.token = randomHex(32);
        u.expiration = now() + SESSION_SECONDS;
        sessions.put(u.token, u);
        return map("token", u.token, "userid", u.id, "phone", u.phone, "is_pwd", u.password.isEmpty() ? "0" : "1",
                "head_photo", u.headPhoto, "wx_nickname", u.wxNickname, "expiration_time", u.expiration,
                "username", u.username);
    }

    /** An object of data.json; a string value beginning with / gets this stand-in's URL in front. */
    JsonObject fixed(String name) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(name).entrySet()) {
            JsonElement v = e.getValue();
            boolean path = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/");
            o.add(e.getKey(), path ? new JsonPrimitive(url() + v.getAsString()) : v);
        }
        return o;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    static Map<String, Object> reply(int cscode, String msg, Object data) {
        return map("code", 0, "cscode", cscode, "msg", msg, "count", 0, "data", data == null ? new LinkedHashMap<>() : data);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    String randomHex(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(Character.forDigit(random.nextInt(16), 16));
        return s.toString();
    }

    // ---------------------------------------------------------------- chat push

    /** Stores a chat message and pushes it to both parties' open WebSockets; chat endpoints call this. */
    public Map<String, Object> storeAndPush(Map<String, Object> message) {
        Map<String, Object> m = new LinkedHashMap<>(message);
        synchronized (this) {
            m.put("id", String.valueOf(++lastMessageId));
            m.put("create_time", now());
            if (!m.containsKey("pid")) m.put("pid", "0");
            if (!m.containsKey("is_agree")) m.put("is_agree", "0");
            messages.add(m);
        }
        String frame = gson.toJson(m);
        Set<String> parties = new LinkedHashSet<>();
        parties.add(String.valueOf(m.get("recruiter_id")));
        parties.add(String.valueOf(m.get("job_seeker_id")));
        for (String userId : parties) {
            for (Channel c : channels.getOrDefault(userId, Collections.<Channel>emptySet())) {
                try {
                    c.send(frame);
                } catch (IOException e) {
                    System.out.println("[backend] push to user " + userId + " failed: " + e);
                }
            }
        }
        return m;
    }

    void closeChannels(String userId) {
        for (Channel c : channels.getOrDefault(userId, Collections.<Channel>emptySet())) {
            try {
                c.close(CloseCode.NormalClosure, "closed", false);
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    class Channel extends NanoWSD.WebSocket {
        String userId;

        Channel(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            User u;
            synchronized (BackendStub.this) {
                List<String> token = getHandshakeRequest().getParameters().get("token");
                u = token == null ? null : session(token.get(0));
            }
            if (u == null) {
                try {
                    close(CloseCode.PolicyViolation, "unknown token", false);
                } catch (IOException ignored) {
                    // already gone
                }
                return;
            }
            userId = u.id;
            channels.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>()).add(this);
        }

        @Override
        protected void onClose(CloseCode code, String reason, boolean initiatedByRemote) {
            if (userId != null) channels.get(userId).remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            // the app sends nothing over the socket
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException e) {
        }
    }

    // ---------------------------------------------------------------- HTTP and storage

    class Server extends NanoWSD {
        Server(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new Channel(handshake);
        }

        @Override
        protected Response serveHttp(IHTTPSession s) {
            try {
                return route(s);
            } catch (Exception e) {
                e.printStackTrace();
                return bytes(Status.INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    NanoHTTPD.Response route(IHTTPSession s) throws Exception {
        String length = s.getHeaders().get("content-length");
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
        new DataInputStream(s.getInputStream()).readFully(body);
        String path = s.getUri().replaceFirst("^/+", "");
        if (path.startsWith("api/v1/")) {
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, List<String>> e : s.getParameters().entrySet()) p.put(e.getKey(), e.getValue().get(0));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                p.putAll(form(text));
            }
            if (!p.containsKey("token") && s.getHeaders().containsKey("token")) p.put("token", s.getHeaders().get("token"));
            return json(handle(path.substring("api/v1/".length()), p, s.getRemoteIpAddress()));
        }
        if (s.getMethod() == NanoHTTPD.Method.PUT) return putObject(s, path, body);
        StoredObject o;
        synchronized (this) {
            o = objects.get(path);
        }
        // Only GET serves a stored object, always whole with 200: a HEAD of an existing object
        // gets 404 NoSuchKey, and a Range header is ignored, unlike OSS, which answers HEAD with
        // the object's headers and a range with 206.
        if (o != null && s.getMethod() == NanoHTTPD.Method.GET) {
            synchronized (this) {
                o.downloads++;
            }
            return bytes(Status.OK, o.type, o.bytes);
        }
        return storageError(Status.NOT_FOUND, "NoSuchKey", "The specified key does not exist.");
    }

    /** The OSS SDK's PutObject: path style /bucket/object, signed with keys from file/appupload. */
    NanoHTTPD.Response putObject(IHTTPSession s, String key, byte[] body) throws Exception {
        Map<String, String> h = s.getHeaders();
        String type = h.containsKey("content-type") ? h.get("content-type") : "application/octet-stream";
        synchronized (this) {
            // Only the x-oss-security-token header is checked; the Authorization signature and
            // AccessKeyId are never verified, unlike OSS, which rejects a PUT whose signature does
            // not match.
            UploadKey k = uploadKeys.get(h.get("x-oss-security-token"));
            if (k == null || k.expires <= now()) return storageError(Status.FORBIDDEN, "InvalidAccessKeyId", "The security token is not valid.");
            if (key.indexOf('/') < 1 || key.endsWith("/")) return storageError(Status.BAD_REQUEST, "InvalidObjectName", "No object name.");
            StoredObject o = new StoredObject();
            o.bytes = body;
            o.type = type;
            o.owner = k.user.id;
            objects.put(key, o);
        }
        StringBuilder etag = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
        NanoHTTPD.Response r;
        String callback = h.get("x-oss-callback");
        if (callback == null) {
            r = bytes(Status.OK, "text/plain", new byte[0]);
        } else {
            // the storage calls the callback URL (here: handled in-process, never over the network)
            // and answers the PUT with the callback's JSON
            JsonObject c = new JsonParser().parse(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
            // ${imageInfo.height} and ${imageInfo.width} are always replaced with empty text here,
            // whereas OSS fills them with the dimensions of an uploaded image.
            String callbackBody = c.get("callbackBody").getAsString()
                    .replace("${bucket}", key.substring(0, key.indexOf('/')))
                    .replace("${object}", key.substring(key.indexOf('/') + 1))
                    .replace("${size}", String.valueOf(body.length))
                    .replace("${mimeType}", type)
                    .replace("${etag}", etag.toString())
                    .replace("${imageInfo.height}", "")
                    .replace("${imageInfo.width}", "");
            // Only the path of callbackUrl is used and its host is ignored, and the callback body
            // is always parsed as form-encoded without reading callbackBodyType, unlike OSS, which
            // posts to the given host and can send the body as JSON.
            String callbackPath = URI.create(c.get("callbackUrl").getAsString().trim()).getPath().replaceFirst("^/+", "");
            r = json(handle(callbackPath.replaceFirst("^api/v1/", ""), form(callbackBody), s.getRemoteIpAddress()));
        }
        r.addHeader("ETag", "\"" + etag + "\"");
        r.addHeader("x-oss-request-id", requestId());
        r.addHeader("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        return r;
    }

    NanoHTTPD.Response storageError(Status status, String code, String message) {
        String id = requestId();
        NanoHTTPD.Response r = bytes(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8));
        r.addHeader("x-oss-request-id", id);
        return r;
    }

    synchronized String requestId() {
        return String.format("%024X", ++lastRequestId);
    }

    /** CRC-64/ECMA-182 (reflected), the checksum the storage reports in x-oss-hash-crc64ecma. */
    static long crc64(byte[] bytes) {
        long crc = -1;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
        }
        return ~crc;
    }

    static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    NanoHTTPD.Response json(Object o) {
        return bytes(Status.OK, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static NanoHTTPD.Response bytes(Status status, String type, byte[] b) {
        return NanoHTTPD.newFixedLengthResponse(status, type, new ByteArrayInputStream(b), b.length);
    }
}
