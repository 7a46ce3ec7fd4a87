/*
 * Shows the sign-in form, checks it and hands the credentials to RechargeStatusClient.login. That
 * call posts them to AppConfig.loginUrl and stores the profile on success. The reply's status
 * comes back to onResponse, since this activity is the PaymentResultListener. The register link
 * opens RegisterActivity on top, leaving this screen in place.
 */
package com.quarotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.quarotro.R;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.core.listener.PaymentResultListener;
import app.core.request.RechargeStatusClient;

/**
 * The launcher: signs the retailer in. SUCCESS opens the main screen, LOGINOTP the OTP screen,
 * any other reply shows its reason. An empty field sends nothing.
 */
public class LoginActivity extends AppCompatActivity implements PaymentResultListener {

    public EditText userIdInput;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userIdInput = findViewById(R.id.input_userid);
        passwordInput = findViewById(R.id.input_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.link_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    public void login() {
        // The user id is trimmed but the password is not, so spaces typed in a password are sent
        // as part of it.
        String userId = userIdInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // The checks stop at the first empty field and mark only that one, so with both empty only
        // the user id shows an error, and no request is sent.
        if (userId.isEmpty()) {
            userIdInput.setError(getString(R.string.err_userid));
            return;
        }
        if (password.isEmpty()) {
            passwordInput.setError(getString(R.string.err_password));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.userIdKey, userId);
        params.put(AppConfig.passwordKey, password);
        params.put(AppConfig.formatKey, AppConfig.jsonKey);
        // true makes a SUCCESS reply keep the user id and password in the session.
        RechargeStatusClient.getInstance(this).login(this, userId, password, true, AppConfig.loginUrl, params);
    }

    @Override
    public void onResponse(String status, String message) {
        // On SUCCESS and LOGINOTP, finish removes the login screen, so Back from the next screen
        // does not return here. Any other status keeps the form and shows the reply's message in
        // an error dialog.
        if (status.equals("SUCCESS")) {
            startActivity(new Intent(this, CustomActivity.class));
            finish();
        } else if (status.equals("LOGINOTP")) {
            startActivity(new Intent(this, OTPActivity.class));
            finish();
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(R.string.oops));
            dialog.setContentText(message);
            dialog.show();
        }
    }
}
