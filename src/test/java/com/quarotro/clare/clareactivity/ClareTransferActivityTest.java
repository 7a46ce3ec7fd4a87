/*
 * Tests the money transfer screen that pays one bank beneficiary, whose details come in as intent
 * extras. Before each test the seed user logs in, the settings are loaded, and AppConfig.dmtStore
 * is replaced by a lambda that counts calls in told, so tests can wait for balance updates.
 * transfer types an amount, presses Transfer and returns whichever dialog is then latest, so a
 * refused input gives back the earlier dialog unchanged. confirm presses the popup's positive
 * button and waits for the result alert.
 */
package com.quarotro.clare.clareactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarotro.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.config.AppConfig;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;
import support.ServerSupport;

public class ClareTransferActivityTest extends ServerSupport {
    ClareTransferActivity activity;
    /**
     * Counts calls to the dmtStore lambda; the tests wait for it to reach 2.
     */
    int told;

    @Before
    public void openTransfer() {
        login(USER, PASSWORD);
        // Loaded before the activity is built, so whatever the screen reads from
        // BannerData.paymentSettings is already in place at create.
        loadSettings();
        AppConfig.dmtStore = (session, wallet, type, message) -> told++;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClareTransferActivity.class)
                .putExtra(AppConfig.bidKey, "B17").putExtra(AppConfig.dmtAccountNameKey, "Asha Verma")
                .putExtra(AppConfig.dmtAccountNoKey, "30012345678").putExtra(AppConfig.dmtIfscKey, "SBIN0001234")
                .putExtra(AppConfig.mobKey, "9811122233").putExtra(AppConfig.dmtBankKey, "State Bank of India");
        activity = Robolectric.buildActivity(ClareTransferActivity.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the amount, presses Transfer and returns the dialog that is then on top. */
    Dialog transfer(String amount) {
        ((TextView) activity.findViewById(R.id.input_amt)).setText(amount);
        activity.findViewById(R.id.btn_transfer).performClick();
        // Returns the latest dialog, not necessarily one this click created, so getting the same
        // dialog back means the click raised nothing.
        return ShadowDialog.getLatestDialog();
    }

    SweetAlertDialog confirm(Dialog popup) {
        popup.findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void transfersAfterConfirmingAndLogsInAgain() {
        assertEquals("Paying to \nAsha Verma", text(R.id.name));
        assertEquals("Bank Name. : State Bank of India", text(R.id.bankname));
        assertEquals("A/C Number : 30012345678", text(R.id.acno));
        assertEquals("IFSC Code : SBIN0001234", text(R.id.ifsc));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imps).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.neft).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rtgs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.upi).getVisibility());

        // Cancelling the confirm popup clears the input.
        transfer("500").findViewById(R.id.dialog_negative).performClick();
        assertEquals("", text(R.id.input_amt));

        Spinner proof = activity.findViewById(R.id.select_idprooftype);
        proof.setSelection(1);
        // Idling runs the spinner's selection callback, which is posted to the main looper, before
        // the id number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.input_idnumber)).setText("123412341234");
        Dialog popup = transfer("500");
        assertEquals("30012345678", ((TextView) popup.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Asha Verma", ((TextView) popup.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("\u20b9 500", ((TextView) popup.findViewById(R.id.dialog_positive)).getText().toString());
        SweetAlertDialog done = confirm(popup);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlerType());
        assertEquals("\u20b9 500 sent by IMPS to beneficiary B17", done.getContentText());
        assertEquals("", text(R.id.input_amt));
        assertEquals(0, proof.getSelectedItemPosition()); // the form starts over, proof type too
        // The login that follows brings the new DMT balance; the store is told once for each reply.
        waitFor(() -> told == 2);
        assertEquals("700", new UserSession(activity).getDmrBalance());
    }

    @Test
    public void refusesBadInputAndATransferPastTheBalance() {
        Dialog before = ShadowDialog.getLatestDialog();
        // assertSame against the earlier dialog shows that 99 raised no dialog; the accepted range
        // is 100 to 25000, so 25001 is refused in the same way.
        assertSame(before, transfer("99"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorinputamt).getVisibility());
        assertEquals("Enter an amount from 100 to 25000", text(R.id.errorinputamt));
        assertSame(before, transfer("25001"));

        // A PAN that fails the check shows the type as the error and stops the transfer.
        ((Spinner) activity.findViewById(R.id.select_idprooftype)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.input_idnumber)).setText("ABCD1234E");
        assertSame(before, transfer("500"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorinputidnumber).getVisibility());
        assertEquals("PanCard Number", text(R.id.errorinputidnumber));
        ((TextView) activity.findViewById(R.id.input_idnumber)).setText("ABCDE1234F");

        // 5000 passes the form checks but is more than the 1200 balance held on the server, so the
        // refusal comes back from the server.
        SweetAlertDialog failed = confirm(transfer("5000"));
        assertEquals(SweetAlertDialog.WARNING_TYPE, failed.getAlerType());
        assertEquals("Insufficient DMT balance: \u20b9 1200 available", failed.getContentText());
        assertEquals("", text(R.id.input_amt));
        waitFor(() -> told == 2);
        assertEquals("1200", new UserSession(activity).getDmrBalance());

        // A reply that never comes keeps the input.
        server.stop();
        SweetAlertDialog error = confirm(transfer("300"));
        assertEquals("Oops\u2026", error.getTitleText());
        assertEquals("300", text(R.id.input_amt));
    }
}
