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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quarotro.R;

import app.config.AppConfig;
import h.o.config.ConnectivityChecker;
import h.o.listener.PaymentResultListener;
import h.o.listener.ServiceHelper;
import h.o.listener.SessionStore;
import h.o.model.BannerData;
import h.o.moneytransfer.requests.TransferService;
import h.o.requests.RechargeStatusClient;
import h.o.session.UserSession;
import h.o.validation.Validators;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that confirms and submits a money transfer to one beneficiary, whose details arrive as
 * intent extras, and shows the outcome reported through PaymentResultListener.
 */
public class ClareTransferActivity extends e.b.k.c implements View.OnClickListener, PaymentResultListener {

    static final String TAG = ClareTransferActivity.class.getSimpleName();

    Toolbar toolbar;
    Context context;
    ProgressDialog progressDialog;
    UserSession transferApi;
    TextView payeeNameText, bankNameText, accountNameText;
    TextView accountNumberText, ifscText;
    TextView amountError, idNumberError;
    EditText amountInput, idNumberInput;
    String beneficiaryId, bankName, payeeName, accountNumber, ifscCode;
    /**
     * paymentMode starts as "IMPS" so a transfer submitted before any radio button is checked
     * still carries a mode. The idProofType default equals the spinner placeholder text, and
     * several places compare against that exact string to mean "no ID proof chosen".
     */
    String paymentMode="IMPS", idProofType="--Select ID Proof Type--";
    RadioGroup paymentModeGroup;
    Spinner idProofSpinner;
    PaymentResultListener resultListener;
    SessionStore primaryCallback, secondaryCallback;
    ServiceHelper sessionCallback;


