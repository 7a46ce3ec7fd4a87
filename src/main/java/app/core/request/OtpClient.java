package app.core.request;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Signs the user out on the server; the caller clears the session on LOGOUT.
 */
public class OtpClient {
    /**
     * One shared instance for the process, created on the first call under the class lock; the
     * Context is not kept.
     */
    private static OtpClient instance;

    public static synchronized OtpClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtpClient();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        // No reply store is passed, so nothing from the reply is kept here.
        ServiceClient.post(url, params, listener, null);
    }
}
