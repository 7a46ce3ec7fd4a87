/*
 * Robolectric tests for the main activity's header, run against the stub server. The first test
 * sets up the seed user so the server answers after login differ from the login data. It then
 * checks the offers dialog shown at setup, the operator list, payment settings and refreshed
 * profile that arrive later, the balance refresh button and the two-press back exit. The second
 * test shows that with no network the activity shows the network alert and fetches no operators.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;

import app.core.banner.BannerData;
import app.core.session.UserSession;
import support.ServerSupport;

public class CustomActivityTest extends ServerSupport {

    @Test
    public void headerFetchesOffersAndBack() throws Exception {
        JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
        user.put("offersEnabled", "true");
        login(USER, PASSWORD);
        // Stores cached profile data whose first name differs from the server's; the assertion
        // after setup shows the activity's user does not keep it.
        new UserSession(RuntimeEnvironment.getApplication()).applyCachedData("{\"firstName\":\"Old\"}");
        // These values change only after login, so they reach the screen only through the
        // activity's own fetch.
        user.put("walletBalance", "3000").put("offerTitle", "Weekend offer");

        // The static last back-press time is reset, so the first press here is not treated as a
        // second press left over from another test.
        CustomActivity.lastBackPressTime = 0;
        CustomActivity main = Robolectric.buildActivity(CustomActivity.class).setup().get();
        assertEquals("Ravi", main.user.getFirstName());
        // The offers dialog shown during setup uses the offer title from login, before the changed
        // title arrives.
        Dialog offers = ShadowDialog.getLatestDialog();
        assertEquals("Festival offer", ((TextView) offers.findViewById(R.id.title)).getText().toString());
        assertEquals(user.getString("offerContent"), shadowOf((WebView) offers.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        // Waits for three results: the operator list, the payment settings with a minimum of
        // "100", and the re-fetched user with the new offer title.
        waitFor(() -> BannerData.operatorList.size() > 0 && BannerData.paymentSettings.getMinAmount().equals("100")
                && main.user.getOfferTitle().equals("Weekend offer"));
        assertEquals("Ravi Kumar", main.nameText.getText().toString());
        assertEquals("9876543210", main.numberText.getText().toString());
        // A balance of "3000" is shown with one decimal place as "3000.0", while "2750.25" below
        // keeps both decimals.
        assertEquals("Wallet ₹ 3000.0", main.walletBalance.getText().toString());
        assertEquals("DMR ₹ 1200.0", main.dmrBalance.getText().toString());

        user.put("walletBalance", "2750.25");
        main.findViewById(R.id.fab).performClick();
        waitFor(() -> main.walletBalance.getText().toString().equals("Wallet ₹ 2750.25"));

        // The first back press only arms the exit; the second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkDialog() {
        login(USER, PASSWORD);
        // The network is removed before the activity is built, so setup shows the alert and the
        // operator list stays empty.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(CustomActivity.class).setup();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_conn), dialog.getContentText());
        assertTrue(BannerData.operatorList.isEmpty());
    }
}
