package app.network;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Sends a request whose reply carries only a status and a message.
 */
public class ApiClient {
    private static ApiClient instance;

    /**
     * One shared instance, created on the first call; the Context is not kept.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void serverRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        // No reply store is passed, so nothing from the reply is kept here.
        ServiceClient.post(url, params, listener, null);
    }
}
