/*
 * Holds one operator entry as six strings, filled from a JSON object or set one by one after the
 * empty constructor. Every field starts as "", so a getter on a bare item does not return null.
 */
package app.model;

import org.json.JSONObject;

/** An operator of a service type, as the operators reply lists it. */
public class OperatorItem {
    private String operatorCode = "";
    private String operatorName = "";
    private String operatorIcon = "";
    private String operatorInfo = "";
    private String isEnabled = "";
    private String providerType = "";

    public OperatorItem() {
    }

    public OperatorItem(JSONObject json) {
        // optString gives "" for a missing key, so a partial entry still yields a usable item; a
        // non-string value such as 5 or true comes back as its text. A null json throws
        // NullPointerException.
        operatorCode = json.optString("operatorCode");
        operatorName = json.optString("operatorName");
        operatorIcon = json.optString("operatorIcon");
        operatorInfo = json.optString("operatorInfo");
        isEnabled = json.optString("isEnabled");
        providerType = json.optString("providerType");
    }

    public String getOperatorCode() { return operatorCode; }
    public void setOperatorCode(String operatorCode) { this.operatorCode = operatorCode; }
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getOperatorIcon() { return operatorIcon; }
    public void setOperatorIcon(String operatorIcon) { this.operatorIcon = operatorIcon; }
    public String getOperatorInfo() { return operatorInfo; }
    public void setOperatorInfo(String operatorInfo) { this.operatorInfo = operatorInfo; }
    public String getIsEnabled() { return isEnabled; }
    public void setIsEnabled(String isEnabled) { this.isEnabled = isEnabled; }
    public String getProviderType() { return providerType; }
    public void setProviderType(String providerType) { this.providerType = providerType; }
}
