/*
 * Collects an amount, payment mode and optional ID proof for the beneficiary passed in the
 * launching intent, asks for confirmation in a popup, and sends a transfer request. onCreate reads
 * the intent extras, shows the payment-mode radio buttons named in BannerData.paymentSettings, and
 * wires up the spinner, the amount watcher and the transfer button. onClick runs validateIdNumber
 * and validateAmount; the popup's positive button then calls submitTransfer, which shows the
 * progress dialog before sending. Both TransferService and RechargeStatusClient report back
 * through onResponse, which closes the dialog, shows the outcome, resets the form and notifies the
 * callbacks copied from AppConfig.
 */
package com.quarotro.clare.clareactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.config.AppConfig;
import app.config.NetworkUtils.ConnectivityChecker;
import app.core.listener.PaymentResultListener;
import app.core.store.ServiceHelper;
import app.core.listener.SessionStore;
import app.core.banner.BannerData;
import app.moneytransfer.requests.TransferService;
import app.core.request.RechargeStatusClient;
import app.core.session.UserSession;
import app.validation.Validator;
import app.core.dialog.DialogCallback;
import app.core.dialog.DialogStyle;
import app.core.dialog.IconVisibility;
import app.core.dialog.builder.DialogBuilder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ClareTransferActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    static final String TAG = ClareTransferActivity.class.getSimpleName();

    Toolbar toolbar;
    Context context;
    ProgressDialog progressDialog;
    UserSession session;
    TextView payeeNameText, bankNameText, accountNameText;
    TextView accountNumberText, ifscText;
    TextView amountError, idNumberError;
    EditText amountInput, idNumberInput;
    String beneficiaryId, bankName, payeeName, accountNumber, ifscCode;
    /**
     * paymentMode stays "IMPS" until a radio button is checked. idProofType starts as the spinner
     * placeholder text, and validateIdNumber and the confirm popup compare against that exact
     * string.
     */
    String paymentMode="IMPS", idProofType="--Select ID Proof Type--";
    RadioGroup paymentModeGroup;
    Spinner idProofSpinner;
    /**
     * Holds this activity; both network calls pass it along, so every result lands in onResponse.
     */
    PaymentResultListener resultListener;
    /**
     * Copied from AppConfig statics in onCreate and notified from onResponse after each result.
     */
    SessionStore primaryCallback, secondaryCallback;
    ServiceHelper sessionCallback;


    /**
     * The isShowing guard matters because onResponse calls this for every result, including the
     * response to fetchAccountDetails, which never shows the dialog.
     */
    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the request map and starts the transfer; the outcome comes back through
     * onResponse because resultListener is this activity. When offline, only a network dialog
     * is shown and no progress dialog is left open.
     */
    private void submitTransfer(String beneficiaryId, String amount, String paymentMode, String idProofType, String idNumber) {
        try {
            if (ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> map = new HashMap<>();
                // The token and transferer id come from the stored UserSession, and the
                // beneficiary id comes from the intent extras read in onCreate.
                map.put(AppConfig.apiTokenKey, session.getApiToken());
                map.put(AppConfig.transfererKey, session.getTransfererId());
                map.put(AppConfig.dmtBidKey, beneficiaryId);
                map.put(AppConfig.amountParam, amount);
                map.put(AppConfig.typeKey, paymentMode);
                map.put(AppConfig.idProofTypeKey, idProofType);
                map.put(AppConfig.idProofNumberKey, idNumber);
                map.put(AppConfig.formatKey, AppConfig.jsonKey);
                // The progress dialog stays open until onResponse dismisses it.
                TransferService.getInstance(context).transfer(resultListener, AppConfig.dmtInitiateImpsUrl, map);

            } else {

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();

            }
        } catch (Exception e) {
            // Any exception here is recorded in Crashlytics and swallowed, so the caller never
            // sees a failure.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }


    /**
     * The soft input mode is changed only when the view actually takes focus; the validators use
     * this to point the user at the field that failed.
     */
    private void focusAndShowKeyboard(View v) {
        if(v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The guard stops a second show() call when a request is started while the dialog is already
     * up.
     */
    public void showProgress() {
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        try {

            // Only the transfer button has a case; a click on any other view falls through to
            // default and does nothing.
            switch (v.getId()) {

                case R.id.btn_transfer:

                    try {
                        // The && chain short-circuits: the ID check runs first, so when both
                        // fields are bad only the ID error is shown and focused. If the intent
                        // carried no beneficiary id, the click silently does nothing.
                        if (validateIdNumber() && validateAmount() && beneficiaryId != null) {

                            DialogBuilder popup = new DialogBuilder(context);
                            popup.setHeaderColor(Color.parseColor(AppConfig.colorWhite));
                            popup.setTitle(accountNumber);
                            popup.setMessage(payeeName);
                            popup.setNegativeText(getResources().getString(R.string.cancel));
                            popup.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                            // The confirm button's label is the trimmed amount with the rupee
                            // prefix, so the user confirms by tapping the amount itself.
                            popup.setPositiveText(AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                            popup.setPositiveColor(Color.parseColor(AppConfig.colorGreen));
                            popup.setStyle(DialogStyle.POP);
                            popup.setCancelable(false);
                            popup.setIcon(ContextCompat.getDrawable(context, R.drawable.invoice), IconVisibility.Visible);
                            popup.setPositiveListener(new DialogCallback() {
                                @Override
                                public void onClick() {
                                    // With the placeholder still selected, both ID fields are sent
                                    // as empty strings, whatever is typed in the ID number box.
                                    if (idProofType.equals("--Select ID Proof Type--")) {
                                        submitTransfer(beneficiaryId, amountInput.getText().toString().trim(),
                                                paymentMode, "", "");
                                    } else {
                                        submitTransfer(beneficiaryId, amountInput.getText().toString().trim(),
                                                paymentMode, idProofType, idNumberInput.getText().toString().trim());
                                    }
                                }
                            });
                            popup.setNegativeListener(new DialogCallback() {
                                @Override
                                public void onClick() {
                                    // Clearing the amount fires AmountTextWatcher with empty text,
                                    // which hides any amount error.
                                    idNumberInput.setText("");
                                    amountInput.setText("");
                                }
                            });
                            popup.show();


                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;


                default:
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_cltransfer);
        context = this;
        // Saved here so that submitTransfer and fetchAccountDetails can hand this activity to the
        // clients as the result listener.
        resultListener = this;

        // These callbacks come from static fields in AppConfig and may be null; onResponse
        // checks each one before use.
        primaryCallback = AppConfig.sessionStore;
        secondaryCallback = AppConfig.dmtStore;
        sessionCallback = AppConfig.dmtServiceHelper;

        session = new UserSession(getApplicationContext());


        progressDialog = new ProgressDialog(this);
        // Not cancelable, so only dismissProgress (called from onResponse) closes it while a
        // transfer is in flight.
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        payeeNameText = (TextView) findViewById(R.id.name);
        bankNameText = (TextView) findViewById(R.id.bankname);
        accountNameText = (TextView) findViewById(R.id.acname);
        accountNumberText = (TextView) findViewById(R.id.acno);
        ifscText = (TextView) findViewById(R.id.ifsc);


        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each extra is cast to String. A missing key gives null, and the labels below
                // then read "null" through string concatenation. Without extras, beneficiaryId
                // stays null and the transfer button never opens the popup.
                beneficiaryId = (String) bundle.get(AppConfig.bidKey);
                payeeName = (String) bundle.get(AppConfig.dmtAccountNameKey);
                accountNumber = (String) bundle.get(AppConfig.dmtAccountNoKey);
                ifscCode = (String) bundle.get(AppConfig.dmtIfscKey);
                String mobileNumber = (String) bundle.get(AppConfig.mobKey);
                bankName = (String) bundle.get(AppConfig.dmtBankKey);

                payeeNameText.setText("Paying to \n" + payeeName);
                bankNameText.setText("Bank Name. : " + bankName);
                accountNameText.setText("A/C Name : " + payeeName);
                accountNumberText.setText("A/C Number : " + accountNumber);
                ifscText.setText("IFSC Code : " + ifscCode);
            }
            paymentModeGroup = findViewById(R.id.radiogroup);
            // Each mode's button is made visible only if its name appears anywhere in the
            // paymentModes string (contains is a substring test). With an empty string, the mode
            // is reset to "IMPS".
            if(BannerData.paymentSettings.getPaymentModes().length()>0) {
                if(BannerData.paymentSettings.getPaymentModes().contains("IMPS")) {
                    findViewById(R.id.imps).setVisibility(View.VISIBLE);
                }
                if(BannerData.paymentSettings.getPaymentModes().contains("NEFT")) {
                    findViewById(R.id.neft).setVisibility(View.VISIBLE);
                }
                if(BannerData.paymentSettings.getPaymentModes().contains("RTGS")) {
                    findViewById(R.id.rtgs).setVisibility(View.VISIBLE);
                }
                if(BannerData.paymentSettings.getPaymentModes().contains("UPI")) {
                    findViewById(R.id.upi).setVisibility(View.VISIBLE);
                }
            } else {
                paymentMode="IMPS";
            }
            // Maps the checked button to its mode name. Any other id, such as -1 when the group is
            // cleared, keeps the previous mode.
            paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(checkedId==R.id.imps) {
                        paymentMode="IMPS";
                    } else if(checkedId==R.id.neft) {
                        paymentMode="NEFT";
                    } else if(checkedId==R.id.rtgs) {
                        paymentMode="RTGS";
                    } else if(checkedId==R.id.upi) {
                        paymentMode="UPI";
                    }
                }
            });

            idNumberInput = (EditText) findViewById(R.id.input_idnumber);
            idNumberError = (TextView) findViewById(R.id.errorinputidnumber);
            idProofSpinner = findViewById(R.id.select_idprooftype);
            idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The selected item's text becomes idProofType, which validateIdNumber and
                        // the confirm popup then match by exact string. The hint changes only for
                        // real proof types.
                        idProofType = idProofSpinner.getSelectedItem().toString();
                        if (!idProofType.equals("--Select ID Proof Type--")) {
                            idNumberInput.setHint(idProofType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            amountInput = (EditText) findViewById(R.id.input_amt);
            amountError = (TextView) findViewById(R.id.errorinputamt);

            findViewById(R.id.btn_transfer).setOnClickListener(this);

            // Validates the amount on every edit, so range errors appear while the user types.
            amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a login request built from the session's stored credentials. onResponse calls this
     * after a "00", "PENDING" or "FAILED" result. No progress dialog is shown here, and its reply
     * also comes back to onResponse through resultListener.
     */
    private void fetchAccountDetails() {
        try {
            if (ConnectivityChecker.isConnected(context)) {

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.userIdKey, session.getUserId());
                map.put(AppConfig.passwordKey, session.getPassword());
                map.put(AppConfig.ipKey, session.getIpAddress());
                map.put(AppConfig.regIdKey, session.getRegId());
                map.put(AppConfig.formatKey, AppConfig.jsonKey);

                RechargeStatusClient.getInstance(context).login(resultListener, session.getUserId(),
                        session.getPassword(), true, AppConfig.loginUrl, map);
            } else {

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    @SuppressLint("SetTextI18n")
    private boolean validateAmount() {

        // An empty or all-space amount shows err_amt. This branch does not hide the error again;
        // only a later in-range amount does.
        if (amountInput.getText().toString().trim().length() < 1) {
            amountError.setText(getString(R.string.err_amt));
            amountError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountInput);

            return false;
        }
        // The bounds are inclusive. With min "100" and max "5000", "50" and "5001" fail while
        // "100" and "5000" pass. Text that Double.parseDouble cannot read, such as ".", throws;
        // onClick and the watcher catch it, so no popup opens.
        if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(BannerData.paymentSettings.getMinAmount())
        || Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(BannerData.paymentSettings.getMaxAmount())) {
            // The error text is the server-supplied range message from paymentSettings, not a
            // string resource.
            amountError.setText(""+BannerData.paymentSettings.getAmountRangeError());
            amountError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountInput);

            return false;
        } else {
            amountError.setVisibility(View.GONE);
        }


        return true;
    }

    /**
     * Returns true when no proof type is chosen, or when the type is not one of the three matched
     * names. An empty ID number returns false. The length and PAN format checks show the
     * error message and return false.
     */
    private boolean validateIdNumber() {
        try {

            // For every failing check, the error label shows the proof type's own name as its
            // text.
            if(!idProofType.equals("--Select ID Proof Type--")) {
                if (idProofType.equals("Aadhaar Card Number")) {
                    if (idNumberInput.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    }
                    // Only a lower bound is checked after trimming: 11 characters fail, while 12
                    // or more pass.
                    if (idNumberInput.getText().toString().trim().length() < 12) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    } else {
                        idNumberError.setVisibility(View.GONE);
                    }
                } else if (idProofType.equals("PanCard Number")) {
                    if (idNumberInput.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    }
                    // The PAN format rule is left entirely to Validator.isValidPan.
                    if (!Validator.isValidPan(idNumberInput.getText().toString().trim())) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    } else {
                        idNumberError.setVisibility(View.GONE);
                    }
                } else if (idProofType.equals("Driving License Numbe")) {
                    if (idNumberInput.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    }
                    // At least 15 characters after trimming; there is no upper limit.
                    if (idNumberInput.getText().toString().trim().length() < 15) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    } else {
                        idNumberError.setVisibility(View.GONE);
                    }
                }

            }
            return true;
        } catch (Exception e) {
            // An exception makes validation fail, so onClick opens no popup.
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public void onResponse(String status, String message) {
        try {
            // The dialog is closed first, so it never stays open whatever the status is.
            dismissProgress();

            // "00", "PENDING" and "FAILED" each show a message, reset the form and call
            // fetchAccountDetails. "ERROR" and unknown codes only show the message and keep the
            // inputs so the user can retry. A null status throws at equals and is only logged.
            if (status.equals("00")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.show();
                // The spinner goes back to the placeholder with idProofType, so the two agree.
                idProofType = "--Select ID Proof Type--";
                idProofSpinner.setSelection(0);
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (status.equals("SUCCESS")) {


                // On "SUCCESS" the callbacks are notified here with "0" values, and the shared
                // block below is skipped.
                if (primaryCallback != null) {
                    primaryCallback.onStatusUpdate(session, null, "", "");
                }


                if (secondaryCallback != null) {
                    secondaryCallback.onStatusUpdate(session, null, "", "");
                }

                if (sessionCallback != null) {
                    sessionCallback.handleResult("0", "0", "0");
                }
                return;


            } else if (status.equals("PENDING")) {

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText("Accepted");
                messageDialog.setContentText(message);
                messageDialog.show();
                idProofType = "--Select ID Proof Type--";
                idProofSpinner.setSelection(0);
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (status.equals("FAILED")) {

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
                idProofType = "--Select ID Proof Type--";
                idProofSpinner.setSelection(0);
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else {

                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            }
            // Runs for every result code but "SUCCESS", so each callback is notified once per result.
            if (primaryCallback != null) {
                primaryCallback.onStatusUpdate(session, null, "", "");
            }

            if (secondaryCallback != null) {
                secondaryCallback.onStatusUpdate(session, null, "", "");
            }

            if (sessionCallback != null) {
                sessionCallback.handleResult("", "", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    /**
     * Watches the amount field; only onTextChanged does any work.
     */
    private class AmountTextWatcher implements TextWatcher {

        View watchedView;

        AmountTextWatcher(View view) {
            watchedView = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The id check keeps this watcher inert if it is ever attached to a view other than
            // the amount field.
            if (watchedView.getId() == R.id.input_amt) {
                try {

                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        // A lone "0" is wiped immediately. The setText call fires this watcher
                        // again with empty text, which takes the else branch and hides the error.
                        // Typing "50" instead runs validateAmount.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            validateAmount();
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

}
