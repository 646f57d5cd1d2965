/*
 * Stand-in for the companion app's backend (account server, app server, DCA device server, quick
 * instructions, kids-study and vehicle servers): a plain HTTP server on this machine (JDK
 * com.sun.net.httpserver) answering the paths of the SDK's Retrofit service interfaces, with its
 * data kept in memory, so that what one call stores the next one reads.
 */
package com.quavador.companionapp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory backend. Accounts: a verification code is issued per phone number (readable with
 * {@link #lastVerifyCode}); logging in with it (or with the password set later) creates the
 * account, a token and a remember token. A new login of the same account retires the earlier
 * remember tokens, so checking one of those answers 103666 (logged in elsewhere).
 * <p>
 * Start with {@code new BackendStandIn().start(port)} (0 picks a free port) and point the app at
 * {@link #baseUrl()} through the setting "companion.api.base".
 */
public class BackendStandIn {
    public static final int CODE_KICKED = 103666;
    public static final int CODE_BAD_VERIFY_CODE = 10001;
    public static final int CODE_BAD_PASSWORD = 10002;
    public static final int CODE_NO_USER = 10003;
    public static final int CODE_TOKEN_INVALID = 10004;

    private final Gson gson = new Gson();
    private HttpServer server;

    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** phone number -> user id */
    private final Map<String, Long> accounts = new ConcurrentHashMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** token -> user id */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** remember token -> user id, and whether it is still the account's current one */
    private final Map<String, Long> rememberTokens = new ConcurrentHashMap<>();
    private final Map<Long, String> currentRememberToken = new ConcurrentHashMap<>();
    /** app-server user records by user id */
    private final Map<String, JsonObject> userInfos = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> babies = new ConcurrentHashMap<>();
    /** DCA: user id -> device name -> device */
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    /** everything else: a list per store key (path kind + user/device) */
    private final Map<String, List<JsonElement>> lists = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> values = new ConcurrentHashMap<>();
    /** device id -> car state (car-control API) */
    private final Map<String, JsonObject> cars = new ConcurrentHashMap<>();
    private volatile boolean wechatEnabled = true;
    private volatile int latencyMillis;

    public synchronized BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to this phone number (what the SMS would carry). */
    public String lastVerifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    public void setWechatEnabled(boolean enabled) {
        wechatEnabled = enabled;
    }

    /** Adds a product type to the app's device type list (what the server's console holds). */
    public void addDeviceType(String appId, String productId, String name) {
        JsonObject type = new JsonObject();
        type.addProperty("appId", appId);
        type.addProperty("productId", productId);
        type.addProperty("name", name);
        type.addProperty("productTypeCode", productId);
        list("devicetypes").add(type);
    }

    /**
     * Binds a car to a device for the car-control API: doors locked, lights off, tailgate shut.
     * iccid is the car's data card, or null when the car has none.
     */
    public void addCar(String deviceId, String plateNumber, String iccid) {
        JsonObject car = new JsonObject();
        car.addProperty("plateNumber", plateNumber);
        car.addProperty("iccid", iccid);
        car.addProperty("leftFrontDoor", "0");
        car.addProperty("rightFrontDoor", "0");
        car.addProperty("backDoor", "0");
        car.addProperty("dipHeadLight", "0");
        car.addProperty("lowBeamLight", "0");
        car.addProperty("searching", 0);
        cars.put(deviceId, car);
    }

    /** The state of a car as the car-control API left it, or null if none is bound. */
    public JsonObject car(String deviceId) {
        return cars.get(deviceId);
    }

    /** A product type whose config names the ways it binds (ble, sound, wifiap, scan) and its type code ("DS" for a TV). */
    public void addDeviceType(String appId, String productId, String name, String productTypeCode, String... binds) {
        addDeviceType(appId, productId, name);
        JsonObject type = list("devicetypes").get(list("devicetypes").size() - 1).getAsJsonObject();
        type.addProperty("productTypeCode", productTypeCode);
        type.addProperty("deviceName", name);
        type.addProperty("productType", productTypeCode);
        JsonObject scope = new JsonObject();
        for (String bind : binds) {
            scope.addProperty("bind_" + bind, true);
        }
        JsonObject config = new JsonObject();
        config.addProperty("name", name);
        config.add("scope", scope);
        type.add("productConfig", config);
    }

    /** What the app stored on the car-control server's temp-data store under this key (null if nothing). */
    public JsonElement tempData(String key) {
        return values.get("temp:" + key);
    }

    /** Publishes a click script for one version of an app on the file host (api/simulated-click/). */
    public void addClickResource(String pkg, String version, String resourceJson) {
        values.put("click:" + pkg + "-" + version + ".json", new JsonParser().parse(resourceJson));
        JsonObject app = new JsonObject();
        app.addProperty("package", pkg);
        app.addProperty("urlPrefix", baseUrl() + "api/simulated-click/");
        JsonArray versions = new JsonArray();
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("url", pkg + "-" + version + ".json");
        versions.add(v);
        app.add("versions", versions);
        list("clickapps").add(app);
    }

    /** An account with a password (what an earlier registration left on the account server). */
    public void addAccount(String phone, String password) {
        passwords.put(accounts.computeIfAbsent(phone, k -> nextUserId.getAndIncrement()), password);
    }

    /** Whether the account's password is this one. */
    public boolean checkPassword(String phone, String password) {
        Long userId = accounts.get(phone);
        return userId != null && password.equals(passwords.get(userId));
    }

    /** A device that this phone's account bound earlier (what a binding screen leaves on the DCA server). */
    public void addBoundDevice(String phone, String appId, String productId, String deviceName, String alias) {
        long userId = accounts.computeIfAbsent(phone, k -> nextUserId.getAndIncrement());
        JsonObject device = new JsonObject();
        device.addProperty("deviceType", "speaker");
        device.addProperty("deviceName", deviceName);
        device.addProperty("deviceAlias", alias);
        JsonObject info = new JsonObject();
        info.addProperty("productId", productId);
        info.addProperty("appId", appId);
        device.add("deviceInfo", info);
        Map<String, JsonObject> mine = devicesOf(String.valueOf(userId));
        synchronized (mine) {
            mine.put(deviceName, device);
        }
    }

    /** A push rule of the push server's console (group as the app's push pages name it). */
    public void addPushRule(String group, String type, String name) {
        JsonObject rule = new JsonObject();
        rule.addProperty("group", group);
        rule.addProperty("type", type);
        rule.addProperty("name", name);
        rule.addProperty("lable", name);
        rule.addProperty("lableDesc", name);
        list("pushrules").add(rule);
    }

    /** A picture book the user's device reported as read (what the kids server sums up). */
    public void addReadBook(String userId, String picBookName, int minutes) {
        JsonObject book = new JsonObject();
        book.addProperty("picBookName", picBookName);
        book.addProperty("readDuration", String.valueOf(minutes));
        book.addProperty("readFrequency", "1");
        list("readbooks:" + userId).add(book);
    }

    /** The feedback the user sent last, as the app sent it (null when none). */
    public JsonObject lastFeedback(String userId) {
        JsonArray all = array("feedback:" + userId);
        return all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
    }

    /** A children's story of the resource server's catalogue. */
    public void addStory(String musicId, String title, String albumName) {
        JsonObject story = new JsonObject();
        story.addProperty("musicId", musicId);
        story.addProperty("musicTitle", title);
        story.addProperty("albumName", albumName);
        list("stories").add(story);
    }

    /** How long each answer takes, as over a phone's network (0: at once). */
    public void setLatencyMillis(int millis) {
        latencyMillis = millis;
    }

    /** The device's binding to this phone's account ends on the server (as when another account binds it). */
    public void removeBoundDevice(String phone, String deviceName) {
        Map<String, JsonObject> mine = devicesOf(String.valueOf(accounts.get(phone)));
        synchronized (mine) {
            mine.remove(deviceName);
        }
    }

    // ------------------------------------------------------------------ plumbing

    private static final class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        String body;
        Map<String, String> headers = new HashMap<>();

        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception ex) {
                return new JsonObject();
            }
        }

        JsonElement jsonElement() {
            try {
                return new JsonParser().parse(body);
            } catch (Exception ex) {
                return new JsonObject();
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }
    }

    private static final class Resp {
        int status = 200;
        String body;

        Resp(String body) {
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                req.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        req.body = readAll(ex.getRequestBody());
        if (latencyMillis > 0) {
            try {
                Thread.sleep(latencyMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Resp resp;
        try {
            resp = route(req);
        } catch (RuntimeException e) {
            resp = new Resp("{\"errcode\":500,\"errmsg\":\"" + e + "\"}");
            resp.status = 500;
        }
        byte[] out = resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(resp.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private List<JsonElement> list(String key) {
        return lists.computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private JsonArray array(String key) {
        JsonArray a = new JsonArray();
        synchronized (list(key)) {
            for (JsonElement e : list(key)) {
                a.add(e);
            }
        }
        return a;
    }

    // envelopes
    private Resp user(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return new Resp(o.toString());
    }

    private Resp app(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        o.add("data", data);
        return new Resp(o.toString());
    }

    private Resp ok(JsonElement data) {
        return app(0, "ok", data);
    }

    private Resp dca(int errId, String errMsg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("errId", errId);
        o.addProperty("errMsg", errMsg);
        o.add("result", result);
        return new Resp(o.toString());
    }

    private Resp lyra(JsonElement extra) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("extra", extra);
        return new Resp(o.toString());
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ------------------------------------------------------------------ routes

    private Resp route(Req r) {
        String p = r.path;
        if (p.startsWith("/account/")) {
            return account(r);
        }
        if (p.startsWith("/dca/")) {
            return dcaDevices(r);
        }
        if (p.startsWith("/app/")) {
            return appServer(r);
        }
        if (p.startsWith("/mobile-app/")) {
            return mobileApp(r);
        }
        if (p.startsWith("/quick/")) {
            return quick(r);
        }
        if (p.startsWith("/kids/")) {
            return kids(r);
        }
        if (p.startsWith("/lyra/api/car/") && !p.startsWith("/lyra/api/car/temp/")) {
            return carControl(r);
        }
        if (p.startsWith("/pay/")) {
            return payServer(r);
        }
        if (p.startsWith("/lyra/")) {
            return lyraServer(r);
        }
        if (p.startsWith("/oauth/")) {
            return oauth(r);
        }
        if (p.startsWith("/api/simulated-click/")) {
            return clickResource(p.substring("/api/simulated-click/".length()));
        }
        if (p.startsWith("/sns/")) {
            // the WeChat OAuth API: no WeChat account can be reached here
            return new Resp("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        }
        // the MQTT client's time source and any other page: an empty answer (with a Date header)
        return new Resp("{}");
    }

    private Resp account(Req r) {
        JsonObject body = r.json();
        String p = r.path;
        if (p.equals("/account/v1/verifycode") || p.equals("/account/v1/wechat/verifycode")) {
            String phone = str(body, "userName");
            String code = String.format("%06d", Math.abs(phone.hashCode() + nextId.incrementAndGet()) % 1000000);
            verifyCodes.put(phone, code);
            return user(0, "ok", null);
        }
        if (p.equals("/account/v1/login")) {
            String phone = str(body, "userName");
            String smsCode = str(body, "smsCode");
            if (!smsCode.isEmpty()) {
                if (!smsCode.equals(verifyCodes.get(phone))) {
                    return user(CODE_BAD_VERIFY_CODE, "verify code error", null);
                }
                verifyCodes.remove(phone);
                return user(0, "ok", login(accounts.computeIfAbsent(phone, k -> nextUserId.getAndIncrement())));
            }
            Long userId = accounts.get(phone);
            if (userId == null) {
                return user(CODE_NO_USER, "user not exist", null);
            }
            if (!str(body, "password").equals(passwords.get(userId))) {
                return user(CODE_BAD_PASSWORD, "password error", null);
            }
            return user(0, "ok", login(userId));
        }
        if (p.equals("/account/v1/validatecode")) {
            String phone = str(body, "userName");
            if (!str(body, "code").equals(verifyCodes.get(phone))) {
                return user(CODE_BAD_VERIFY_CODE, "verify code error", null);
            }
            verifyCodes.remove(phone);
            return user(0, "ok", login(accounts.computeIfAbsent(phone, k -> nextUserId.getAndIncrement())));
        }
        if (p.equals("/account/v1/password")) {
            Long userId = tokens.get(str(body, "token"));
            if (userId == null || !String.valueOf(userId).equals(str(body, "userId"))) {
                return user(CODE_TOKEN_INVALID, "token invalid", null);
            }
            passwords.put(userId, str(body, "password"));
            return user(0, "ok", null);
        }
        if (p.equals("/account/v1/wechat/login")) {
            String key = "wechat:" + str(body, "unionId");
            Long userId = accounts.get(key);
            if (userId == null) {
                return user(CODE_NO_USER, "wechat account not correlated", null);
            }
            return user(0, "ok", login(userId));
        }
        if (p.equals("/account/v1/wechat/correlate")) {
            String phone = str(body, "mobile");
            if (!str(body, "smsCode").equals(verifyCodes.get(phone))) {
                return user(CODE_BAD_VERIFY_CODE, "verify code error", null);
            }
            long userId = accounts.computeIfAbsent(phone, k -> nextUserId.getAndIncrement());
            accounts.put("wechat:" + str(body, "unionId"), userId);
            return user(0, "ok", login(userId));
        }
        if (p.equals("/account/v1/token/refresh")) {
            // a new access token for the current remember token of the account
            String remToken = str(body, "rmemAuth");
            Long userId = rememberTokens.get(remToken);
            JsonObject o = new JsonObject();
            if (userId == null || !remToken.equals(currentRememberToken.get(userId))
                    || !String.valueOf(userId).equals(str(body, "userId"))) {
                o.addProperty("errCode", CODE_TOKEN_INVALID);
                o.addProperty("errMsg", "remember token invalid");
                Resp resp = new Resp(o.toString());
                resp.status = 401;
                return resp;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, userId);
            o.addProperty("token", token);
            o.addProperty("expire", 7200);
            return new Resp(o.toString());
        }
        if (p.equals("/account/v1/remtoken/status")) {
            String remToken = r.q("rmemAuth");
            Long userId = rememberTokens.get(remToken);
            JsonObject o = new JsonObject();
            if (userId == null) {
                o.addProperty("code", String.valueOf(CODE_TOKEN_INVALID));
                o.addProperty("message", "remember token invalid");
            } else if (!remToken.equals(currentRememberToken.get(userId))) {
                o.addProperty("code", String.valueOf(CODE_KICKED));
                o.addProperty("message", "logged in on another phone");
            } else {
                o.addProperty("code", "0");
                o.addProperty("message", "ok");
            }
            return new Resp(o.toString());
        }
        Resp notFound = user(404, "no such path " + p, null);
        notFound.status = 404;
        return notFound;
    }

    private JsonObject login(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String remember = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        rememberTokens.put(remember, userId);
        currentRememberToken.put(userId, remember);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        JsonObject t = new JsonObject();
        t.addProperty("value", token);
        t.addProperty("expire_in", 7200);
        user.add("TOKEN", t);
        JsonObject rm = new JsonObject();
        rm.addProperty("value", remember);
        rm.addProperty("expire_in", 30 * 24 * 3600);
        user.add("rmemauth", rm);
        return user;
    }

    private Resp appServer(Req r) {
        String p = r.path;
        Matcher m;
        if ((m = match("/app/v1/([^/]+)/users/([^/]+)", p)) != null) {
            String userId = m.group(2);
            if ("GET".equals(r.method)) {
                return ok(userInfos.get(userId));
            }
            JsonObject info = r.json();
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("nickName", str(info, "nickname"));
            record.addProperty("phone", str(info, "phone"));
            record.addProperty("sex", sexCode(str(info, "sex")));
            record.addProperty("head", str(info, "head"));
            userInfos.put(userId, record);
            return ok(record);
        }
        if ((m = match("/app/v1/([^/]+)/users/([^/]+)/(name|sex|head)", p)) != null) {
            JsonObject record = userInfos.get(m.group(2));
            if (record == null) {
                return app(CODE_NO_USER, "user not exist", null);
            }
            JsonObject b = r.json();
            switch (m.group(3)) {
                case "name":
                    record.addProperty("nickName", str(b, "name"));
                    break;
                case "sex":
                    record.addProperty("sex", sexCode(str(b, "sex")));
                    break;
                default:
                    record.addProperty("head", str(b, "head"));
                    break;
            }
            return ok(null);
        }
        if ((m = match("/app/v1/([^/]+)/users/([^/]+)/feedback", p)) != null) {
            list("feedback:" + m.group(2)).add(r.jsonElement());
            return ok(null);
        }
        if (p.equals("/app/v1/feedback")) {
            JsonObject page = new JsonObject();
            JsonArray all = array("feedback:" + r.q("userId"));
            page.addProperty("total", all.size());
            page.add("list", all);
            return ok(page);
        }
        if (match("/app/v1/[^/]+/files", p) != null) {
            JsonObject file = new JsonObject();
            file.addProperty("url", baseUrl() + "files/" + nextId.incrementAndGet());
            return ok(file);
        }
        if (match("/app/v1/[^/]+/aboutus", p) != null) {
            JsonObject about = new JsonObject();
            about.addProperty("secrecyProtocol", "<html><body><h3>Privacy policy</h3></body></html>");
            about.addProperty("userProtocol", "<html><body><h3>User agreement</h3></body></html>");
            return ok(about);
        }
        if (match("/app/v1/[^/]+/upgrade", p) != null) {
            JsonObject up = new JsonObject();
            up.addProperty("version", r.q("version"));
            up.addProperty("status", 0);
            up.addProperty("compulsory", "0");
            return ok(up);
        }
        if (p.equals("/app/v1/baby")) {
            if ("GET".equals(r.method)) {
                return ok(babies.get(r.q("userId")));
            }
            JsonObject baby = r.json();
            baby.addProperty("userId", r.q("userId"));
            if (!baby.has("id") || intOr(str(baby, "id"), -1) < 0) {
                baby.addProperty("id", nextId.incrementAndGet());
            }
            babies.put(r.q("userId"), baby);
            return ok(null);
        }
        if (p.equals("/app/v1/devices")) {
            JsonArray out = new JsonArray();
            for (JsonObject d : devicesOf(r.q("userId")).values()) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", str(d, "deviceName"));
                o.addProperty("deviceName", str(d, "deviceName"));
                o.addProperty("deviceAlias", str(d, "deviceAlias"));
                o.addProperty("userId", r.q("userId"));
                out.add(o);
            }
            return ok(out);
        }
        if (p.equals("/app/v1/wechat/enable")) {
            JsonObject e = new JsonObject();
            e.addProperty("mobileWechatEnable", wechatEnabled);
            e.addProperty("speakerWechatEnable", wechatEnabled);
            return ok(e);
        }
        if (p.equals("/app/v1/wechat/contacts")) {
            values.put("wechatContacts:" + r.q("userId") + ":" + r.q("deviceName"), r.jsonElement());
            return ok(null);
        }
        return ok(null);
    }

    private Map<String, JsonObject> devicesOf(String userId) {
        return devices.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Resp dcaDevices(Req r) {
        Matcher m;
        if ((m = match("/dca/v1/users/([^/]+)/devices", r.path)) != null) {
            Map<String, JsonObject> mine = devicesOf(m.group(1));
            if ("POST".equals(r.method)) {
                JsonObject device = r.json();
                String name = str(device, "deviceName");
                if (name.isEmpty()) {
                    return dca(400, "deviceName missing", null);
                }
                // a forced bind takes the device from any other user
                for (Map<String, JsonObject> other : devices.values()) {
                    other.remove(name);
                }
                device.remove("force");
                synchronized (mine) {
                    mine.put(name, device);
                }
                return dca(0, "ok", device);
            }
            JsonArray list = new JsonArray();
            synchronized (mine) {
                for (JsonObject d : mine.values()) {
                    list.add(d);
                }
            }
            JsonObject result = new JsonObject();
            result.add("devices", list);
            return dca(0, "ok", result);
        }
        if ((m = match("/dca/v1/users/([^/]+)/devices/([^/]+)", r.path)) != null && "DELETE".equals(r.method)) {
            Map<String, JsonObject> mine = devicesOf(m.group(1));
            synchronized (mine) {
                if (mine.remove(m.group(2)) == null) {
                    return dca(404, "device not bound", null);
                }
            }
            return dca(0, "ok", null);
        }
        if ((m = match("/dca/v1/users/([^/]+)/devices/([^/]+)/dialogs", r.path)) != null) {
            JsonObject result = new JsonObject();
            result.add("records", array("dialogs:" + m.group(2)));
            return dca(0, "ok", result);
        }
        return dca(404, "no such path", null);
    }

    private Resp mobileApp(Req r) {
        String p = r.path.substring("/mobile-app/api/".length());
        String user = r.q("user_id");
        String device = r.q("device_id");
        switch (p) {
            case "remind/add": {
                JsonObject remind = r.json();
                remind.addProperty("id", nextId.incrementAndGet());
                remind.addProperty("deviceId", device);
                remind.addProperty("userId", user);
                list("remind:" + device).add(remind);
                return ok(null);
            }
            case "remind/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : array("remind:" + device)) {
                    // the list asks by kind (闹钟 alarms, 日程 the rest); an entry's kind is its object, its event the text
                    String object = str(e.getAsJsonObject(), "object");
                    if (r.q("event").equals("闹钟".equals(object) ? object : "日程")) {
                        out.add(e);
                    }
                }
                return ok(out);
            }
            case "remind/delete":
                removeIds(list("remind:" + device), r.jsonElement().getAsJsonArray());
                return ok(null);
            case "collection/add":
                for (JsonElement e : r.jsonElement().getAsJsonArray()) {
                    list("collection:" + user + ":" + device).add(e);
                }
                return ok(null);
            case "collection/delete": {
                List<JsonElement> mine = list("collection:" + user + ":" + device);
                for (JsonElement del : r.jsonElement().getAsJsonArray()) {
                    String id = str(del.getAsJsonObject(), "musicId");
                    synchronized (mine) {
                        mine.removeIf(e -> id.equals(str(e.getAsJsonObject(), "musicId")));
                    }
                }
                return ok(null);
            }
            case "collection/list": {
                JsonArray all = array("collection:" + user + ":" + device);
                int size = Math.max(1, intOr(r.q("page_size"), 20));
                int page = Math.max(1, intOr(r.q("page"), 1));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    data.add(all.get(i));
                }
                JsonObject out = new JsonObject();
                out.addProperty("total_page", (all.size() + size - 1) / size);
                out.add("data", data);
                return ok(out);
            }
            case "device/types":
                return ok(array("devicetypes"));
            case "device/state":
                return ok(new JsonObject());
            case "device/status": {
                JsonObject s = new JsonObject();
                s.addProperty("status", "online");
                return ok(s);
            }
            case "device/info": {
                JsonObject info = new JsonObject();
                info.addProperty("battery", "100");
                JsonElement volume = values.get("volume:" + device);   // what media/volume last set
                info.addProperty("volume", volume == null ? "50" : volume.getAsString());
                info.addProperty("version", "1.0.0");
                info.addProperty("wifiState", true);
                info.add("bluetooth", values.get("bluetooth:" + device));   // what device/bluetooth last set
                return ok(info);
            }
            case "device/bluetooth":   // the speaker's Bluetooth switched on or off
                values.put("bluetooth:" + device, r.jsonElement().getAsJsonObject().get("model"));
                return ok(null);
            case "message/send": {
                JsonObject msg = new JsonObject();
                msg.addProperty("id", String.valueOf(nextId.incrementAndGet()));
                msg.addProperty("senderId", user);
                msg.addProperty("voiceUrl", baseUrl() + "files/voice/" + msg.get("id").getAsString());
                msg.addProperty("duration", 0);
                msg.addProperty("read", false);
                msg.addProperty("createdTime", System.currentTimeMillis());
                list("messages:" + device).add(msg);
                return ok(null);
            }
            case "message/list": {
                JsonArray all = array("messages:" + device);
                int size = Math.max(1, intOr(r.q("size"), 20));
                int page = Math.max(1, intOr(r.q("page"), 1));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    data.add(all.get(i));
                }
                JsonObject out = new JsonObject();
                out.addProperty("page", page);
                out.addProperty("total_count", all.size());
                out.addProperty("total_page", (all.size() + size - 1) / size);
                out.add("data", data);
                return ok(out);
            }
            case "message/read":
                for (JsonElement e : array("messages:" + device)) {
                    if (r.q("id").equals(str(e.getAsJsonObject(), "id"))) {
                        e.getAsJsonObject().addProperty("read", true);
                    }
                }
                return ok(null);
            case "message/unread": {
                int unread = 0;
                for (JsonElement e : array("messages:" + device)) {
                    if (!e.getAsJsonObject().get("read").getAsBoolean()) {
                        unread++;
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("deviceId", device);
                c.addProperty("chatCount", unread);
                c.addProperty("imCount", 0);
                return ok(c);
            }
            case "resource/batch/list":
                if (list("batches").isEmpty()) {
                    JsonObject batch = new JsonObject();
                    batch.addProperty("id", "b1");
                    batch.addProperty("mouldName", "睡前故事");
                    batch.addProperty("albumType", "story");
                    batch.add("data", new JsonArray());
                    list("batches").add(batch);
                }
                return ok(array("batches"));
            case "resource/search/story": {
                // the stories whose title holds the words asked for, a page at a time
                JsonArray found = new JsonArray();
                for (JsonElement e : array("stories")) {
                    if (str(e.getAsJsonObject(), "musicTitle").toLowerCase().contains(r.q("q").toLowerCase())) {
                        found.add(e);
                    }
                }
                int size = Math.max(1, intOr(r.q("count"), 20));
                int page = Math.max(1, intOr(r.q("page"), 1));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                    data.add(found.get(i));
                }
                JsonObject out = new JsonObject();
                out.addProperty("total", found.size());
                out.add("data", data);
                return ok(out);
            }
            case "advertisement":
                return ok(null);
            case "media/mode": {
                String key = "mediaMode:" + device;
                if ("POST".equals(r.method)) {
                    values.put(key, new com.google.gson.JsonPrimitive(intOr(r.q("mode"), 0)));
                    return ok(null);
                }
                JsonObject mode = new JsonObject();
                mode.addProperty("curmodel", values.containsKey(key) ? values.get(key).getAsInt() : 1);
                return ok(mode);
            }
            case "skill/search/history/clean":
                list("generic:skill/search/history/list:" + user).clear();
                return ok(null);
            case "device/network":
            case "device/oauth":
            case "device/scanlogin":
                return binding(p, r);
            case "resource/batch/detail":
            case "resource/album/list":
            case "media/playlist":
            case "media/album/play":
            case "media/song/play":
            case "media/collection/play":
            case "media/playlist/play":
            case "media/control":
            case "media/switch":
            case "skill/class/list":
            case "skill/class/content":
                return media(p, r);
            case "resource/tv/batch/detail":
            case "resource/show/list":
                return tvContent(p, r);
            case "resource/carousel":
                return ok(array("carousel"));
            case "media/volume":
                values.put("volume:" + device, new com.google.gson.JsonPrimitive(intOr(r.q("volume"), 0)));
                return ok(null);
            default:
                break;
        }
        if (p.startsWith("appdata/")) {
            // the user's data for a device, kept as the text the app sent and answered as that text
            String key = "appdata:" + p + ":" + user + ":" + device;
            if ("POST".equals(r.method)) {
                values.put(key, new com.google.gson.JsonPrimitive(r.body));
                return ok(null);
            }
            return ok(values.get(key));
        }
        if (p.endsWith("/list") || p.contains("list") || p.startsWith("resource/")) {
            return ok(array("generic:" + p + ":" + user));
        }
        return ok(null);
    }

    private static void removeIds(List<JsonElement> list, JsonArray ids) {
        synchronized (list) {
            for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                JsonObject e = it.next().getAsJsonObject();
                for (JsonElement id : ids) {
                    if (e.has("id") && e.get("id").getAsInt() == id.getAsInt()) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    private Resp quick(Req r) {
        Long userId = tokens.get(r.headers.getOrDefault("token", ""));
        if (userId == null) {
            JsonObject o = new JsonObject();
            o.addProperty("errId", CODE_TOKEN_INVALID);
            o.addProperty("errMsg", "token invalid");
            return new Resp(o.toString());
        }
        Matcher m;
        JsonObject o = new JsonObject();
        o.addProperty("errId", 0);
        o.addProperty("errMsg", "ok");
        if ((m = match("/quick/v1/users/([^/]+)/products/([^/]+)/instructions", r.path)) != null) {
            String key = "quick:" + m.group(1) + ":" + m.group(2);
            if ("POST".equals(r.method)) {
                JsonObject ins = r.json();
                String id = String.valueOf(nextId.incrementAndGet());
                ins.addProperty("instructionId", id);
                list(key).add(ins);
                JsonObject res = new JsonObject();
                res.addProperty("id", id);
                o.add("result", res);
            } else {
                o.add("result", array(key));
            }
            return new Resp(o.toString());
        }
        if ((m = match("/quick/v1/users/([^/]+)/instructions/([^/]+)(/delete)?", r.path)) != null) {
            String key = "quick:" + m.group(1) + ":" + r.q("productId");
            String id = m.group(2);
            List<JsonElement> list = list(key);
            synchronized (list) {
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(str(list.get(i).getAsJsonObject(), "instructionId"))) {
                        if (m.group(3) != null) {
                            list.remove(i);
                        } else {
                            JsonObject ins = r.json();
                            ins.addProperty("instructionId", id);
                            list.set(i, ins);
                        }
                        return new Resp(o.toString());
                    }
                }
            }
            o.addProperty("errId", 404);
            o.addProperty("errMsg", "instruction not found");
            return new Resp(o.toString());
        }
        return new Resp(o.toString());
    }

    private Resp kids(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("statusCode", 0);
        o.addProperty("message", "ok");
        if (r.path.endsWith("getBookInfo") || r.path.endsWith("savePicBookReadRecord")) {
            return picBook(r, o);
        }
        JsonArray books = array("readbooks:" + r.q("userId"));
        if (r.path.endsWith("getUserReadRecordStatisticsDetailed")) {
            JsonObject day = new JsonObject();
            day.add("bookCountList", books);
            JsonArray detailed = new JsonArray();
            if (books.size() > 0) {
                detailed.add(day);
            }
            JsonObject content = new JsonObject();
            content.add("detailedList", detailed);
            content.addProperty("exceedRatio", "0");
            o.add("content", content);
        } else if (r.path.endsWith("getUserReadRecordStatistics")) {
            int minutes = 0;
            for (JsonElement b : books) {
                minutes += intOr(str(b.getAsJsonObject(), "readDuration"), 0);
            }
            JsonObject content = new JsonObject();
            content.addProperty("readBookCount", books.size());
            content.addProperty("readDuration", minutes);
            content.addProperty("readFrequency", books.size());
            o.add("content", content);
        }
        return new Resp(o.toString());
    }

    /** The click-script file host: the supported-app list, then one script file per app version. */
    private Resp clickResource(String name) {
        if ("cz_ryyt_support.json".equals(name)) {
            return new Resp(array("clickapps").toString());
        }
        JsonElement script = values.get("click:" + name);
        if (script == null) {
            Resp resp = new Resp("{}");
            resp.status = 404;
            return resp;
        }
        return new Resp(script.toString());
    }

    private Resp lyraServer(Req r) {
        if (r.path.startsWith("/lyra/api/sgmw/radio/")) {
            return radio(r);
        }
        if (r.path.endsWith("/push/control/list")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", "ok");
            o.add("rules", array("pushrules"));
            return new Resp(o.toString());
        }
        if (r.path.endsWith("/tempdata") || r.path.contains("temp")) {
            String key = UUID.randomUUID().toString();
            values.put("temp:" + key, r.jsonElement());
            JsonObject extra = new JsonObject();
            extra.addProperty("key", key);
            return lyra(extra);
        }
        return lyra(new JsonObject());
    }

    /**
     * The car-control API: plate number, door and light state, and the controls, on the car bound
     * to the request's deviceId. "param" is 1 for open/unlock, 0 for close/lock; for the lights
     * "lightParam" 1 is the high beam, 0 the low beam. The data-card recharge page needs the
     * car's ICCID: without one the answer is HTTP 400.
     */
    private Resp carControl(Req r) {
        JsonObject body = r.json();
        JsonObject car = cars.get(str(body, "deviceId"));
        String p = r.path.substring("/lyra/api/car/".length());
        if (p.equals("flow/h5")) {
            if (car == null || str(car, "iccid").isEmpty()) {
                Resp resp = new Resp("{\"code\":400,\"message\":\"iccid not found\"}");
                resp.status = 400;
                return resp;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("h5", baseUrl() + "lyra/h5/flow?iccid=" + str(car, "iccid"));
            return lyra(extra);
        }
        JsonObject result = new JsonObject();
        if (car == null) {
            result.addProperty("code", 1);
            result.addProperty("message", "no vehicle bound");
            return lyra(result);
        }
        String param = str(body, "param");
        JsonObject data = new JsonObject();
        synchronized (car) {
            switch (p) {
                case "platenumber": {
                    JsonObject vehicle = new JsonObject();
                    vehicle.addProperty("plateNumber", str(car, "plateNumber"));
                    JsonArray vehicles = new JsonArray();
                    vehicles.add(vehicle);
                    data.add("bindVehicles", vehicles);
                    break;
                }
                case "info/door":
                    data.addProperty("leftFrontDoor", str(car, "leftFrontDoor"));
                    data.addProperty("rightFrontDoor", str(car, "rightFrontDoor"));
                    data.addProperty("backDoor", str(car, "backDoor"));
                    break;
                case "info/light":
                    data.addProperty("dipHeadLight", str(car, "dipHeadLight"));
                    data.addProperty("lowBeamLight", str(car, "lowBeamLight"));
                    break;
                case "control/door":
                    car.addProperty("leftFrontDoor", param);
                    car.addProperty("rightFrontDoor", param);
                    break;
                case "control/tailgate":
                    car.addProperty("backDoor", param);
                    break;
                case "control/light":
                    car.addProperty("1".equals(str(body, "lightParam")) ? "dipHeadLight" : "lowBeamLight", param);
                    break;
                case "searching":
                    car.addProperty("searching", car.get("searching").getAsInt() + 1);
                    break;
                default:
                    result.addProperty("code", 404);
                    result.addProperty("message", "unknown car api " + p);
                    return lyra(result);
            }
        }
        result.addProperty("code", 0);
        result.addProperty("message", "ok");
        result.add("data", data);
        return lyra(result);
    }

    /** The payment server (Migu membership renewal): nothing is ever paid here. */
    private Resp payServer(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("paid", false);
        return app(0, "unpaid", data);
    }

    // ------------------------------------------------------------------ OAuth for device binding

    /** auth code -> user id and PKCE challenge; a code is used once */
    private final Map<String, String[]> authCodes = new ConcurrentHashMap<>();
    /** device id -> its network state, as the device reports it to the cloud */
    private final Map<String, JsonObject> deviceNet = new ConcurrentHashMap<>();
    /** device id -> user id the device was authorised for */
    private final Map<String, String> deviceOwners = new ConcurrentHashMap<>();

    /**
     * The device side: the device has joined the network and reported to the cloud (what a
     * speaker does once it has the Wi-Fi credentials).
     */
    public void markOnline(String deviceId, String productId, String clientId) {
        JsonObject state = new JsonObject();
        state.addProperty("deviceId", deviceId);
        state.addProperty("productId", productId);
        state.addProperty("clientId", clientId);
        state.addProperty("networkConnected", true);
        deviceNet.put(deviceId, state);
    }

    /** The same, for a device that reports under the app's uid (sound-wave pairing) and names its own id. */
    public void markOnline(String uid, String deviceId, String productId, String clientId) {
        markOnline(uid, productId, clientId);
        deviceNet.get(uid).addProperty("deviceId", deviceId);
    }

    /** The user the cloud authorised this device for (after device/oauth or device/scanlogin), or null. */
    public String ownerOf(String deviceId) {
        return deviceOwners.get(deviceId);
    }

    /** oauth/authorize: a code for the logged-in user, answered as a redirect to redirect_uri. */
    private Resp oauth(Req r) {
        String auth = r.headers.getOrDefault("authorization", "");
        Long userId = tokens.get(auth.startsWith("Bearer ") ? auth.substring(7) : "");
        if (userId == null || r.q("code_challenge").isEmpty()) {
            Resp denied = new Resp("{\"error\":\"access_denied\"}");
            denied.status = 401;
            return denied;
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, new String[] {String.valueOf(userId), r.q("code_challenge")});
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        Resp resp = new Resp(o.toString());
        resp.status = 200;
        return resp;
    }

    /** True when the code was issued for a challenge that this verifier answers; the code is spent. */
    private String redeem(String code, String verifier) {
        String[] issued = authCodes.remove(code);
        if (issued == null) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            String challenge = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
            return challenge.equals(issued[1]) ? issued[0] : null;
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    private Resp binding(String p, Req r) {
        String device = r.q("device_id");
        switch (p) {
            case "device/network": {
                JsonObject state = deviceNet.get(device);
                if (state == null) {
                    state = new JsonObject();
                    state.addProperty("deviceId", device);
                    state.addProperty("networkConnected", false);
                }
                return ok(state);
            }
            case "device/oauth": {
                JsonObject body = r.json();
                String user = redeem(str(body, "authcode"), str(body, "codeVerifier"));
                if (user == null) {
                    return app(40101, "invalid auth code", null);
                }
                deviceOwners.put(device, user);
                return ok(null);
            }
            default: {   // device/scanlogin: the code and verifier the device showed in its QR flow
                String user = redeem(r.q("login_code"), r.q("sid"));
                if (user == null) {
                    return app(40101, "invalid login code", null);
                }
                deviceOwners.put(device, user);
                return ok(null);
            }
        }
    }

    // ------------------------------------------------------------------ children's content and the speaker's player

    private org.eclipse.paho.client.mqttv3.MqttClient deviceHub;

    /** The cloud's link to the devices: player commands are passed on to the device's MQTT topic, and their reports heard. */
    public void setDeviceHub(String iotHubAddr) {
        try {
            deviceHub = new org.eclipse.paho.client.mqttv3.MqttClient(iotHubAddr, "cloud-" + UUID.randomUUID(),
                    new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            deviceHub.connect();
            // what each device says it plays (its reports to the app, app_<device>), for the play list's mark
            deviceHub.subscribe("#", (topic, message) -> {
                JsonElement data = !topic.startsWith("app_") ? null
                        : new JsonParser().parse(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
                JsonObject music = data == null || !data.isJsonObject() ? null   // device_info's music, or the track of player_play/next/pre
                        : data.getAsJsonObject().has("music") ? data.getAsJsonObject().getAsJsonObject("music") : data.getAsJsonObject();
                if (music != null && music.has("musicId")) {
                    values.put("playing:" + topic.substring("app_".length()), music.get("musicId"));
                }
            });
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private void toDevice(String device, String command, JsonElement data) {
        if (deviceHub == null || !deviceHub.isConnected()) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("do", command);
        msg.add("data", data);
        try {
            deviceHub.publish(device, msg.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The albums of a category (batch module id); the first time, one album of two tracks. */
    private JsonArray albums(String moduleId) {
        List<JsonElement> list = list("albums:" + moduleId);
        synchronized (list) {
            if (list.isEmpty()) {
                JsonObject album = new JsonObject();
                album.addProperty("id", moduleId + "-a1");
                album.addProperty("name", "Little Star songs");
                album.addProperty("description", "Songs for the evening");
                album.addProperty("type", "story");
                JsonArray tracks = new JsonArray();
                String[] titles = {"Little Star", "Moon Boat"};
                for (int i = 0; i < titles.length; i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("musicId", moduleId + "-m" + (i + 1));
                    t.addProperty("musicTitle", titles[i]);
                    t.addProperty("albumName", "Little Star songs");
                    t.addProperty("duration", 120);
                    t.addProperty("play_url", baseUrl() + "files/music/" + (i + 1) + ".mp3");
                    t.addProperty("sort", i);
                    tracks.add(t);
                }
                album.add("data", tracks);
                list.add(album);
            }
        }
        return array("albums:" + moduleId);
    }

    private JsonArray tracksOf(String albumId) {
        for (Map.Entry<String, List<JsonElement>> e : lists.entrySet()) {
            if (!e.getKey().startsWith("albums:")) {
                continue;
            }
            synchronized (e.getValue()) {
                for (JsonElement a : e.getValue()) {
                    if (albumId.equals(str(a.getAsJsonObject(), "id"))) {
                        return a.getAsJsonObject().getAsJsonArray("data");
                    }
                }
            }
        }
        return new JsonArray();
    }

    private static JsonArray page(JsonArray all, int page, int count) {
        JsonArray out = new JsonArray();
        int size = Math.max(1, count);
        int from = (Math.max(1, page) - 1) * size;   // the app counts pages from 1
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private Resp media(String p, Req r) {
        String device = r.q("device_id");
        String playlist = "playlist:" + device;
        switch (p) {
            case "resource/batch/detail": {
                JsonArray all = albums(r.q("module_id"));
                int count = intOr(r.q("count"), 20);
                JsonObject out = new JsonObject();
                out.addProperty("total_page", (all.size() + Math.max(1, count) - 1) / Math.max(1, count));
                out.add("data", page(all, intOr(r.q("page"), 1), count));
                return ok(out);
            }
            case "resource/album/list": {
                JsonArray all = tracksOf(r.q("age_range"));   // where the app's album screen sends the album id
                JsonObject out = new JsonObject();
                out.addProperty("total", all.size());
                out.add("data", page(all, intOr(r.q("page"), 1), intOr(r.q("count"), 20)));
                return ok(out);
            }
            case "media/playlist": {
                JsonArray all = array(playlist);
                JsonElement playing = values.get("playing:" + device);   // the item the device said it plays
                for (JsonElement t : all) {
                    t.getAsJsonObject().addProperty("isplay", playing != null && playing.equals(t.getAsJsonObject().get("musicId")));
                }
                JsonObject out = new JsonObject();
                out.addProperty("total", all.size());
                out.add("data", all);
                return ok(out);
            }
            case "media/album/play": {
                JsonObject album = r.json();
                List<JsonElement> list = list(playlist);
                synchronized (list) {
                    list.clear();
                    JsonArray tracks = album.getAsJsonArray("data");
                    if (tracks == null || tracks.size() == 0) {
                        tracks = tracksOf(str(album, "id"));
                    }
                    for (JsonElement t : tracks) {
                        list.add(t);
                    }
                }
                toDevice(device, "play_album", album);
                return ok(null);
            }
            case "media/song/play": {
                JsonObject song = r.json();
                song.addProperty("play_now", Boolean.parseBoolean(r.q("play_now")));
                toDevice(device, "play_song", song);
                return ok(null);
            }
            case "media/collection/play":
                toDevice(device, "play_collection", new JsonObject());
                return ok(null);
            case "media/playlist/play": {
                JsonObject at = new JsonObject();
                at.addProperty("index", intOr(r.q("index"), 0));
                toDevice(device, "play_index", at);
                return ok(null);
            }
            case "media/control":
            case "media/switch": {
                JsonObject action = new JsonObject();
                action.addProperty("action", r.q("action"));
                toDevice(device, "media_" + r.q("action"), action);
                return ok(null);
            }
            case "skill/class/list": {
                JsonArray classes = new JsonArray();
                JsonObject c = new JsonObject();
                c.addProperty("id", "1");
                c.addProperty("techniqueSortTitle", "生活");
                classes.add(c);
                classes.addAll(array("skill classes"));
                return ok(classes);
            }
            default: {   // skill/class/content: the skills of a class
                JsonArray skills = array("skills:" + r.q("class_id"));
                JsonObject out = new JsonObject();
                out.addProperty("total", skills.size());
                out.add("data", skills);
                return ok(out);
            }
        }
    }

    /** Adds a banner to the home carousel (what the content console holds). */
    public void addCarousel(String title, String imgUrl, String redirection) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        c.addProperty("title", title);
        c.addProperty("imgUrl", imgUrl);
        c.addProperty("redirection", redirection);
        list("carousel").add(c);
    }

    /** The classes the skill catalogue lists after class "1", ids and titles in turn, in place of those set before. */
    public void setSkillClasses(String... idsAndTitles) {
        List<JsonElement> classes = list("skill classes");
        classes.clear();
        for (int i = 0; i + 1 < idsAndTitles.length; i += 2) {
            JsonObject c = new JsonObject();
            c.addProperty("id", idsAndTitles[i]);
            c.addProperty("techniqueSortTitle", idsAndTitles[i + 1]);
            classes.add(c);
        }
    }

    /** Adds a skill to a class of the skill catalogue (what the skill console holds). */
    public void addSkill(String classId, String title, String description) {
        JsonObject skill = new JsonObject();
        skill.addProperty("id", nextId.incrementAndGet());
        skill.addProperty("techniqueSortId", classId);
        skill.addProperty("techniqueSortTitle", "生活");   // the title of class "1", whichever class it is added to
        skill.addProperty("techniqueTitle", title);
        skill.addProperty("techniqueDescription", description);
        skill.addProperty("techniqueOne", title);
        list("skills:" + classId).add(skill);
    }

    /** A word the user searched in the skill store earlier (the store's search page records it). */
    public void addSkillSearch(String userId, String word) {
        list("generic:skill/search/history/list:" + userId).add(new com.google.gson.JsonPrimitive(word));
    }

    // ------------------------------------------------------------------ picture books

    /** A picture book of the kids server: its pages with picture and narration. */
    public void addPicBook(String picBookId, String name, int pages) {
        JsonObject book = new JsonObject();
        book.addProperty("picBookName", name);
        book.addProperty("author", "少儿出版社");
        book.addProperty("description", name);
        book.addProperty("imageUrl", baseUrl() + "files/book/" + picBookId + ".png");
        JsonArray list = new JsonArray();
        for (int i = 1; i <= pages; i++) {
            JsonObject page = new JsonObject();
            page.addProperty("imageUrl", baseUrl() + "files/book/" + picBookId + "/" + i + ".png");
            page.addProperty("audioUrl", baseUrl() + "files/book/" + picBookId + "/" + i + ".mp3");
            list.add(page);
        }
        book.add("picBookList", list);
        values.put("picbook:" + picBookId, book);
    }

    private Resp picBook(Req r, JsonObject o) {
        JsonObject body = r.json();
        if (r.path.endsWith("getBookInfo")) {
            JsonElement book = values.get("picbook:" + str(body, "picBookId"));
            if (book == null) {
                o.addProperty("statusCode", 404);
                o.addProperty("message", "no such picture book");
            } else {
                o.add("content", book);
            }
            return new Resp(o.toString());
        }
        // savePicBookReadRecord: the reading goes into the user's read books, which the statistics count
        long seconds = 0;
        JsonArray pages = body.getAsJsonArray("pageTimeList");
        for (int i = 0; pages != null && i < pages.size(); i++) {
            seconds += pages.get(i).getAsJsonObject().get("totalTime").getAsLong();
        }
        JsonElement book = values.get("picbook:" + str(body, "picBookId"));
        addReadBook(r.q("userId"), book == null ? str(body, "picBookId")
                : str(book.getAsJsonObject(), "picBookName"), (int) (seconds / 60));
        return new Resp(o.toString());
    }

    // ------------------------------------------------------------------ TV programmes and shows

    /** A programme in a TV batch (kind "movie" or "tv", batch name) with its episodes (what the TV console holds). */
    public void addTvProgramme(String kind, String batch, String id, String title, String... episodes) {
        JsonObject media = new JsonObject();
        media.addProperty("albumId", id);
        media.addProperty("picUrl", baseUrl() + "files/tv/" + id + ".png");
        media.addProperty("isVip", "0");
        media.addProperty("desc", title);
        media.addProperty("hot", 100);
        JsonArray eps = new JsonArray();
        for (int i = 0; i < episodes.length; i++) {
            JsonObject ep = new JsonObject();
            ep.addProperty("epName", episodes[i]);
            ep.addProperty("epOrder", i + 1);
            ep.addProperty("videoId", id + "-" + (i + 1));
            ep.addProperty("epIsVip", "0");
            eps.add(ep);
        }
        media.add("epInfo", eps);
        JsonObject tags = new JsonObject();
        tags.add("iqiyi_tags", new JsonArray());
        JsonObject scores = new JsonObject();
        scores.addProperty("douban_score", 8.5);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", title);
        p.addProperty("title", title);
        p.addProperty("title_fulltext", title);
        p.add("participator", new JsonArray());
        p.add("tags", tags);
        p.add("scores", scores);
        p.add("iqiyi_media", media);
        list("tv:" + kind + ":" + batch).add(p);
    }

    /** A show of the show list (what the show console holds). */
    public void addShow(String id, String title, String detailHtml) {
        JsonObject show = new JsonObject();
        show.addProperty("id", id);
        show.addProperty("title", title);
        show.addProperty("introduction", title);
        show.addProperty("detail", detailHtml);
        list("shows").add(show);
    }

    /** The app sends a batch's kind as "tag" and its name as "type"; pages are counted from 1. */
    private Resp tvContent(String p, Req r) {
        if ("resource/show/list".equals(p)) {
            return ok(array("shows"));
        }
        List<JsonElement> all = list("tv:" + r.q("tag") + ":" + r.q("type"));
        int count = Math.max(1, intOr(r.q("count"), 30));
        int page = Math.max(1, intOr(r.q("page"), 1));
        JsonArray data = new JsonArray();
        synchronized (all) {
            for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
                data.add(all.get(i));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_page", (all.size() + count - 1) / count);
        result.add("data", data);
        return ok(result);
    }

    // ------------------------------------------------------------------ fleet radio rooms

    /** token -> room */
    private final Map<String, JsonObject> rooms = new ConcurrentHashMap<>();

    /** A fleet-radio room with its members (each with its last reported location). */
    public void addRadioRoom(String token, String name, String... memberDeviceIdsAndNames) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", String.valueOf(nextId.incrementAndGet()));
        room.addProperty("roomName", name);
        room.addProperty("secretKey", room.get("roomId").getAsString());   // the room's number
        room.addProperty("token", token);
        room.addProperty("roomStatus", 1);
        JsonArray members = new JsonArray();
        for (int i = 0; i + 1 < memberDeviceIdsAndNames.length; i += 2) {
            JsonObject m = new JsonObject();
            m.addProperty("deviceId", memberDeviceIdsAndNames[i]);
            m.addProperty("name", memberDeviceIdsAndNames[i + 1]);
            m.addProperty("online", true);
            m.addProperty("latitude", String.valueOf(39.90 + 0.01 * i));
            m.addProperty("longitude", String.valueOf(116.39 + 0.01 * i));
            members.add(m);
        }
        room.add("members", members);
        rooms.put(token, room);
    }

    /** A lookup or exit that carries only the member (no token) is answered from the member's room. */
    private Resp radio(Req r) {
        JsonObject body = r.json();
        String member = str(body.getAsJsonObject("member"), "deviceId");
        String token = str(body, "token");
        JsonObject room = token.isEmpty() ? roomOf(member) : rooms.get(token);
        if (room == null && token.isEmpty() && r.path.endsWith("get_room_by_token")) {
            JsonObject none = new JsonObject();
            none.addProperty("roomStatus", 0);   // in no room
            return lyra(none);
        }
        if (room == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 1004);   // no such room
            o.addProperty("message", "no such room");
            return r.path.endsWith("control_by_app") ? lyra(o) : new Resp(o.toString());   // a control reads its result from extra
        }
        if (r.path.endsWith("control_by_app")) {
            JsonArray members = room.getAsJsonArray("members");
            String action = str(body, "action");
            if ("JOIN_ROOM".equals(action) && body.has("member")) {
                for (Map<String, JsonObject> bound : devices.values()) {
                    if (bound.containsKey(member)) {   // named as the device is bound
                        body.getAsJsonObject("member").addProperty("name", str(bound.get(member), "deviceAlias"));
                    }
                }
                members.add(body.getAsJsonObject("member"));
            } else if ("EXIT_ROOM".equals(action) || "REMOVE_MEMBER".equals(action)) {
                for (int i = members.size() - 1; i >= 0; i--) {
                    if (member.equals(str(members.get(i).getAsJsonObject(), "deviceId"))) {
                        members.remove(i);
                    }
                }
            } else if ("CHANGE_ROOM_TYPE".equals(action)) {
                room.addProperty("roomType", body.get("roomType").getAsInt());
            }
            JsonObject result = new JsonObject();
            result.addProperty("code", 0);
            result.addProperty("message", "ok");
            return lyra(result);
        }
        return lyra(room);   // get_room_by_token, get_members_location
    }

    private JsonObject roomOf(String deviceId) {
        for (JsonObject room : rooms.values()) {
            for (JsonElement m : room.getAsJsonArray("members")) {
                if (!deviceId.isEmpty() && deviceId.equals(str(m.getAsJsonObject(), "deviceId"))) {
                    return room;
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The app sends the sex as its label (男, 女, none for unset) and reads it back as 0 male, 1 female, 2 unset. */
    private static int sexCode(String sex) {
        return "男".equals(sex) ? 0 : "女".equals(sex) ? 1 : intOr(sex, 2);
    }

    private static int intOr(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
