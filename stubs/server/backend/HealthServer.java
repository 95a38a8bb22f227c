/*
 * Stand-in for the app's backend (the REST API of unnamed/HealthApi.java under /healthy/), for tests
 * and runs on this machine. It answers in the app's envelope {errCode, msg, success, data}
 * (errCode 0 = success) and keeps all its data in memory; every endpoint works from its request and
 * that state. Start: HealthServer.start(port) in-process, or main() from the README's command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class HealthServer {
    /** errCode of a request whose token the server doesn't know (HealthApi.tokenFailCode). */
    public static final int TOKEN_FAIL = 1012;
    /** errCode of every other refused request. */
    public static final int FAIL = 1;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** A refused request: answered as an error envelope. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this(FAIL, message);
        }
    }

    /** One request as the routes see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] rawBody;
        public final String token;
        private final Store store;
        private JsonObject json;

        Request(String method, String path, Map<String, String> query, String contentType, byte[] rawBody, String token, Store store) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.rawBody = rawBody;
            this.token = token;
            this.store = store;
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject body() {
            if (json == null) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A field of the JSON body or, for a GET, of the query; an ApiError when it is missing. */
        public String param(String name) {
            String value = optParam(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("缺少参数 " + name);
            }
            return value;
        }

        public String optParam(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (!"GET".equals(method)) {
                JsonElement e = body().get(name);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError("参数错误 " + name);
            }
        }

        /** The files of a multipart request: {file name, size in bytes} each. */
        public List<String[]> files() {
            List<String[]> files = new ArrayList<>();
            if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) {
                return files;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            for (String part : new String(rawBody, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                Matcher m = FILE_NAME.matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (m.find() && start >= 0) {
                    int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
                    files.add(new String[]{m.group(1), String.valueOf(Math.max(0, end - start - 4))});
                }
            }
            return files;
        }

        /** The signed-in user of this request's token; TOKEN_FAIL when there is none. */
        public Store.User user() {
            Store.User user = store.userOfToken(token);
            if (user == null) {
                throw new ApiError(TOKEN_FAIL, "token_fail");
            }
            return user;
        }
    }

    /** What a route answers when the envelope's msg is to say more than "success". */
    public static final class Reply {
        final Object data;
        final String msg;

        public Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    /** The state of each part of the API; the routes of one part reach another's through these. */
    final InquiryRoutes inquiry;
    final ShopRoutes shop;
    final ServiceRoutes service;
    final HealthDataRoutes health;

    public HealthServer() {
        AccountRoutes.register(this);
        inquiry = InquiryRoutes.register(this);
        shop = ShopRoutes.register(this);
        service = ServiceRoutes.register(this);
        health = HealthDataRoutes.register(this);
    }

    /** Adds an endpoint, e.g. on("POST", "client/login", ...), under /healthy/. */
    public void on(String method, String path, Route route) {
        if (routes.put(method + " /healthy/" + path, route) != null) {
            throw new IllegalStateException("endpoint registered twice: " + method + " " + path);
        }
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public HealthServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's RetrofitHelper takes (system property ymyk.api.base). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The URL of a picture the server serves (see serveFile). */
    String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    /** Keeps an uploaded file ({name, size} of Request.files) and answers its bean. */
    Map<String, Object> keepUpload(String[] file) {
        store.uploads.add(file[0]);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("fileName", file[0]);
        bean.put("filePath", "upload/" + store.uploads.size() + "/" + file[0]);
        bean.put("size", Integer.parseInt(file[1]));
        return bean;
    }

    /** A JSON object of the keys and values given in turn. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            serveFile(exchange);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                status = 404;
                throw new ApiError("no such endpoint: " + path);
            }
            Request request = new Request(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("token"), store);
            Object data;
            synchronized (store) {
                data = route.handle(request);
            }
            envelope.put("errCode", 0);
            envelope.put("msg", data instanceof Reply ? ((Reply) data).msg : "success");
            envelope.put("success", true);
            envelope.put("data", data instanceof Reply ? ((Reply) data).data : data);
        } catch (ApiError e) {
            envelope.put("errCode", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("success", false);
            envelope.put("data", null);
        } catch (Exception e) {
            envelope.put("errCode", FAIL);
            envelope.put("msg", String.valueOf(e.getMessage()));
            envelope.put("success", false);
            envelope.put("data", null);
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Images the app loads as whole URLs (festival splash, ECG pictures): one plain picture each, as the server keeps no files. */
    private void serveFile(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E88E5));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.merge(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server by hand: port from the first argument (default 8050). */
    public static void main(String[] args) throws Exception {
        HealthServer s = new HealthServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8050);
        System.out.println("backend stand-in at " + s.baseUrl() + " (captchas are printed here)");
        s.store.captchaLog = System.out;
    }
}
