/*
 * Answers WeChat's /sns web paths on this machine's loopback over plain HTTP, from the same
 * handler that answers the SDK paths, whereas the real WeChat web API is reached over HTTPS on its
 * own host; a client reaches these answers only when pointed at url().
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's server and the WeChat web API (not the real services): a small HTTP
 * server on this machine's loopback. It answers the cloud config it is given, binds WeChat users,
 * answers the WeChat token and user-info calls built from the request, serves one picture for the
 * ads, and keeps every report it receives so a run or a test can see them.
 */
public class SdkServer {

    /** A 16x16 blue PNG, the picture every stand-in ad shows. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOQ63hKEmIY1TCqYfhqAAA3dIsQT0KgagAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final AtomicLong nextUserId = new AtomicLong(1001);

    /** The cloud config /sdk/config answers (status, placements, switches...). */
    public volatile JSONObject config = new JSONObject();
    /** The app's WeChat credentials, which /sdk/wx/config hands out and the token call checks. */
    public volatile String wxAppId = "wx-standin-app";
    public volatile String wxAppSecret = "wx-standin-secret";
    /** The WeChat user-info call answers no user. */
    public volatile boolean emptyUserInfo;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Where the server answers, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The bodies (or, for a GET, the query as JSON) the server received on a path, oldest first.
     */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (String line : received) {
            int tab = line.indexOf('\t');
            if (line.substring(0, tab).equals(path)) {
                try {
                    bodies.add(new JSONObject(line.substring(tab + 1)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/ad.png")) {
                send(exchange, "image/png", PICTURE);
                return;
            }
            JSONObject request = "GET".equals(exchange.getRequestMethod())
                    ? query(exchange.getRequestURI().getRawQuery())
                    : new JSONObject(read(exchange.getRequestBody()));
            synchronized (this) {
                received.add(path + "\t" + request);
            }
            send(exchange, "application/json", answer(path, request).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        switch (path) {
            case "/sdk/config":
                return envelope(config);
            case "/sdk/wx/config":
                return envelope(new JSONObject().put("wxAppId", wxAppId).put("wxAppSecret", wxAppSecret));
            case "/sdk/user/bindWx":
                return envelope(bindUser(request));
            // Unlike the real WeChat token call, any code is accepted, even one used before,
            // grant_type is not checked, and the answer lacks expires_in, refresh_token, scope and
            // unionid; a wrong appid gets the invalid-appsecret answer, where the real API reports
            // an invalid appid on its own.
            case "/sns/oauth2/access_token":
                if (!wxAppId.equals(request.optString("appid")) || !wxAppSecret.equals(request.optString("secret"))) {
                    return new JSONObject().put("errcode", 40125).put("errmsg", "invalid appsecret");
                }
                String openId = "openid-" + request.optString("code");
                return new JSONObject().put("access_token", "token-" + openId).put("openid", openId);
            case "/sns/userinfo":
                // The real userinfo call checks access_token and fails on a bad one; here the
                // token is ignored, any openid gets a user, and the answer has no privilege list.
                return emptyUserInfo ? new JSONObject() : userInfo(request.optString("openid"));
            default:
                // Reports: kept above, answered with success.
                return envelope(new JSONObject());
        }
    }

    private JSONObject bindUser(JSONObject request) throws JSONException {
        long userId = request.optLong("userId");
        if (userId == 0) {
            userId = nextUserId.getAndIncrement();
        }
        return new JSONObject()
                .put("userId", userId)
                .put("accountId", String.valueOf(userId))
                .put("nickname", request.optString("nickname"))
                .put("headImgUrl", request.optString("headImgUrl"))
                .put("openId", request.optString("openId"))
                .put("unionId", request.optString("unionId"))
                .put("sex", request.optInt("sex"));
    }

    private JSONObject userInfo(String openId) throws JSONException {
        return new JSONObject()
                .put("openid", openId)
                .put("nickname", "User " + openId)
                .put("sex", 1)
                .put("language", "zh_CN")
                .put("city", "")
                .put("province", "")
                .put("country", "CN")
                .put("headimgurl", url() + "/ad.png")
                .put("unionid", "union-" + openId);
    }

    private static JSONObject envelope(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    private static JSONObject query(String rawQuery) throws JSONException {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return new JSONObject(values);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
