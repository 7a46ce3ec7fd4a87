/*
 * Each post runs send on a cached thread pool, then passes the parsed reply or the error text to
 * deliver through a main-looper Handler. Stores and listeners therefore run only on the main
 * thread. deliver runs the client's store before reading status and message, so by the time the
 * listener is called the store has already run. send encodes the params as a UTF-8 form, posts it
 * with the configured timeouts and returns the body only for HTTP 200.
 */
package app.core.net.client;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;
import app.core.listener.PaymentResultListener;

/**
 * The shared HTTP poster. It posts the params as a form on a background thread, reads the JSON
 * reply {"status": ..., "message": ..., ...data}, lets the calling client store its data, then
 * calls the listener with the status and message on the main thread. A transport or parse
 * failure reaches the listener as ("ERROR", reason).
 */
public class ServiceClient {

    /** Stores what a reply carries; runs on the main thread before the listener. */
    public interface ReplyStore {
        void store(JSONObject reply) throws Exception;
    }

    /**
     * A cached pool gives each request a thread, reusing idle ones, with no cap on how many run at
     * once.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so runnables posted from pool threads run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(final String url, final Map<String, String> params,
                            final PaymentResultListener listener, final ReplyStore store) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                String error = null;
                try {
                    // Any failure here leaves reply null and becomes the error text: connection, a
                    // non-200 code, or a body that is not a JSON object.
                    reply = new JSONObject(send(url, params));
                } catch (Exception e) {
                    // Some exceptions carry no message; toString then gives at least the
                    // exception's class name.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                // Copied into finals so the inner Runnable can capture them.
                final JSONObject result = reply;
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, failure, listener, store);
                    }
                });
            }
        });
    }

    private static void deliver(JSONObject reply, String failure, PaymentResultListener listener, ReplyStore store) {
        // These defaults cover the transport failure case: status ERROR with the caught reason as
        // message.
        String status = "ERROR";
        String message = failure;
        if (reply != null) {
            try {
                // The store runs before status is read. If it throws, status stays ERROR and the
                // listener gets the exception's text instead of the reply's message.
                if (store != null) {
                    store.store(reply);
                }
                // A reply without a status key is reported as ERROR, and one without a message key
                // gives "".
                status = reply.optString("status", "ERROR");
                message = reply.optString("message", "");
            } catch (Exception e) {
                message = e.getMessage() == null ? e.toString() : e.getMessage();
            }
        }
        // With no listener the reply is still stored, just not reported.
        if (listener != null) {
            listener.onResponse(status, message);
        }
    }

    private static String send(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Example: {a=1, b=x y} becomes a=1&b=x+y. The map's iteration order decides the pair
        // order, and a null value is sent empty.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(AppConfig.timeoutMillis);
            connection.setReadTimeout(AppConfig.timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Any other code is thrown as "HTTP <code>" and reaches the listener as ERROR.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until read signals end of stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            connection.disconnect();
        }
    }
}
