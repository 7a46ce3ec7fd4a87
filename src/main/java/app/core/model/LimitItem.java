package app.core.model;

import org.json.JSONObject;

/** One transfer limit of an eko customer: its amount and whether it is active ("1"). */
public class LimitItem {
    private final String status;
    private final String amount;

    public LimitItem(JSONObject json) {
        status = json.optString("status");
        // A missing amount reads as "0". A missing status reads as "", which is not active.
        amount = json.optString("amount", "0");
    }

    public String getStatus() { return status; }
    public String getAmount() { return amount; }
}