    /**
     * progressDialog is created in onCreate, so this must not be called before onCreate has run.
     */
    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the request map and starts the transfer; the outcome comes back through
     * onPaymentResult because resultListener is this activity. When offline, only a network dialog
     * is shown and no progress dialog is left open.
     */
    private void submitTransfer(String beneficiaryId, String amount, String paymentMode, String idProofType, String idNumber) {
        try {
            if (ConnectivityChecker.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait...");
                showProgress();

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.apiTokenKey, transferApi.getApiToken());
                map.put(AppConfig.transfererKey, transferApi.getTransfererId());
                map.put(AppConfig.bidKey2, beneficiaryId);
                map.put(AppConfig.amountParam, amount);
                map.put(AppConfig.typeKey, paymentMode);
                map.put(AppConfig.idProofTypeKey, idProofType);
                map.put(AppConfig.idProofNumberKey, idNumber);
                map.put(AppConfig.formatKey, AppConfig.jsonKey);
                // The progress dialog stays open until onPaymentResult dismisses it.
                TransferService.getInstance(context).transfer(resultListener, AppConfig.dmtInitiateImpsUrl, map);

            } else {

                w.c messageDialog = new w.c(context, 3);
                messageDialog.p(getString(R.string.oops));
                messageDialog.n(getString(R.string.network_conn));
                messageDialog.show();

            }
        } catch (Exception e) {
            // Any exception is logged with the TAG and swallowed, so the screen stays as it was
            // with no message to the user.
            h.g.b.j.c.a().c(TAG);
            h.g.b.j.c.a().d(e);
            e.printStackTrace();

        }

    }


    /**
     * Forces the soft keyboard open only when the view actually accepted focus.
     */
    private void focusAndShowKeyboard(View v) {
        if(v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * The isShowing guard keeps repeated calls from stacking show() on the same dialog.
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

            switch (v.getId()) {

                case R.id.btn_transfer:

                    try {
                        // Evaluation is short-circuited: validateIdNumber runs first, so an ID
                        // error is shown before any amount error, and the confirmation popup never
                        // opens without a beneficiary id.
                        if (validateIdNumber() && validateAmount() && beneficiaryId != null) {

                            h.o.l.c.b popup = new h.o.l.c.b(context);
                            popup.t(Color.parseColor(AppConfig.colorWhite));
                            popup.A(accountNumber);
                            popup.v(payeeName);
                            popup.x(getResources().getString(R.string.cancel));
                            popup.w(Color.parseColor(AppConfig.colorGrey));
                            // The popup shows the trimmed amount with the rupee prefix, e.g. input
                            // " 500 " is shown as the prefix followed by "500".
                            popup.z(AppConfig.rupeePrefix + amountInput.getText().toString().trim());
                            popup.y(Color.parseColor(AppConfig.colorGreen));
                            popup.s(h.o.l.a.POP);
                            popup.r(false);
                            popup.u(e.j.f.a.f(context, R.drawable.invoice), h.o.l.d_2.Visible);
                            popup.b(new h.o.l.b() {
                                @Override
                                public void a() {
                                    // When the placeholder is still selected, the proof type and
                                    // number are sent as empty strings rather than the placeholder
                                    // text.
                                    if (idProofType.equals("--Select ID Proof Type--")) {
                                        submitTransfer(beneficiaryId, amountInput.getText().toString().trim(),
                                                paymentMode, "", "");
                                    } else {
                                        submitTransfer(beneficiaryId, amountInput.getText().toString().trim(),
                                                paymentMode, idProofType, idNumberInput.getText().toString().trim());
                                    }
                                }
                            });
                            // Cancelling the confirmation clears both inputs, so the user must
                            // re-enter the amount.
                            popup.a(new h.o.l.b() {
                                @Override
                                public void a() {
                                    idNumberInput.setText("");
                                    amountInput.setText("");
                                }
                            });
                            popup.q();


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
        // Keeps the keyboard visible, since the screen is built around the amount and ID number
        // inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_cltransfer);
        context = this;
        resultListener = this;

        // These callbacks come from static fields in AppConfig and may be null; onPaymentResult
        // checks each one before use.
        primaryCallback = AppConfig.sessionStore;
        secondaryCallback = AppConfig.cacheStoreL;
        sessionCallback = AppConfig.dmtServiceHelper;

        transferApi = new UserSession(getApplicationContext());


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        X(toolbar);
        Q().s(true);

        payeeNameText = (TextView) findViewById(R.id.name);
        bankNameText = (TextView) findViewById(R.id.bankname);
        accountNameText = (TextView) findViewById(R.id.acname);
        accountNumberText = (TextView) findViewById(R.id.acno);
        ifscText = (TextView) findViewById(R.id.ifsc);


        // Every extra is optional: without a bundle the labels stay unset and beneficiaryId stays
        // null, which blocks any transfer in onClick.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                beneficiaryId = (String) bundle.get(AppConfig.bidKey);
                payeeName = (String) bundle.get(AppConfig.accountNameKey2);
                accountNumber = (String) bundle.get(AppConfig.accountNoKey2);
                ifscCode = (String) bundle.get(AppConfig.ifscKey2);
                String mobileNumber = (String) bundle.get(AppConfig.mobKey);
                bankName = (String) bundle.get(AppConfig.bankKey2);

                payeeNameText.setText("Paying to \n" + payeeName);
                bankNameText.setText("Bank Name. : " + bankName);
                accountNameText.setText("A/C Name : " + payeeName);
                accountNumberText.setText("A/C Number : " + accountNumber);
                ifscText.setText("IFSC Code : " + ifscCode);
            }
            paymentModeGroup = findViewById(R.id.radiogroup);
            // Only the modes listed in the settings string are made visible, matched by substring.
            // An empty list leaves every button at its layout visibility and keeps IMPS as the
            // mode.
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
            // paymentMode changes only on an actual check change; an unknown checked id leaves the
            // previous mode in place.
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
                        // The selected label itself becomes idProofType, so the spinner entries
                        // must match the exact strings tested in validateIdNumber.
                        idProofType = idProofSpinner.getSelectedItem().toString();
                        if (!idProofType.equals("--Select ID Proof Type--")) {
                            idNumberInput.setHint(idProofType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        h.g.b.j.c.a().d(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            amountInput = (EditText) findViewById(R.id.input_amt);
            amountError = (TextView) findViewById(R.id.errorinputamt);

            findViewById(R.id.btn_transfer).setOnClickListener(this);

            amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void fetchAccountDetails() {
        try {
            if (ConnectivityChecker.Companion.isConnected(context)) {

                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.uidKey, transferApi.getUid());
                map.put(AppConfig.passwordKey, transferApi.getPassword());
                map.put(AppConfig.ipKey, transferApi.getIp());
                map.put(AppConfig.regIdKey, transferApi.getRegId());
                map.put(AppConfig.formatKey, AppConfig.jsonKey);

                RechargeStatusClient.getInstance(context).login(resultListener, transferApi.getUid(),
                        transferApi.getPassword(), true, AppConfig.loginUrl, map);
            } else {

                w.c messageDialog = new w.c(context, 3);
                messageDialog.p(getString(R.string.oops));
                messageDialog.n(getString(R.string.network_conn));
                messageDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            h.g.b.j.c.a().c(TAG);
            h.g.b.j.c.a().d(e);

        }
    }

    /**
     * Returns false and focuses the amount field when it is empty or outside the configured
     * min/max range (inclusive). Double.parseDouble throws on text that is not numeric, and the
     * caller's catch then drops the click.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateAmount() {

        if (amountInput.getText().toString().trim().length() < 1) {
            amountError.setText(getString(R.string.err_amt));
            amountError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountInput);

            return false;
        }
        // The bounds are read from settings strings on every call. For example, with min "100" and
        // max "25000", 99 and 25001 fail while 100 passes.
        if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(BannerData.paymentSettings.getMinAmount())
        || Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(BannerData.paymentSettings.getMaxAmount())) {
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
     * names. An empty ID number returns false. The length and PAN format checks only show the
     * error message and still return true.
     */
    private boolean validateIdNumber() {
        try {

            if(!idProofType.equals("--Select ID Proof Type--")) {
                if (idProofType.equals("Aadhaar Card Number")) {
                    if (idNumberInput.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return false;
                    }
                    if (idNumberInput.getText().toString().trim().length() < 12) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return true;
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
                    if (!Validators.isValidPan(idNumberInput.getText().toString().trim())) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return true;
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
                    if (idNumberInput.getText().toString().trim().length() < 15) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberInput);

                        return true;
                    } else {
                        idNumberError.setVisibility(View.GONE);
                    }
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if validation throws, and that blocks the transfer.
        return false;

    }

    @Override
    public void onPaymentResult(String callbackPosition, String resultData) {
        try {
            dismissProgress();

            // "00", "PENDING" and "FAILED" all reset the form and call fetchAccountDetails again.
            // "ERROR" and unknown codes keep the user's input.
            if (callbackPosition.equals("00")) {
                w.c messageDialog = new w.c(context, 2);
                messageDialog.p(getString(R.string.success));
                messageDialog.n(resultData);
                messageDialog.show();
                // Resetting idProofType does not move the spinner, so the two can disagree until
                // the user selects an item again.
                idProofType = "--Select ID Proof Type--";
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (callbackPosition.equals("SUCCESS")) {


                // On "SUCCESS" the callbacks are notified here with "0" values, and then notified
                // a second time by the shared block below.
                if (primaryCallback != null) {
                    primaryCallback.update(transferApi, null, "", "");
                }


                if (secondaryCallback != null) {
                    secondaryCallback.update(transferApi, null, "", "");
                }

                if (sessionCallback != null) {
                    sessionCallback.handleResult("0", "0", "0");
                }


            } else if (callbackPosition.equals("PENDING")) {

                w.c messageDialog = new w.c(context, 2);
                messageDialog.p("Accepted");
                messageDialog.n(resultData);
                messageDialog.show();
                idProofType = "--Select ID Proof Type--";
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (callbackPosition.equals("FAILED")) {

                w.c messageDialog = new w.c(context, 3);
                messageDialog.p(getString(R.string.oops));
                messageDialog.n(resultData);
                messageDialog.show();
                idProofType = "--Select ID Proof Type--";
                idNumberInput.setText("");
                amountInput.setText("");
                fetchAccountDetails();
            } else if (callbackPosition.equals("ERROR")) {
                w.c messageDialog = new w.c(context, 3);
                messageDialog.p(getString(R.string.oops));
                messageDialog.n(resultData);
                messageDialog.show();
            } else {

                w.c messageDialog = new w.c(context, 3);
                messageDialog.p(getString(R.string.oops));
                messageDialog.n(resultData);
                messageDialog.show();
            }
            // Runs for every result code, so each callback is notified at least once per result.
            if (primaryCallback != null) {
                primaryCallback.update(transferApi, null, "", "");
            }

            if (secondaryCallback != null) {
                secondaryCallback.update(transferApi, null, "", "");
            }

            if (sessionCallback != null) {
                sessionCallback.handleResult("", "", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            h.g.b.j.c.a().c(TAG);
            h.g.b.j.c.a().d(e);

        }
    }


    /**
     * Validates the amount live as the user types. A lone "0" is cleared at once, so the amount
     * can never start with a zero digit typed alone.
     */
    private class AmountTextWatcher implements TextWatcher {

        View watchedView;

        AmountTextWatcher(View view) {
            watchedView = view;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (watchedView.getId() == R.id.input_amt) {
                try {

                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        if (amountInput.getText().toString().trim().equals("0")) {
                            // setText triggers this watcher again with empty text, which then
                            // hides the error.
                            amountInput.setText("");
                        } else {
                            validateAmount();
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    h.g.b.j.c.a().c(TAG);
                    h.g.b.j.c.a().d(e);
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
