/*
 * One bank from a reply: its shown name and code, each an empty string when its key is absent.
 */
package app.core.model;

import org.json.JSONObject;

public class BankItem {
    private final String bankName;
    private final String bankCode;

    public BankItem(JSONObject json) {
        bankName = json.optString("bankName");
        bankCode = json.optString("bankCode");
    }

    public String getBankName() { return bankName; }
    public String getBankCode() { return bankCode; }
}
