package app.core.network;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Sends the profile form (updateprofile). Its UPDATE reply carries no data to store: the screen
 * logs in again to read the changed profile.
 */
public class ProfileUpdateClient {
    private static ProfileUpdateClient instance;

    /**
     * The context is not used; one shared instance serves every caller.
     */
    public static synchronized ProfileUpdateClient getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileUpdateClient();
        }
        return instance;
    }

    public void sendRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        // With no store, only the UPDATE status and message reach the listener.
        ServiceClient.post(url, params, listener, null);
    }
}
