/*
 * Main screen that fills a header with the user's name, number, wallet balance and an optional DMR
 * balance taken from the stored session. On creation it applies any cached session data, then
 * sends the operators, settings and offer requests with itself as listener, builds a one-tab
 * pager, may show an offers dialog, and starts an update check. onStatusUpdate redraws the same
 * header views from the session it is given, or from the activity's own session when given null.
 * The floating button resends the operators request, and back exits only on a second press within
 * two seconds.
 */
package com.quarotro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quarotro.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.core.listener.SessionStore;
import app.core.listener.PaymentResultListener;
import app.core.model.WalletResponse;
import app.core.request.OfferDataRequest;
import app.core.request.OperatorsRequest;
import app.core.request.SettingsRequest;
import app.core.session.UserSession;
import app.config.AppConfig;
import app.config.NetworkUtils.ConnectivityChecker;
import app.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both PaymentResultListener and SessionStore; onCreate points responseListener,
 * updateListener and AppConfig.sessionStore back at this instance.
 */
public class CustomActivity extends androidx.appcompat.app.AppCompatActivity implements PaymentResultListener, SessionStore {

    public static final String TAG = CustomActivity.class.getSimpleName();
    /**
     * Static, so the timestamp is shared by every instance in the process; starting at zero means
     * the first back press can never exit, because 0 + 2000 is far below the current time.
     */
    public static long lastBackPressTime = 0;

    public TextView walletBalance;
    public TextView dmrBalance;
    public UserSession user;
    public Toolbar toolbar;
    public Context context;
    public Bundle savedState;

    /**
     * Set to this in onCreate and passed as the listener to each request below.
     */
    public PaymentResultListener responseListener;

    public ProgressDialog progressDialog;

    public CoordinatorLayout coordinatorLayout;

    public TextView nameText;
    public TextView numberText;

