/*
 * Tests the retailer sign-up form end to end against the test server. open builds the activity
 * and, when given a mobile, fills every field with valid values. submit clicks register and waits
 * for a new SweetAlertDialog, which is how each path reports back: success, refusal, server
 * failure or no network. shown reads which error views are visible, so checksOfTheForm can step
 * through the fields in validation order.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarotro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;
import support.ServerSupport;

public class RegisterActivityTest extends ServerSupport {
    private static final String MOBILE = "9123456780";

    /**
     * Passing null leaves the form empty for the validation tests.
     */
    private static RegisterActivity open(String mobile) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        if (mobile != null) {
            a.shopNameInput.setText("Asha Stores");
            a.nameInput.setText("Asha");
            a.numberInput.setText(mobile);
            a.emailInput.setText("asha@example.com");
            a.addressInput.setText("2 Market Road");
            a.talukInput.setText("Hosur");
            a.districtInput.setText("Krishnagiri");
            a.pincodeInput.setText("635109");
        }
        return a;
    }

    /** Presses register and returns the message dialog that follows. */
    private static SweetAlertDialog submit(RegisterActivity a) {
        // Kept so the wait below needs a dialog other than one left over from an earlier submit in
        // the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // The progress dialog must be gone by the time the message dialog shows.
        assertFalse(a.progressDialog.isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The texts of the error views on show. */
    private static String shown(RegisterActivity a) {
        StringBuilder texts = new StringBuilder();
        for (TextView error : new TextView[]{a.nameError, a.emailError, a.numberError, a.addressError,
                a.talukError, a.districtError, a.pincodeError}) {
            if (error.getVisibility() == View.VISIBLE) {
                texts.append(texts.length() > 0 ? "," : "").append(error.getText());
            }
        }
        return texts.toString();
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity a = open(MOBILE);
        SweetAlertDialog dialog = submit(a);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        String message = dialog.getContentText();
        // The new password is the last space-separated word of the success message.
        String password = message.substring(message.lastIndexOf(' ') + 1);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Logging in with the returned password shows the account was stored; the session then
        // holds the registered first name.
        assertEquals("SUCCESS", login(MOBILE, password));
        assertEquals("Asha", new UserSession(a).getFirstName());

        // a mobile already registered
        dialog = submit(open(MOBILE));
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("The mobile number " + MOBILE + " is already registered", dialog.getContentText());

        // the server cannot be reached
        server.route("register", params -> {
            throw new Exception("down");
        });
        // Uses a fresh mobile so the warning comes from the failing route and not from the
        // duplicate check.
        dialog = submit(open("9123456781"));
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());
        assertEquals("HTTP 500", dialog.getContentText());
    }

    @Test
    public void checksOfTheForm() {
        RegisterActivity a = open(null);
        EditText[] inputs = {a.nameInput, a.emailInput, a.numberInput, a.addressInput, a.talukInput,
                a.districtInput, a.pincodeInput};
        int[] errors = {R.string.err_msg_username, R.string.err_v_msg_email, R.string.err_msg_number,
                R.string.err_msg_address, R.string.err_msg_taluk, R.string.err_msg_district, R.string.err_msg_pin};
        // The values are in the same order as inputs and errors; the pincode has four digits, so
        // it still fails after it is typed.
        String[] values = {"Asha", "asha@example.com", MOBILE, "2 Market Road", "Hosur", "Krishnagiri", "6351"};

        // typing re-checks name, number and email; emptying hides the error
        a.emailInput.setText("asha@");
        assertEquals(a.getString(R.string.err_v_msg_email), shown(a));
        a.emailInput.setText("");
        a.numberInput.setText("98765");
        assertEquals(a.getString(R.string.err_v_msg_number), shown(a));
        a.numberInput.setText("");
        assertEquals("", shown(a));

        // the first failing field only; a valid name, email or number hides its error as typed
        for (int i = 0; i < inputs.length; i++) {
            a.findViewById(R.id.btn_reg).performClick();
            assertEquals(a.getString(errors[i]), shown(a));
            inputs[i].setText(values[i]);
            assertEquals(i < 3 ? "" : a.getString(errors[i]), shown(a));
        }
        // a pincode under five characters
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_pin), shown(a));
        // No dialog has been shown in this test, so failed validation never reached the network
        // step.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // no network: only the network dialog
        RegisterActivity b = open(MOBILE);
        // b's form is valid, so the missing network is what stops it.
        shadowOf((ConnectivityManager) b.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SweetAlertDialog dialog = submit(b);
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());
        assertEquals(b.getString(R.string.network_conn), dialog.getContentText());

        // back and the back control close the form
        a.onBackPressed();
        assertTrue(a.isFinishing());
        b.findViewById(R.id.back).performClick();
        assertTrue(b.isFinishing());
    }
}
