/*
 * Reads a recipient's name from a reply object; an absent name reads as an empty string.
 */
package app.core.model;

import org.json.JSONObject;

/** A beneficiary of an eko customer. */
public class RecipientItem {
    private final String recipientName;

    public RecipientItem(JSONObject json) {
        recipientName = json.optString("recipientName");
    }

    public String getRecipientName() { return recipientName; }
}
