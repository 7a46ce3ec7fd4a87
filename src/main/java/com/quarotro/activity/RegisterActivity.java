/*
 * Collects a shop's registration details on a form, checks them and posts them to the register
 * endpoint. onCreate binds the inputs and their error labels, attaches a text watcher to every
 * input and routes the register and back buttons to onClick. A register tap runs the validators in
 * a fixed order. Only when all of them pass and the device is online does submitRegistration show
 * a blocking progress dialog and hand the trimmed fields to RegisterRequest. The result comes back
 * asynchronously through onResponse, which closes the dialog and shows an alert; confirming a
 * success alert opens LoginActivity and finishes this screen. The validators, the animation
 * starters and the click, text and response callbacks catch their own exceptions and report them
 * to Crashlytics instead of letting them escape.
 */
package com.quarotro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.core.listener.PaymentResultListener;
import com.core.network.RegisterRequest;
import app.core.session.UserSession;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
    /**
     * Label for Crashlytics log lines in the catch blocks; some validators append a short suffix
     * to it.
     */
    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * submitRegistration reads all eight inputs, trimmed. Seven of them have a validator; the shop
     * name is sent without one.
     */
    public EditText shopNameInput,nameInput,numberInput,emailInput,addressInput,talukInput,districtInput,pincodeInput;
    /**
     * Each label is made VISIBLE with a message when its validator fails and set to GONE when it
     * passes.
     */
    public TextView numberError,emailError,nameError,addressError,talukError,districtError,pincodeError;
    public ImageView logoImage;
    public TextView logoText;
    /**
     * Shared by showProgress and hideProgress. Its message is set in submitRegistration just
     * before it is shown.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds this activity. onResponse builds its alerts with it, and the success listener casts it
     * back to Activity to start LoginActivity and finish.
     */
    public Context context;
    public PaymentResultListener resultListener;
    @Override
    public void onBackPressed() {
        // Closes the screen directly. The on-screen back button also routes here through onClick.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the window gains focus, so it only opens once the
        // user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        context = RegisterActivity.this;
        // The request reports back through this listener, which makes onResponse on this
        // activity the single place the progress dialog is hidden after sending.
        resultListener = this;
        UserSession session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog can't be cancelled by the user. Only hideProgress, called from
        // onResponse, closes it once a request is sent.
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        shopNameInput = findViewById(R.id.input_shopname);
        nameInput = findViewById(R.id.input_name);
        numberInput = findViewById(R.id.input_number);
        emailInput = findViewById(R.id.input_email);
        addressInput = findViewById(R.id.input_address);
        talukInput = findViewById(R.id.input_taluk);
        districtInput = findViewById(R.id.input_district);
        pincodeInput = findViewById(R.id.input_pincode);
        TextView shopNameError = findViewById(R.id.error_shopname);
        numberError = findViewById(R.id.error_usernumber);
        emailError = findViewById(R.id.error_useremail);
        nameError = findViewById(R.id.error_username);
        addressError = findViewById(R.id.error_address);
        talukError = findViewById(R.id.error_taluk);
        districtError = findViewById(R.id.error_district);
        pincodeError = findViewById(R.id.error_pincode);
        // A watcher goes on all eight inputs, but afterTextChanged only acts on the name, number
        // and email ids. The other five fall to the default branch, so their error labels change
        // only when register is tapped.
        shopNameInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(shopNameInput));
        numberInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(numberInput));
        emailInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(emailInput));
        nameInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(nameInput));
        addressInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(addressInput));
        talukInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(talukInput));
        districtInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(districtInput));
        pincodeInput.addTextChangedListener(new RegisterActivity.FieldTextWatcher(pincodeInput));
        logoImage = (ImageView) findViewById(R.id.logo);
        logoText = (TextView) findViewById(R.id.logo_text);
        // Both buttons share onClick, which picks the action by view id.
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Both logo animations start once per onCreate, including after a configuration change
        // recreates the activity.
        animateLogoImage();
        animateLogoText();
    }
    // Re-validates name, number and email while the user types; hides the error when the field is cleared
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The input this watcher was attached to. Its id selects the branch in afterTextChanged.
         */
        public View watchedView;

        public FieldTextWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch(watchedView.getId()) {
                case R.id.input_name:
                    // Clearing the field hides its error instead of showing the "required"
                    // message. For example, typing "A" and then deleting it leaves no error shown
                    // until register is tapped.
                    if(!nameInput.getText().toString().trim().isEmpty())
                        validateName();
                    else
                    nameError.setVisibility(View.GONE);
                    break;
                case R.id.input_number:
                    if(!numberInput.getText().toString().trim().isEmpty())
                        validateNumber();
                    else
                    numberError.setVisibility(View.GONE);
                    break;
                case R.id.input_email:
                    if(!emailInput.getText().toString().trim().isEmpty())
                        validateEmail();
                    else
                    emailError.setVisibility(View.GONE);
                    break;
                default:
                    break;
                   }
                } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                }
                }
                }
    /**
     * Fails when the trimmed name is empty. It also returns false when an exception is caught, so
     * a throwing validator blocks submission like a failed check.
     */
    public final boolean validateName() {
        try{
        // Trimming makes whitespace-only input fail: "   " trims to "" with length 0.
        if(nameInput.getText().toString().trim() == null  || nameInput.getText().toString().trim().length()<1) {
            nameError.setText(getString(R.string.err_msg_username));
            nameError.setVisibility(View.VISIBLE);
            return false;
        }
        else
            nameError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Same rule as validateName: the trimmed address must hold at least one character.
     */
    public final boolean validateAddress() {
        try{
            if(addressInput.getText().toString().trim() == null || addressInput.getText().toString().trim().length()<1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                return false;
            }
            else
                addressError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            // Address, district and taluk log the same suffix, so only the recorded stack trace
            // tells them apart.
            FirebaseCrashlytics.getInstance().log(TAG+" VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    public final boolean validateDistrict() {
        try{
            if(districtInput.getText().toString().trim() == null || districtInput.getText().toString().trim().length()<1) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);
                return false;
            }
            else
                districtError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    public final boolean validatePincode() {
        try{
            // Needs at least five characters after trimming: "5600" (length 4) fails and "56001"
            // passes. Digits and a maximum length are not checked here.
            if(pincodeInput.getText().toString().trim() == null || pincodeInput.getText().toString().trim().length()<5) {
                pincodeError.setText(getString(R.string.err_msg_pin));
                pincodeError.setVisibility(View.VISIBLE);
                return false;
            }
            else
                pincodeError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VPIN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    public final boolean validateTaluk() {
        try{
            if(talukInput.getText().toString().trim() == null || talukInput.getText().toString().trim().length()<1) {
                talukError.setText(getString(R.string.err_msg_taluk));
                talukError.setVisibility(View.VISIBLE);
                return false;
            }
            else
                talukError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Uses two messages. An empty value gets err_msg_number, and 1 to 9 characters get
     * err_v_msg_number. For example, "98765" (length 5) gets the second message, while
     * "9876543210" (length 10) passes. Whether the characters are digits is not checked.
     */
    public final boolean validateNumber() {
        try{
        if(numberInput.getText().toString().trim() == null || numberInput.getText().toString().trim().length()<1) {
            numberError.setText(getString(R.string.err_msg_number));
            numberError.setVisibility(View.VISIBLE);
            return false;
        }else if(numberInput.getText().toString().trim().length()<=9){
            numberError.setText(getString(R.string.err_v_msg_number));
            numberError.setVisibility(View.VISIBLE);
            return false;
        }
        else
            numberError.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    public final boolean validateEmail() {
        try{
            String email =  emailInput.getText().toString().trim();
            // Empty and malformed addresses both get the same err_v_msg_email message.
            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.err_v_msg_email));
                emailError.setVisibility(View.VISIBLE);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Returns false for null or empty input through TextUtils.isEmpty. Otherwise the whole string
     * has to match Patterns.EMAIL_ADDRESS, because matches() requires a full match rather than a
     * substring.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    public final void animateLogoImage(){
        try{
            // The animation resource is loaded fresh on each call and started on the logo image.
            Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.slide_lefttime);
            logoImage.startAnimation(topAnim);
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    public final void animateLogoText(){
        try{
            // Same as animateLogoImage, using a different resource, for the logo text.
            Animation midAnim = AnimationUtils.loadAnimation(this, R.anim.slide_righttime);
            logoText.startAnimation(midAnim);
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    public final void hideProgress(){
        // The isShowing guard makes a repeated call do nothing.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    public final void showProgress(){
        // The guard keeps a second tap while a request is pending from calling show again on the
        // dialog.
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }
    public final void submitRegistration(){
        try {
            // When offline, no request is sent and no progress dialog appears; the user gets a
            // warning alert and can tap register again.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                showProgress();
                // Keys come from AppConfig. Every value is the trimmed text of its input, so
                // leading and trailing spaces never reach the request.
                Map<String, String> params = new HashMap();
                params.put(AppConfig.outletNameKey,shopNameInput.getText().toString().trim());
                params.put(AppConfig.mobileKey,numberInput.getText().toString().trim());
                params.put(AppConfig.emailKey,emailInput.getText().toString().trim());
                params.put(AppConfig.nameKey,nameInput.getText().toString().trim());
                params.put(AppConfig.addressKey,addressInput.getText().toString().trim());
                params.put(AppConfig.talukKey,talukInput.getText().toString().trim());
                params.put(AppConfig.districtKey,districtInput.getText().toString().trim());
                // The only key written as a literal instead of taken from AppConfig.
                params.put("pincode",pincodeInput.getText().toString().trim());
                // Adds a format parameter set to AppConfig.jsonKey alongside the form fields.
                params.put(AppConfig.formatKey,AppConfig.jsonKey);
                // Runs asynchronously. The result arrives later in onResponse, and the
                // progress dialog stays up until then.
                RegisterRequest.getInstance(getApplicationContext()).sendRequest(resultListener, AppConfig.registerUrl, params);

            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg:
                    // The && chain short-circuits, so checking stops at the first field that
                    // fails, in the order name, email, number, address, taluk, district, pincode.
                    // Only that field's error is refreshed; the later labels keep whatever state
                    // they had before.
                    if (validateName() &&validateEmail() && validateNumber()&& validateAddress()&& validateTaluk()&& validateDistrict()&& validatePincode()) {
                        submitRegistration();
                    }
                    break;
                case R.id.back:
                    onBackPressed();
                    break;

            }
        }catch(Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(String status, final String message) {
        try {
            // Runs before the status check, so the dialog closes for every outcome. It also closes
            // when status is null and equals throws into the catch.
            hideProgress();
            // Status strings are compared exactly and case-sensitively, so "success" falls through
            // to the final warning branch.
            if (status.equals("SUCCESS")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.setConfirmText(context.getResources().getString(R.string.ok));
                messageDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginActivity in the task and
                        // clears activities above it. Finishing this screen afterwards keeps the
                        // back button from returning to the form, and overridePendingTransition
                        // sets the animation for the switch.
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }
                });
                messageDialog.show();
            }
            else if(status.equals("FAILED")){
                // On FAILED the user stays on the form with the server's message in an error-type
                // alert, free to edit and resubmit.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            }
            else if(status.equals("ERROR")){
                // ERROR and every unrecognised status show the same warning alert with the
                // server's message.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            }else{
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
