/*
 * One payment mode from a reply: the name a spinner shows and its id, each an empty string when
 * its key is absent.
 */
package app.core.model;

import org.json.JSONObject;

public class PaymentModeItem {
    private final String paymentMode;
    private final String paymentModeId;

    public PaymentModeItem(JSONObject json) {
        paymentMode = json.optString("paymentMode");
        paymentModeId = json.optString("paymentModeId");
    }

    public String getPaymentMode() { return paymentMode; }
    public String getPaymentModeId() { return paymentModeId; }
}
