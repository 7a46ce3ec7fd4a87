/*
 * Keeps one shared requester whose request posts the form to the given url through ServiceClient,
 * passing the listener along. When the reply is handed back, it replaces
 * BannerData.paymentSettings with a PaymentSettings built from the reply's "settings" object.
 */
package app.core.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.core.model.PaymentSettings;
import app.core.net.client.ServiceClient;

/**
 * Fetches the app's settings into BannerData.paymentSettings.
 */
public class SettingsRequest {
    private static SettingsRequest instance;

    /**
     * Synchronized so two threads calling at once cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized SettingsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRequest();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONObject settings = reply.optJSONObject("settings");
                // A reply with no "settings" object leaves the earlier settings in place rather
                // than clearing them.
                if (settings != null) {
                    BannerData.paymentSettings = new PaymentSettings(settings);
                }
            }
        });
    }
}
