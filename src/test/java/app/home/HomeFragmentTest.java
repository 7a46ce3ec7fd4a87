/*
 * Robolectric tests that drive the home fragment inside CustomActivity against the stub server
 * provided by ServerSupport. Each test logs in, builds the activity, takes its first fragment, and
 * waits for the banner slider to fill before checking tiles, the last-recharge summary and
 * dialogs. Several tests change the seeded user's JSON in server.data after opening the screen.
 * They then trigger a refresh or a status update and wait for the views to show the server's new
 * answer.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;
import com.quarotro.activity.CustomActivity;
import com.quarotro.activity.LoginActivity;
import com.quarotro.activity.OTPActivity;
import com.quarotro.activity.OperatorsActivity;
import com.quarotro.activity.ReportServicesActivity;

import app.config.AppConfig;
import app.core.model.WalletResponse;
import support.ServerSupport;

public class HomeFragmentTest extends ServerSupport {
    private CustomActivity main;
    private HomeFragment home;
    private JSONObject user;

    /**
     * Keeps a reference to the first seeded user so later edits to it change what the server
     * returns. Login has to happen before the activity is built. Banners load asynchronously, so
     * assertions made straight after setup could see an empty slider.
     */
    private void open() throws Exception {
        user = server.data.getJSONArray("users").getJSONObject(0);
        login(USER, PASSWORD);
        main = Robolectric.buildActivity(CustomActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> banners().getChildCount() > 0);
    }

    /**
     * The slider's first child is the container that holds one view per banner, so its child count
     * is the banner count.
     */
    private ViewGroup banners() {
        return (ViewGroup) home.bannerSlider.getChildAt(0);
    }

    private String text(int id) {
        return ((android.widget.TextView) home.rootView.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started-activity intent, so each launch can be read only once; a second
     * call for the same launch gets null and throws.
     */
    private String next() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private String dialogText() {
        // The alert appears only after an asynchronous response, so the wait comes before the
        // cast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void homeTabTilesAndCallMe() throws Exception {
        open();
        assertEquals(user.getString("marqueeText"), home.marqueeText.getText().toString());
        assertEquals(2, banners().getChildCount());
        // Five text views are joined with single spaces, so the expected string lists provider,
        // number, amount, time and status in that order.
        assertEquals("Airtel 9812345678 ₹ 199 Thu 10 December 2026 18:45:PM SUCCESS", text(R.id.recharge_provider) + " "
                + text(R.id.recharge_mn) + " " + text(R.id.recharge_amount) + " " + text(R.id.recharge_time) + " " + text(R.id.recharge_status));
        assertEquals("50000 12000", text(R.id.saletarget) + " " + text(R.id.remainingtarget));
        // Four tiles; the first and last positions are clicked below.
        assertEquals(4, home.serviceGrid.getAdapter().getCount());

        home.serviceGrid.performItemClick(null, 0, 0);
        Intent tile = shadowOf(main).getNextStartedActivity();
        assertEquals(OperatorsActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("Mobile Recharge", tile.getStringExtra(AppConfig.titleKey));
        assertEquals("Prepaid", tile.getStringExtra(AppConfig.typeKey));

        // The last tile shows a confirmation alert instead of starting an activity.
        home.serviceGrid.performItemClick(null, 3, 3);
        assertEquals("Thank you Ravi Kumar, we will call you on 9876543210 shortly", dialogText());

        home.rootView.findViewById(R.id.fab_report).performClick();
        assertEquals(ReportServicesActivity.class.getName(), next());
    }

    @Test
    public void noBannersShowTheLogo() throws Exception {
        // An empty banner array before opening makes the slider fall back to one logo image, which
        // still satisfies open's wait for a child.
        server.data.put("banners", new JSONArray());
        open();
        assertEquals(R.drawable.logo, shadowOf(((ImageView) banners().getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refreshLogsInAgain() throws Exception {
        open();
        // Refresh logs in again, so these edits to the seed user reach the screen on the next
        // response.
        user.put("rechargeStatus", "FAILED").put("amount", "499").put("dmrEnabled", "false").put("walletBalance", "99");
        home.rootView.findViewById(R.id.refresh_fab).performClick();
        waitFor(() -> text(R.id.recharge_status).equals("FAILED"));
        assertEquals(Color.RED, ((android.widget.TextView) home.rootView.findViewById(R.id.recharge_status)).getCurrentTextColor());
        assertEquals("₹ 499", text(R.id.recharge_amount));
        // A balance of "99" is shown with one decimal place as "99.0". A dmrEnabled value of
        // "false" hides the DMR balance.
        assertEquals("Wallet ₹ 99.0", main.walletBalance.getText().toString());
        assertEquals(View.GONE, main.dmrBalance.getVisibility());

        // With OTP required, the refresh's login finishes the main screen and starts the OTP
        // screen.
        user.put("otpRequired", true);
        home.rootView.findViewById(R.id.refresh_fab).performClick();
        waitFor(main::isFinishing);
        assertEquals(OTPActivity.class.getName(), next());

        // A changed password makes the stored credentials fail. Peeking waits without consuming
        // the intent, so next() can still read it.
        user.put("otpRequired", false).put("password", "changed");
        home.rootView.findViewById(R.id.refresh_fab).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next());

        server.stop();
        home.rootView.findViewById(R.id.refresh_fab).performClick();
        // With the server stopped, refresh shows an error alert whose exact text is not fixed
        // here.
        assertTrue(dialogText().length() > 0);
    }

    @Test
    public void statusUpdateRefreshesOrLogsOut() throws Exception {
        open();
        user.put("amount", "650");
        // An empty type re-fetches the user, so the new amount of 650 appears. The "log" type
        // below logs out and clears the API token to an empty string.
        AppConfig.homeFragmentListener.onStatusUpdate(home.userSession, new WalletResponse(), "", "");
        waitFor(() -> text(R.id.recharge_amount).equals("₹ 650"));

        AppConfig.homeFragmentListener.onStatusUpdate(null, null, "log", "");
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next());
        assertEquals("You have been logged out", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.userSession.getApiToken());
    }
}
