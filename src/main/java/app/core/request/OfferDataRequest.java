/*
 * Posts the offer request through ServiceClient. Its ReplyStore passes the reply's offer object,
 * as JSON text, to a new UserSession built from the stored application context. That session is
 * then handed to the app-wide session store if one is set.
 */
package app.core.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.config.AppConfig;
import app.core.listener.PaymentResultListener;
import app.core.model.WalletResponse;
import app.core.net.client.ServiceClient;
import app.core.session.UserSession;

/**
 * Fetches the user's current offer (whether offers are on, the offer title and its HTML) into the
 * session; the main screen's store is then told.
 */
public class OfferDataRequest {
    private static OfferDataRequest instance;
    /**
     * Replaced on every getInstance call; the store builds its UserSession from it when the reply
     * arrives, on the main thread.
     */
    private Context context;

    public static synchronized OfferDataRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OfferDataRequest();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void request(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                JSONObject offer = reply.optJSONObject("offer");
                // Without an offer object the session is untouched and the session store is not
                // told, though the listener still gets the status.
                if (offer == null) {
                    return;
                }
                UserSession session = new UserSession(context);
                session.applyCachedData(offer.toString());
                if (AppConfig.sessionStore != null) {
                    // Type and message are empty strings, and a new WalletResponse is passed.
                    AppConfig.sessionStore.onStatusUpdate(session, new WalletResponse(), "", "");
                }
            }
        });
    }
}
