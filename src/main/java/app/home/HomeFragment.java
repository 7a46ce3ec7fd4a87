/*
 * Runs the home screen. It fills the scrolling notice, sales targets and last recharge card from
 * UserSession, builds a grid of service tiles from the session's enable flags, and sends each tile
 * tap to an activity, a toast or a request. Network calls go through singleton request clients,
 * each handed this fragment as responseCallback, and onResponse acts on the status string it
 * receives. A status refresh first shows the loading indicator and blocks window touches;
 * onResponse, the offline branch and the catch blocks clear both. onCreate must run before
 * onCreateView, because it creates the session, the callbacks and the progress dialog.
 */
package app.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quarotro.R;
import com.quarotro.activity.DMRHistoryActivity;
import com.quarotro.activity.HistoryActivity;
import com.quarotro.activity.LoadMoneyActivity;
import com.quarotro.activity.LoginActivity;
import com.quarotro.activity.OTPActivity;
import com.quarotro.activity.OperatorsActivity;
import com.quarotro.activity.RLoadMoneyActivity;
import com.quarotro.activity.ReportServicesActivity;
import com.quarotro.activity.ScanPayActivity;
import com.quarotro.clare.clareactivity.ClareMoneyActivity;
import com.quarotro.ekodmr.eko.MoneyActivity;
import com.quarotro.ekosettlement.act.EkoSettlementActivity;
import com.quarotro.ipaydmr.activity.MoneyIPayActivity;
import com.quarotro.settlement.act.SettlementActivity;
import com.quarotro.usingupi.activity.UsingUPIActivity;

import app.core.adapter.ServiceGridAdapter;
import app.core.banner.BannerData;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.core.listener.PaymentResultListener;
import app.core.listener.SessionStore;
import app.core.model.ServiceItem;
import app.core.model.WalletResponse;
import app.core.request.ApiClient2;
import app.core.request.BalanceClient;
import app.core.request.OtpClient;
import app.core.request.RechargeStatusClient;
import app.core.session.UserSession;

import in.co.eko.ekopay.EkoPayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives clicks from the two floating buttons, the onResponse results and onStatusUpdate calls.
 * onStatusUpdate belongs to SessionStore, because it is called through the homeCallback field of
 * that type.
 */
public class HomeFragment extends Fragment  implements View.OnClickListener, PaymentResultListener, SessionStore {
    /**
     * Used as the Crashlytics log message in every catch block and as the Log tag in
     * onActivityResult.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Replaced by a new adapter each time setupServiceGrid finds at least one service.
     */
    public ServiceGridAdapter serviceAdapter;
    /**
     * Created in onCreate. Every view text and every request parameter in this fragment is read
     * from it, so nothing here may run before onCreate.
     */
    public UserSession userSession;
    /**
     * Set to this fragment in onCreate and passed to each request client, so their results reach
     * this instance.
     */
    public PaymentResultListener responseCallback;
    public SessionStore dialogCallback;
    /**
     * Copied from AppConfig.sessionStore in onCreate and may be null. onResponse checks it before
     * forwarding a SUCCESS.
     */
    public SessionStore homeCallback;
    /**
     * Bound in onCreateView. A SUCCESS response writes to them again, so they must be bound before
     * that response is handled.
     */
    public TextView amountText, timeText, titleText, statusText, marqueeText, providerText, mobileText,
            saleTargetText, remainingTargetText;
    /**
     * Kept so that later callbacks can look up the loading indicator and the tab container after
     * onCreateView has returned.
     */
    public View rootView;
    /**
     * Created non-cancelable in onCreate. showProgress and hideProgress check isShowing, so
     * repeated calls neither stack dialogs nor dismiss a hidden one.
     */
    public ProgressDialog progressDialog;
    public BannerSlider bannerSlider;
    public GridView serviceGrid;

    /**
     * Must match in two places: the startActivityForResult call in the "100" branch and the check
     * at the top of onActivityResult. Otherwise the payment result is ignored.
     */
    public int ekoPayRequestCode = 10923;
    /**
     * Hold the last "100" payload and the ten fields copied from it into the EkoPay bundle. Each
     * successful payload overwrites them.
     */
    public String responseJson = "0", environment = "", product = "",
            secretKeyTimestamp = "", secretKey = "", developerKey = "", initiatorId = "", callbackUrl = "",
            userCode = "", initiatorLogoUrl = "", partnerName = "";

