package app.core.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;
import app.core.session.UserSession;

/**
 * Logs in. A SUCCESS reply carries the whole profile: it is kept raw as the session's cached
 * data and copied into the session, and the credentials are kept when asked to.
 */
public class RechargeStatusClient {
    private static RechargeStatusClient instance;
    private Context context;

    public static synchronized RechargeStatusClient getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeStatusClient();
        }
        // Refreshed on every call, and always the application context, so the shared instance
        // never holds on to an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void login(PaymentResultListener listener, final String userId, final String password,
                      final boolean keepCredentials, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, new ServiceClient.ReplyStore() {
            @Override
            public void store(JSONObject reply) {
                // Only a SUCCESS reply touches the session; any other status leaves it as it was.
                if (reply.optString("status").equals("SUCCESS")) {
                    UserSession session = new UserSession(context);
                    if (keepCredentials) {
                        session.setUserId(userId);
                        session.setPassword(password);
                    }
                    // The raw reply is kept as well as copied field by field, so the session can
                    // be rebuilt from it later.
                    session.setCachedData(reply.toString());
                    session.applyCachedData(reply.toString());
                }
            }
        });
    }
}
