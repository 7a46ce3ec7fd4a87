/*
 * Checks that the money transfer tab screen, built after login and a settings load, titles its
 * toolbar with the logged-in user's number and shows three custom tab views in a fixed order. The
 * seed user has no beneficiaries, so the pager is expected to open on the last tab, index 2.
 */
package com.quarotro.clare.clareactivity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarotro.R;

import org.junit.Test;
import org.robolectric.Robolectric;


import support.ServerSupport;

public class MoneyIconTextTabsActivityTest extends ServerSupport {

    @Test
    public void showsTheThreeTabsTitledFromSettingsAndSession() {
        login(USER, PASSWORD);
        loadSettings();

        MoneyIconTextTabsActivity activity = Robolectric.buildActivity(MoneyIconTextTabsActivity.class).setup().get();

        assertEquals("Money Transfer( 9876543210 )", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Beneficiaries", "IMPS Transactions", "Add Beneficiary"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        // No beneficiaries yet: the screen opens on the Add tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
