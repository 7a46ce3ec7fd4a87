package app.moneytransfer.requests;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Sends a money transfer to a beneficiary. The reply carries only its status and message; the
 * new balance comes with the next login.
 */
public class TransferService {
    private static TransferService instance;

    public static synchronized TransferService getInstance(Context context) {
        if (instance == null) {
            instance = new TransferService();
        }
        return instance;
    }

    public void transfer(PaymentResultListener listener, String url, Map<String, String> params) {
        // No reply store is passed: the transfer changes nothing in the session, so the stored
        // balance stays as it was until the next login.
        ServiceClient.post(url, params, listener, null);
    }
}
