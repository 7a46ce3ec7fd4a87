/*
 * Keeps one shared requester whose request posts the form to the given url through ServiceClient.
 * When the reply is handed back, it turns the "paymentModes" array into a new list of
 * PaymentModeItem stored in BannerData.paymentModeList.
 */
package app.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.core.model.PaymentModeItem;
import app.core.net.client.ServiceClient;

/**
 * Fetches the payment modes into BannerData.paymentModeList.
 */
public class ModeRequestHelper {
    private static ModeRequestHelper instance;

    public static synchronized ModeRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ModeRequestHelper();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONArray modes = reply.optJSONArray("paymentModes");
                // With no "paymentModes" array the earlier list stays; an empty array replaces it
                // with an empty list.
                if (modes == null) {
                    return;
                }
                // Built in full before the single assignment, so readers never see a partly filled
                // list.
                List<PaymentModeItem> list = new ArrayList<>();
                for (int i = 0; i < modes.length(); i++) {
                    // An element that is not an object arrives as null from optJSONObject and is
                    // passed to PaymentModeItem unchanged.
                    list.add(new PaymentModeItem(modes.optJSONObject(i)));
                }
                BannerData.paymentModeList = list;
            }
        });
    }
}