    /**
     * Inflates the layout and fills the notice, banner request, service grid, targets and recharge
     * card from the session, then wires both floating buttons. It relies on onCreate having set
     * userSession.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorhome);
        // Hidden at start. It becomes visible only while a recharge status refresh is running.
        rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Starts at full width and content height. The posted runnable below then pins that
        // measured size.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Shown only when the text is longer than one character. For example, "" or "x" becomes a
        // single space. Html.fromHtml turns any markup in the stored text into styled text.
        if (userSession.getMarqueeText().length() > 1) {
            marqueeText.setText(Html.fromHtml(userSession.getMarqueeText()));
        } else {
            marqueeText.setText(" ");
        }
        // A marquee-ellipsized TextView scrolls only while it is single-line and selected, so both
        // calls are needed for the text to move.
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);

        // Posted so it runs later on the UI thread, once the view has its laid-out size. Fixing
        // width and height then keeps later text changes from resizing the notice bar.
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });

        //set banner
        bannerSlider = (BannerSlider) rootView.findViewById(R.id.banner_slider1);

        // Requests the slider images. bannerSlider is bound first because the "899" branch of
        // onResponse calls loadBanners, which uses it.
        fetchHomeData();

        titleText = (TextView) rootView.findViewById(R.id.textbox);
        serviceGrid = (GridView) rootView.findViewById(R.id.gridviewtab);
        // serviceGrid must be bound just before this call, because setupServiceGrid sets its
        // adapter and click listener.
        setupServiceGrid();
        titleText.setText(getString(R.string.recharge_paybills));

        saleTargetText = rootView.findViewById(R.id.saletarget);
        remainingTargetText = rootView.findViewById(R.id.remainingtarget);

        // Targets are shown exactly as the session stores them, with no formatting.
        saleTargetText.setText(userSession.getSaleTarget());
        remainingTargetText.setText(userSession.getRemainingTarget());

        // If anything in the recharge card throws, for example an unparseable timestamp, the catch
        // shows the raw timestamp string instead.
        try {
            providerText = (TextView) rootView.findViewById(R.id.recharge_provider);
            providerText.setText(userSession.getProviderName());
            mobileText = (TextView) rootView.findViewById(R.id.recharge_mn);
            mobileText.setText(userSession.getMobileNumber());

            amountText = (TextView) rootView.findViewById(R.id.recharge_amount);
            amountText.setText(AppConfig.rupeePrefix + userSession.getAmount());
            timeText = (TextView) rootView.findViewById(R.id.recharge_time);
            statusText = (TextView) rootView.findViewById(R.id.recharge_status);
            // Formats the time only when the stored value is not the literal text "null" and not
            // empty. Otherwise the time line is blanked.
            if(!userSession.getTimeStamp().equals("null") && userSession.getTimeStamp().length()>0) {
                String dateStr = userSession.getTimeStamp();
                // Expects ISO-like local time with a 'T' separator and no zone. A string in
                // another shape throws ParseException, which sends control to the catch.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date dateObj = curFormater.parse(dateStr);
                // The output shows short weekday, day, full month name, year, hour and minute,
                // then the AM/PM marker, in the device's default locale.
                SimpleDateFormat postFormater = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                timeText.setText(postFormater.format(dateObj));
            }else
            {
                timeText.setText("");
            }
            // The comparison is exact and case-sensitive: only "FAILED" is drawn in red. Any other
            // value, including "failed", is drawn green.
            if (userSession.getStatus().equals("FAILED"))
            {
                statusText.setTextColor(Color.RED);
                statusText.setText(userSession.getStatus());
            }else {
                statusText.setTextColor(Color.parseColor("#259b24"));
                statusText.setText(userSession.getStatus());
            }

        } catch (Exception e) {
            timeText.setText(userSession.getTimeStamp());
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Both floating buttons share one listener; onClick tells them apart by view id.
        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);
        rootView.findViewById(R.id.fab_report).setOnClickListener(this);
        return rootView;
    }

    /**
     * Posts the API token and response format to the logout URL through OtpClient, with
     * responseCallback as the receiver. It is called from onStatusUpdate when successType is
     * "log". When offline it only shows the network warning.
     */
    public void sendLogoutRequest() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());

                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                OtpClient.getInstance(getActivity()).request(responseCallback, AppConfig.logoutUrl, params);


            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Shows the grid when buildServiceList returns entries and hides the tab container otherwise.
     * Because Call Me is appended last unconditionally, the list can only be empty when building
     * it threw before that entry.
     */
    public final void setupServiceGrid() {
        try {
            if (buildServiceList().size() > 0) {
                // The third constructor argument is passed as an empty string.
                serviceAdapter = new ServiceGridAdapter(getActivity(), buildServiceList(), "");
                serviceGrid.setAdapter(serviceAdapter);
                serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Each handled branch either assigns intent or returns, so the shared
                        // start call below never sees null. Unlisted type ids, such as 16 or 42,
                        // fall to the final else and do nothing.
                        Intent intent = null;
                        // The list is rebuilt on each tap from the current session flags. The
                        // position therefore picks the matching tile only while those flags are
                        // the same as when the adapter was built.
                        int typeId = buildServiceList().get(position).getType();
                        // Bill and recharge types open OperatorsActivity with a title and a
                        // category extra. For example, a tap on type 8 passes the electricity
                        // title and AppConfig.electricityCategory.
                        if (typeId == 1) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.prepaidCategory);

                        } else if (typeId == 2) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.dthCategory);

                        } else if (typeId == 3) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.postpaidCategory);

                        } else if (typeId == 4) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.broadbandCategory);

                        } else if (typeId == 5) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.landlineCategory);

                        } else if (typeId == 6) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.dataCardCategory);

                        } else if (typeId == 7) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.dthConnectionCategory);

                        } else if (typeId == 8) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.electricityCategory);

                        } else if (typeId == 9) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.gasCategory);

                        } else if (typeId == 10) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.waterBillCategory);

                        } else if (typeId == 11) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.insurancePaymentCategory);

                        } else if (typeId == 12) {
                            // Type 12 has no screen; it shows the coming-soon toast and returns
                            // before any activity starts.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (typeId == 13) {
                            // Types 13, 14 and 15 open money-transfer activities without extras.
                            intent = new Intent(getActivity(), MoneyIPayActivity.class);

                        } else if (typeId == 14) {
                            intent = new Intent(getActivity(), MoneyActivity.class);

                        } else if (typeId == 15) {
                            intent = new Intent(getActivity(), ClareMoneyActivity.class);

                        } else if (typeId == 18) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.utilitiesCategory);

                        } else if (typeId == 26) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.walletsCategory);

                        } else if (typeId == 27) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.loanCategory);

                        } else if (typeId == 28) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.fastagCategory);

                        } else if (typeId == 29) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.cableTvCategory);

                        } else if (typeId == 30) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.clubsCategory);

                        } else if (typeId == 31) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.creditCardCategory);

                        } else if (typeId == 32) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.educationFeesCategory);

                        } else if (typeId == 33) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.healthInsuranceCategory);

                        } else if (typeId == 34) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.hospitalCategory);

                        } else if (typeId == 35) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.housingSocietyCategory);

                        } else if (typeId == 36) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.lifeInsuranceCategory);

                        } else if (typeId == 37) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.lpgGasCategory);

                        } else if (typeId == 38) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.municipalServicesCategory);

                        } else if (typeId == 39) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.municipalTaxesCategory);

                        } else if (typeId == 40) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.mutualFundCategory);

                        } else if (typeId == 41) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.titleKey, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConfig.typeKey, AppConfig.subscriptionFeesCategory);

                        } else if (typeId == 51) {
                            // Type 51 depends on the session service type: "native" opens
                            // LoadMoneyActivity, the other recognised value opens
                            // UsingUPIActivity, and any other value shows the coming-soon toast.
                            if (userSession.getServiceType().equals("native"))
                                intent = new Intent(getActivity(), LoadMoneyActivity.class);
                            else  if (userSession.getServiceType().equals("icici"))
                                intent = new Intent(getActivity(), UsingUPIActivity.class);
                            else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                                return;
                            }

                        } else if (typeId == 52) {
                            // Type 52 only shows the coming-soon toast.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (typeId == 53) {
                            // Types 53 to 56 open settlement, load-money and scan-pay screens
                            // without extras.
                            intent = new Intent(getActivity(), SettlementActivity.class);

                        } else if (typeId == 54) {
                            intent = new Intent(getActivity(), RLoadMoneyActivity.class);

                        } else if (typeId == 55) {
                            intent = new Intent(getActivity(), ScanPayActivity.class);

                        } else if (typeId == 56) {
                            intent = new Intent(getActivity(), EkoSettlementActivity.class);

                        }
                        else if (typeId == 1000) {
                            // Call Me opens no screen. It sends a request, and onResponse later
                            // hides the progress dialog this shows.
                            requestCallMe();
                            return;
                        } else if (typeId == 1001) {
                            // Types 1001 and 1002 open the two history screens.
                            intent = new Intent(getActivity(), HistoryActivity.class);

                        } else if (typeId == 1002) {
                            intent = new Intent(getActivity(), DMRHistoryActivity.class);

                        } else if (typeId == 1003) {
                            // Puts the share text in place of each TEXT placeholder in the share
                            // URL template and opens the result with ACTION_VIEW.
                            String shareTxt = userSession.getShareText();
                            Uri waUri = Uri.parse(AppConfig.whatsappShareUrl.replace("TEXT", shareTxt));
                            intent = new Intent(Intent.ACTION_VIEW, waUri);

                            // Started from the fragment and followed by an immediate return, so
                            // this path skips the slide transition used below.
                            startActivity(intent);
                            return;
                        } else {
                            return;
                        }
                        // Shared exit for every branch that built an intent: start it from the
                        // host activity and slide it in.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right,
                                R.anim.abc_anim);
                    }
                });
            } else {
                // No services to show, so the whole tab section is removed from the layout instead
                // of showing an empty grid.
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Shows the non-cancelable progress dialog, then posts the API token and format to the call-me
     * URL through BalanceClient. onResponse hides the dialog whatever status comes back.
     */
    public final void requestCallMe() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                // progressDialog is created in onCreate, so this method must not run before it.
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());

                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                BalanceClient.getInstance(getActivity()).request(responseCallback,
                        AppConfig.callMeUrl, params);

            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Builds the tiles in a fixed order: mobile, DTH, postpaid and electricity, each only when its
     * session flag equals exactly "true", then Call Me. For example, with mobile and electricity
     * "true" and the rest "false", the type ids are [1, 8, 1000].
     */
    public List<ServiceItem> buildServiceList() {
        List<ServiceItem> serviceList = new ArrayList<>();
        try {
            // A flag such as "True" or "1" fails this exact comparison and hides the tile.
            if (userSession.isMobileEnabled().equals("true"))
                serviceList.add(new ServiceItem(1, R.drawable.ic_prepaid,
                        getResources().getString(R.string.MOBILE_HOME), "1"));

            if (userSession.isDthEnabled().equals("true"))
                serviceList.add(new ServiceItem(2, R.drawable.ic_dishtv,
                        getResources().getString(R.string.DTH_HOME), "2"));

            if (userSession.isPostpaidEnabled().equals("true"))
                serviceList.add(new ServiceItem(3, R.drawable.ic_postpaid,
                        getResources().getString(R.string.POSTPAID_HOME), "3"));

            if (userSession.isElectricityEnabled().equals("true"))
                serviceList.add(new ServiceItem(8, R.drawable.ic_elect,
                        getResources().getString(R.string.ELECTRICITY_HOME), "8"));

            // Always appended, so every list that is built without an exception has at least this
            // entry.
            serviceList.add(new ServiceItem(1000, R.drawable.question,
                    getResources().getString(R.string.Call_Me), "1000"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return serviceList;
    }

    /**
     * Posts the API token and format to the slider images URL through ApiClient2. Its result is
     * handled in onResponse, where status "899" leads to loadBanners. When offline it only shows
     * the network warning.
     */
    public void fetchHomeData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());

                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                ApiClient2.getInstance(getActivity()).request(responseCallback, AppConfig.sliderImagesUrl, params);


            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Turns BannerData.bannerList into remote banners. When that list has no entries, it shows a
     * single local logo drawable instead.
     */
    public final void loadBanners() {
        try {
            // populate banner with remote images
            List<Banner> remoteBanners = new ArrayList<>();
            if(BannerData.bannerList.size()>0 && BannerData.bannerList!= null){
                for (int i = 0; i < BannerData.bannerList.size(); i++) {
                    // Spaces are percent-encoded so the image URL stays valid. For example, "a
                    // b.png" becomes "a%20b.png". No other characters are changed.
                    remoteBanners.add(new RemoteBanner(
                            BannerData.bannerList.get(i).getImageUrl().replaceAll(" ", "%20")));

                }
            }else
            {
                remoteBanners.add(new DrawableBanner(R.drawable.logo));
            }

            // Replaces whatever banners the slider showed before with this list.
            bannerSlider.setBanners(remoteBanners);

            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts a status refresh when both userSession and response are non-null, and sends the
     * logout request when successType is "log". For example, a call with a null response and
     * successType "1" takes neither branch. A null successType on that path throws, and the catch
     * logs it. Both paths then make sure ImageLoader is initialised.
     */
    @Override
    public void onStatusUpdate(UserSession userSession, WalletResponse response, String successType, String alertMessage) {

        try {
            if (userSession != null && response != null) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                // Blocks all touches on the host window while the refresh runs. onResponse, the
                // offline branch of refreshRechargeStatus and the catch blocks clear the flag.
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // recharge status enquiry
                refreshRechargeStatus();
            } else if(successType.equals("log")){
                sendLogoutRequest();
            }
            // ImageLoader is a process-wide singleton, so it is initialised only if nothing has
            // done so yet.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Guarded so a second call while the dialog is already visible does nothing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Sends user id, password, IP address, registration id and format to the login URL through
     * RechargeStatusClient.login. The id and password are also passed as separate arguments with a
     * true flag. The caller has already shown the loading indicator.
     */
    public final void refreshRechargeStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.userIdKey, userSession.getUserId());
                params.put(AppConfig.passwordKey, userSession.getPassword());
                params.put(AppConfig.ipKey, userSession.getIpAddress());
                params.put(AppConfig.regIdKey, userSession.getRegId());

                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                RechargeStatusClient.getInstance(getActivity()).login(responseCallback,
                        userSession.getUserId(), userSession.getPassword(), true,
                        AppConfig.loginUrl, params);


            } else {
                // No request is sent on this path, so no onResponse will clear the indicator and
                // touch block set by the caller. This branch clears them itself.
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The refresh button shows the indicator, blocks touches and starts a status refresh. The
     * report button opens ReportServicesActivity with the slide transition. Clicks on any other
     * view id do nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.refresh_fab:

                    rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                    getActivity().getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // recharge status enquiry
                    refreshRechargeStatus();

                    break;
                case R.id.fab_report:
                    Intent intent = new Intent(getActivity(), ReportServicesActivity.class);

                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right,
                            R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for the host window, creates the session and progress dialog, and
     * points both callback fields at this fragment. It also stores this fragment in
     * AppConfig.homeFragmentListener and reads AppConfig.sessionStore into homeCallback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(getActivity());
        responseCallback = HomeFragment.this;
        dialogCallback = HomeFragment.this;
        // A static field, so this instance stays reachable through AppConfig after the call.
        AppConfig.homeFragmentListener = HomeFragment.this;
        homeCallback = AppConfig.sessionStore;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // Same guard as in onStatusUpdate, so whichever method runs first does the one-time
        // initialisation.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Handles only the EkoPay request code. Whatever the result code, it then shows the indicator,
     * blocks touches and refreshes the recharge status, so the card reflects the payment outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results for any other request code are ignored, and no refresh starts.
            if (requestCode == ekoPayRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // data is not null-checked on RESULT_OK. A null data throws here, and the
                    // catch clears the indicator without refreshing.
                    String result = data.getStringExtra("result");
                    if (AppConfig.featureEnabled) {
                        // The EkoPay result string is logged only when AppConfig.featureEnabled is
                        // set.
                        Log.e(TAG, result);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    String result = data.getStringExtra("result");
                    if (result != null) {
                        result.equalsIgnoreCase("");
                    }
                }

                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // recharge status enquiry
                refreshRechargeStatus();
            }
        } catch (Exception e) {
            // Undoes the indicator and touch block that may already have been set in the try
            // block, so a failure cannot leave the screen frozen.
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * First hides the loading indicator, clears the touch block and dismisses the progress dialog,
     * whatever the status. It then branches on the exact, case-sensitive status string. Any status
     * not matched falls to a generic server-error dialog.
     */
    @Override
    public void onResponse(String Status, String message) {
        try {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            hideProgress();
            if (Status.equals("SUCCESS")) {

                // SUCCESS rebuilds the grid, because the session's enable flags may have changed,
                // and redraws the notice and recharge card from the session.
                setupServiceGrid();

                // Unlike onCreateView, this branch has no length check, so an empty notice is set
                // as-is rather than replaced with a space.
                marqueeText.setText(Html.fromHtml(userSession.getMarqueeText()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);

                providerText.setText(userSession.getProviderName());
                mobileText.setText(userSession.getMobileNumber());

                amountText.setText(AppConfig.rupeePrefix + userSession.getAmount());
                try {
                    // Same formatting rules as in onCreateView. A parse failure falls back to the
                    // raw timestamp.
                    if(!userSession.getTimeStamp().equals("null") && userSession.getTimeStamp().length()>0) {
                        String dateStr = userSession.getTimeStamp();
                        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date dateObj = curFormater.parse(dateStr);
                        SimpleDateFormat postFormater = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                        timeText.setText(postFormater.format(dateObj));
                    }else
                    {
                        timeText.setText("");
                    }
                    if (userSession.getStatus().equals("FAILED"))
                    {
                        statusText.setTextColor(Color.RED);
                        statusText.setText(userSession.getStatus());
                    }else {
                        statusText.setTextColor(Color.parseColor("#259b24"));
                        statusText.setText(userSession.getStatus());
                    }
                } catch (Exception e) {
                    timeText.setText(userSession.getTimeStamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // Forwards the refreshed session with a null response and the fixed arguments "1"
                // and "2" to the stored SessionStore, when there is one.
                if(homeCallback!=null) {
                    homeCallback.onStatusUpdate(userSession, null, "1", "2");
                }

            } else if (Status.equals("LOGINOTP")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent main = new Intent(getActivity(), OTPActivity.class);
                startActivity(main);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right,
                        R.anim.abc_anim);

            } else if (Status.equals("899")) {
                loadBanners();
            }else if (Status.equals("CALL")) {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(Status);
                dialog.setContentText(message);
                dialog.show();
            }else if (Status.equals("LOGOUT")) {
                userSession.clearSession(AppConfig.logoutAction,
                        AppConfig.statusCodeZero, AppConfig.statusCodeZero);
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right,
                        R.anim.abc_anim);
                Toast.makeText(getActivity(), message+"", Toast.LENGTH_LONG).show();
            }else if (Status.equals("100")) {
                try {
                    responseJson = message;
                    if (responseJson != null && !responseJson.equals("null") && !responseJson.equals("") && !responseJson.equals("[]")) {
                        JSONObject j = new JSONObject(responseJson);
                        // getString throws JSONException when either key is missing. The inner
                        // catch then shows the server-error toast.
                        final String statuscode = j.getString("statuscode"), status = j.getString("status");

                        if (statuscode
                                .equals("SUCCESS")) {

                            // Each of the ten keys must be present. Any missing key aborts the
                            // launch through the same JSONException path.
                            environment = j.getString("environment");
                            product = j.getString("product");
                            secretKeyTimestamp = j.getString("secret_key_timestamp");
                            secretKey = j.getString("secret_key");
                            developerKey = j.getString("developer_key");
                            initiatorId = j.getString("initiator_id");
                            callbackUrl = j.getString("callback_url");
                            userCode = j.getString("user_code");
                            initiatorLogoUrl = j.getString("initiator_logo_url");
                            partnerName = j.getString("partner_name");

                            // The bundle keys use the same snake_case names as the JSON fields
                            // they are copied from.
                            Intent intent = new Intent(getActivity(), EkoPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("environment", environment);
                            bundle.putString("product", product);
                            bundle.putString("secret_key_timestamp", secretKeyTimestamp);
                            bundle.putString("secret_key", secretKey);
                            bundle.putString("developer_key", developerKey);
                            bundle.putString("initiator_id", initiatorId);
                            bundle.putString("callback_url", callbackUrl);
                            bundle.putString("user_code", userCode);
                            bundle.putString("initiator_logo_url", initiatorLogoUrl);
                            bundle.putString("partner_name", partnerName);
                            intent.putExtras(bundle);
                            // Started from the fragment rather than the activity, so the result
                            // comes back to this fragment's onActivityResult with
                            // ekoPayRequestCode.
                            startActivityForResult(intent, ekoPayRequestCode);
                        } else {
                            // When statuscode is anything but SUCCESS, the status field is shown
                            // as a toast and no screen opens.
                            Toast.makeText(getActivity(), "" + status, Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.server), Toast.LENGTH_SHORT).show();
                }
            }
            else if (Status.equals("101")) {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else if (Status.equals("MOVE")) {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();

                refreshRechargeStatus();
            } else if (Status.equals("FAILED")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right,
                        R.anim.abc_anim);
            } else if (Status.equals("ERROR")) {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
