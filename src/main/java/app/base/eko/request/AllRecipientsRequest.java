/*
 * Posts the recipients request through ServiceClient. The reply's recipients and limits arrays are
 * turned into model lists by a ReplyStore, which runs on the main thread before the listener and
 * replaces the shared BannerData lists with them. The singleton keeps the application context from
 * the latest getInstance call. The store uses that context to build the UserSession it hands to
 * the eko store.
 */
package app.base.eko.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.core.model.LimitItem;
import app.core.model.RecipientItem;
import app.core.model.WalletResponse;
import app.core.net.client.ServiceClient;
import app.core.session.UserSession;

/**
 * Fetches an eko customer's recipients into BannerData.beneficiaryList and the customer's limit
 * entries into BannerData.limitList; the eko screen's store is then told.
 */
public class AllRecipientsRequest {
    /**
     * One shared instance, created lazily under the class lock.
     */
    private static AllRecipientsRequest instance;
    /**
     * Replaced on every getInstance call and read later, on the main thread, when a reply is
     * stored.
     */
    private Context context;

    public static synchronized AllRecipientsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new AllRecipientsRequest();
        }
        // Keeping the application context means the long-lived singleton holds no reference to the
        // calling screen.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void sendRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONArray recipients = reply.optJSONArray("recipients");
                JSONArray limits = reply.optJSONArray("limits");
                // Both arrays must be present. If either is missing, neither list is replaced and
                // the eko store is not told, though the listener still gets the reply's status.
                if (recipients == null || limits == null) {
                    return;
                }
                List<RecipientItem> recipientList = new ArrayList<>();
                for (int i = 0; i < recipients.length(); i++) {
                    recipientList.add(new RecipientItem(recipients.optJSONObject(i)));
                }
                List<LimitItem> limitList = new ArrayList<>();
                for (int i = 0; i < limits.length(); i++) {
                    limitList.add(new LimitItem(limits.optJSONObject(i)));
                }
                // Both lists are fully built before being assigned, so each shared list is swapped
                // in one step. An empty array clears its list.
                BannerData.beneficiaryList = recipientList;
                BannerData.limitList = limitList;
                // The eko store may be unset. When it is set it gets a new WalletResponse and
                // empty type and message.
                if (AppConfig.ekoStore != null) {
                    AppConfig.ekoStore.onStatusUpdate(new UserSession(context), new WalletResponse(), "", "");
                }
            }
        });
    }
}
