/*
 * request runs each call on a shared thread pool. rewrite swaps in the override host, the
 * connection gets 10-second timeouts, and a non-null body turns the call into a JSON POST. Any
 * status outside 2xx or any IOException becomes an error text. deliver then posts exactly one
 * outcome per request to the main looper, or drops it when there is no callback.
 */
package app.sdk.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP on a worker thread; the answer reaches the callback on the main thread. The url is never
 * logged: it may carry a secret or a token.
 */
public class HttpUtil {

    /**
     * Where requests go instead of the host their url names, e.g. "http://localhost:8080"; null
     * sends them to that host.
     */
    public static volatile String hostOverride;

    /**
     * The cached pool adds a thread per concurrent request and reuses idle ones, so requests never
     * queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void get(String url, HttpCallback<String> callback) {
        request(url, null, callback);
    }

    /**
     * Posts a JSON body.
     */
    public static void post(String url, String json, HttpCallback<String> callback) {
        request(url, json, callback);
    }

    private static void request(final String url, final String json, final HttpCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(rewrite(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A null json means GET, the default method. Even an empty string makes the
                    // call a POST.
                    if (json != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        // Opening the output stream sends the headers, so the method and
                        // Content-Type must be set before this line.
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    // Integer division keeps 200 through 299 only. For example, 304 gives 3 and
                    // 404 gives 4, and both fail with "HTTP 304" or "HTTP 404".
                    if (status / 100 != 2) {
                        deliver(callback, null, "HTTP " + status);
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        deliver(callback, readAll(in), null);
                    }
                } catch (IOException e) {
                    // String.valueOf turns a null message into "null". The error is therefore
                    // never null, which deliver relies on to tell a failure from a success.
                    deliver(callback, null, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static String rewrite(String url) {
        if (TextUtils.isEmpty(hostOverride)) {
            return url;
        }
        // Only the scheme and authority come from the override. The url's path and query stay, so
        // a /sdk/config path keeps that path under the override's host and port.
        Uri uri = Uri.parse(url);
        Uri host = Uri.parse(hostOverride);
        return uri.buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The body is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }

    private static void deliver(final HttpCallback<String> callback, final String body, final String error) {
        if (callback == null) {
            return;
        }
        // Posting to the main looper means callbacks never run on the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null error means success, so every failure must pass a non-null error.
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}
