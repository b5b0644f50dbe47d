/*
 * Stand-in for the app's own server (see README, "Stand-ins"), which can't be had: a small HTTP
 * server on 127.0.0.1 that does the real work on in-memory data. Every API call is a form POST to
 * /<Name>, checked against its sig (MiscUtils.signParams) and the caller's token, and answered
 * with {"code", "msg", "data"}. Endpoints live in a map from name to handler; the groups of
 * endpoints (Accounts, Uploads) add theirs with api(...).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    /** The secret that signs requests made without a token. */
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static Backend running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    final SecureRandom random = new SecureRandom();

    /** Endpoint name (as signed: "GetUserInfo", "/v1/user/bag") to its handler. */
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** All state below is guarded by this object's lock. */
    final Map<String, User> users = new LinkedHashMap<>();
    private long nextUid = 10000001;

    final Accounts accounts;
    final Uploads uploads;
    final Home home;
    final Profiles profiles;
    final Moments moments;
    final Chats chats;
    final Mine mine;
    final Certification certification;
    final Wallet wallet;
    final Settings settings;
    final Invites invites;

    private static final class Endpoint {
        final boolean needsSession;
        final ApiHandler handler;

        Endpoint(boolean needsSession, ApiHandler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        accounts = new Accounts(this);
        uploads = new Uploads(this);
        home = new Home(this);
        profiles = new Profiles(this);
        moments = new Moments(this);
        chats = new Chats(this);
        mine = new Mine(this);
        certification = new Certification(this);
        wallet = new Wallet(this);
        settings = new Settings(this);
        invites = new Invites(this);
    }

    /** Starts the server on a free loopback port, or returns the one already running. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                Backend backend = new Backend();
                // The server's dispatcher thread takes its daemon flag from the thread that
                // starts it: a daemon one, so a running server never keeps the JVM alive.
                Thread starter = new Thread(backend.server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = backend;
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot listen on 127.0.0.1", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds an endpoint. needsSession: called without a valid session it answers 4211. */
    void api(String name, boolean needsSession, ApiHandler handler) {
        endpoints.put(name, new Endpoint(needsSession, handler));
    }

    // ---- what tests look at or do ----

    /** The user's current token now expires: requests signed with it get 4211. */
    public synchronized void expireToken(String uid) {
        User user = users.get(uid);
        if (user != null) {
            user.expireToken();
        }
    }

    /** The last SMS code made for this phone by VerifyCode and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.smsCodes.get(phone);
    }

    /** The SMS code of this phone is now older than its validity: login and binding refuse it. */
    public synchronized void expireSmsCode(String phone) {
        accounts.smsSentAt.computeIfPresent(phone, (p, sentAt) -> sentAt - Accounts.SMS_CODE_VALIDITY - 1);
    }

    /** The account is banned for this reason: its logins answer 4229 with the reason. */
    public synchronized void ban(String uid, String reason) {
        accounts.bans.put(uid, reason);
    }

    /** A stored profile field of the user (String, Integer or Long), or null. */
    public synchronized Object profileField(String uid, String field) {
        User user = users.get(uid);
        return user == null ? null : user.profile.get(field);
    }

    /** The user's current session token, or null. */
    public synchronized String currentToken(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.token;
    }

    public synchronized String inviteCode(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.inviteCode;
    }

    /** Uid of the user whose invite code this user gave, or null. */
    public synchronized String inviterOf(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.inviterUid;
    }

    /** The uid that an IM token (RYToken from login) belongs to, or null. */
    public synchronized String uidOfImToken(String ryToken) {
        for (User user : users.values()) {
            if (user.ryToken.equals(ryToken)) {
                return user.uid;
            }
        }
        return null;
    }

    /** The server offers a new release of the app, a forced update below minVersion. */
    public synchronized void offerRelease(String version, String minVersion, String notes) {
        home.offerRelease(version, minVersion, notes);
    }

    /** The bytes stored under a URL that an upload returned, or null. */
    public synchronized byte[] storedFile(String url) {
        return url.startsWith(baseUrl) ? uploads.file("/" + url.substring(baseUrl.length())) : null;
    }

    // ---- users and tokens, for the endpoints ----

    synchronized User newUser() {
        String uid = String.valueOf(nextUid++);
        User user = new User(uid, randomHex(16), newInviteCode());
        users.put(uid, user);
        return user;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (userByInviteCode(code.toString()) == null) {
                return code.toString();
            }
        }
    }

    synchronized User userByInviteCode(String code) {
        for (User user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                uploads.serveFile(exchange, path);
            } else if (path.equals("/file/upload")) {
                uploads.receiveFile(exchange);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else {
                String name = path.indexOf('/', 1) < 0 ? path.substring(1) : path;
                if (!endpoints.containsKey(name)) {
                    System.out.println("backend: no endpoint " + name);
                    send(exchange, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                sendJson(exchange, call(name, parseForm(body), exchange.getRequestHeaders().getFirst("Authorization")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Runs one API call and makes its reply. The /v1/ calls may come unsigned: their caller is
     * the user whose session token the Authorization header carries.
     */
    private synchronized JsonObject call(String name, Map<String, String> params, String authorization) {
        try {
            Endpoint endpoint = endpoints.get(name);
            User user = name.startsWith("/v1/") && !params.containsKey("sig")
                    ? userOfToken(authorization) : checkSig(name, params);
            if (endpoint.needsSession && user == null) {
                throw new ApiException(ApiException.EXPIRED, "登录已过期，请重新登录");
            }
            return reply(0, "success", endpoint.handler.handle(params, user), null);
        } catch (ApiException e) {
            return reply(e.code, e.getMessage(), null, e.extMsg);
        }
    }

    /**
     * Takes "sig" out of params and checks it: returns the caller when it is signed with the
     * current token of the user named by "uid", null when signed with the app secret.
     */
    private User checkSig(String name, Map<String, String> params) throws ApiException {
        String sig = params.remove("sig");
        if (sig == null || sig.isEmpty()) {
            throw new ApiException(ApiException.BAD_SIG, "签名错误");
        }
        String uid = params.get("uid");
        if (uid != null && uid.isEmpty()) {
            uid = null;
        }
        User user = uid == null ? null : users.get(uid);
        if (user != null) {
            if (user.token != null && sig.equals(sign(params, name, user.token))) {
                return user;
            }
            for (Map.Entry<String, Integer> old : user.oldTokens.entrySet()) {
                if (sig.equals(sign(params, name, old.getKey()))) {
                    throw old.getValue() == ApiException.REPLACED
                            ? new ApiException(ApiException.REPLACED, "您的账号已在其它设备登录")
                            : new ApiException(ApiException.EXPIRED, "登录已过期，请重新登录");
                }
            }
        }
        if (sig.equals(sign(params, name, APP_SECRET))) {
            return null;
        }
        if (uid != null && (user == null || user.token == null)) {
            // Signed with a token this server doesn't know (or no longer has): a stale session.
            throw new ApiException(ApiException.EXPIRED, "登录已过期，请重新登录");
        }
        throw new ApiException(ApiException.BAD_SIG, "签名错误");
    }

    private User userOfToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** The same as MiscUtils.signParams, with the secret given. */
    static String sign(Map<String, String> params, String name, String secret) {
        StringBuilder sb = new StringBuilder(name);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        sb.append(secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject reply(int code, String msg, Object data, String extMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", GSON.toJsonTree(data));
        if (extMsg != null) {
            reply.addProperty("err_ext_msg", extMsg);
        }
        return reply;
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8",
                GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
