/*
 * Reads the money transfer settings from a JSON object into final strings. A missing text key
 * becomes an empty string and a missing amount becomes "0".
 */
package app.core.model;

import org.json.JSONObject;

/** The money transfer settings from the settings reply. Empty until that reply arrives. */
public class PaymentSettings {
    private final String appTitle;
    private final String paymentModes;
    private final String minAmount;
    private final String maxAmount;
    private final String amountRangeError;

    /**
     * Built from an empty object, so every text is "" and both amounts are "0", and no getter ever
     * returns null.
     */
    public PaymentSettings() {
        this(new JSONObject());
    }

    public PaymentSettings(JSONObject json) {
        appTitle = json.optString("appTitle");
        paymentModes = json.optString("paymentModes");
        minAmount = json.optString("minAmount", "0");
        maxAmount = json.optString("maxAmount", "0");
        amountRangeError = json.optString("amountRangeError");
    }

    public String getAppTitle() { return appTitle; }
    public String getPaymentModes() { return paymentModes; }
    public String getMinAmount() { return minAmount; }
    public String getMaxAmount() { return maxAmount; }
    public String getAmountRangeError() { return amountRangeError; }
}
