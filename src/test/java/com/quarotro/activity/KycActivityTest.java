/*
 * Robolectric tests for the KYC screen against the stub server: how each KYC state is shown,
 * uploading documents, and input checks. Opening the screen starts its own login. The helper swaps
 * AppConfig.sessionStore for a flag, so a test waits until that login has finished. Document slots
 * are filled by answering the system image picker with a small generated PNG served through the
 * shadow content resolver. Assertions then compare the activity's views and bitmaps with the seed
 * user, the stored session and the files the stub server keeps.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.quarotro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.config.AppConfig;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.server.StubServer;
import support.ServerSupport;

public class KycActivityTest extends ServerSupport {
    /**
     * The index into this array is the slot number: 0 front Aadhaar, 1 back Aadhaar, 2 profile, 3
     * shop.
     */
    private static final int[] SLOTS = {R.id.aadhaar_front_click, R.id.aadhaar_back_click, R.id.profile_click, R.id.shop_click};

    /**
     * Looks the user up by userId instead of position, so edits reach the record the login uses.
     */
    private JSONObject user() throws Exception {
        return StubServer.find(server.data.getJSONArray("users"), "userId", USER);
    }

    /** Opens the screen and waits until its own login has redrawn it and told the session store. */
    private KycActivity open() {
        // A one-element array lets the lambda flag that the screen's own login reached the session
        // store. The wait stops assertions from reading the views the screen drew from its stored
        // session.
        final boolean[] told = new boolean[1];
        AppConfig.sessionStore = (session, wallet, type, message) -> told[0] = true;
        KycActivity activity = Robolectric.buildActivity(KycActivity.class).setup().get();
        waitFor(() -> told[0]);
        return activity;
    }

    /** Taps a slot, checks the picker asked the system for an image, and answers with a small PNG. */
    private void pick(KycActivity activity, int slot) throws Exception {
        // The picker must ask for ACTION_GET_CONTENT with request code 101 plus the slot, so slot
        // 2 gives 103. The result carries a content URI that the shadow resolver answers with PNG
        // bytes, so the activity decodes a real image.
        activity.findViewById(SLOTS[slot]).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals(101 + slot, started.requestCode);
        Uri uri = Uri.parse("content://com.quarotro.test/doc" + slot + ".png");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png()));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A small PNG image. */
    private static byte[] png() {
        // An 8 by 8 bitmap filled with one color keeps the encoded image small. The PNG quality
        // value does not change the lossless output.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static SweetAlertDialog awaitDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsEachStateFromTheFreshLogin() throws Exception {
        // Serves a stored front image at the path given to the states that already have uploads.
        server.files.put("/kyc/front.jpg", png());
        // Parallel arrays indexed by state. A null color means the text color is not checked for
        // REQUIRED.
        String[] states = {"REQUIRED", "SCREENING", "REJECTED", "APPROVED"};
        int[] marks = {R.drawable.ic_fingerprint_black, R.drawable.ic_fingerprint_orange,
                R.drawable.ic_fingerprint_red, R.drawable.ic_fingerprint_green};
        String[] colors = {null, "#FF9900", AppConfig.colorRed, AppConfig.colorGreen};
        for (int i = 0; i < states.length; i++) {
            // Each round logs in while the server says REQUIRED, so the state the screen shows can
            // only come from its own later login.
            user().put("kycStatus", "REQUIRED");
            assertEquals("SUCCESS", login(USER, PASSWORD));
            // The server's state changes after the login: the screen shows it after its own login.
            user().put("kycStatus", states[i]).put("kycReason", "reason " + i).put("aadhaarNumber", "123412341234")
                    .put("panNumber", "ABCDE1234F").put("aadhaarFrontImage", i == 0 ? "" : "/kyc/front.jpg");
            KycActivity activity = open();
            assertEquals(states[i], new UserSession(activity).getKycStatus());
            assertEquals("Your KYC is " + states[i], activity.statusText.getText().toString());
            assertEquals("reason " + i, activity.reasonText.getText().toString());
            assertEquals(marks[i], shadowOf(activity.statusImage.getDrawable()).getCreatedFromResId());
            if (colors[i] != null) {
                assertEquals(Color.parseColor(colors[i]), activity.statusText.getCurrentTextColor());
            }
            // SCREENING and APPROVED lock the form: the upload button becomes INVISIBLE, and the
            // inputs and the front slot stop accepting input.
            boolean locked = i == 1 || i == 3;
            assertEquals(locked ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.btn_upload).getVisibility());
            assertEquals(!locked, activity.aadhaarInput.isEnabled());
            assertEquals(!locked, activity.panInput.isEnabled());
            assertEquals(!locked, activity.findViewById(R.id.aadhaar_front_click).isClickable());
            // Every state after REQUIRED has a saved front image path, so its placeholder is
            // hidden and the image is loaded from the server.
            if (i > 0) {
                assertEquals("ABCDE1234F", activity.panInput.getText().toString());
                assertEquals(View.GONE, activity.findViewById(R.id.aadhaar_front_hide).getVisibility());
                // The saved image is fetched from the server's address.
                waitFor(() -> activity.frontImage.getDrawable() != null);
            }
        }
    }

    @Test
    public void uploadsTheDocumentsAndShowsScreening() throws Exception {
        login(USER, PASSWORD);
        KycActivity activity = open();
        assertEquals("Your KYC is REQUIRED", activity.statusText.getText().toString());
        activity.aadhaarInput.setText("123412341234");
        activity.panInput.setText("ABCDE1234F");
        // All four slots must be filled before upload; the shop bitmap is the last one set.
        for (int slot = 0; slot < 4; slot++) {
            pick(activity, slot);
        }
        assertNotNull(activity.shopBitmap);
        activity.findViewById(R.id.btn_upload).performClick();

        SweetAlertDialog dialog = awaitDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        assertEquals("Your KYC details have been sent for screening", dialog.getContentText());
        waitFor(() -> activity.statusText.getText().toString().equals("Your KYC is SCREENING"));
        assertFalse(activity.aadhaarInput.isEnabled());

        JSONObject user = user();
        assertEquals("123412341234", user.getString("aadhaarNumber"));
        assertEquals("ABCDE1234F", user.getString("panNumber"));
        UserSession session = new UserSession(activity);
        assertEquals(user.getString("shopImage"), session.getShopImage());
        // The server's stored front file must equal the decoded Base64 of the activity's own
        // encoding of its front bitmap, which shows the upload sends that encoding.
        assertArrayEquals(Base64.decode(activity.encodeBitmap(activity.frontBitmap), Base64.DEFAULT),
                server.files.get(session.getAadhaarFrontImage()));
        // The other three saved paths must each point to a non-empty file on the server.
        for (String path : new String[]{session.getAadhaarBackImage(), session.getProfileImage(), session.getShopImage()}) {
            assertTrue(server.files.get(path).length > 0);
        }
    }

    @Test
    public void refusesBadInputAndShowsTheServersReason() throws Exception {
        login(USER, PASSWORD);
        KycActivity activity = open();
        View upload = activity.findViewById(R.id.btn_upload);

        // Typing re-checks the field; the upload stops at the first failing check.
        activity.aadhaarInput.setText("1234");
        // A four-digit number fails the Aadhaar check as soon as it is typed, and twelve digits
        // clear the error.
        assertEquals(activity.getString(R.string.err_msg_kyc_valid_aadhaar), activity.aadhaarLayout.getError());
        activity.aadhaarInput.setText("123412341234");
        assertFalse(activity.aadhaarLayout.isErrorEnabled());
        // Four letters followed by five digits fail the PAN format; this error shows only when
        // upload is pressed.
        activity.panInput.setText("ABCD12345");
        upload.performClick();
        assertEquals(activity.getString(R.string.err_msg_kyc_valid_pan), activity.panLayout.getError());
        activity.panInput.setText("ABCDE1234F");
        assertFalse(activity.panLayout.isErrorEnabled());

        // With valid inputs, upload checks the images in slot order: front first, then back.
        upload.performClick();
        assertEquals(activity.getString(R.string.err_msg_kyc_aadhaar_front_img), ShadowToast.getTextOfLatestToast());
        pick(activity, 0);
        upload.performClick();
        assertEquals(activity.getString(R.string.err_msg_kyc_aadhaar_back_img), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.aadhaar_back_click).performClick();
        // A cancelled picker shows a toast and leaves the back bitmap null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.backBitmap);

        // Sent from elsewhere meanwhile: the server refuses a second KYC under screening.
        for (int slot = 1; slot < 4; slot++) {
            pick(activity, slot);
        }
        // The server state changes after the screen opened, so the client sends the upload and the
        // server refuses it.
        user().put("kycStatus", "SCREENING");
        upload.performClick();
        SweetAlertDialog dialog = awaitDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals("Your KYC is already SCREENING", dialog.getContentText());
        // The PAN is still empty on the server, which shows that the refused upload stored
        // nothing.
        assertEquals("", user().getString("panNumber"));
    }
}
