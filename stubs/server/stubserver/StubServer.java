package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1.
 * It loads its data from a JSON file (a sample ships in stubs/data), keeps it in memory, stores
 * what the app posts and answers each path the app calls with the fields its code reads.
 * Tokens are issued at login; a call with an unknown token answers result -1.
 */
public class StubServer {
    /** Answers one path: params are the posted form fields, user is the caller's account or null. */
    public interface Handler {
        Object handle(Map<String, String> params, JsonObject user);
    }

    final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();
    final Map<String, JsonObject> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer server;
    private int port;

    public StubServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Routes.register(this);
    }

    /** A path any caller may use; a token, when sent, must still be known. */
    void open(String path, Handler handler) {
        handlers.put(path, handler);
        needsUser.put(path, false);
    }

    /** A path for a logged-in user only. */
    void user(String path, Handler handler) {
        handlers.put(path, handler);
        needsUser.put(path, true);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        // requests are answered side by side, as a server's are; the data is still changed one at a time
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        server.stop(0);
    }

    /** Issues a token for the account. */
    String login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Logs in the account of the list with the phone, as a test would after a login screen. */
    public String loginAs(String list, String phone) {
        return login(Routes.find(list(list), "phone", phone));
    }

    /** A list of the data, for the tests (to read an SMS code, or to mark an order paid). */
    public JsonArray table(String name) {
        return list(name);
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            image(exchange, path);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object answer;
        Handler handler = handlers.get(path);
        String token = params.get("token");
        JsonObject user = token == null ? null : tokens.get(token);
        if (handler == null) {
            answer = result("0", "无此接口");
        } else if ((token != null && !token.isEmpty() && user == null) || (needsUser.get(path) && user == null)) {
            answer = result("-1", "请重新登录");
        } else {
            synchronized (this) {
                answer = handler.handle(params, user);
            }
        }
        // pictures of the data ("/img/...") are served by this stand-in, at its own address
        byte[] out = (answer instanceof String ? (String) answer : new Gson().toJson((JsonElement) answer))
                .replace("\"/img/", "\"http://127.0.0.1:" + port + "/img/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A picture of the data: a plain block whose colour follows its name. */
    private static void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.8f));
        g.fillRect(0, 0, 360, 160);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    static JsonObject result(String result, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("info", info);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become params; a file part becomes its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < headEnd
                    ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Runs the server alone: java stubserver.StubServer data.json port */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File(args.length > 0 ? args[0] : "stubs/data/sample.json"));
        System.out.println("port " + s.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080));
    }
}
