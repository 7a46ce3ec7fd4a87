/*
 * Shows a grid of the enabled operators for one service type, taken from the shared
 * BannerData.operatorList, and opens the payment screen for the operator the user picks. onCreate
 * reads the title and service type from the launching intent, filters the shared list with
 * loadOperatorsByType and hands the result to showOperatorList, which builds the adapter and
 * routes each tap by service type to PrepaidActivity, DthActivity, DTHCActivity or
 * DyanmicActivity. A number entered and checked goes to the operator lookup endpoint through
 * queryOperator, and onResponse passes the returned operator code to selectAndOpen, which narrows
 * the list to that operator and opens its screen without a tap. The operators field is the shared
 * state: each load replaces it, and getIdAt, getIconAt and getNameAt index into whatever list it
 * holds, so it has to be the same list the grid adapter was built from. Clearing the number field
 * reloads the full list for the service type.
 */
package com.quarotro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.adapter.OperatorAdapter;
import app.network.ApiClient;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.core.banner.BannerData;
import app.core.listener.PaymentResultListener;
import app.model.OperatorItem;
import app.core.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles the check button itself through onClick and receives the operator lookup reply through
 * onResponse from PaymentResultListener, so one instance serves as both the click target and the
 * network listener.
 */
public class OperatorsActivity extends AppCompatActivity implements View.OnClickListener,PaymentResultListener {
    /**
     * Sent to Crashlytics as the log line just before each recorded exception, so reports can be
     * traced to this screen.
     */
    public static final String TAG = OperatorsActivity.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Defaults used when the launching intent carries no extras: the toolbar shows "Operator" and
     * the filter runs on "Recharge". activeFilter is compared as a string against each operator's
     * enabled flag, so only entries whose flag reads exactly "true" are listed; defaultType is
     * passed to the adapter unchanged.
     */
    public String title = "Operator", serviceType = "Recharge", defaultType = "Prepaid",selectedId = "",selectedIcon="",selectedName="",activeFilter="true";
    public EditText numberField;
    public GridView gridView;
    public UserSession session;
    public Context context;
    /**
     * Holds this activity as a PaymentResultListener so the anonymous request in queryOperator can
     * hand it to ApiClient.
     */
    public PaymentResultListener listener;
    /**
     * Rebuilt by loadOperatorsByType and selectAndOpen on every call; the grid positions and the
     * three get*At lookups only line up while this reference is the list the current adapter was
     * created with.
     */
    public List<OperatorItem> operators;
    /**
     * Replaced by a new adapter on each showOperatorList call rather than updated in place.
     */
    public OperatorAdapter operatorAdapter;
    /**
     * Created once in onCreate and shared by showProgress and hideProgress; queryOperator sets its
     * message before showing it.
     */
    public ProgressDialog progressDialog;

