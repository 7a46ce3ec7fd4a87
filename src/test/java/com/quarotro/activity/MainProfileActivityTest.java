/*
 * Robolectric tests for the profile screen against the stub server. Each test logs in and opens
 * the screen. The tests check the fields filled from the session, saving edits with a picked photo
 * that is re-sent and re-read after a fresh login, the alerts for a rejected token, a stopped
 * server and no network, and that invalid fields block the save. The dialog helpers read the
 * custom title and message views of the latest dialog.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.quarotro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.config.AppConfig;
import app.core.session.UserSession;
import support.ServerSupport;

public class MainProfileActivityTest extends ServerSupport {

    private MainProfileActivity open() {
        // The screen reads the stored session, so login must succeed before it is built.
        assertEquals("SUCCESS", login(USER, PASSWORD));
        return Robolectric.buildActivity(MainProfileActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it is not showing, so polling with equals never
        // throws and ignores dismissed dialogs.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_title);
        return title == null ? null : title.getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private JSONObject seedUser() throws Exception {
        return server.data.getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void showsTheSessionProfile() throws Exception {
        MainProfileActivity a = open();
        assertEquals(USER, text(a, R.id.input_username));
        assertEquals(USER, text(a, R.id.input_number));
        assertFalse(a.findViewById(R.id.input_username).isEnabled());
        assertEquals("Ravi Mobile Point", text(a, R.id.input_outletname));
        assertEquals("ravi.kumar@example.com", text(a, R.id.input_email));
        assertEquals("Ravi", text(a, R.id.input_first));
        assertEquals("Kumar", text(a, R.id.input_last));
        assertEquals("14-08-1988", text(a, R.id.input_dbo));
        // Without a saved photo, the image view holds a rounded placeholder drawable.
        assertTrue(((ImageView) a.findViewById(R.id.imgProfile)).getDrawable() instanceof RoundedBitmapDrawable);

        // With a photo on the server, the screen shows the server's image.
        server.files.put("/images/p.jpg", jpeg());
        seedUser().put("profileImage", "/images/p.jpg");
        ImageView photo = open().findViewById(R.id.imgProfile);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void savesTheProfileAndLogsInAgain() throws Exception {
        final boolean[] told = new boolean[1];
        // Saving ends with a fresh login that tells the session store; the flag marks that point.
        AppConfig.sessionStore = (session, response, type, message) -> told[0] = true;
        MainProfileActivity a = open();

        a.findViewById(R.id.fab_add_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        final byte[] picked = jpeg();
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picked));
        // The picked photo is served as JPEG bytes through the shadow resolver under a content
        // URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        type(a, R.id.input_outletname, "Ravi Telecom");
        type(a, R.id.input_first, "Ravindra");
        type(a, R.id.input_email, "ravindra@example.com");
        type(a, R.id.input_dbo, "01-01-1990");
        a.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> told[0]);

        assertEquals("Success", dialogTitle());
        assertEquals("Your profile has been updated", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        UserSession session = new UserSession(a);
        assertEquals("Ravindra", session.getFirstName());
        assertEquals("Ravi Telecom", session.getOutletName());
        assertEquals("01-01-1990", session.getDob());
        assertEquals("ravindra@example.com", text(a, R.id.input_email));
        byte[] stored = server.files.get(session.getProfileImage());
        // Bytes 0xFF then 0xD8 are the JPEG start-of-image marker, so the uploaded photo was
        // stored as a JPEG.
        assertTrue(stored.length > 0 && (stored[0] & 0xff) == 0xFF && (stored[1] & 0xff) == 0xD8);
    }

    @Test
    public void failedErrorAndNoNetworkShowTheirDialogs() throws Exception {
        MainProfileActivity a = open();
        // A revoked token on the server makes the save fail with a FAILED alert. Dismissing it
        // keeps the next wait from matching a stale title.
        seedUser().put("apiToken", "revoked");
        a.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> "FAILED".equals(dialogTitle()));
        assertEquals("Session expired", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        ShadowDialog.getLatestDialog().dismiss();

        // A stopped server gives the generic oops title instead of a server message.
        server.stop();
        a.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> a.getString(R.string.oops).equals(dialogTitle()));
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the alert is shown at once, so no wait is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.no_network), text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
    }

    @Test
    public void checksTheFieldsInOrder() throws Exception {
        MainProfileActivity a = open();
        // The 31st of February is not a real date, so the birth date check fails.
        type(a, R.id.input_dbo, "31-02-1990");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_datedob), text(a, R.id.errorinputDBO));

        type(a, R.id.input_dbo, "14-08-1988");
        // An address with nothing after the @ fails the email check and makes its error label
        // visible.
        type(a, R.id.input_email, "ravi@");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorinputEmail).getVisibility());
        assertEquals(a.getString(R.string.err_v_msg_email), text(a, R.id.errorinputEmail));

        // Outlet and first name both empty: only the outlet's error shows.
        type(a, R.id.input_email, "ravi@example.com");
        // Validation stops at the first failing field, so the first-name error label stays hidden.
        type(a, R.id.input_outletname, "");
        type(a, R.id.input_first, "");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.error_outlet), text(a, R.id.errorinputOutletname));
        assertEquals(View.GONE, a.findViewById(R.id.errorinputFirst).getVisibility());

        // No alert and an unchanged seed first name show that none of these attempts reached the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Ravi", seedUser().getString("firstName"));
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to JPEG at quality 80 gives small bytes that begin with the
        // JPEG marker checked above.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
