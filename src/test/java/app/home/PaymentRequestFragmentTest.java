/*
 * Robolectric tests for the payment-request form hosted by PaymentRequestActivity, run against the
 * stub server. They cover three things: the first open fetches payment modes and banks into static
 * caches that a later open reuses, a valid submission is recorded on the server and shows its
 * message, and invalid or offline submissions are refused. The helpers fill the form, press submit
 * and wait for a SweetAlertDialog with an exact text.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.quarotro.R;
import com.quarotro.activity.PaymentRequestActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.core.banner.BannerData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import support.ServerSupport;

public class PaymentRequestFragmentTest extends ServerSupport {

    /** Logs in, opens the host and waits until both spinners are filled. */
    private PaymentRequestActivity open() {
        PaymentRequestActivity activity = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        // Each spinner has a placeholder at position 0 in addition to the server's entries, so 4
        // modes give a count of 5 and 3 banks give a count of 4.
        waitFor(() -> spinner(activity, R.id.select_paymentmode).getCount() == 5
                && spinner(activity, R.id.select_bank).getCount() == 4);
        return activity;
    }

    private static Spinner spinner(PaymentRequestActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Mode and bank are spinner positions, where 0 is the placeholder. The amount and info strings
     * go straight into the text fields before submit is pressed.
     */
    private static void fill(PaymentRequestActivity activity, int mode, int bank, String amount, String info) {
        spinner(activity, R.id.select_paymentmode).setSelection(mode);
        spinner(activity, R.id.select_bank).setSelection(bank);
        ((EditText) activity.findViewById(R.id.input_amount)).setText(amount);
        ((EditText) activity.findViewById(R.id.input_info)).setText(info);
        // The condition is already true, so this call is made only for the waiting that waitFor
        // itself does before the click.
        waitFor(() -> true);
        activity.findViewById(R.id.btn_payment_request).performClick();
    }

    /** Waits for the latest dialog to be a SweetAlertDialog saying this text. */
    private static SweetAlertDialog dialogSaying(String text) {
        // Matching on the exact text means an earlier alert with a different message does not end
        // the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstOpenFetchesModesAndBanksAndSecondOpenReusesThem() {
        login(USER, PASSWORD);
        PaymentRequestActivity activity = open();
        Spinner modes = spinner(activity, R.id.select_paymentmode);
        assertEquals("--Select PaymentMode--", modes.getItemAtPosition(0));
        assertEquals("NEFT", modes.getItemAtPosition(2));
        assertEquals("HDFC Bank", spinner(activity, R.id.select_bank).getItemAtPosition(2));
        // The static cache holds only the server's four modes, without the placeholder. Both load
        // flags are cleared, so a later open needn't fetch.
        assertEquals(4, BannerData.paymentModeList.size());
        assertFalse(AppConfig.loadPaymentModes || AppConfig.loadBanks);
        // The seed retailer has DMR enabled, so the main/DMR choice shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dmr_view).getVisibility());

        // With the server stopped, the second activity is checked right after setup with no wait.
        // Full spinners therefore show that they came from the static caches.
        server.stop();
        PaymentRequestActivity again = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        assertEquals(5, spinner(again, R.id.select_paymentmode).getCount());
        assertEquals(4, spinner(again, R.id.select_bank).getCount());
    }

    @Test
    public void submitRecordsTheRequestAndShowsTheServersMessage() throws Exception {
        login(USER, PASSWORD);
        // A one-element array lets the lambda record that the refresh listener ran.
        String[] refreshed = new String[1];
        AppConfig.refreshListener = (status, message, type) -> refreshed[0] = "called";
        PaymentRequestActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.dmr)).setChecked(true);
        // Position 2 is the second real entry in each spinner: mode "NEFT", whose id is "2", and
        // the bank whose code is asserted below.
        fill(activity, 2, 2, "500", "UTR 4471");

        // The form clears and the spinners reset at once.
        assertEquals("", ((EditText) activity.findViewById(R.id.input_amount)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.input_info)).getText().toString());
        assertEquals(0, spinner(activity, R.id.select_paymentmode).getSelectedItemPosition());
        assertEquals(0, spinner(activity, R.id.select_bank).getSelectedItemPosition());

        // The number is 1 because the stub's paymentRequests array is empty when this test starts.
        SweetAlertDialog dialog = dialogSaying("Request #1 for 500 by NEFT has been sent for approval");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertEquals("called", refreshed[0]);
        JSONObject recorded = server.data.getJSONArray("paymentRequests").getJSONObject(0);
        assertEquals("2", recorded.getString("paymentModeId"));
        assertEquals("HDFC", recorded.getString("bankCode"));
        assertEquals("dmr", recorded.getString("type"));
        assertEquals("UTR 4471", recorded.getString("info"));
    }

    @Test
    public void checksAndRefusals() throws Exception {
        login(USER, PASSWORD);
        PaymentRequestActivity activity = open();
        JSONArray recorded = server.data.getJSONArray("paymentRequests");

        // Mode position 0 is the placeholder, so submit shows a warning alert.
        fill(activity, 0, 0, "500", "UTR 1");
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialogSaying(activity.getString(R.string.select_payment)).getAlerType());

        // An empty amount is reported as an error on the amount's TextInputLayout, not in an
        // alert.
        fill(activity, 1, 0, "", "UTR 1");
        assertEquals(activity.getString(R.string.err_msg_amountp),
                ((TextInputLayout) activity.findViewById(R.id.input_layout_amount)).getError());

        // An amount of "0" gets past the empty check but is refused with an alert, and nothing is
        // recorded.
        fill(activity, 1, 0, "0", "UTR 1");
        dialogSaying("The amount must be above zero");
        assertEquals(0, recorded.length());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the submit report no connection. The later check that the
        // same alert is still latest shows that no server reply replaced it, and the array stays
        // empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fill(activity, 1, 0, "500", "UTR 1");
        Dialog latest = dialogSaying(activity.getString(R.string.network_conn));
        waitFor(() -> true);
        assertEquals(latest, ShadowDialog.getLatestDialog());
        assertEquals(0, recorded.length());
    }
}
