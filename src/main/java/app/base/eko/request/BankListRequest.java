package app.base.eko.request;

import android.content.Context;

import java.util.Map;

import app.core.listener.PaymentResultListener;
import app.request.BankRequestHelper;

/**
 * Fetches the banks that eko transfers go to into BannerData.bankList, as BankRequestHelper does.
 */
public class BankListRequest {
    private static BankListRequest instance;
    private Context context;

    /**
     * One shared instance. Each call replaces its context with the latest caller's.
     */
    public static synchronized BankListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BankListRequest();
        }
        instance.context = context;
        return instance;
    }

    public void sendRequest(PaymentResultListener listener, String url, Map<String, String> params) {
        // The reply is handled entirely by BankRequestHelper.
        BankRequestHelper.getInstance(context).request(listener, url, params);
    }
}
