/*
 * Hosts three money-transfer fragments in a ViewPager with a TabLayout. onCreate stores the
 * activity in AppConfig.appContext and titles the toolbar with the app title from
 * BannerData.paymentSettings and the session's transferer id. setupViewPager then builds the
 * adapter, picks the start page and has addCustomTabs replace each tab's view with an icon and a
 * label. onResponse is empty, so results sent to this activity are ignored.
 */
package com.quarotro.clare.clareactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.config.AppConfig;
import app.core.listener.PaymentResultListener;
import app.core.banner.BannerData;
import app.moneytransfer.fragments.AddBeneficiaryFragment;
import app.moneytransfer.fragments.BeneficiaryFragment;
import app.moneytransfer.fragments.TransactionFragment;
import app.core.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MoneyIconTextTabsActivity extends AppCompatActivity implements PaymentResultListener{

    static final String TAG = MoneyIconTextTabsActivity.class.getSimpleName();
    Context context;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    Bundle savedState;
    private ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * initialTab (page 0) is used when BannerData.banners has entries. defaultTab (page 2, the
     * add-beneficiary fragment) is used when there are none.
     */
    int initialTab=0, defaultTab=2;
    UserSession session;

    /**
     * Must run after setupWithViewPager has created one tab per adapter page. getTabAt(0..2)
     * relies on the three fragments added in setupPagerAdapter, and the labels come from string
     * resources rather than the adapter titles.
     */
    private void addCustomTabs() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.Beneficiaries));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);


    }


    /**
     * The order of the addFragment calls fixes the page positions 0, 1 and 2 that the tab indexes
     * in addCustomTabs and defaultTab refer to.
     */
    private void setupPagerAdapter(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new BeneficiaryFragment(), "Beneficiary");
        adapter.addFragment(new TransactionFragment(), "Transaction");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");

        //set the adapter
        viewPager.setAdapter(adapter);

    }


    private void setupViewPager() {
        try {

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupPagerAdapter(viewPager);
            viewPager.setCurrentItem(initialTab);
            // With an empty banner list the pager opens on the add-beneficiary page; otherwise it
            // stays on the beneficiary list.
            if(BannerData.banners.size()>0) {
                viewPager.setCurrentItem(initialTab);
            } else {
                viewPager.setCurrentItem(defaultTab);
            }

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Builds the tabs from the adapter's page titles; addCustomTabs then replaces what
            // each tab shows.
            tabLayout.setupWithViewPager(viewPager);
            addCustomTabs();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Keeps two parallel lists, so index i holds both a page's fragment and its title; addFragment
     * appends to both to keep them the same length.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        void addFragment(Fragment fragment, String tabTitle) {
            fragments.add(fragment);
            titles.add(tabTitle);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }
    }


    @Override
    public void onResponse(String status, String message) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the keyboard starts hidden on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clare_icon_text_tabs);
        context = this;
        // Publishes this activity through a static field in AppConfig.
        AppConfig.appContext=this;

        savedState=savedInstanceState;

        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An app title of "Pay" and a transferer id of "T1" give the toolbar title "Pay( T1 )".
        toolbar.setTitle(BannerData.paymentSettings.getAppTitle()+"( "+session.getTransfererId()+" )");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            // Resets the start page to 0 before setupViewPager decides between initialTab and
            // defaultTab.
            initialTab=0;

            setupViewPager();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
