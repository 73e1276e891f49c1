package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1.
 * Its state lives in memory, seeded from backend/data.json; each endpoint computes its reply from
 * the request and that state. Replies use the envelope the app reads
 * ({"success":…,"message":…,"object":…}). Files (images, pages) are served under /files/ from
 * backend/files/. The endpoints are registered by the *Endpoints classes of this package.
 * Start alone: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=9040]
 */
public final class BackendServer {

    /** One endpoint: computes the reply envelope from the request and the state. */
    public interface Endpoint {
        JsonObject handle(Request request);
    }

    private final Gson mGson = new Gson();
    private final Map<String, Endpoint> mEndpoints = new HashMap<>();
    private final HttpServer mHttp;
    /** The state: the seed data, changed by the requests. */
    final JsonObject data;
    /** SMS codes "sent" to a phone; a test reads them with {@link #smsCode}. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Files uploaded by the app (e.g. avatars), served under /files/ by their path. */
    final Map<String, byte[]> uploads = new HashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        SystemEndpoints.register(this);
        UserEndpoints.register(this);
        ShopEndpoints.register(this);
        RubbishEndpoints.register(this);
        DeliveryEndpoints.register(this);
        InviteEndpoints.register(this);
        CommunityEndpoints.register(this);
        OrderEndpoints.register(this);
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9040);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The state, for tests to read what the app changed. */
    public JsonObject data() {
        return data;
    }

    void on(String path, Endpoint endpoint) {
        mEndpoints.put(path, endpoint);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = read(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("files/")) {
            try (InputStream in = uploads.containsKey(path.substring(6))
                    ? new ByteArrayInputStream(uploads.get(path.substring(6))) : BackendServer.class.getResourceAsStream(path)) {
                if (in == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    reply = read(in);
                    type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png"
                            : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                }
            }
        } else {
            Endpoint endpoint = mEndpoints.get(path);
            if (endpoint == null) {
                status = 404;
                reply = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                reply = mGson.toJson(endpoint.handle(request)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- helpers for the endpoints ----

    static JsonObject ok(Object object) {
        return reply(true, "操作成功", object);
    }

    static JsonObject ok(String message, Object object) {
        return reply(true, message, object);
    }

    static JsonObject fail(String message) {
        return reply(false, message, null);
    }

    private static JsonObject reply(boolean success, String message, Object object) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        reply.add("object", object instanceof JsonElement ? (JsonElement) object : new Gson().toJsonTree(object));
        return reply;
    }

    /** One page (1-based) of the items, with the paging fields HttpObjectDataBean reads. */
    static JsonObject page(JsonArray items, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject object = new JsonObject();
        object.add("list", list);
        object.add("rows", list);
        object.addProperty("total", items.size());
        object.addProperty("allRow", items.size());
        object.addProperty("currentPage", page);
        object.addProperty("pageSize", size);
        return object;
    }

    /** The items of a state array whose field equals the value (compared as text). */
    JsonArray where(String array, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(array)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first item of a state array whose field equals the value, or null. */
    JsonObject find(String array, String field, String value) {
        JsonArray found = where(array, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The full address of a file under files/. */
    String fileUrl(String path) {
        return "http://127.0.0.1:" + getPort() + "/files/" + path;
    }

    /** Copies of the items with their imageNames as full addresses (the app loads them as given). */
    JsonArray withImageUrls(JsonArray items) {
        JsonArray copies = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("imageNames", fileUrl(item.get("imageNames").getAsString()));
            copies.add(item);
        }
        return copies;
    }

    /** The next free number of a state array's id field. */
    int nextId(String array, String field) {
        int max = 0;
        for (JsonElement item : data.getAsJsonArray(array)) {
            max = Math.max(max, item.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    /**
     * The parameters of one request: a JSON body, form fields or multipart fields; a "param" field
     * holding a JSON object (the requests without a server of their own send one) adds its keys.
     */
    static final class Request {

        final JsonObject params = new JsonObject();
        /** Files of a multipart request: field name to bytes. */
        final Map<String, byte[]> files = new HashMap<>();

        Request(String contentType, byte[] body) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (contentType == null || body.length == 0) {
                return;
            }
            if (contentType.startsWith("application/json")) {
                params.asMap().putAll(JsonParser.parseString(text).getAsJsonObject().asMap());
            } else if (contentType.startsWith("multipart/form-data")) {
                multipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
            } else {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String param = get("param");
            if (param != null && param.startsWith("{")) {
                params.asMap().putAll(JsonParser.parseString(param).getAsJsonObject().asMap());
            }
        }

        private void multipart(String boundary, byte[] body) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                int at = head.indexOf("name=\"") + 6;
                String name = head.substring(at, head.indexOf('"', at));
                if (head.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The parameter as text, or null when missing, null or empty. */
        String get(String key) {
            JsonElement value = params.get(key);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                return null;
            }
            return value.getAsString();
        }

        int getInt(String key, int missing) {
            String value = get(key);
            return value == null ? missing : Integer.parseInt(value);
        }
    }
}
