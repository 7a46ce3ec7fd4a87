package app.request;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Sends a wallet top-up request; its reply carries only a status and a message.
 */
public class PaymentRequestHelper {
    private static PaymentRequestHelper instance;

    /**
     * One shared instance, created once under the class lock.
     */
    public static synchronized PaymentRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestHelper();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        // No reply store is passed; this request keeps nothing from its reply.
        ServiceClient.post(url, params, listener, null);
    }
}
