/*
 * Posts the operators request through ServiceClient. Its ReplyStore replaces
 * BannerData.operatorList with OperatorItem objects built from the operators array. When a
 * balances object is present, it is passed as JSON text to a UserSession built from the stored
 * application context. That session is then handed to the app-wide session store if one is set.
 */
package app.core.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.core.model.WalletResponse;
import app.core.net.client.ServiceClient;
import app.core.session.UserSession;
import app.model.OperatorItem;

/**
 * Fetches the operators of every service type into BannerData.operatorList, with the user's
 * balances, which go into the session; the main screen's store is then told.
 */
public class OperatorsRequest {
    private static OperatorsRequest instance;
    /**
     * Replaced on every getInstance call; read on the main thread when the reply is stored.
     */
    private Context context;

    public static synchronized OperatorsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorsRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONArray operators = reply.optJSONArray("operators");
                // The operators array gates everything: without it neither the list nor the
                // session changes and the session store is not told.
                if (operators == null) {
                    return;
                }
                List<OperatorItem> list = new ArrayList<>();
                for (int i = 0; i < operators.length(); i++) {
                    list.add(new OperatorItem(operators.optJSONObject(i)));
                }
                BannerData.operatorList = list;
                UserSession session = new UserSession(context);
                JSONObject balances = reply.optJSONObject("balances");
                // Balances are optional; without them the session store is still told, with a
                // session that had no data applied.
                if (balances != null) {
                    session.applyCachedData(balances.toString());
                }
                // Told only after both the list and the session are updated, so the store sees the
                // new operators.
                if (AppConfig.sessionStore != null) {
                    AppConfig.sessionStore.onStatusUpdate(session, new WalletResponse(), "", "");
                }
            }
        });
    }
}
