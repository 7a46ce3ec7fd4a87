/*
 * Keeps one shared requester whose request posts the form to the given url through ServiceClient.
 * When the reply is handed back, it turns the "banks" array into a new list of BankItem and
 * publishes it in BannerData.bankList.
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
import app.core.model.BankItem;
import app.core.net.client.ServiceClient;

/**
 * Fetches the banks into BannerData.bankList.
 */
public class BankRequestHelper {
    private static BankRequestHelper instance;

    public static synchronized BankRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BankRequestHelper();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONArray banks = reply.optJSONArray("banks");
                // With no "banks" array the earlier list stays; an empty array replaces it with an
                // empty list.
                if (banks == null) {
                    return;
                }
                // The list is built in full before the one assignment, so readers never see it
                // half filled.
                List<BankItem> list = new ArrayList<>();
                for (int i = 0; i < banks.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to BankItem as it is.
                    list.add(new BankItem(banks.optJSONObject(i)));
                }
                BannerData.bankList = list;
            }
        });
    }
}
