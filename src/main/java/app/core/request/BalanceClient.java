package app.core.request;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Asks the server to call the user back; the reply carries only a status and a message.
 */
public class BalanceClient {
    private static BalanceClient instance;

    /**
     * The context is not used.
     */
    public static synchronized BalanceClient getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceClient();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        // With no store, only the status and message reach the listener.
        ServiceClient.post(url, params, listener, null);
    }
}
