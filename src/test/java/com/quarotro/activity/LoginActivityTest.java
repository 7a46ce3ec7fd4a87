/*
 * Robolectric tests for the login screen against the stub server. The helper builds a fresh
 * activity for each attempt, types the credentials and presses login without waiting. The tests
 * check the result: the main screen and stored token on success, an alert on a wrong password, the
 * OTP screen for an account that needs one, and a local field error with no request for an empty
 * password.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;

import app.core.session.UserSession;
import support.ServerSupport;

public class LoginActivityTest extends ServerSupport {

    private LoginActivity submit(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userIdInput.setText(user);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static String next(LoginActivity login) {
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPasswordOpensMainScreenAndLinkOpensRegistration() {
        LoginActivity login = submit(USER, PASSWORD);
        // A successful login finishes this screen and starts the main activity.
        waitFor(login::isFinishing);
        assertEquals(CustomActivity.class.getName(), next(login));
        assertEquals("a1f4c9e07b2d", new UserSession(login).getApiToken());

        login.findViewById(R.id.link_register).performClick();
        assertEquals("com.quarotro.activity.RegisterActivity", next(login));
    }

    @Test
    public void wrongPasswordOtpAndEmptyField() throws Exception {
        LoginActivity login = submit(USER, "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid user id or password", dialog.getContentText());
        assertFalse(login.isFinishing());

        // This seeded account needs an OTP, so the login goes to the OTP screen instead of the
        // main one.
        LoginActivity otp = submit("9000011111", "otp@123");
        waitFor(otp::isFinishing);
        assertEquals(OTPActivity.class.getName(), next(otp));

        // Clears earlier dialogs, so the null check below covers only the empty-password attempt.
        ShadowDialog.reset();
        LoginActivity empty = submit(USER, "");
        assertNotNull(empty.passwordInput.getError());
        // The pause and wait give any request time to show an alert. An empty password is caught
        // on the device, so no alert and no activity appear.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
