/*
 * Reads and writes the retailer's session as string entries in one private SharedPreferences file.
 * Each writer saves with apply, so later reads in the same process see the value at once while the
 * disk write finishes in the background. On login the raw reply is saved with setCachedData and
 * spread into single keys with applyCachedData. The getters read those same keys back, text
 * through text() and money through amount().
 */
package app.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The signed-in retailer's session, kept in SharedPreferences. The login reply carries the whole
 * profile under the same keys that this class stores, so applyCachedData copies it over as it is.
 * A getter never returns null: text defaults to "", amounts to "0".
 */
public class UserSession {
    private static final String PREFS = "user_session";
    private final SharedPreferences prefs;

    public UserSession(Context context) {
        // The application context is used so a session built from an activity does not keep that
        // activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String text(String key) {
        return prefs.getString(key, "");
    }

    private String amount(String key) {
        // A missing or empty entry reads as "0", so a balance never sent shows 0 rather than a
        // blank; a stored "250.00" comes back unchanged, and the value is not checked to be
        // numeric.
        String value = prefs.getString(key, "");
        return value.length() > 0 ? value : "0";
    }

    /** The raw login reply, kept so the session can be rebuilt from it. */
    public String getCachedData() { return text("cachedData"); }

    /**
     * Stores the text as given; it does not fill the single keys, which is applyCachedData's job.
     */
    public void setCachedData(String json) { prefs.edit().putString("cachedData", json).apply(); }

    /** Copies every field of a reply (the login reply, or part of it) into the session. */
    public void applyCachedData(String json) {
        try {
            // Malformed JSON throws here, before any editor exists, so nothing from a bad reply is
            // written.
            JSONObject reply = new JSONObject(json);
            SharedPreferences.Editor editor = prefs.edit();
            for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // status and message describe the call, not the profile, so they are skipped.
                // optString turns every value into text: 120 becomes "120", a nested object its
                // JSON text, and a JSON null "null". A key already stored under the same name is
                // overwritten.
                if (!key.equals("status") && !key.equals("message")) {
                    editor.putString(key, reply.optString(key));
                }
            }
            // All entries of one reply are committed together in a single apply.
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Forgets the whole session, credentials included. */
    public void clearSession(String action, String statusCode, String reasonCode) {
        // clear drops every key in the file, cachedData and the saved credentials included.
        prefs.edit().clear().apply();
    }

    public String getUserId() { return text("userId"); }
    public void setUserId(String userId) { prefs.edit().putString("userId", userId).apply(); }
    public String getPassword() { return text("password"); }
    public void setPassword(String password) { prefs.edit().putString("password", password).apply(); }
    public String getIpAddress() { return text("ipAddress"); }
    public String getRegId() { return text("regId"); }
    public String getLocation() { return text("location"); }
    public String getApiToken() { return text("apiToken"); }

    public String getFirstName() { return text("firstName"); }
    public String getLastName() { return text("lastName"); }
    public String getNumber() { return text("number"); }
    public String getEmail() { return text("email"); }
    public String getDob() { return text("dob"); }
    public String getOutletName() { return text("outletName"); }
    public String getProfileImage() { return text("profileImage"); }

    /**
     * Balances and targets go through amount() and read "0" when missing; the flags and texts
     * around them read "".
     */
    public String getWalletBalance() { return amount("walletBalance"); }
    public String getDmrBalance() { return amount("dmrBalance"); }
    public String getDmrEnabled() { return text("dmrEnabled"); }
    public String getOffersEnabled() { return text("offersEnabled"); }
    public String getOfferTitle() { return text("offerTitle"); }
    public String getOfferContent() { return text("offerContent"); }
    public String getMarqueeText() { return text("marqueeText"); }
    public String getShareText() { return text("shareText"); }
    public String getServiceType() { return text("serviceType"); }
    public String getSaleTarget() { return amount("saleTarget"); }
    public String getRemainingTarget() { return amount("remainingTarget"); }
    public String isMobileEnabled() { return text("mobileEnabled"); }
    public String isDthEnabled() { return text("dthEnabled"); }
    public String isPostpaidEnabled() { return text("postpaidEnabled"); }
    public String isElectricityEnabled() { return text("electricityEnabled"); }

    /** The last recharge. */
    public String getProviderName() { return text("providerName"); }
    public String getMobileNumber() { return text("mobileNumber"); }
    public String getAmount() { return amount("amount"); }
    public String getTimeStamp() { return text("timeStamp"); }
    /**
     * Reads "rechargeStatus", because applyCachedData never stores a key named "status".
     */
    public String getStatus() { return text("rechargeStatus"); }

    public String getKycStatus() { return text("kycStatus"); }
    public String getKycReason() { return text("kycReason"); }
    public String getAadhaarNumber() { return text("aadhaarNumber"); }
    public String getPanNumber() { return text("panNumber"); }
    public String getAadhaarFrontImage() { return text("aadhaarFrontImage"); }
    public String getAadhaarBackImage() { return text("aadhaarBackImage"); }
    public String getShopImage() { return text("shopImage"); }

    public String getTransfererId() { return text("transfererId"); }
    public String getCustomerId() { return text("customerId"); }
    public String getEkoLimit() { return amount("ekoLimit"); }
    /**
     * Writes this one key alone; the next applyCachedData that carries "ekoLimit" replaces it.
     */
    public void setEkoLimit(String limit) { prefs.edit().putString("ekoLimit", limit).apply(); }
}
