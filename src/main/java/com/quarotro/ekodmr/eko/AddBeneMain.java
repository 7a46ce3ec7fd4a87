/*
 * Shows a three-page pager (add beneficiary, beneficiary list, transactions) and, on opening,
 * requests the bank list and the customer's recipients. Both replies come back to onResponse,
 * which rebuilds the pager on success and opens the list page when BannerData.beneficiaryList has
 * entries. The activity registers itself in AppConfig.ekoStore, so onStatusUpdate can recompute
 * the limit label from BannerData.limitList. Tab icons must be reapplied every time the pager
 * adapter is replaced, because the tabs are rebuilt from the new adapter.
 */
package com.quarotro.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.core.banner.BannerData;
import app.base.eko.fragment.AddBeneficiaryFragment;
import app.base.eko.fragment.BeneficiaryListFragment;
import app.base.eko.fragment.TransactionsFragment;
import app.base.eko.request.AllRecipientsRequest;
import app.base.eko.request.BankListRequest;
import app.core.listener.PaymentResultListener;
import app.core.listener.SessionStore;
import app.core.model.WalletResponse;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBeneMain extends AppCompatActivity implements PaymentResultListener,SessionStore {
    // LogCat tag
    public static final String TAG = AddBeneMain.class.getSimpleName();
    /**
     * Session store that supplies the API token and customer id for requests, and holds the
     * computed limit string.
     */
    public UserSession dataHelper;
    public ProgressDialog mProgDialog;
    /**
     * Both point at this activity; the request classes receive responseListener as their callback
     * target.
     */
    public PaymentResultListener responseListener;
    public SessionStore listener;
    public Context context;
    public Bundle savedInstanceState;
    /**
     * Pager positions: 0 is the Add page and 1 the Beneficiaries page, matching the order in
     * setupViewPager.
     */
    public int firstTab = 0;
    public int secondTab = 1;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView eko_limit_text,back_img,text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eko_addben_benlist_tabs);
        context = this;
        this.savedInstanceState = savedInstanceState;
        listener = this;
        // Publishes this activity through AppConfig.ekoStore so session updates reach
        // onStatusUpdate. It is set on every onCreate, so the newest instance wins.
        AppConfig.ekoStore = this;
        responseListener = this;
        dataHelper = new UserSession(getApplicationContext());

        // Progress dialog
        mProgDialog = new ProgressDialog(context);
        mProgDialog.setCancelable(false);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        text = (TextView) findViewById(R.id.text);
        text.setText(AppConfig.ekoTransferLimitLabel);
        eko_limit_text = (TextView) findViewById(R.id.ekolimit);
        back_img = (TextView) findViewById(R.id.back);
        // The back label only closes this activity; nothing is returned to the caller.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try{
            // Both requests share responseListener, so onResponse runs once per reply. Each "0"
            // reply rebuilds the pager.
            requestBankList();
            requestRecipients();
            // Viewpager
            viewPager = (ViewPager)findViewById(R.id.viewpager);
            // The pager is built before either reply arrives, so the tabs show at once. onResponse
            // rebuilds it when data comes.
            setupViewPager(viewPager);
            viewPager.setCurrentItem(firstTab);

            tabLayout = (TabLayout)findViewById(R.id.tabs);
            // Must run after setAdapter so the TabLayout has three tabs for setupTabIcons to
            // decorate.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();
            // Shows the limit from whatever BannerData.limitList already holds. Later changes
            // arrive through onStatusUpdate.
            updateTotalAmount(dataHelper);
        }catch(Exception ex){
            ex.printStackTrace();
            // Only the tag is logged as a breadcrumb before the exception itself is recorded.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);;
        }
    }

    /**
     * Fetches the recipients for the session's customer id. The progress dialog shown here is
     * dismissed by the first reply to reach onResponse, which can be the bank list reply. When
     * offline it only shows a warning and sends nothing, so the pages built in onCreate stay as
     * they are.
     */
    public void requestRecipients(){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                mProgDialog.setMessage("Please wait Loading.....");
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey, dataHelper.getApiToken());
                params.put(AppConfig.ekoCustIdKey, dataHelper.getCustomerId());
                params.put(AppConfig.formatKey, AppConfig.jsonKey);

                AllRecipientsRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ekoGetAllRecipientsUrl, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);;
        }
    }
    /**
     * Asks for the bank list with only the API token and format. Unlike requestRecipients it
     * shows no progress dialog.
     */
    public void requestBankList(){
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey, dataHelper.getApiToken());
                params.put(AppConfig.formatKey, AppConfig.jsonKey);

                // Same callback as requestRecipients, so onResponse cannot tell which request a
                // reply belongs to.
                BankListRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.ekoGetBankListUrl, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        }
        catch(Exception ex){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);;
        }
    }

    /**
     * Fragment pager that keeps pages and their titles in two parallel lists. addFragment appends
     * to both, so index i in each describes the same page, and getCount follows the fragment list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Replaces the whole adapter with three new fragment instances each time it is called. The
     * order here fixes the tab indexes used by firstTab, secondTab and setupTabIcons.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionsFragment(), "Transactions");

        viewPager.setAdapter(adapter);
    }

    /**
     * Puts a custom label and top icon on tabs 0, 1 and 2. It expects the TabLayout to already
     * hold three tabs, so it has to follow setupWithViewPager; with fewer tabs getTabAt returns
     * null and the call throws, which the callers' catch blocks absorb.
     */
    public final void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String response, String message) {
        try {
            hideProgress();
            // "0" is the success code: the pager is rebuilt and opens on the Beneficiaries tab
            // when at least one beneficiary is stored, else on Add.
            if (response.equals("0")) {
                // A new adapter makes the TabLayout rebuild its tabs, which drops their custom
                // views, so setupTabIcons runs again below.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(firstTab);
                if (BannerData.beneficiaryList.size() > 0) {
                    viewPager.setCurrentItem(secondTab);
                } else {
                    viewPager.setCurrentItem(firstTab);
                }

                setupTabIcons();
            }else if (response.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);;
        }
    }
    /**
     * Sums the amount of every limitList entry whose status is "1", stores the total in the
     * session as text, and shows it after AppConfig.rupeePrefix. Example: entries ("1","500"),
     * ("0","200"), ("1","300") give 800.0, stored as "800.0". An empty list leaves both the
     * session and the label untouched.
     */
    public final void updateTotalAmount(UserSession dataHelper) {
        try {
            if (BannerData.limitList.size() > 0) {
                double total_success=0;
                for(int i=0;i<BannerData.limitList.size();i++)
                {
                    if((BannerData.limitList.get(i).getStatus().equals("1"))) {
                        // A non-numeric amount throws NumberFormatException before setEkoLimit
                        // runs, so neither the stored limit nor the label changes.
                        total_success=total_success+Double.parseDouble(BannerData.limitList.get(i).getAmount());
                    }
                }
                dataHelper.setEkoLimit(Double.toString(total_success));
                // The label reads the value back from the session and parses it again, so it shows
                // exactly what was just stored.
                eko_limit_text.setText(AppConfig.rupeePrefix + "  " + Double.valueOf(dataHelper.getEkoLimit()));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onStatusUpdate(UserSession dataHelper,WalletResponse walletResponse,String response, String message) {
        if(dataHelper==null){
            dataHelper=this.dataHelper;
        }
        updateTotalAmount(dataHelper);
    }

    /*
     * function to hide the progress dialog
     * */
    public final void hideProgress() {
        if (mProgDialog.isShowing())
            mProgDialog.dismiss();
    }

    /**
     * Skips show when the dialog is already visible.
     */
    public final void showProgress() {
        if (!mProgDialog.isShowing()) {
            mProgDialog.show();
        }
    }

}
