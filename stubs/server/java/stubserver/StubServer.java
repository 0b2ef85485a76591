// Stand-in for the app's API and portal servers (portal.example, api.example and the other hosts the
// code names), which don't exist here. It listens on loopback; the app reaches it through the JVM's
// standard proxy settings (http.proxyHost / http.proxyPort), so the code's URLs stay as they are.
// It holds small data files (stubs/server/data) and what the app posts, and answers later reads from them.
package stubserver;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One area's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    /** Answers one request: a JsonObject (JSON), a String (an HTML page), byte[] or an Integer HTTP status. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request: method, host, path, query and form fields, uploaded files. */
    public static class Req {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String fallback) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    public final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        for (Routes area : areas()) {
            area.register(this);
        }
        http.start();
    }

    /** The areas whose endpoints this server answers. */
    private static List<Routes> areas() {
        List<Routes> list = new ArrayList<>();
        list.add(new CoreRoutes());
        list.add(new UserRoutes());
        list.add(new ArtRoutes());
        list.add(new VenueRoutes());
        list.add(new CultureRoutes());
        list.add(new MuseumRoutes());
        list.add(new StaffRoutes());
        list.add(new EventRoutes());
        list.add(new PortalRoutes());
        return list;
    }

    /** Starts the server on the port (0: a free one) and points this JVM's HTTP proxy settings at it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
        }
        return running;
    }

    public static StubServer get() {
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Registers a handler for METHOD and path, e.g. on("GET", "/api/config", ...). */
    public void on(String method, String path, Handler handler) {
        if (routes.put(method + " " + path, handler) != null) {
            throw new IllegalStateException(method + " " + path + " is answered twice");
        }
    }

    /** Answers a route such as "GET /api/config" with the handler instead, and returns the one it had. */
    public Handler answer(String route, Handler handler) {
        return routes.put(route, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost()
                : exchange.getRequestHeaders().getFirst("Host");
        req.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        Handler handler = routes.get(req.method + " " + req.path);
        if (handler == null && "POST".equals(req.method)) {
            handler = routes.get("GET " + req.path);
        }
        Object answer;
        try {
            answer = handler == null ? Integer.valueOf(404) : handler.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            answer = 500;
        }
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        if (answer instanceof Integer) {
            status = (Integer) answer;
            out = ("{\"error\":true,\"code\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof String) {
            contentType = "text/html; charset=utf-8";
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof byte[]) {
            contentType = "application/octet-stream";
            out = (byte[]) answer;
        } else {
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A successful answer: {"error": false, ...fields}. */
    public static JsonObject ok(JsonObject fields) {
        JsonObject json = new JsonObject();
        json.addProperty("error", false);
        if (fields != null) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
        }
        return json;
    }

    /** A successful answer with one field. */
    public static JsonObject ok(String key, JsonElement value) {
        JsonObject json = ok(null);
        json.add(key, value);
        return json;
    }

    /** A refusal: {"error": true, "code": code}. */
    public static JsonObject fail(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("error", true);
        json.addProperty("code", code);
        return json;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String filename = between(headers, "filename=\"", "\"");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                req.files.put(name, new Upload(filename, data));
            } else if (name != null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int a = text.indexOf(start);
        if (a < 0) {
            return null;
        }
        a += start.length();
        return text.substring(a, text.indexOf(end, a));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a data file from stubs/server/data. */
    public static String text(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a JSON data file from stubs/server/data. */
    public static JsonElement data(String name) {
        return JsonParser.parseString(text(name));
    }

    /** Runs the server by itself: `mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]`. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + server.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }
}
