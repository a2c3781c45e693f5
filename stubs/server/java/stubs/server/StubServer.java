package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server replacement: a small HTTP server on 127.0.0.1:PORT standing for the app's backend,
 * which can't be had. It keeps its store in memory, seeded from stubs/server/data.json.
 *
 * Wire format (the one the app's HttpClient speaks):
 *   request:  POST /api/{endpoint}, form-encoded; endpoint is the MainHttpConsts value (or the
 *             name in the Http util); every request carries uid and token.
 *   answer:   {"code": int, "msg": String, "info": [item, ...]}; code 0 is success, 700
 *             (HttpCallback.LOGIN_INVALID) a missing or wrong token; each info item reaches the
 *             app's onSuccess as a JSON text.
 *   images:   GET /img/{name} from stubs/server/img/.
 *   uploads:  PUT /upload/{key} stores the body; GET /upload/{key} serves it back.
 */
public class StubServer {
    public static final int PORT = 18080;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    private static final int LOGIN_INVALID = 700;
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static Store sStore;

    static {
        CommonApi.register(ENDPOINTS);
        TeamApi.register(ENDPOINTS);
        PromotionApi.register(ENDPOINTS);
        VipApi.register(ENDPOINTS);
        TaskApi.register(ENDPOINTS);
        PublisherApi.register(ENDPOINTS);
        SettingsApi.register(ENDPOINTS);
        VideoApi.register(ENDPOINTS);
        PublishApi.register(ENDPOINTS);
        UserApi.register(ENDPOINTS);
        ImApi.register(ENDPOINTS);
    }

    public interface Endpoint {
        JSONObject handle(Req req);
    }

    /** Thrown by Req.user() when the token doesn't match: answered with LOGIN_INVALID. */
    static class LoginInvalid extends RuntimeException {
    }

    public static synchronized void start() throws IOException {
        if (sStore == null) {
            reset();
        }
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        sServer.createContext("/", StubServer::serve);
        sServer.start();
    }

    /** Forgets every change: the store is seeded again from the data file. */
    public static synchronized void reset() {
        sStore = new Store(new File("stubs/server/data.json"));
        UPLOADS.clear();
    }

    public static Store store() {
        return sStore;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = read(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/api/")) {
            out = api(path.substring(5), parseForm(new String(body, StandardCharsets.UTF_8))).toJSONString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/upload/") && "PUT".equals(ex.getRequestMethod())) {
            UPLOADS.put(path, body);
            out = HOST.concat(path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            File file = new File("stubs/server" + path);
            out = path.startsWith("/upload/") ? UPLOADS.get(path)
                    : path.startsWith("/img/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            type = "image/png";
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JSONObject api(String name, Map<String, String> params) {
        Endpoint endpoint = ENDPOINTS.get(name);
        if (endpoint == null) {
            return fail(404, "no endpoint " + name);
        }
        synchronized (StubServer.class) {
            try {
                return endpoint.handle(new Req(sStore, params));
            } catch (LoginInvalid e) {
                return fail(LOGIN_INVALID, "登录状态失效，请重新登录");
            }
        }
    }

    public static JSONObject ok(Object... info) {
        return reply(0, "", info);
    }

    public static JSONObject fail(int code, String msg) {
        return reply(code, msg);
    }

    public static JSONObject reply(int code, String msg, Object... info) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("info", info);
        return o;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static String json(Object o) {
        return JSON.toJSONString(o);
    }
}
