/*
 * Stand-in for the app's back end, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver. The app keeps its own hosts (api.microvideo.example, *.example); the
 * JVM proxy setting http.proxyHost/http.proxyPort sends all its HTTP here, and this server
 * answers by path. It checks each request envelope's Sign, keeps accounts, SMS codes (written to
 * its log instead of being texted), reset certificates, profiles and feedback, lists videos and
 * channels from data/videos.json, serves media, posters and avatars with HTTP Range, and answers
 * the update check from data/update.json, serving the update package the build makes.
 *
 * Usage: java stubserver.StubServer <port> <data folder> [<state folder>]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** Base of every URL this server hands out (media, posters, channel images, avatars). */
    public static final String MEDIA_HOST = "http://media.microvideo.example";
    static final long CODE_COUNTDOWN_MS = 60 * 1000L;
    static final long CODE_VALID_MS = 10 * 60 * 1000L;

    private final File dataDir;
    private final File stateDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    private Map<String, String> apps;
    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, long[]> codes = new HashMap<>();
    private final Map<String, String> certificates = new HashMap<>();
    private final Map<String, Integer> deviceCursors = new HashMap<>();

    static class Account {
        int CustomerId;
        String PhoneNumber;
        String PassWord;
        String Nickname;
        String HeadUrl;
        int Gender;
        int LoginSource;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(File dataDir, File stateDir) {
        this.dataDir = dataDir;
        this.stateDir = stateDir;
    }

    public static void main(String[] args) throws IOException {
        File state = args.length > 2 ? new File(args[2]) : new File(System.getProperty("java.io.tmpdir"), "microvideo-stubserver");
        StubServer s = new StubServer(new File(args[1]), state);
        s.start(Integer.parseInt(args[0]));
    }

    /** Loads the data, writes the media files and listens on 127.0.0.1:port (0 = ephemeral). */
    public int start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        int p = server.getAddress().getPort();
        log("listening on 127.0.0.1:" + p + ", state in " + stateDir);
        return p;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public File getStateDir() {
        return stateDir;
    }

    private void load() throws IOException {
        JsonObject data = gson.fromJson(read(new File(dataDir, "videos.json")), JsonObject.class);
        apps = gson.fromJson(data.get("apps"), new TypeToken<Map<String, String>>() { }.getType());
        for (String dir : new String[]{"media", "poster", "channel", "avatar"})
            new File(stateDir, dir).mkdirs();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("Id").getAsInt();
            Files.write(new File(stateDir, "channel/" + id + ".png").toPath(), MediaFiles.png(160, 90, id * 3));
            c.addProperty("Image", MEDIA_HOST + "/channel/" + id + ".png");
            channels.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("Id").getAsInt();
            File mp4 = new File(stateDir, "media/" + id + ".mp4");
            Files.write(mp4.toPath(), MediaFiles.mp4(MediaFiles.seconds(v.get("Length").getAsString()), 20000 + id * 1000));
            Files.write(new File(stateDir, "poster/" + id + ".png").toPath(), MediaFiles.png(320, 180, id));
            v.addProperty("VideoAddress", MEDIA_HOST + "/media/" + id + ".mp4");
            v.addProperty("VideoSize", mp4.length());
            v.addProperty("Poster", MEDIA_HOST + "/poster/" + id + ".png");
            videos.add(v);
        }
        File saved = new File(stateDir, "accounts.json");
        if (saved.exists())
            accounts = gson.fromJson(read(saved), new TypeToken<LinkedHashMap<String, Account>>() { }.getType());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if ("POST".equals(ex.getRequestMethod()) && (path.startsWith("/mv/") || path.startsWith("/account/"))) {
                byte[] in = readAll(ex.getRequestBody());
                send(ex, 200, "application/json", api(path, new String(in, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/platform.app/AppVersionService.svc/rest/GetLatestVersion")) {
                send(ex, 200, "application/json", latestVersion(uri.getQuery()).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/(media|poster|channel|avatar)/[\\w.-]+")) {
                serveFile(ex, new File(stateDir, path.substring(1)));
            } else if (path.matches("/update/[\\w.-]+")) {
                // Not in the data folder: the package the build makes (build/android-resources.sh).
                serveFile(ex, new File("target", path.substring(1)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Checks the envelope, runs the call and wraps its data or error in the response envelope. */
    private synchronized String api(String path, String text) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object data = null;
        try {
            Map<String, String> envelope = gson.fromJson(text, new TypeToken<Map<String, String>>() { }.getType());
            String secret = apps.get(envelope.get("AppKey"));
            if (secret == null)
                throw new ApiError(1002, "AppKey无效");
            if (!sign(envelope, secret).equals(envelope.get("Sign")))
                throw new ApiError(1001, "签名错误");
            JsonElement body = gson.fromJson(envelope.get("Body"), JsonElement.class);
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            data = call(path, b);
            out.put("IsError", false);
            out.put("ErrCode", 0);
            out.put("ErrMsg", null);
        } catch (ApiError e) {
            log(path + " refused " + e.code + ": " + e.getMessage());
            out.put("IsError", true);
            out.put("ErrCode", e.code);
            out.put("ErrMsg", e.getMessage());
        }
        out.put("Data", data);
        return gson.toJson(out);
    }

    /** HMAC-SHA1 of the sorted non-empty k=v pairs (Sign left out), Base64. */
    static String sign(Map<String, String> envelope, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(envelope).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || "Sign".equals(e.getKey()))
                continue;
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String path, JsonObject b) throws ApiError {
        switch (path) {
            case "/mv/GetMVList": return mvList(str(b, "DeviceId"), num(b, "PageSize"));
            case "/mv/GetMVTagList": return tagList(b.getAsJsonArray("TagIds"), num(b, "PageIndex"), num(b, "PageSize"));
            case "/mv/GetChannelList": return channels;
            case "/mv/Feedback": return feedback(b);
            case "/account/GetValCode": return valCode(str(b, "PhoneNumber"), str(b, "Type"));
            case "/account/Register": return register(b);
            case "/account/LoginOffset": return offset(str(b, "PhoneNumber"));
            case "/account/Login": return login(str(b, "PhoneNumber"), str(b, "PassWord"));
            case "/account/CaptchaVerifying": return verify(str(b, "PhoneNumber"), str(b, "PhoneCode"));
            case "/account/ResetPassword": return reset(b);
            case "/account/UpdateNickName": return nickname(b);
            case "/account/UpdateGender": customer(b).Gender = num(b, "Gender"); save(); return null;
            case "/account/UpdateHeadUrl": return headUrl(b);
            default: throw new ApiError(4004, "未知接口 " + path);
        }
    }

    /** Each call for a device returns its next pageSize videos going round the catalogue, none twice. */
    private List<JsonObject> mvList(String deviceId, int pageSize) {
        int from = deviceCursors.getOrDefault(deviceId, 0);
        List<JsonObject> page = new ArrayList<>();
        for (int i = 0; i < Math.min(pageSize, videos.size()); i++) {
            page.add(videos.get((from + i) % videos.size()));
        }
        deviceCursors.put(deviceId, videos.isEmpty() ? 0 : (from + page.size()) % videos.size());
        return page;
    }

    private List<JsonObject> tagList(JsonArray tagIds, int pageIndex, int pageSize) {
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject v : videos) {
            for (JsonElement t : v.getAsJsonArray("TagList")) {
                if (tagIds.contains(t.getAsJsonObject().get("Id"))) {
                    tagged.add(v);
                    break;
                }
            }
        }
        int from = (pageIndex - 1) * pageSize;
        return new ArrayList<>(tagged.subList(Math.min(from, tagged.size()), Math.min(from + pageSize, tagged.size())));
    }

    private Object feedback(JsonObject b) throws ApiError {
        b.addProperty("Time", System.currentTimeMillis());
        append(new File(stateDir, "feedback.txt"), gson.toJson(b) + "\n");
        log("feedback saved from " + str(b, "Contact"));
        return null;
    }

    /** Type "0" registers a new phone, "1" resets the password of a known one. */
    private Object valCode(String phone, String type) throws ApiError {
        if ("0".equals(type) && accounts.containsKey(phone))
            throw new ApiError(6001, "该手机号已注册");
        if ("1".equals(type) && !accounts.containsKey(phone))
            throw new ApiError(6001, "该手机号未注册");
        long now = System.currentTimeMillis();
        long[] sent = codes.get(phone + "/" + type);
        if (sent != null && now - sent[1] < CODE_COUNTDOWN_MS)
            throw new ApiError(6002, "验证码已发送，请" + ((CODE_COUNTDOWN_MS - now + sent[1]) / 1000 + 1) + "秒后再试");
        long code = 100000 + random.nextInt(900000);
        codes.put(phone + "/" + type, new long[]{code, now});
        log("SMS to " + phone + " type " + type + ": code " + code);
        return null;
    }

    /** Uses up a code of this type sent to phone within its validity, or refuses. */
    private void useCode(String phone, String type, String code) throws ApiError {
        long[] sent = codes.get(phone + "/" + type);
        if (sent == null || code == null || !code.equals(String.valueOf(sent[0]))
                || System.currentTimeMillis() - sent[1] > CODE_VALID_MS)
            throw new ApiError(2001, "验证码错误或已过期");
        codes.remove(phone + "/" + type);
    }

    private Object register(JsonObject b) throws ApiError {
        String phone = str(b, "PhoneNumber");
        String pass = str(b, "PassWord");
        if (accounts.containsKey(phone))
            throw new ApiError(6001, "该手机号已注册");
        useCode(phone, "0", str(b, "Code"));
        Account a = new Account();
        a.CustomerId = 10000 + accounts.size() + 1;
        a.PhoneNumber = phone;
        a.PassWord = pass;
        a.Nickname = "用户" + phone.substring(7);
        a.LoginSource = num(b, "RegisterSource");
        accounts.put(phone, a);
        save();
        log("registered " + phone + " as " + a.CustomerId);
        return null;
    }

    private Account account(String phone) throws ApiError {
        Account a = phone == null ? null : accounts.get(phone);
        if (a == null)
            throw new ApiError(2002, "账号不存在");
        return a;
    }

    private Account customer(JsonObject b) throws ApiError {
        for (Account a : accounts.values())
            if (a.CustomerId == num(b, "CustomerId"))
                return a;
        throw new ApiError(2002, "账号不存在");
    }

    /** The offset is the salt the account's password was stored with. */
    private Object offset(String phone) throws ApiError {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Offset", account(phone).PassWord.split(":", 2)[1]);
        return m;
    }

    /** The client sends md5hex(offset + password), the hash part of the stored password. */
    private Object login(String phone, String pass) throws ApiError {
        Account a = account(phone);
        if (pass == null || !a.PassWord.split(":", 2)[0].equalsIgnoreCase(pass))
            throw new ApiError(2003, "密码错误");
        log("login " + phone);
        return loginInfo(a);
    }

    private Object loginInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CustomerId", a.CustomerId);
        m.put("PhoneNumber", a.PhoneNumber);
        m.put("Nickname", a.Nickname);
        m.put("HeadUrl", a.HeadUrl);
        m.put("Gender", a.Gender);
        m.put("LoginSource", a.LoginSource);
        m.put("PhoneStatus", 1);
        m.put("ServerTimestamp", System.currentTimeMillis());
        return m;
    }

    private Object verify(String phone, String code) throws ApiError {
        account(phone);
        useCode(phone, "1", code);
        String cert = UUID.randomUUID().toString();
        certificates.put(cert, phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CertificateID", cert);
        return m;
    }

    private Object reset(JsonObject b) throws ApiError {
        String phone = str(b, "PhoneNumber");
        String cert = str(b, "CertificateID");
        if (cert == null || phone == null || !phone.equals(certificates.get(cert)))
            throw new ApiError(2004, "凭证无效，请重新获取验证码");
        certificates.remove(cert);
        account(phone).PassWord = str(b, "PassWord");
        save();
        log("password reset for " + phone);
        return null;
    }

    private Object nickname(JsonObject b) throws ApiError {
        String name = str(b, "NickName");
        Account a = customer(b);
        a.Nickname = name.trim();
        save();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NickName", a.Nickname);
        return m;
    }

    private Object headUrl(JsonObject b) throws ApiError {
        Account a = customer(b);
        byte[] png = Base64.getMimeDecoder().decode(str(b, "ImgBase64"));
        String name = a.CustomerId + "-" + System.currentTimeMillis() + ".png";
        try {
            Files.write(new File(stateDir, "avatar/" + name).toPath(), png);
        } catch (IOException e) {
            throw new ApiError(5000, "保存失败");
        }
        a.HeadUrl = MEDIA_HOST + "/avatar/" + name;
        save();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("HeadUrl", a.HeadUrl);
        return m;
    }

    /** The update service's answer for AppKey, from data/update.json (an AppVersion object). */
    private String latestVersion(String query) throws IOException {
        Matcher m = Pattern.compile("(?:^|&)AppKey=([^&]*)").matcher(query == null ? "" : query);
        String key = m.find() ? m.group(1) : null;
        File f = new File(dataDir, "update.json");
        JsonObject version = f.exists() ? gson.fromJson(read(f), JsonObject.class) : null;
        boolean known = version != null && version.has("AppKey") && version.get("AppKey").getAsString().equals(key);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ErrCode", known ? 0 : 404);
        out.put("ErrMsg", known ? null : "没有该应用的版本信息");
        out.put("IsError", !known);
        out.put("AppVersion", known ? version : null);
        return gson.toJson(out);
    }

    /** 200 with the whole file, or 206 with the part a "Range: bytes=a-b" header asks for. */
    private void serveFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long total = f.length();
        long start = 0, end = total - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (m.matches()) {
            start = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty())
                end = Math.min(Long.parseLong(m.group(2)), total - 1);
            if (start >= total || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        }
        String name = f.getName();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        long length = end - start + 1;
        ex.sendResponseHeaders(status, length);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[8192];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0)
                    break;
                out.write(buf, 0, n);
                length -= n;
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void save() {
        try {
            Files.write(new File(stateDir, "accounts.json").toPath(), gson.toJson(accounts).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("could not save accounts: " + e);
        }
    }

    /** The server's log: standard output and state/server.log (SMS codes appear here). */
    synchronized void log(String line) {
        System.out.println("[stubserver] " + line);
        append(new File(stateDir, "server.log"), line + "\n");
    }

    private static void append(File f, String text) {
        try {
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("[stubserver] could not write " + f + ": " + e);
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
