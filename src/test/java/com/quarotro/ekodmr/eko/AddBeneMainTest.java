/*
 * Tests the eko beneficiary screen against the test server after logging in. The screen registers
 * itself as AppConfig.ekoStore and fills BannerData's bank, beneficiary and limit lists from
 * asynchronous replies. The tests therefore wait on the list sizes before reading the pager, the
 * tabs and the limit text. Edits to server.data made before the activity is built change what
 * those replies contain.
 */
package com.quarotro.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.quarotro.R;
import app.config.AppConfig;
import app.core.banner.BannerData;
import support.ServerSupport;

public class AddBeneMainTest extends ServerSupport {

    private AddBeneMain open() {
        login(USER, PASSWORD);
        return Robolectric.buildActivity(AddBeneMain.class).setup().get();
    }

    @Test
    public void showsRecipientsAndLimit() {
        AddBeneMain screen = open();
        assertSame(screen, AppConfig.ekoStore);
        // Three banks and two recipients come from the seed data; waiting on both sizes avoids
        // reading one list before its reply has arrived.
        waitFor(() -> BannerData.bankList.size() == 3 && BannerData.beneficiaryList.size() == 2);
        assertEquals("Anita Sharma", BannerData.beneficiaryList.get(0).getRecipientName());
        // With recipients present, the pager opens on the list tab, index 1.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals(screen.getString(R.string.icon_BenList),
                ((TextView) screen.tabLayout.getTabAt(1).getCustomView()).getText().toString());
        // 20000 + 4500.50 with status "1"; the 25000 entry with status "0" is left out.
        assertEquals(AppConfig.rupeePrefix + "  24500.5", screen.eko_limit_text.getText().toString());
        assertEquals(AppConfig.ekoTransferLimitLabel, screen.text.getText().toString());
        screen.back_img.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensAddWithoutRecipientsAndShowsRefusal() throws Exception {
        server.data.getJSONArray("ekoCustomers").getJSONObject(0).put("recipients", new JSONArray());
        AddBeneMain screen = open();
        waitFor(() -> BannerData.bankList.size() == 3 && BannerData.limitList.size() == 3);
        // With no recipients, the pager opens on the first tab instead.
        assertEquals(0, screen.viewPager.getCurrentItem());

        // Emptying the customer list makes the lookup for USER fail; the screen stays open behind
        // the error alert.
        server.data.put("ekoCustomers", new JSONArray());
        AddBeneMain unknown = Robolectric.buildActivity(AddBeneMain.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Customer " + USER + " is not registered",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertTrue(!unknown.isFinishing());
    }
}