    public ViewPager viewPager;
    public SessionStore updateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before the content view is inflated so the keyboard stays hidden when the screen
        // first opens.
        this.getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        context = this;
        // These static fields are overwritten each time the activity is created, so they refer to
        // the most recently created instance.
        AppConfig.appContext = this;
        savedState = savedInstanceState;
        responseListener = this;
        updateListener = this;
        AppConfig.sessionStore = this;
        user = new UserSession(getApplicationContext());

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back button cannot dismiss it while it is showing.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);
        FloatingActionButton fab = findViewById(R.id.fab);
        nameText = findViewById(R.id.name);
        // First and last name are joined by one space, so "first" and "last" show as "first last".
        nameText.setText(user.getFirstName() + " " + user.getLastName());
        numberText = findViewById(R.id.no);
        numberText.setText(user.getNumber());

        LinearLayout balanceDmrLayout = findViewById(R.id.bal_dmr_layout);

        walletBalance = findViewById(R.id.bal);
        dmrBalance = findViewById(R.id.dmr_bal);

        // The flag is compared as text, so only the exact string "true" turns on the DMR balance;
        // in the else branch walletBalance keeps the visibility set by the layout.
        if(user.getDmrEnabled().equals("true")){
            walletBalance.setVisibility(View.VISIBLE);
            dmrBalance.setVisibility(View.VISIBLE);
            // Balances pass through Double.valueOf, so a stored "150" is shown as "150.0"; a value
            // that is not a number throws NumberFormatException.
            walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(user.getWalletBalance()).toString());
            dmrBalance.setText(AppConfig.dmrPrefix+AppConfig.rupeePrefix + Double.valueOf(user.getDmrBalance()).toString());
        } else{
            walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(user.getWalletBalance()).toString());
            dmrBalance.setVisibility(View.GONE);
        }

        toolbar = findViewById(R.id.toolbar);
        // The title is cleared before setSupportActionBar so the toolbar shows no text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // All these steps share one catch, so an exception in any step skips the rest; for
        // example, if fetchSettings throws, the pager is never set up and no update check runs.
        try {
            // Cached data is applied only when it is non-empty, so the session values read below
            // reflect the cache before any new response is handled.
            if(user.getCachedData().length()>0) {
                user.applyCachedData(user.getCachedData());
            }
            fetchWalletBalance();
            fetchSettings();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            fetchOfferData();
            // The dialog reads the offer title and content already held in the session at this
            // point, not the result of the offer request sent just above.
            if (user.getOffersEnabled().equals("true")) {
                showOffersDialog();
            }
            checkForUpdates();
            View qrcode = findViewById(R.id.qrcode);
            qrcode.setVisibility(View.GONE);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The listener is attached after the try block, so the button still resends the request
        // even if an earlier setup step failed.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWalletBalance();
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onStatusUpdate(
            UserSession user, WalletResponse balanceResponse, String successType, String alertMessage) {
        // Both branches make the same view updates; a non-null session argument takes precedence
        // over the activity's own session.
        if (user != null) {
            if(user.getDmrEnabled().equals("true")){
                walletBalance.setVisibility(View.VISIBLE);
                dmrBalance.setVisibility(View.VISIBLE);
                walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(user.getWalletBalance()).toString());
                dmrBalance.setText(AppConfig.dmrPrefix+AppConfig.rupeePrefix + Double.valueOf(user.getDmrBalance()).toString());
            } else{
                walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(user.getWalletBalance()).toString());
                dmrBalance.setVisibility(View.GONE);
            }
            nameText.setText(user.getFirstName() + " " + user.getLastName());
            numberText.setText(user.getNumber());

        } else {
            if(this.user.getDmrEnabled().equals("true")){
                walletBalance.setVisibility(View.VISIBLE);
                dmrBalance.setVisibility(View.VISIBLE);
                walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(this.user.getWalletBalance()).toString());
                dmrBalance.setText(AppConfig.dmrPrefix+AppConfig.rupeePrefix + Double.valueOf(this.user.getDmrBalance()).toString());
            } else{
                walletBalance.setText("Wallet "+AppConfig.rupeePrefix + Double.valueOf(this.user.getWalletBalance()).toString());
                dmrBalance.setVisibility(View.GONE);
            }
            nameText.setText(this.user.getFirstName() + " " + this.user.getLastName());
            numberText.setText(this.user.getNumber());
        }


        // Initialisation runs only when isInited() returns false, so repeated status updates do not set
        // the loader up again.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * Adds a single "Home" tab before the adapter is attached, so getCount is already 1 when the
     * pager first asks for pages.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments and titles in two parallel lists; addFragment appends to both so that each
     * index gives a matching page and title.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or beyond getCount throws IndexOutOfBoundsException, since the list is
            // read without a check.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
    /**
     * When online, sends the API token and the format parameter to the operators URL through the
     * OperatorsRequest singleton; when offline, shows a warning dialog instead.
     */
    public void fetchWalletBalance() {
        try {
            if (ConnectivityChecker.isConnected(getApplicationContext())) {

                Map<String, String> getParams = new HashMap<>();
                getParams.put(AppConfig.apiTokenKey, user.getApiToken());
                getParams.put(AppConfig.formatKey, AppConfig.jsonKey);

                OperatorsRequest.getInstance(getApplicationContext()).request(responseListener, AppConfig.operatorsUrl, getParams);

            } else {
                // Each offline call builds a new dialog, so being offline during onCreate shows
                // three warnings, one each from this method, fetchSettings and fetchOfferData, and
                // every tap on the button adds another.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other two requests, this one sends only the format parameter and no API token.
     */
    public final void fetchSettings() {
        try {
            if (ConnectivityChecker.isConnected(context)) {
                Map<String, String> getParams = new HashMap<>();
                getParams.put(AppConfig.formatKey, AppConfig.jsonKey);
                // Uses the activity context for the singleton, whereas the other two requests pass
                // the application context.
                SettingsRequest.getInstance(context).request(responseListener,
                        AppConfig.getSettingsUrl, getParams);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Sends the same token and format parameters as fetchWalletBalance, but to the offer data URL.
     */
    public final void fetchOfferData() {
        try {
            if (ConnectivityChecker.isConnected(context)) {
                Map<String, String> getParams = new HashMap<>();
                getParams.put(AppConfig.apiTokenKey, user.getApiToken());
                getParams.put(AppConfig.formatKey, AppConfig.jsonKey);
                OfferDataRequest.getInstance(getApplicationContext()).request(responseListener, AppConfig.offerDataUrl, getParams);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so any result delivered through this callback causes no change on this screen.
     */
    @Override
    public void onResponse(String status, String message) {}

    /**
     * Builds a title-less dialog with a transparent background from the offers layout and fills it
     * with the session's offer title and HTML content.
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(user.getOfferTitle());
            WebView offerWebView = dialog.findViewById(R.id.content);
            // An initial scale of 1 together with a wide viewport makes the page start fully
            // zoomed out; built-in zoom controls then let the user zoom in.
            offerWebView.setInitialScale(1);
            offerWebView.getSettings().setUseWideViewPort(true);
            offerWebView.setScrollbarFadingEnabled(true);
            offerWebView.setVerticalScrollBarEnabled(true);
            offerWebView.setHorizontalScrollBarEnabled(true);
            offerWebView.getSettings().setBuiltInZoomControls(true);
            String content = user.getOfferContent();
            // The HTML is loaded with a null base URL and a null history URL, and is treated as
            // UTF-8 text.
            offerWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs an AppUpdaterUtils check in the background; the listener decides whether to show a
     * second AppUpdater as a Google Play dialog.
     */
    public final void checkForUpdates() {
        try {
            AppUpdaterUtils appUpdater = new AppUpdaterUtils(this);
            appUpdater.withListener(new AppUpdaterUtils.UpdateListener() {
                @Override
                public void onFailed(AppUpdaterError error) {
                    // Failures are only logged, and only when AppConfig.featureEnabled is set;
                    // otherwise the failure is silent.
                    if (AppConfig.featureEnabled){
                        Log.d("AppUpdater Error", "Something went wrong");

                    }
                }

                @Override
                public void onSuccess(Update update, Boolean isUpdateAvailable) {

                    // Prompt only when the latest version differs from the installed one
                    if (!update.getLatestVersion().equals(AppConfig.versionName)) {
                        // isUpdateAvailable is unboxed and compared as text, so a prompt appears
                        // only when it is true and the version strings also differ.
                        if(Boolean.toString(isUpdateAvailable).equals("true")){
                            AppUpdater alertDialog = new AppUpdater(context);
                            alertDialog.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
                            alertDialog.setDisplay(Display.DIALOG);
                            // Passing true to showAppUpdated lets the second updater also report
                            // when the app is already up to date.
                            alertDialog.showAppUpdated(true);
                            alertDialog.start();
                        }
                    }
                }
            });
            appUpdater.start();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Leave only on a second back press within two seconds
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            // Anchored to the coordinator layout so that the floating button moves out of the
            // snackbar's way.
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
        }
        // Updated on every press, including the one that exits; presses at 0 ms and 1500 ms exit,
        // while presses at 0 ms and 2500 ms show the snackbar again and start a new two-second
        // window.
        lastBackPressTime = System.currentTimeMillis();
    }
}
