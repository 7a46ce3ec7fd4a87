/*
 * Drives the operator grid screen under Robolectric against the test server that ServerSupport
 * starts before each test. Each test goes through open, which logs in and fetches the operator
 * list before it builds the activity, so the grid has data when it is created. The tests then act
 * through the number field and check button or through grid taps. They read the result from the
 * next started intent via assertOpened and from the grid via names. Replies come back
 * asynchronously, so every wait goes through waitFor, which idles the main looper until a
 * condition holds.
 */
package com.quarotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.core.banner.BannerData;
import app.core.request.OperatorsRequest;
import app.core.session.UserSession;
import app.model.OperatorItem;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;
import support.ServerSupport;

public class OperatorsActivityTest extends ServerSupport {

    /** Logs in and loads the operators as the main screen does, then opens the screen of a tile. */
    private OperatorsActivity open(String title, String type) {
        // Login has to succeed first because the operators request below sends the API token that
        // the session holds after login; an assertion failure here points at login rather than at
        // the grid.
        assertEquals("SUCCESS", login(USER, PASSWORD));
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the reply status back; null means no reply has come yet.
        final String[] status = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.apiTokenKey, new UserSession(app).getApiToken());
        params.put(AppConfig.formatKey, AppConfig.jsonKey);
        OperatorsRequest.getInstance(app).request((s, m) -> status[0] = s, AppConfig.operatorsUrl, params);
        // This blocks until the callback sets any status, success or not; the status itself is not
        // checked, so a failed fetch only shows up later as a wrong grid in names.
        waitFor(() -> status[0] != null);
        Intent intent = new Intent(app, OperatorsActivity.class)
                .putExtra(AppConfig.titleKey, title).putExtra(AppConfig.typeKey, type);
        // setup() runs the activity through create, start and resume, so the views are laid out
        // and the grid adapter is in place when it returns.
        return Robolectric.buildActivity(OperatorsActivity.class, intent).setup().get();
    }

    /**
     * Joins the operator names in adapter order and ends each one with ';', so an empty adapter
     * gives "" and three items give "Airtel;Jio;Vi;"; it reads the adapter rather than the child
     * views, so items that are not laid out still count.
     */
    private static String names(OperatorsActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.gridView.getAdapter().getCount(); i++) {
            names.append(((OperatorItem) activity.gridView.getAdapter().getItem(i)).getOperatorName()).append(';');
        }
        return names.toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call checks a fresh start. The icon path
     * is built from the code, so "JO" gives "/images/operators/jo.png". A null title means the
     * opened screen is expected to get no title extra.
     */
    private static void assertOpened(Activity activity, Class<?> screen, String type, String code, String name, String title) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra(AppConfig.typeKey));
        assertEquals(code, next.getStringExtra(AppConfig.opCodeKey));
        assertEquals("/images/operators/" + code.toLowerCase() + ".png", next.getStringExtra(AppConfig.opIconKey));
        assertEquals(name, next.getStringExtra(AppConfig.opNameKey));
        assertEquals(title, next.getStringExtra(AppConfig.titleKey));
    }

    /**
     * Only sets the text and clicks; the lookup runs asynchronously, so callers must wait for a
     * started activity or for the progress dialog to close.
     */
    private static void check(OperatorsActivity activity, String number) {
        activity.numberField.setText(number);
        activity.findViewById(R.id.check).performClick();
    }

    @Test
    public void gridShowsEnabledOperatorsOfTheTypeAndTapOpensTheirScreen() {
        OperatorsActivity prepaid = open("Mobile Recharge", AppConfig.prepaidCategory);
        assertEquals("Mobile Recharge", prepaid.toolbar.getTitle().toString());
        assertEquals("Airtel;Jio;Vi;", names(prepaid));
        // Waits on each visible child in turn, because the icons load asynchronously and a check
        // straight after setup could find an empty drawable.
        for (int i = 0; i < prepaid.gridView.getChildCount(); i++) {
            ImageView icon = prepaid.gridView.getChildAt(i).findViewById(R.id.operator_icon);
            waitFor(() -> icon.getDrawable() != null); // the operator's icon, fetched from the server
        }
        assertEquals("Jio", ((TextView) prepaid.gridView.getChildAt(1).findViewById(R.id.operator_name)).getText().toString());
        // Position 1 is the second name in the list, Jio; the position and id passed match the
        // child that is tapped.
        prepaid.gridView.performItemClick(prepaid.gridView.getChildAt(1), 1, 1);
        assertOpened(prepaid, PrepaidActivity.class, "Prepaid", "JO", "Jio", null);

        OperatorsActivity dth = open("DTH Recharge", AppConfig.dthCategory);
        assertEquals("Tata Play;Dish TV;", names(dth));
        dth.gridView.performItemClick(dth.gridView.getChildAt(1), 1, 1);
        assertOpened(dth, DthActivity.class, "DTH", "DT", "Dish TV", null);

        OperatorsActivity connection = open("New DTH Connection", AppConfig.dthConnectionCategory);
        connection.gridView.performItemClick(connection.gridView.getChildAt(0), 0, 0);
        assertOpened(connection, DTHCActivity.class, "DTH CONNECTION", "TPC", "Tata Play Connection", null);

        OperatorsActivity electricity = open("Electricity Bill", AppConfig.electricityCategory);
        assertEquals("BESCOM;MSEDCL;", names(electricity));
        electricity.gridView.performItemClick(electricity.gridView.getChildAt(1), 1, 1);
        // Only the electricity screen is expected to get a title extra, which is the tile title
        // passed to open.
        assertOpened(electricity, DyanmicActivity.class, "Electricity", "MSE", "MSEDCL", "Electricity Bill");
    }

    @Test
    public void checkFindsTheOperatorOfTheNumber() {
        OperatorsActivity activity = open("Mobile Recharge", AppConfig.prepaidCategory);
        check(activity, "9812345678");
        // peek, unlike get, leaves the intent in place so that assertOpened can read and consume
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpened(activity, PrepaidActivity.class, "Prepaid", "AT", "Airtel", null);
        // After a match the grid is filtered down to the operator found; clearing the field below
        // brings back the full list.
        assertEquals("Airtel;", names(activity));

        activity.numberField.setText("");
        assertEquals("Airtel;Jio;Vi;", names(activity));

        // A prefix the server does not know: OPCODE with no code changes nothing.
        check(activity, "5551234567");
        // Waiting for the dialog to close marks the reply as handled, even though nothing opens.
        waitFor(() -> !activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Airtel;Jio;Vi;", names(activity));
    }

    @Test
    public void codesOfOtherTypesOrDisabledOperatorsOpenNothing() {
        OperatorsActivity activity = open("Mobile Recharge", AppConfig.prepaidCategory);
        for (String number : new String[]{"3012345678", "9444012345"}) { // Tata Play (DTH), BSNL (disabled)
            check(activity, number);
            waitFor(() -> !activity.progressDialog.isShowing());
            // get consumes any intent, so a start caused by the first number cannot be counted
            // again in the check for the second.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The grid still shows the type's operators, and a tap opens the one tapped.
        activity.gridView.performItemClick(activity.gridView.getChildAt(1), 1, 1);
        assertOpened(activity, PrepaidActivity.class, "Prepaid", "JO", "Jio", null);
    }

    @Test
    public void refusalShowsServerErrorAndOfflineShowsOnlyNetworkDialog() throws Exception {
        OperatorsActivity activity = open("Mobile Recharge", AppConfig.prepaidCategory);
        // Overwrites the seed user's token in the server data, so the token the app still holds is
        // refused on the next request.
        server.data.getJSONArray("users").getJSONObject(0).put("apiToken", "expired");
        check(activity, "9812345678");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.server), dialog.getContentText());
        dialog.dismiss();

        // Clears the record of dialogs so the offline check below can count only the dialogs shown
        // after this point.
        ShadowDialog.reset();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        check(activity, "9812345678");
        // There is no waitFor here: the network dialog is expected to show within the click
        // itself, with no progress dialog and no request.
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.oops), dialog.getTitleText());
        assertEquals(activity.getString(R.string.network_conn), dialog.getContentText());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
