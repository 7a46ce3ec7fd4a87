package com.core.network;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.core.net.client.ServiceClient;

/**
 * Sends a new retailer's registration form. The reply carries only its status and message (the
 * new login on success), so nothing is stored.
 */
public class RegisterRequest {
    private static RegisterRequest instance;

    /**
     * One shared instance for the process; the Context is not kept.
     */
    public static synchronized RegisterRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RegisterRequest();
        }
        return instance;
    }

    public void sendRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        // No reply store is passed, so a successful registration leaves the session untouched.
        ServiceClient.post(url, params, listener, null);
    }
}
