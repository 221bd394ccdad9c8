// Stands in for the app's server (https://api.example/merchant/pro/apiapp/), which can't be had here: a local
// HTTP server that keeps what the app sends and answers from what it holds, starting from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final String PREFIX = "/merchant/pro/apiapp/";
    static final String OK = "000000", BAD = "E10001";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler { JsonElement handle(Call c); }

    record Route(boolean open, Handler handler) {}

    record Part(String name, String filename, String contentType, byte[] data) {}

    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Call {
        final String path;
        final JsonObject info, auth;
        final Headers headers;
        final List<Part> parts;
        JsonObject session, account;
        String msg = "操作成功";

        Call(String path, JsonObject info, JsonObject auth, Headers headers, List<Part> parts) {
            this.path = path; this.info = info; this.auth = auth; this.headers = headers; this.parts = parts;
        }

        String str(String k) { return StubServer.str(info, k); }

        int num(String k, int def) {
            try { return new BigDecimal(str(k).trim()).intValue(); } catch (NumberFormatException e) { return def; }
        }

        String header(String k) { String v = headers.getFirst(k); return v == null ? "" : v.trim(); }

        JsonObject me() {
            if (account == null) throw new ApiError("E10005", "请先登录");
            return account;
        }
    }

    final JsonObject state;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final SecureRandom rnd = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String origin;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stubserver.bind", "127.0.0.1"), port), 0);
        origin = System.getProperty("stubserver.origin", "http://127.0.0.1:" + http.getAddress().getPort());
        state = loadSeed();
        JsonElement seeded = state.remove("files");
        if (seeded != null) seeded.getAsJsonObject().entrySet().forEach(f -> putFile(f.getKey(), seedFile(f.getValue().getAsString()), null, "seed"));
        AccessApi.register(this);
        SupplierApi.register(this);
        UploadApi.register(this);
        ProductApi.register(this); FreightApi.register(this);
        PostApi.register(this);
        OrderApi.register(this);
        AfterSaleApi.register(this);
        MoneyApi.register(this);
        PostsApi.register(this);
        ChatApi.register(this, http); ChatPickApi.register(this, http);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return origin + PREFIX; }

    public String origin() { return origin; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized JsonObject state() { return state.deepCopy(); }

    public synchronized void edit(Consumer<JsonObject> change) { change.accept(state); }

    /** Makes and keeps an SMS code for the phone and writes it to the log, as a stand-in for the SMS. */
    void sendSms(String phone, int type) {
        long sentToday = all(arr("smsCodes"), "phone", phone).stream().filter(m -> str(m, "sent").startsWith(today())).count();
        if (sentToday >= setting("smsDailyLimit", 20)) throw new ApiError("E10021", "今日短信发送次数已达上限");
        String code = String.format("%04d", rnd.nextInt(10000));
        arr("smsCodes").add(o("phone", phone, "type", type, "code", code, "time", System.currentTimeMillis(), "sent", now(), "used", false));
        System.out.println("[stubserver] SMS to " + phone + " (type " + type + "): your code is " + code);
    }

    public synchronized String lastSmsCode(String phone) {
        JsonObject last = null;
        for (JsonObject m : all(arr("smsCodes"), "phone", phone)) last = m;
        return last == null ? null : last.get("code").getAsString();
    }

    public byte[] file(String path) { return files.get(path); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.baseUrl());
    }

    void route(String path, boolean open, Handler h) { routes.put(path, new Route(open, h)); }

    private JsonObject loadSeed() throws IOException {
        String text = Files.readString(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")), UTF_8);
        JsonObject s = JsonParser.parseString(text.replace("${origin}", origin).replace("${today}", today())).getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("password")) a.addProperty("pwdMd5", md5(a.remove("password").getAsString()));
            if (a.has("payPassword")) a.addProperty("payPwdMd5", md5(a.remove("payPassword").getAsString()));
        }
        return s;
    }

    JsonArray arr(String k) {
        if (!state.has(k)) state.add(k, new JsonArray());
        return state.getAsJsonArray(k);
    }

    long setting(String k, long def) {
        JsonObject srv = state.getAsJsonObject("server");
        return srv != null && srv.has(k) ? srv.get(k).getAsLong() : def;
    }

    String config(String itemKey) {
        JsonObject item = find(arr("config"), "itemKey", itemKey);
        return item == null ? "" : str(item, "itemVal");
    }

    int nextId(String name) {
        if (!state.has("seq")) state.add("seq", new JsonObject());
        JsonObject seq = state.getAsJsonObject("seq");
        int n = seq.has(name) ? seq.get(name).getAsInt() + 1 : 1001;
        seq.addProperty(name, n);
        return n;
    }

    void putFile(String path, byte[] data, String contentType, String via) {
        files.put(path, data);
        JsonArray list = arr("files");
        list.remove(find(list, "path", path));
        list.add(o("path", path, "size", data.length, "contentType", contentType(path, contentType), "via", via, "time", now()));
    }

    static String contentType(String path, String given) {
        if (given != null && !given.startsWith("multipart/") && !given.isEmpty()) return given;
        String t = URLConnection.guessContentTypeFromName(path);
        return t != null ? t : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A seeded file's bytes: "#rrggbb" is a small PNG of that one colour, "data:...;base64,..." the decoded data, other text itself. */
    static byte[] seedFile(String v) {
        if (!v.matches("#[0-9a-fA-F]{6}")) return v.startsWith("data:") ? Base64.getDecoder().decode(v.substring(v.indexOf(',') + 1)) : v.getBytes(UTF_8);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, Integer.parseInt(v.substring(1), 16));
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        return hex(b);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) if (src.has(k)) j.add(k, src.get(k).deepCopy());
        return j;
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray a, String k, Object v) {
        List<JsonObject> l = all(a, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<JsonObject> all(JsonArray a, String k, Object v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (str(e.getAsJsonObject(), k).equals(String.valueOf(v))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject page(List<JsonObject> rows, Call c, String listKey) {
        int size = Math.max(1, c.num("pageSize", 10)), from = Math.max(0, c.num("pageNum", 1) - 1) * size;
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) slice.add(rows.get(i));
        return o(listKey, slice, "totalRecord", rows.size(), "date", c.str("date").isEmpty() ? now() : c.str("date"));
    }

    static ApiError bad(String msg) { return new ApiError(BAD, msg); }

    static BigDecimal money(JsonObject j, String k) {
        try { return new BigDecimal(str(j, k)); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal v) { return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()); }

    static String today() { return fmt("yyyy-MM-dd", System.currentTimeMillis()); }

    static String fmt(String pattern, long t) { return new SimpleDateFormat(pattern).format(new Date(t)); }

    public static String md5(String s) { return md5(s.getBytes(UTF_8)); }

    static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            if (path.startsWith(PREFIX)) api(ex, path.substring(PREFIX.length()));
            else if (m.equals("GET") && path.startsWith("/files/")) getFile(ex, path.substring(7));
            else if (m.equals("PUT")) ossPut(ex, path);
            else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        List<Part> parts = ct.startsWith("multipart/") ? multipart(body, ct) : List.of();
        String info = parts.isEmpty() ? form(new String(body, UTF_8)).get("info") : null;
        for (Part p : parts) if (p.name().equals("info")) info = new String(p.data(), UTF_8);
        Call c = new Call(path, json(info), json(form(ex.getRequestURI().getRawQuery()).get("auth")), ex.getRequestHeaders(), parts);
        JsonObject reply;
        synchronized (this) {
            try {
                Route r = routes.get(path);
                if (r == null) throw new ApiError("E40400", "接口不存在: " + path);
                if (setting("forceUpdate", 0) == 1) throw new ApiError("E10027", "发现新版本，请升级后使用");
                identify(c, r.open());
                JsonElement data = r.handler().handle(c);
                reply = o("errorCode", OK, "msg", c.msg, "data", data == null ? new JsonObject() : data);
            } catch (ApiError e) {
                reply = o("errorCode", e.code, "msg", e.getMessage(), "data", null);
            }
            reply.addProperty("sign", "");
            reply.addProperty("timestamp", now());
            JsonArray calls = arr("calls");
            calls.add(o("time", now(), "path", path, "info", c.info, "mid", c.account == null ? null : c.account.get("mid"), "errorCode", reply.get("errorCode")));
            while (calls.size() > 200) calls.remove(0);
            System.out.println("[stubserver] " + path + " " + c.info + " -> " + reply.get("errorCode").getAsString() + " " + reply.get("msg").getAsString());
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    private void identify(Call c, boolean open) {
        String tok = c.header("accessToken");
        for (JsonElement e : arr("sessions")) {
            JsonObject s = e.getAsJsonObject(), t = s.getAsJsonObject("accessTokens");
            if (!tok.isEmpty() && t.has(tok) && t.get(tok).getAsLong() > System.currentTimeMillis()) c.session = s;
        }
        if (c.session != null) c.account = find(arr("accounts"), "mid", str(c.session, "mid"));
        else if (!open) {
            throw tok.isEmpty() ? new ApiError("E10005", "登录已失效，请重新登录") : new ApiError("E30001", "accessToken已过期");
        }
    }

    private void getFile(HttpExchange ex, String path) throws IOException {
        byte[] b = files.get(URLDecoder.decode(path, UTF_8));
        if (b == null) send(ex, 404, "text/plain", "no such file".getBytes(UTF_8));
        else send(ex, 200, contentType(path, null), b);
    }

    private void ossPut(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String key = path.substring(1), host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        synchronized (this) {
            JsonObject oss = state.getAsJsonObject("oss");
            String bucket = str(oss, "bucketName"), tok = ex.getRequestHeaders().getFirst("x-oss-security-token");
            String authz = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            if (!host.startsWith(bucket + ".") && key.startsWith(bucket + "/")) key = key.substring(bucket.length() + 1);
            JsonObject sts = null;
            for (JsonElement e : arr("stsTokens")) {
                JsonObject t = e.getAsJsonObject();
                // In this stub a credential matches on the security token header alone, or on its
                // access key id appearing in the Authorization header, and the signature in that
                // header is never checked; the real object storage service checks the request
                // signature and refuses a request whose signature does not match.
                if (str(t, "securityToken").equals(tok) || authz.contains(" " + str(t, "accessKeyId") + ":")) sts = t;
            }
            if (sts == null || sts.get("expires").getAsLong() < System.currentTimeMillis() || key.isEmpty()) {
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code><Message>"
                        + (sts == null ? "unknown credentials" : key.isEmpty() ? "no object key" : "credentials expired") + "</Message><RequestId>" + token() + "</RequestId></Error>";
                send(ex, 403, "application/xml", xml.getBytes(UTF_8));
                return;
            }
            putFile(str(oss, "dir") + key, body, ex.getRequestHeaders().getFirst("Content-Type"), "oss");
        }
        ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase() + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", token());
        send(ex, 200, null, new byte[0]);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static JsonObject json(String text) {
        try {
            JsonElement e = text == null || text.isBlank() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    static List<Part> multipart(byte[] body, String ct) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        List<Part> parts = new ArrayList<>();
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1), blank = "\r\n\r\n".getBytes(ISO_8859_1);
        for (int i = indexOf(body, delim, 0); i >= 0; ) {
            int start = i + delim.length + 2, next = indexOf(body, delim, start), hdrEnd = indexOf(body, blank, start);
            if (start > body.length || body[start - 2] == '-' || next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String hdrs = new String(body, start, hdrEnd - start, UTF_8);
            Matcher t = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(hdrs);
            parts.add(new Part(attr(hdrs, "name"), attr(hdrs, "filename"), t.find() ? t.group(1) : null, Arrays.copyOfRange(body, hdrEnd + 4, next - 2)));
            i = next;
        }
        return parts;
    }

    private static String attr(String hdrs, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(hdrs);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
