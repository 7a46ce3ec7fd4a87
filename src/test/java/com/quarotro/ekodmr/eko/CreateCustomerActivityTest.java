/*
 * Tests the customer registration form against the test server. openForm logs in and builds the
 * activity, and fill types a customer number plus valid values into every other field. Pressing
 * register then leads to one of three outcomes: field errors with no request, an error alert from
 * the server, or the form finishing and opening the OTP screen.
 */
package com.quarotro.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;
import app.config.AppConfig;
import support.ServerSupport;

public class CreateCustomerActivityTest extends ServerSupport {

    private CreateCustomerActivity openForm() {
        login(USER, PASSWORD);
        return Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
    }

    private static void fill(CreateCustomerActivity form, String number) {
        form.customerNumberInput.setText(number);
        form.nameInput.setText("Asha Rao");
        form.addressInput.setText("4 Lake View");
        form.cityInput.setText("Mysuru");
        form.stateInput.setText("Karnataka");
        form.districtInput.setText("Mysuru");
        form.areaInput.setText("Kuvempunagar");
        form.pincodeInput.setText("570023");
    }

    @Test
    public void registersNewCustomerAndOpensOtp() {
        CreateCustomerActivity form = openForm();
        // The number field starts out holding the logged-in user's number.
        assertEquals(USER, form.customerNumberInput.getText().toString());
        fill(form, "9123456780");
        form.findViewById(R.id.btn_reg_cust).performClick();
        // Finishing marks success; the next started intent is the OTP screen, which carries the
        // customer's name under AppConfig.emptyString as its key.
        waitFor(() -> form.isFinishing());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OTCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", next.getStringExtra(AppConfig.emptyString));
    }

    @Test
    public void refusesShortNumberAndKnownCustomer() {
        CreateCustomerActivity form = openForm();
        form.customerNumberInput.setText("98765");
        form.findViewById(R.id.btn_reg_cust).performClick();
        // Only the number error shows; validation stops there, and the absence of any dialog means
        // no request went out.
        assertEquals(View.VISIBLE, form.errorCustomerNumberText.getVisibility());
        assertEquals(form.getString(R.string.err_msg_cust_numberp), form.errorCustomerNumberText.getText().toString());
        assertEquals(View.GONE, form.errorNameText.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // USER already exists as a customer in the seed data, so the server refuses it; the number
        // error clears because the number now passes the check.
        fill(form, USER);
        form.findViewById(R.id.btn_reg_cust).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Customer " + USER + " is already registered", dialog.getContentText());
        assertEquals(View.GONE, form.errorCustomerNumberText.getVisibility());
        assertTrue(!form.isFinishing());
    }
}
