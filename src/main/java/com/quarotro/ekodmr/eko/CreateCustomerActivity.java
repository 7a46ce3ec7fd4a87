/*
 * Collects a customer's registration details in eight text fields and submits them to the
 * create-customer service. Pressing the register button runs the field validators in a fixed
 * order; && stops at the first failure, which shows that field's error text and focuses it. When
 * all of them pass, submitRegistration sends the trimmed values along with the session's API
 * token. The reply arrives in onResponse: "00" opens OTCActivity and closes this screen, and any
 * other code shows the server message in a warning dialog.
 */
package com.quarotro.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.base.eko.request.CreateCustomerRequest;
import app.core.listener.PaymentResultListener;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class CreateCustomerActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
    // LogCat tag
    public static final String TAG = CreateCustomerActivity.class.getSimpleName();
    /**
     * Input fields, each paired with one of the error labels below, which its validator shows or
     * hides.
     */
    public EditText customerNumberInput, nameInput, addressInput, cityInput, stateInput;
    public EditText districtInput, areaInput, pincodeInput;
    public TextView errorCustomerNumberText, errorNameText, errorAddressText, errorCityText, errorStateText, errorDistrictText, errorAreaText, errorPincodeText;

    /**
     * Points at this activity; passed to CreateCustomerRequest as the callback that receives the
     * reply.
     */
    public PaymentResultListener listener;
    public UserSession helper;
    public Context context;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on open; focusView may later switch it to always visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ekocreatecustomer);
        context = this;
        listener = this;
        // Session that supplies the API token and the customer id used to prefill the number
        // field.
        helper = new UserSession(getApplicationContext());
        // Progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot dismiss it while a request is pending.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        customerNumberInput = (EditText) findViewById(R.id.inputCust_No);
        // Prefilled from the session; the user can still edit it, and the edited value is what
        // gets submitted.
        customerNumberInput.setText(helper.getCustomerId());
        errorCustomerNumberText = (TextView) findViewById(R.id.errorinputCustno);


        nameInput = (EditText) findViewById(R.id.inputName);
        errorNameText = (TextView) findViewById(R.id.errorinputName);

        addressInput = (EditText) findViewById(R.id.inputAddress);
        errorAddressText = (TextView) findViewById(R.id.errorinputAddress);

        cityInput = (EditText) findViewById(R.id.inputCity);
        errorCityText = (TextView) findViewById(R.id.errorinputCity);

        stateInput = (EditText) findViewById(R.id.inputState);
        errorStateText = (TextView) findViewById(R.id.errorinputState);


        districtInput = (EditText) findViewById(R.id.inputDistrict);
        errorDistrictText =(TextView) findViewById(R.id.errorinputDistrict);


        areaInput = (EditText) findViewById(R.id.inputArea);
        errorAreaText = (TextView) findViewById(R.id.errorinputArea);

        pincodeInput = (EditText) findViewById(R.id.inputPincode);
        errorPincodeText = (TextView) findViewById(R.id.errorinputPincode);


        // Only the register button is wired to this activity's onClick.
        findViewById(R.id.btn_reg_cust).setOnClickListener(this);
    }

    /**
     * All values arrive trimmed from onClick. The reply comes back through onResponse on this
     * activity.
     */
    public final void submitRegistration(String strCustomerNo,  String strName , String strAdd, String strCity, String strState, String strDistrict,String strArea, String strPincode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                showProgress();

                // Keys come from AppConfig, so the server field names are defined there rather
                // than here.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.apiTokenKey,helper.getApiToken());
                // The customer number comes from the form, not from the session, so an edited
                // number is registered as typed.
                params.put(AppConfig.ekoCustIdKey,strCustomerNo);
                params.put(AppConfig.nameKey,strName);
                params.put(AppConfig.ekoResidenceLineKey,strAdd);
                params.put(AppConfig.ekoResidenceCityKey,strCity);
                params.put(AppConfig.ekoResidenceStateKey,strState);
                params.put(AppConfig.ekoResidenceDistrictKey,strDistrict);
                params.put(AppConfig.ekoResidenceAreaKey,strArea);
                params.put(AppConfig.ekoResidencePincodeKey,strPincode);
                params.put(AppConfig.formatKey,AppConfig.jsonKey);

                CreateCustomerRequest.getInstance(context).sendRequest(listener, AppConfig.ekoCreateCustomerUrl, params);
            } else {
                // Offline: nothing is sent and the progress dialog is never shown.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            e.printStackTrace();
        }
    }

    /**
     * Checks isShowing first, so calling it when no dialog is up does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Asks the field for focus and, if it takes focus, switches the window to always show the
     * keyboard. This replaces the hidden mode set in onCreate so the user can type the value at
     * once.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Each validator below follows one pattern: blank after trimming means show its message, focus
     * the field and return false; otherwise hide the error label and return true. An exception
     * also returns false, which stops the chain in onClick without showing any message.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                errorAddressText.setText(getString(R.string.err_msg_address));
                errorAddressText.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                errorAddressText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }

    public final boolean validateArea() {
        try {
            if (areaInput.getText().toString().trim().length() < 1) {
                errorAreaText.setText(getString(R.string.err_msg_area));
                errorAreaText.setVisibility(View.VISIBLE);
                focusView(areaInput);
                return false;
            } else {
                errorAreaText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }

    public final boolean validateCity() {
        try {
            if (cityInput.getText().toString().trim().length() < 1) {
                errorCityText.setText(getString(R.string.err_msg_city));
                errorCityText.setVisibility(View.VISIBLE);
                focusView(cityInput);
                return false;
            } else {
                errorCityText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }
    /**
     * Rejects blank input with one message and anything up to 9 characters with another, so at
     * least 10 trimmed characters are needed. Example: "98765" (5) gets the second message, while
     * "9876543210" (10) passes. Only the length is checked, not whether the characters are digits.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                errorCustomerNumberText.setText(getString(R.string.err_msg_cust_number));
                errorCustomerNumberText.setVisibility(View.VISIBLE);
                focusView(customerNumberInput);
                return false;
            }
            else if (customerNumberInput.getText().toString().trim().length() <= 9) {
                errorCustomerNumberText.setText(getString(R.string.err_msg_cust_numberp));
                errorCustomerNumberText.setVisibility(View.VISIBLE);
                focusView(customerNumberInput);
                return false;
            }
            else {
                errorCustomerNumberText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }
    public final boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                errorDistrictText.setText(getString(R.string.err_msg_district));
                errorDistrictText.setVisibility(View.VISIBLE);
                focusView(districtInput);
                return false;
            } else {
                errorDistrictText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }


    /**
     * Only emptiness is checked; any non-blank text of any length passes.
     */
    public final boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                errorPincodeText.setText(getString(R.string.err_msg_pincode));
                errorPincodeText.setVisibility(View.VISIBLE);
                focusView(pincodeInput);
                return false;
            } else {
                errorPincodeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }



    public final boolean validateState() {
        try {
            if (stateInput.getText().toString().trim().length() < 1) {
                errorStateText.setText(getString(R.string.err_msg_state));
                errorStateText.setVisibility(View.VISIBLE);
                focusView(stateInput);
                return false;
            } else {
                errorStateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }

    /**
     * Checks the name field; its trimmed value is also what onResponse passes on to OTCActivity.
     */
    public final boolean validateUsername() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                errorNameText.setText(getString(R.string.err_msg_username));
                errorNameText.setVisibility(View.VISIBLE);
                focusView(nameInput);
                return false;
            } else {
                errorNameText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        try {
            // Only the register button id is handled; other views fall through with no action.
            switch (v.getId()) {
                case R.id.btn_reg_cust:
                    try {
                        // The order of this chain decides which error shows first. Validators
                        // after the first failing one do not run, so their error labels keep
                        // whatever visibility an earlier attempt left.
                        if (validateCustomerNumber()&&validateUsername()&&validateAddress()&&validateCity()&&validateState()&&validateDistrict()&&validateArea()&& validatePincode()) {
                            submitRegistration(customerNumberInput.getText().toString().trim(), nameInput.getText().toString().trim(),addressInput.getText().toString().trim(), cityInput.getText().toString().trim(), stateInput.getText().toString().trim(), districtInput.getText().toString().trim(), areaInput.getText().toString().trim(),pincodeInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);;
                    }
                    break;
            }
        } catch (Exception e) {
            // Outer guard for anything thrown by the switch itself; it records to Crashlytics
            // without printing the stack.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);;
        }
    }

    @Override
    public void onResponse(String response, String message) {
        try {
            hideProgress();
            // "00" is this request's success code, unlike the "0" that AddBeneMain checks for its
            // replies.
            if (response.equals("00")) {
                Intent newIntent = new Intent(this, OTCActivity.class);
                // The name is read again from the field at reply time and passed under the
                // AppConfig.emptyString key.
                newIntent.putExtra(AppConfig.emptyString, nameInput.getText().toString().trim());
                startActivity(newIntent);
                // overridePendingTransition follows startActivity and finish, so it sets the
                // animation for this switch of screens.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // Any other code shows the server message; the form keeps its values so the user
                // can correct them and resend.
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
}
