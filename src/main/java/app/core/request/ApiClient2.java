/*
 * Posts the banner request through ServiceClient. Its ReplyStore turns the reply's banners array
 * into BannerItem objects that replace BannerData.bannerList as a whole.
 */
package app.core.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.core.model.BannerItem;
import app.core.net.client.ServiceClient;

/**
 * Fetches the home screen's slider images into BannerData.bannerList.
 */
public class ApiClient2 {
    private static ApiClient2 instance;

    /**
     * Created once under the class lock; the context argument is not kept.
     */
    public static synchronized ApiClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONArray banners = reply.optJSONArray("banners");
                // With no banners array the old list stays in place, and the listener still gets
                // the reply's status.
                if (banners == null) {
                    return;
                }
                List<BannerItem> list = new ArrayList<>();
                for (int i = 0; i < banners.length(); i++) {
                    list.add(new BannerItem(banners.optJSONObject(i)));
                }
                // Assigned only after the loop, so the list is swapped in one step; an empty array
                // clears it.
                BannerData.bannerList = list;
            }
        });
    }
}
