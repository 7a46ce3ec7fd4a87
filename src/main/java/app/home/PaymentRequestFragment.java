/*
 * Runs a payment request form. onCreate builds the session, the id lookup helper and one shared
 * progress dialog. onCreateView then wires the spinners, and either requests the mode and bank
 * lists from the server or fills the spinners from the BannerData cache. Spinner listeners turn
 * the chosen labels into paymentId and bankCode, and the radio group sets the type sent as mode.
 * The button runs four checks in order before posting the request, and every request names this
 * fragment as listener, so onResponse dismisses the dialog and, by reply type, refills a spinner
 * or shows a result.
 */
package app.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.quarotro.R;

import app.core.banner.BannerData;
import app.config.AppConfig;
import app.config.PaymentUtils;
import app.config.NetworkUtils.ConnectivityChecker;
import app.core.listener.PaymentResultListener;
import app.request.BankRequestHelper;
import app.request.ModeRequestHelper;
import app.request.PaymentRequestHelper;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for sending a payment request. It picks a payment mode and a bank from spinners, checks
 * the amount and info fields, and posts the request. It also acts as its own
 * PaymentResultListener, so the mode list, the bank list and the payment reply all come back
 * through onResponse.
 */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener, PaymentResultListener {
    private EditText amountInput,infoInput;
    private TextInputLayout amountLayout, infoLayout;
    private Spinner paymentModeSpinner, bankSpinner;
    /**
     * Turns a spinner label into its server id, with getPaymentId for modes and getBankCode for
     * banks.
     */
    private PaymentUtils paymentUtils;
    /**
     * Set to this fragment in onCreate and handed to every request helper, so each reply comes
     * back through onResponse.
     */
    private PaymentResultListener resultListener;
    private UserSession userSession;
    /**
     * Spinner contents: index 0 holds defaultPaymentModeLabel, then one entry per
     * BannerData.paymentModeList item in the same order. It stays null until populatePaymentModes
     * finds a non-empty cache.
     */
    private ArrayList<String> paymentModes;
    /**
     * Built like paymentModes: defaultBankLabel at index 0, then one name per BannerData.bankList
     * item. It stays null until populateBanks finds a non-empty cache.
     */
    private ArrayList<String> banks;
    /**
     * Label currently selected in the mode spinner. It stays null until the spinner's listener
     * first fires.
     */
    String paymentMode = null;
    String bank = null;
    /**
     * Server id for the selected mode. It is resolved only while paymentModes is non-null, and a
     * null value blocks submission in validatePaymentId.
     */
    String paymentId = null;
    /**
     * Bank id sent with the request. It is reset to empty when the placeholder row is chosen or no
     * bank list exists.
     */
    String bankCode = "";
    /**
     * validatePaymentMode compares against the same literal rather than this field, so a change
     * here must be made there too.
     */
    String defaultPaymentModeLabel="--Select PaymentMode--";
    String defaultBankLabel="--Select Bank--";
    private Activity activity = null;
    /**
     * Value sent under AppConfig.typeKey. It is "main" unless the radio group selects "dmr".
     */
    String mode = "main";
    RadioGroup modeRadioGroup;
    View rootView;
    ProgressDialog progressDialog;

    LinearLayout dmrLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must already be set, by onAttach or onCreate, before this runs.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_payment_request, container, false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_amount);
        amountInput = (EditText) rootView.findViewById(R.id.input_amount);

        infoLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_info);
        infoInput = (EditText) rootView.findViewById(R.id.input_info);
        /*Getting id of button and edittext*/
        final Button requestBtn = (Button) rootView.findViewById(R.id.btn_payment_request);
        paymentModeSpinner = (Spinner) rootView.findViewById(R.id.select_paymentmode);
        bankSpinner = (Spinner) rootView.findViewById(R.id.select_bank);

        // When the flag is set, the list comes from the server and the spinner is filled later in
        // onResponse, which clears the flag. Otherwise the cached BannerData list is used right
        // away.
        if(AppConfig.loadPaymentModes){
            fetchPaymentModes();
        } else {
            populatePaymentModes();
        }
        if (AppConfig.loadBanks) {
            fetchBanks();
        } else {
            populateBanks();
        }

        dmrLayout = (LinearLayout) rootView.findViewById(R.id.dmr_view);
        modeRadioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupdmr);

        // This assumes getDmrEnabled returns a non-null string; only the exact value "true" shows
        // the type selector. If it is anything else, mode stays "main" and is sent that way.
        if(userSession.getDmrEnabled().equals("true")){
            dmrLayout.setVisibility(View.VISIBLE);
            modeRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // checkedId is the RadioButton selected
                            switch (checkedId){
                                case R.id.main:
                                    mode = "main";
                                    break;
                                case R.id.dmr:
                                    mode = "dmr";
                                    break;
                            }
                        }
                    });

        }

        // Spinners report the initial selection once an adapter is set, so paymentMode is first
        // filled when a list is populated. Position 0 gives the placeholder label.
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    paymentMode = paymentModeSpinner.getSelectedItem().toString();
                    if (paymentModes != null) {
                        // This runs even for the placeholder row; validatePaymentMode rejects that
                        // case before paymentId is used.
                        paymentId = paymentUtils.getPaymentId(activity, paymentMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    bank = bankSpinner.getSelectedItem().toString();
                    // The placeholder is never looked up, so choosing it clears bankCode instead
                    // of keeping an earlier bank's code.
                    if (banks != null && !bank.equals(defaultBankLabel)) {
                        bankCode = paymentUtils.getBankCode(activity, bank);
                    } else {
                        bankCode = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        /*Request Button on Click Listener*/
        rootView.findViewById(R.id.btn_payment_request).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the shared progress dialog when the view goes away, so it does not stay over
        // the next screen.
        super.onDestroyView();
        dismissProgress();
    }

    /**
     * Posts the API token and the format to paymentModesUrl behind the progress dialog. The reply
     * arrives in onResponse as "MODE". When offline it shows only a warning, and the spinner keeps
     * no adapter.
     */
    public void fetchPaymentModes() {
        try {
            if (ConnectivityChecker.isConnected(activity)) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());
                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                ModeRequestHelper.getInstance(activity).request(resultListener, AppConfig.paymentModesUrl, params);
            } else {
                SweetAlertDialog failedDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                failedDialog.setTitleText(getString(R.string.oops));
                failedDialog.setContentText(getString(R.string.network_conn));
                failedDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks isShowing first, so repeated calls do nothing once the dialog is gone.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Rebuilds the bank list from the BannerData cache and sets a new adapter, which puts the
     * spinner back on the placeholder at index 0. For example, a cache of [A, B] gives [--Select
     * Bank--, A, B]. With no activity, or with a null or empty cache, it does nothing and any
     * earlier adapter stays.
     */
    void populateBanks() {
        try {
            if(activity!=null && BannerData.bankList!=null && BannerData.bankList.size()>0){
                // j is the insert position, one past the placeholder. It always equals i + 1, so
                // each add appends to the end.
                int j = 1;
                banks = new ArrayList<>();
                //noinspection Since15
                banks.add(0,defaultBankLabel);
                //add banks from list
                for (int i = 0; i < BannerData.bankList.size(); i++) {
                    banks.add(j++, BannerData.bankList.get(i).getBankName());
                }
                //Set all banks to Spinner
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, banks);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                bankSpinner.setAdapter(adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchPaymentModes but against banksUrl. Its reply comes back as "BANK", which
     * clears AppConfig.loadBanks and fills the bank spinner.
     */
    void fetchBanks() {
        try {
            if (ConnectivityChecker.isConnected(activity)) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());
                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                BankRequestHelper.getInstance(activity).request(resultListener, AppConfig.banksUrl, params);
            } else {
                SweetAlertDialog failedDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                failedDialog.setTitleText(getString(R.string.oops));
                failedDialog.setContentText(getString(R.string.network_conn));
                failedDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mode list the same way populateBanks builds the bank list. The new adapter
     * re-triggers the mode spinner's listener, which recomputes paymentId for the placeholder row.
     */
    void populatePaymentModes() {
        try {
            if(activity!=null && BannerData.paymentModeList!=null && BannerData.paymentModeList.size()>0){
                // Starts one past the placeholder, so with a cache of [X, Y] the list becomes
                // [--Select PaymentMode--, X, Y].
                int j = 1;
                paymentModes = new ArrayList<>();
                //noinspection Since15
                paymentModes.add(0,defaultPaymentModeLabel);
                //add payment modes from list
                for (int i = 0; i < BannerData.paymentModeList.size(); i++) {
                    paymentModes.add(j++, BannerData.paymentModeList.get(i).getPaymentMode());
                }
                //Set all payment modes to Spinner
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, paymentModes);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                paymentModeSpinner.setAdapter(adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends all form values in one map to paymentRequestUrl; the reply comes back as "PAY". The
     * bankCode parameter shadows the field, while mode is read from the field at call time.
     */
    private void submitPayment(final String bankCode, final String amount, final String info, final String paymentModeId) {
        try {
            if (ConnectivityChecker.isConnected(activity)) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.apiTokenKey, userSession.getApiToken());
                params.put(AppConfig.amountKey, amount);
                params.put(AppConfig.paymentModeIdKey, paymentModeId);
                params.put(AppConfig.bankIdKey, bankCode);
                params.put(AppConfig.typeKey, mode);
                params.put(AppConfig.paymentInfoKey, info);
                params.put(AppConfig.formatKey, AppConfig.jsonKey);
                PaymentRequestHelper.getInstance(activity).request(resultListener, AppConfig.paymentRequestUrl, params);
            } else {
                SweetAlertDialog failedDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                failedDialog.setTitleText(getString(R.string.oops));
                failedDialog.setContentText(getString(R.string.network_conn));
                failedDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the request button is handled; clicks from other views fall through the switch.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_payment_request:
                    try {
                        // && short-circuits, so the checks run in this order and only the first
                        // failure shows its error. For example, with the placeholder mode and an
                        // empty amount, only the mode dialog appears.
                        if (validatePaymentMode() && validatePaymentId() && validateAmount() && validateInfo()){
                            submitPayment(bankCode,amountInput.getText().toString().trim(),infoInput.getText().toString().trim(),paymentId);
                            // The form is cleared and the spinners rebuilt right after sending,
                            // before any reply arrives, so the reset happens whatever the server
                            // answers.
                            amountInput.setText("");
                            infoInput.setText("");
                            populatePaymentModes();
                            populateBanks();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the keyboard to always visible only when focus was actually taken, undoing the
     * hidden mode set in onCreate and onCreateView.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Both fetches in onCreateView can call this one after the other. The guard keeps the single
     * shared dialog from being shown twice.
     */
    private void showProgress()
    {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Fails only on a trimmed length of zero, so "  " counts as empty and any other text passes.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amountp));
                focusView(amountInput);
                return false;
            } else {
                // Turning the error off clears a message left by an earlier failed attempt.
                amountLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Same blank check as validateAmount, applied to the info field with its own error text.
     */
    private boolean validateInfo() {
        try {
            if (infoInput.getText().toString().trim().length() < 1) {
                infoLayout.setError(getString(R.string.err_v_msg_info));
                focusView(infoInput);
                return false;
            } else {
                infoLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Compares the label rather than the position. A null paymentMode makes equals throw, and the
     * catch returns false without showing a dialog.
     */
    private boolean validatePaymentMode() {
        try {
            if (!paymentMode.equals("--Select PaymentMode--")) {
                return true;
            }else{
                SweetAlertDialog failedDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                failedDialog.setTitleText(activity.getResources().getString(R.string.oops));
                failedDialog.setContentText(activity.getResources().getString(R.string.select_payment));
                failedDialog.show();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * paymentId is null until the mode listener has resolved a selection while paymentModes was
     * non-null.
     */
    private boolean validatePaymentId() {
        try {
            if (paymentId == null) {
                SweetAlertDialog failedDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                failedDialog.setTitleText(activity.getResources().getString(R.string.oops));
                failedDialog.setContentText(activity.getResources().getString(R.string.select_payment_id));
                failedDialog.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Stores the host activity before onCreate, which sets it again from getActivity.
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity =(Activity) context;
        }
    }

    /*RequestService Response*/
    @Override
    public void onResponse(String type, String message) {
        // Dispatches on the reply type. "MODE" and "BANK" clear their load flag and refill a
        // spinner, so later views read the cache. "ELSE" shows nothing. "PAY" notifies
        // refreshListener and shows success, while "FAILED" and "ERROR" show the server message as
        // a warning. Any other type shows the generic server text. The dialog is dismissed first
        // for every type.
        try {
            dismissProgress();
            SweetAlertDialog messageDialog;
            if (type.equals("PAY")) {
                // refreshListener gets only nulls; the call itself tells it a payment went
                // through.
                if(AppConfig.refreshListener!=null){
                    AppConfig.refreshListener.handleResult(null,null,null);
                }
                messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(getString(R.string.success));
                messageDialog.setContentText(message);
            } else if (type.equals("MODE")) {
                AppConfig.loadPaymentModes = false;
                populatePaymentModes();
                return;
            } else if (type.equals("BANK")) {
                AppConfig.loadBanks = false;
                populateBanks();
                return;
            } else if (type.equals("FAILED")) {
                messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
            } else if (type.equals("ELSE")) {
                return;
            } else if (type.equals("ERROR")){
                messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
            }else{
                messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.server));
            }
            // Reached only by the branches that built a dialog; the other branches return early.
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*On Fragment attached to activity Create*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the objects the rest of the fragment relies on: the session for the token and
        // the DMR flag, PaymentUtils for id lookups, and the one progress dialog every request
        // shares. These must exist before onCreateView calls the fetch methods.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Every request helper receives this fragment as listener through this field.
        resultListener = this;
        activity = getActivity();
        userSession = new UserSession(getActivity());
        paymentUtils = new PaymentUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        // The dialog can't be cancelled, so it stays up until dismissProgress runs, which happens
        // only in onResponse and when the view is destroyed.
        progressDialog.setCancelable(false);
    }
}
