/*
 * Posts the customer form through ServiceClient with no ReplyStore, so nothing is cached and only
 * the listener hears back.
 */
package app.base.eko.request;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Registers an eko customer. The reply carries only its status and message.
 */
public class CreateCustomerRequest {
    private static CreateCustomerRequest instance;

    /**
     * The context is not used. The instance is created once under the class lock.
     */
    public static synchronized CreateCustomerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CreateCustomerRequest();
        }
        return instance;
    }

    public void sendRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        ServiceClient.post(url, params, listener, null);
    }
}