    static {
        // Lets AppCompat inflate vector drawables that are referenced from resources; the flag is
        // process-wide, and the static block sets it when the class loads, before any instance
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Also reached from the toolbar navigation icon, so both the system back key and the arrow
     * close this screen.
     */
    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish instead of running the default back handling.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the check button is registered with this listener, so every other id falls through
        // and does nothing.
        int id = view.getId();
        if(id == R.id.check){
            try {
                // The length test runs on the untrimmed text while the query sends the trimmed
                // text: "  9" has length 3 and passes, but only "9" is sent. Two characters or
                // fewer sends no request, yet the keyboard is still hidden below.
                if(numberField.getText().toString().length()>2){
                    queryOperator(numberField.getText().toString().trim());
                }
                // Hiding the keyboard needs the field's window token; the soft-input mode set next
                // keeps it from reopening when focus returns to the window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: window mode and layout first, then the shared context,
        // listener, session and dialog, then the views, and only then the intent extras and the
        // list, because the list and the adapter both need those fields set.
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden so the operator grid is visible before the user taps the
        // number field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators);
        // The click handler and selectAndOpen later cast this context back to Activity to start
        // screens, which holds because it is this activity.
        context = this;
        listener = this;
        // The session supplies the API token that queryOperator puts into every lookup request.
        session = new UserSession(getApplicationContext());
        // Made non-cancelable so the user cannot dismiss the wait dialog by tapping outside or
        // pressing back while a lookup runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This first title is the default service type; it is replaced by the title from the
        // intent, or by the default "Operator", once the extras are read.
        toolbar.setTitle(serviceType);
        setSupportActionBar(toolbar);
        // The navigation arrow needs its own listener; its handler simply calls onBackPressed so
        // both exits share one path.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        numberField = (EditText) findViewById(R.id.number);
        // The watcher only reacts when the field becomes empty, which restores the full grid after
        // a lookup has narrowed it.
        numberField.addTextChangedListener(new NumberWatcher(numberField));
        // The check button is wired to this activity's onClick, where its id is matched.
        findViewById(R.id.check).setOnClickListener(this);
        gridView = (GridView)findViewById(R.id.gridview);
        try {
            // Both values are read with a cast to String; when the bundle is null the defaults
            // from the field declarations stay in place.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // If the key is absent this sets title to null rather than keeping the default.
                title = (String) bundle.get(AppConfig.titleKey);
                serviceType = (String) bundle.get(AppConfig.typeKey);
            }
            toolbar.setTitle(title);
            // Must run before showOperatorList because the adapter is built from the operators
            // field that this call fills; with an empty or missing shared list the grid is simply
            // empty.
            loadOperatorsByType(serviceType);
            showOperatorList();
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a fresh adapter over the current operators list and installs a click listener that
     * maps a tapped position to an operator and a destination screen chosen by serviceType.
     */
    public final void showOperatorList() {
        try {
            // The adapter receives the operators reference, so later reassignment of the field
            // does not change what this adapter shows until this method runs again.
            operatorAdapter = new OperatorAdapter(context, operators, defaultType);
            // Called before the adapter is attached, so it affects no view yet; setAdapter below
            // triggers the first draw.
            operatorAdapter.notifyDataSetChanged();
            gridView.setAdapter(operatorAdapter);
            // Each call replaces the previous item listener, so only one routing handler is ever
            // active on the grid.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // selectedIcon is filled from the operator icon and selectedName from the
                    // operator name; the extras below pair them with opIconKey and opNameKey, so
                    // the receiving screens get icon under the icon key and name under the name
                    // key.
                    selectedId = getIdAt(position);
                    selectedIcon = getIconAt(position);
                    selectedName = getNameAt(position);
                    // The service type is checked against each category in turn and only the first
                    // match starts a screen; a service type matching no category leaves the tap
                    // with no effect, though the selected fields are still updated.
                    if (serviceType.equals(AppConfig.prepaidCategory)) {
                        // Prepaid opens its own screen with type, code, icon and name extras but
                        // no title extra, unlike the bill-payment categories further down.
                        Intent intent = new Intent(context, PrepaidActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConfig.dthCategory)) {
                        // DTH recharge opens DthActivity with the same four extras and no title.
                        Intent intent = new Intent(context, DthActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConfig.dataCardCategory)) {
                        // Data cards share the generic DyanmicActivity, which also gets a title
                        // extra from string resources so the same screen can label itself per
                        // category.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        // The title is read from the context's resources at tap time, so it
                        // follows the current locale.
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConfig.broadbandCategory)) {
                        // Broadband uses the generic screen with the broadband title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConfig.postpaidCategory)) {
                        // Postpaid uses the generic screen with the postpaid title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConfig.landlineCategory)) {
                        // Landline uses the generic screen with the landline title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.electricityCategory)) {
                        // Electricity uses the generic screen with the electricity title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.gasCategory)) {
                        // Gas uses the generic screen with the gas title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_GAS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.waterBillCategory)) {
                        // Water bills use the generic screen with the water title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_WATER_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.insurancePaymentCategory)) {
                        // Insurance payments use the generic screen with the insurance title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.dthConnectionCategory)) {
                        // A new DTH connection opens DTHCActivity, which like the prepaid and DTH
                        // screens gets no title extra.
                        Intent intent = new Intent(context, DTHCActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.utilitiesCategory)) {
                        // Utilities use the generic screen with the utilities title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.walletsCategory)) {
                        // Wallets use the generic screen with the wallet title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.fastagCategory)) {
                        // FASTag uses the generic screen with the FASTag title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.loanCategory)) {
                        // Loans use the generic screen with the loan title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_LOAN_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.fastagCategory)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.cableTvCategory)) {
                        // Cable TV uses the generic screen with the cable TV title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_CABLETV_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.clubsCategory)) {
                        // Clubs and associations use the generic screen with their own title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.creditCardCategory)) {
                        // Credit cards use the generic screen with the credit card title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.educationFeesCategory)) {
                        // Education fees use the generic screen with the education fees title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.healthInsuranceCategory)) {
                        // Health insurance uses the generic screen with its own title resource,
                        // separate from the general insurance payment category.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.hospitalCategory)) {
                        // Hospitals use the generic screen with the hospital title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.housingSocietyCategory)) {
                        // Housing societies use the generic screen with the housing society title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.lifeInsuranceCategory)) {
                        // Life insurance uses the generic screen with the life insurance title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.lpgGasCategory)) {
                        // LPG gas has its own title resource, separate from the piped gas
                        // category.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_LPGGAS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.municipalServicesCategory)) {
                        // Municipal services use the generic screen with the municipal services
                        // title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.municipalTaxesCategory)) {
                        // Municipal taxes use the generic screen with the municipal taxes title
                        // resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.mutualFundCategory)) {
                        // Mutual funds use the generic screen with the mutual fund title resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }else if (serviceType.equals(AppConfig.subscriptionFeesCategory)) {
                        // Subscription fees are the last category checked; any service type after
                        // this falls through with no screen started.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConfig.typeKey, serviceType);
                        intent.putExtra(AppConfig.opCodeKey, selectedId);
                        intent.putExtra(AppConfig.opIconKey, selectedIcon);
                        intent.putExtra(AppConfig.opNameKey, selectedName);
                        intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }
            });
        }catch (Exception e){
            // Only failures while building the adapter or attaching the listener land here;
            // exceptions thrown later inside a tap are outside this try block.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Inner class so it can read numberField, serviceType and the operators list of the enclosing
     * activity.
     */
    public class NumberWatcher implements TextWatcher {

        /**
         * The view it was attached to; its id picks the branch in onTextChanged.
         */
        public View view;

        public NumberWatcher(View v) {
            this.view = v;
        }

        /**
         * Nothing happens before a change; the reaction is done in onTextChanged.
         */
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        /**
         * Runs on every edit, but only acts once the field is empty, so typing a number never
         * refilters the grid.
         */
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.number:
                    try {
                        // Lower-casing does not change the length, so this is true exactly when
                        // the field is empty, for example after the user deletes the whole number.
                        if (numberField.getText().toString().toLowerCase(Locale.getDefault()).length() == 0) {
                            // loadOperatorsByType always replaces the operators field; when it
                            // comes back empty the grid is not rebuilt and keeps the old adapter
                            // while operators now holds the empty list.
                            if (loadOperatorsByType(serviceType).size() > 0) {
                                showOperatorList();
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Nothing to do after the change; onTextChanged already handled the empty case.
         */
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Maps a grid position to the operator code in the operators field; returns "" for a null or
     * empty list, and an out-of-range position throws inside the try and also yields "" after the
     * error is logged.
     */
    public final String getIdAt(int index) {
        try {
            if (operators != null && operators.size() > 0) {
                // The position only matches the right operator while operators is the list the
                // current adapter displays.
                return operators.get(index).getOperatorCode();
            } else {
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // An empty code is passed on as the extra, so a failed lookup still opens the target
            // screen with a blank operator code.
            return "";
        }
    }

    /**
     * Returns the operator icon at the position; "" for a null, empty or
     * out-of-range list.
     */
    public final String getIconAt(int index) {
        try {
            if (operators != null && operators.size() > 0) {
                return operators.get(index).getOperatorIcon();
            } else {
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

    }

    /**
     * Same rules as getIdAt and getIconAt, reading the operator name instead: "" for a null, empty
     * or out-of-range list.
     */
    public final String getNameAt(int index) {
        try {
            if (operators != null && operators.size() > 0) {
                // Index 0 of a one-item list after a lookup returns that operator's name; index 1
                // of the same list throws and ends in the catch.
                return operators.get(index).getOperatorName();
            } else {
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

    }

    /**
     * Copies every operator from the shared BannerData.operatorList whose provider type equals the
     * given type and whose enabled flag equals activeFilter into new OperatorItem objects, stores
     * the result in the operators field and returns it.
     */
    public final List<OperatorItem> loadOperatorsByType(String type) {
        // The field is replaced before filtering, so even on failure or with no shared list the
        // caller gets a fresh list rather than the previous one.
        operators = new ArrayList<>();
        try {
            // A null or empty shared list leaves the new list empty and skips the loop.
            if (BannerData.operatorList != null && BannerData.operatorList.size() > 0) {
                for (int i = 0; i < BannerData.operatorList.size(); i++) {
                    // Both tests are exact string matches: with type "Prepaid", an entry of type
                    // "Prepaid" with flag "true" is kept, one with flag "false" is dropped, and
                    // one of type "prepaid" is dropped.
                    if (BannerData.operatorList.get(i).getProviderType().equals(type)) {
                        if (BannerData.operatorList.get(i).getIsEnabled().equals(activeFilter)) {
                            // Each kept entry is copied field by field into a new item, so the
                            // grid works on its own objects and the six fields it needs.
                            OperatorItem operatorItem = new OperatorItem();
                            operatorItem.setOperatorCode(BannerData.operatorList.get(i).getOperatorCode());
                            operatorItem.setOperatorName(BannerData.operatorList.get(i).getOperatorName());
                            operatorItem.setOperatorIcon(BannerData.operatorList.get(i).getOperatorIcon());
                            operatorItem.setOperatorInfo(BannerData.operatorList.get(i).getOperatorInfo());
                            operatorItem.setIsEnabled(BannerData.operatorList.get(i).getIsEnabled());
                            operatorItem.setProviderType(BannerData.operatorList.get(i).getProviderType());
                            operators.add(operatorItem);
                        }
                    }
                }
            }
        }catch (Exception e){
            // An exception part-way through, such as a null provider type on one entry, stops the
            // loop; the entries already added stay in the returned list.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The same reference is returned and held in the field, so callers may test its size to
        // decide whether to redraw the grid.
        return operators;
    }

    // Keeps the operator whose code matches the looked-up one and opens its screen
    public final List<OperatorItem> selectAndOpen(String type, String selectedID) {
        // Like loadOperatorsByType this replaces the operators field first, so afterwards the grid
        // positions refer to the narrowed list of matching operators.
        operators = new ArrayList<>();
        try {
            if (BannerData.operatorList != null && BannerData.operatorList.size() > 0) {
                for (int i = 0; i < BannerData.operatorList.size(); i++) {
                    // An entry must match the looked-up code, the given service type and the
                    // "true" enabled flag; every entry passing all three starts its own screen, so
                    // the returned list and the number of screens opened are the same size.
                    if (BannerData.operatorList.get(i).getOperatorCode().equals(selectedID)) {
                        if (BannerData.operatorList.get(i).getProviderType().equals(type)) {
                            if (BannerData.operatorList.get(i).getIsEnabled().equals(activeFilter)) {
                                OperatorItem operatorItem = new OperatorItem();
                                operatorItem.setOperatorCode(BannerData.operatorList.get(i).getOperatorCode());
                                operatorItem.setOperatorName(BannerData.operatorList.get(i).getOperatorName());
                                operatorItem.setOperatorIcon(BannerData.operatorList.get(i).getOperatorIcon());
                                operatorItem.setOperatorInfo(BannerData.operatorList.get(i).getOperatorInfo());
                                operatorItem.setIsEnabled(BannerData.operatorList.get(i).getIsEnabled());
                                operatorItem.setProviderType(BannerData.operatorList.get(i).getProviderType());
                                operators.add(operatorItem);
                                // selectedId takes the operator code, selectedIcon the icon and
                                // selectedName the name, the same field-to-variable mapping the
                                // grid click uses through getIdAt, getIconAt and getNameAt, so
                                // both paths send identical extras.
                                selectedId = BannerData.operatorList.get(i).getOperatorCode();selectedIcon = BannerData.operatorList.get(i).getOperatorIcon();selectedName = BannerData.operatorList.get(i).getOperatorName();
                                // This chain covers prepaid, DTH, data card, broadband, postpaid,
                                // landline, electricity, gas, water, insurance payment, DTH
                                // connection, utilities, wallets and FASTag; for other service
                                // types the matching operator is still added to the list but no
                                // screen opens.
                                if (serviceType.equals(AppConfig.prepaidCategory)) {
                                    // Prepaid goes to PrepaidActivity with the type, code, icon
                                    // and name extras and no title, matching the grid tap.
                                    Intent intent = new Intent(context, PrepaidActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (serviceType.equals(AppConfig.dthCategory)) {
                                    // DTH recharge goes to DthActivity without a title extra, as
                                    // on the grid tap.
                                    Intent intent = new Intent(context, DthActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (serviceType.equals(AppConfig.dataCardCategory)) {
                                    // Data cards use DyanmicActivity with the data card title, as
                                    // on the grid tap.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (serviceType.equals(AppConfig.broadbandCategory)) {
                                    // Broadband uses the generic screen with the broadband title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (serviceType.equals(AppConfig.postpaidCategory)) {
                                    // Postpaid uses the generic screen with the postpaid title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else if (serviceType.equals(AppConfig.landlineCategory)) {
                                    // Landline uses the generic screen with the landline title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.electricityCategory)) {
                                    // Electricity uses the generic screen with the electricity
                                    // title resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.gasCategory)) {
                                    // Gas uses the generic screen with the gas title resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_GAS_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.waterBillCategory)) {
                                    // Water bills use the generic screen with the water title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_WATER_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.insurancePaymentCategory)) {
                                    // Insurance payments use the generic screen with the insurance
                                    // title resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.dthConnectionCategory)) {
                                    // A new DTH connection opens DTHCActivity with no title extra.
                                    Intent intent = new Intent(context, DTHCActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.utilitiesCategory)) {
                                    // Utilities use the generic screen with the utilities title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.walletsCategory)) {
                                    // Wallets use the generic screen with the wallet title
                                    // resource.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }else if (serviceType.equals(AppConfig.fastagCategory)) {
                                    // FASTag is the last category in this chain; categories after
                                    // it in the grid handler are not routed from a lookup.
                                    Intent intent = new Intent(context, DyanmicActivity.class);
                                    intent.putExtra(AppConfig.typeKey, serviceType);
                                    intent.putExtra(AppConfig.opCodeKey, selectedId);
                                    intent.putExtra(AppConfig.opIconKey, selectedIcon);
                                    intent.putExtra(AppConfig.opNameKey, selectedName);
                                    intent.putExtra(AppConfig.titleKey, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure here, for example a null operator code on an entry, ends the scan with
            // whatever matches were collected and screens started so far.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // onResponse checks this size: non-empty redraws the grid with only the match, empty
        // restores the previous list.
        return operators;
    }
    /**
     * Sends the number to the operator lookup endpoint with the session token and a JSON format
     * flag; the reply comes back through onResponse on this activity.
     */
    public final void queryOperator(final String number) {
        try {
            // check for network connection
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                // The dialog was made non-cancelable in onCreate, so it stays until
                // onResponse hides it.
                showProgress();
                // Three parameters are sent: the session's API token, the number as trimmed by
                // onClick, and the format flag set to the JSON value from AppConfig.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.apiTokenKey, session.getApiToken());
                params.put(AppConfig.mobileNumberKey, number);
                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                // The request goes to the operator lookup URL from AppConfig with this activity as
                // the listener, which is why hideProgress runs at the start of onResponse.
                ApiClient.getInstance(context).serverRequest(listener, AppConfig.getOperatorUrl, params);
            } else {
                // The warning uses the shared "oops" title with the network connection message
                // from string resources.
                SweetAlertDialog message = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                message.setTitleText(getString(R.string.oops));
                message.setContentText(getString(R.string.network_conn));
                message.show();
            }
        }catch (Exception e){
            // A failure while building or sending the request is logged; if the dialog was already
            // shown it stays open, since only onResponse hides it.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String status, String operatorCode) {
        try{
            // Hidden before the status is checked, so every reply, success or error, releases the
            // non-cancelable dialog.
            hideProgress();
            // Only the "OPCODE" status is handled; any other status shows the server error
            // message, while an empty or "null" OPCODE result is ignored silently.
            if (status.equals("OPCODE")) {
                // The literal text "null" is treated like an empty code, since the lookup may
                // return that word instead of a code.
                if (operatorCode.length() > 0 && !operatorCode.equals("null")) {
                    // The returned list is also stored in operators, so a non-empty result is
                    // redrawn as a grid of only the matched operator(s); an empty result leaves
                    // the previous adapter showing, and operators goes back to the list it shows.
                    List<OperatorItem> shown = operators;
                    // Uses the screen's service type together with the returned code, so a code
                    // matching an operator of another type yields an empty list.
                    List<OperatorItem> op = selectAndOpen(serviceType,operatorCode);
                    if (op.size() > 0)
                        showOperatorList();
                    else
                        operators = shown;
                }
            }else {
                // The error dialog uses the generic server message and does not show the status
                // value that came back.
                SweetAlertDialog message = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                message.setTitleText(getString(R.string.oops));
                message.setContentText(getString(R.string.server));
                message.show();
            }
        }catch (Exception e){
            // A failure in handling the reply is logged; the dialog has already been hidden at the
            // top of the method.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps a second lookup from calling show on a dialog that is already
     * visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * Dismisses only when showing, so calling it for a reply that arrives after the dialog has
     * closed does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }


}
