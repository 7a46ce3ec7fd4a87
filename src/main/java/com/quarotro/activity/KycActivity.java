/*
 * Runs a KYC screen where the user enters Aadhaar and PAN numbers and picks four images, then
 * shows the stored verification state. On start, updateKycView paints the screen from the status
 * held in UserSession, and fetchKycDetails asks the server for fresh data. Picked images come back
 * through onActivityResult and are kept as Bitmap fields. The upload button checks every field,
 * then submitKyc sends the numbers and Base64 JPEG images. Both requests report to onResponse
 * through the activity's own PaymentResultListener. A status refresh repaints the view, and a
 * finished upload triggers another fetch, so the screen cycles between the two requests.
 */
package com.quarotro.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarotro.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.core.image.ImageLoader;
import app.core.listener.PaymentResultListener;
import app.core.listener.SessionStore;
import app.network.ApiClient;
import app.core.request.RechargeStatusClient;
import app.core.session.UserSession;
import app.validation.Validator;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener and network callback, so every button press and every server
 * reply arrives in a method of this class.
 */
public class KycActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    /**
     * Used as the breadcrumb text logged to Crashlytics before each recorded exception.
     */
    public static final String TAG = KycActivity.class.getSimpleName();
    /**
     * One non-cancelable dialog shared by the whole screen; only submitKyc shows it, and
     * onResponse hides it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate and passed to both network clients, which makes onResponse
     * the single entry point for replies.
     */
    public PaymentResultListener callback;
    /**
     * Taken from AppConfig.sessionStore, so it may be null; onResponse checks it before use.
     */
    public SessionStore responseListener;
    public UserSession session;
    public Toolbar toolbar;
    public Context context;
    public ImageView statusImage, frontImage, backImage, profileImage, shopImage;
    /**
     * Holds the URI of the most recent pick of any of the four images; each pick overwrites it.
     */
    public Uri imageUri;
    public TextView statusText, reasonText;
    public TextInputLayout aadhaarLayout, panLayout;
    public EditText aadhaarInput, panInput;
    /**
     * Each of the four bitmaps stays null until the user picks that image in onActivityResult.
     * Images loaded from the server for display never fill these fields, so the upload checks pass
     * only after fresh picks.
     */
    public Bitmap frontBitmap = null;
    public Bitmap backBitmap = null;
    public Bitmap profileBitmap = null;
    public Bitmap shopBitmap = null;

    static {
        // Lets vector drawables from resources be used through the compat loaders; it runs once
        // when the class is loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Wires views and listeners, then paints the cached KYC state before requesting fresh data.
     * The screen therefore shows something at once, and the reply repaints it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; focusView switches it back to always visible when
        // validation moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc);
        context = KycActivity.this;
        callback = this;
        // May be null when the app has not set a shared store, which is why onResponse guards the
        // call.
        responseListener = AppConfig.sessionStore;
        session = new UserSession(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        CoordinatorLayout coordinatorLayout =  findViewById(R.id.coordinatorprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_kyc));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        statusImage =  findViewById(R.id.thumb);
        statusText =  findViewById(R.id.kyc_status);
        reasonText =  findViewById(R.id.kyc_reason);
        aadhaarLayout =  findViewById(R.id.input_layout_aadhaar);
        aadhaarInput =  findViewById(R.id.input_aadhaarnumber);
        panLayout =  findViewById(R.id.input_layout_pan);
        panInput =  findViewById(R.id.input_pan);
        frontImage =  findViewById(R.id.aadhaar_front_img);
        backImage =  findViewById(R.id.aadhaar_back_img);
        profileImage =  findViewById(R.id.profile_img);
        shopImage =  findViewById(R.id.shop_img);

        findViewById(R.id.aadhaar_front_click).setOnClickListener(this);
        findViewById(R.id.aadhaar_back_click).setOnClickListener(this);
        findViewById(R.id.profile_click).setOnClickListener(this);
        findViewById(R.id.shop_click).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);

        // Both fields share one watcher class; the watcher tells them apart by the view it was
        // built with.
        aadhaarInput.addTextChangedListener(new AadhaarPanTextWatcher(aadhaarInput));
        panInput.addTextChangedListener(new AadhaarPanTextWatcher(panInput));
        // Must run after all the findViewById calls above, because it writes into those views.
        updateKycView();
        fetchKycDetails();
    }

    /**
     * Turns a bitmap into a JPEG (quality 80) and then into Base64 text with NO_WRAP, so the
     * string holds no line breaks and can go straight into a form field. A null bitmap or a failed
     * compress yields an empty string instead of an exception.
     */
    public String encodeBitmap(Bitmap bitmap) {
        String encoded = "";
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                return encoded;
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return encoded;
    }

    /**
     * The isShowing guard makes repeated calls harmless, such as a reply arriving when no progress
     * was ever shown.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Opens the gallery picker for one image slot. The requestCode (101 to 104) comes back
     * unchanged in onActivityResult and picks which slot receives the image. Errors while building
     * or starting the picker are logged, not thrown.
     */
    public void pickImage(final int requestCode) {
        try {
            ImagePicker.Builder builder = ImagePicker.with(KycActivity.this);
            // Asks the user to crop before returning, and allows only gallery images, not the
            // camera.
            builder.crop();
            builder.galleryOnly();
            // Bounds the returned image by file size and by pixel size (at most 1080 by 1080),
            // which keeps the later Base64 payload in submitKyc smaller.
            builder.compress(1024);
            builder.maxResultSize(1080, 1080);
            builder.saveDir(getExternalFilesDir(null));
            builder.saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM));
            builder.saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            builder.saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            builder.saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"));
            builder.saveDir(getExternalFilesDir("ImagePicker"));
            builder.saveDir(new File(getExternalCacheDir(), "ImagePicker"));
            builder.saveDir(new File(getCacheDir(), "ImagePicker"));
            builder.saveDir(new File(getFilesDir(), "ImagePicker"));
            // The result comes back asynchronously in onActivityResult with this requestCode.
            builder.start(requestCode);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Repaints the screen for the four known statuses: REQUIRED, SCREENING, REJECTED and APPROVED.
     * Any other status string leaves the views as they are. A null status throws inside equals and
     * is only logged. SCREENING and APPROVED lock the form; REQUIRED and REJECTED leave the form
     * open and show the upload button.
     */
    public final void updateKycView() {
        try {
            // REQUIRED sets no text color, so a color from an earlier call in the same activity,
            // such as red from REJECTED, stays in place.
            if (session.getKycStatus().equals("REQUIRED")) {

                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_black));
                // The status word is shown raw after the localized prefix, for example prefix plus
                // " REQUIRED".
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                reasonText.setText(session.getKycReason());
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);

            } else if (session.getKycStatus().equals("SCREENING")) {
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_orange));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor("#FF9900"));

                reasonText.setText(session.getKycReason());

                // Under review, the submitted numbers are shown read-only. Disabling focus,
                // enabling, the cursor and the key listener together blocks both typing and
                // selection.
                aadhaarInput.setText(session.getAadhaarNumber());
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
                panInput.setText(session.getPanNumber());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);
                // An empty stored path means no image on record, and the tile keeps its
                // placeholder. Otherwise the server path is added to AppConfig.baseUrl and loaded,
                // and the tile stops taking clicks so it cannot be replaced.
                if (session.getAadhaarFrontImage().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(frontImage, AppConfig.baseUrl + session.getAadhaarFrontImage(), null);
                }
                if (session.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(backImage, AppConfig.baseUrl + session.getAadhaarBackImage(), null);
                }
                if (session.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, AppConfig.baseUrl + session.getProfileImage(), null);
                }
                if (session.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, AppConfig.baseUrl + session.getShopImage(), null);
                }
                // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            } else if (session.getKycStatus().equals("REJECTED")) {

                // Rejected: the old numbers and images are shown so the user can correct them, but
                // inputs stay editable and tiles stay clickable. Displayed server images do not
                // fill the bitmap fields, so all four must be picked again before upload passes
                // its checks.
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_red));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConfig.colorRed));
                reasonText.setText(session.getKycReason());
                aadhaarInput.setText(session.getAadhaarNumber());
                // Moves the cursor to the end of the prefilled text so that further typing appends
                // to it.
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setCursorVisible(false);
                panInput.setText(session.getPanNumber());
                panInput.setSelection(panInput.length());
                panInput.setCursorVisible(false);
                if (session.getAadhaarFrontImage().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(true);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(frontImage, AppConfig.baseUrl + session.getAadhaarFrontImage(), null);
                }
                if (session.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(true);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(backImage, AppConfig.baseUrl + session.getAadhaarBackImage(), null);
                }
                if (session.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(true);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, AppConfig.baseUrl + session.getProfileImage(), null);
                }
                if (session.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(true);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, AppConfig.baseUrl + session.getShopImage(), null);
                }
                // Shown again so the corrected details can be sent.
                findViewById(R.id.btn_upload).setVisibility(View.VISIBLE);
            } else if (session.getKycStatus().equals("APPROVED")) {

                // Approved is handled like SCREENING (read-only fields, locked tiles, hidden
                // upload), but with the green color and icon.
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_green));
                statusText.setText(context.getResources().getString(R.string.your_kyc) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                reasonText.setText(session.getKycReason());
                aadhaarInput.setText(session.getAadhaarNumber());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
                panInput.setText(session.getPanNumber());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);
                if (session.getAadhaarFrontImage().length() > 0) {
                    findViewById(R.id.aadhaar_front_click).setClickable(false);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    ImageLoader.load(frontImage, AppConfig.baseUrl + session.getAadhaarFrontImage(), null);
                }
                if (session.getAadhaarBackImage().length() > 0) {
                    findViewById(R.id.aadhaar_back_click).setClickable(false);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    ImageLoader.load(backImage, AppConfig.baseUrl + session.getAadhaarBackImage(), null);
                }
                if (session.getProfileImage().length() > 0) {
                    findViewById(R.id.profile_click).setClickable(false);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    ImageLoader.load(profileImage, AppConfig.baseUrl + session.getProfileImage(), null);
                }
                if (session.getShopImage().length() > 0) {
                    findViewById(R.id.shop_click).setClickable(false);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    ImageLoader.load(shopImage, AppConfig.baseUrl + session.getShopImage(), null);
                }
                findViewById(R.id.btn_upload).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Moves focus to the failing field. Only when focus is actually granted does it force the
     * keyboard visible, overriding the hidden mode set in onCreate.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Guarding on isShowing avoids calling show on a dialog that is already up, for example after
     * a double tap on upload.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The status is fetched through the login request with the stored credentials; its reply
     * arrives in onResponse as "SUCCESS".
     */
    public final void fetchKycDetails() {

        try {
            // When offline no request is made and only a warning dialog appears, so the screen
            // keeps whatever updateKycView painted from the session.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put(AppConfig.userIdKey, session.getUserId());
                dataMap.put(AppConfig.passwordKey, session.getPassword());
                dataMap.put(AppConfig.ipKey, session.getIpAddress());
                dataMap.put(AppConfig.locationKey, session.getLocation());
                dataMap.put(AppConfig.regIdKey, session.getRegId());
                dataMap.put(AppConfig.formatKey, AppConfig.jsonKey);
                // The stored user id and password go both as explicit arguments and inside
                // dataMap; the reply is delivered to callback, that is, to onResponse.
                RechargeStatusClient.getInstance(context).login(callback,
                        session.getUserId(),
                        session.getPassword(),
                        true,
                        AppConfig.loginUrl,
                        dataMap);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the validated numbers and four images in one form request. onClick runs it only after
     * every check passes, so none of the bitmaps is null in that path. Progress is shown before
     * the slow encoding and stays up until onResponse hides it.
     */
    public final void submitKyc(String aadhaarNumber, String panNumber, Bitmap frontBitmap, Bitmap backBitmap, Bitmap profileBitmap, Bitmap shopBitmap) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConfig.pleaseWaitText);
                // Shown before encoding because compressing and Base64-encoding four images runs
                // on the calling thread and can take noticeable time.
                showProgress();
                // If any encoding fails, encodeBitmap returns an empty string and that empty value
                // is still sent under its key.
                String aadhaarFrontEncoded = encodeBitmap(frontBitmap);
                String aadhaarBackEncoded = encodeBitmap(backBitmap);
                String profileEncoded = encodeBitmap(profileBitmap);
                String shopEncoded = encodeBitmap(shopBitmap);
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put(AppConfig.apiTokenKey, session.getApiToken());
                dataMap.put(AppConfig.kycAadhaarNumberKey, aadhaarNumber);
                dataMap.put(AppConfig.aadhaarCopyFrontKey, aadhaarFrontEncoded);
                dataMap.put(AppConfig.aadhaarCopyBackKey, aadhaarBackEncoded);
                dataMap.put(AppConfig.kycProfileImageKey, profileEncoded);
                dataMap.put(AppConfig.shopImageKey, shopEncoded);
                dataMap.put(AppConfig.kycPanCardKey, panNumber);
                dataMap.put(AppConfig.formatKey, AppConfig.jsonKey);
                // The reply reaches onResponse; a reply of UPDATE starts a fresh fetch there.
                ApiClient.getInstance(getApplicationContext()).serverRequest(callback,
                        AppConfig.updateKycUrl,
                        dataMap);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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
     * Checks only the trimmed length: empty gets the required message, 1 to 11 characters get the
     * invalid message, and 12 or more pass. For example, "1234 5678" trims to 9 characters and
     * fails; no check of digits is done here.
     */
    public final boolean verifyAadhaarNumber() {
        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_aadhaar));
            focusView(aadhaarInput);
            return false;

        } else if (aadhaarInput.getText().toString().trim().length() < 12) {
            // Besides showing the error, focusView moves focus here, so calling this from the text
            // watcher keeps focus on this field while the text is too short.
            aadhaarLayout.setError(getString(R.string.err_msg_kyc_valid_aadhaar));
            focusView(aadhaarInput);
            return false;

        } else {
            // Turning error display off also removes the message set by an earlier failure.
            aadhaarLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Shows a long toast and returns false when the front image has not been picked in this
     * session.
     */
    public final boolean checkFrontImage() {
        if (frontBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_aadhaar_front_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public final boolean checkBackImage() {
        if (backBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_aadhaar_back_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public final boolean checkProfileImage() {
        if (profileBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_profile_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public final boolean checkShopImage() {
        if (shopBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_kyc_pancard_img), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Empty input fails first; otherwise the trimmed text must pass Validator.isValidPan. On
     * success any previous error is cleared.
     */
    public final boolean verifyPanNumber() {
        if (panInput.getText().toString().trim().length() < 1) {
            panLayout.setError(getString(R.string.err_msg_kyc_pan));
            focusView(panInput);
            return false;

        } else if (!Validator.isValidPan(panInput.getText().toString().trim())) {
            // Invalid format sets the error and moves focus back to the PAN field.
            panLayout.setError(getString(R.string.err_msg_kyc_valid_pan));
            focusView(panInput);
            return false;

        } else {
            panLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Routes a picker result to one of four slots by the requestCode given to pickImage. For each
     * slot it shows the image, hides the placeholder, and keeps a Bitmap for upload. An unknown
     * requestCode with RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only on RESULT_OK is data read; the picker returns the chosen file's URI here.
            Uri uri = data.getData();

            switch (requestCode) {
                case 101:
                    imageUri = uri;
                    frontImage.setImageURI(uri);
                    findViewById(R.id.aadhaar_front_hide).setVisibility(View.GONE);
                    // Reads the bitmap from the drawable that setImageURI has just set, so it must
                    // follow that call. The loadUri call after it only changes what is displayed,
                    // not the stored bitmap.
                    frontBitmap = ((BitmapDrawable) frontImage.getDrawable()).getBitmap();
                    ImageLoader.loadUri(frontImage, uri, false);
                    break;
                case 102:
                    imageUri = uri;
                    backImage.setImageURI(uri);
                    findViewById(R.id.aadhaar_back_hide).setVisibility(View.GONE);
                    backBitmap = ((BitmapDrawable) backImage.getDrawable()).getBitmap();
                    ImageLoader.loadUri(backImage, uri, false);
                    break;
                case 103:
                    imageUri = uri;
                    profileImage.setImageURI(uri);
                    findViewById(R.id.profile_hide).setVisibility(View.GONE);
                    profileBitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                    ImageLoader.loadUri(profileImage, uri, false);
                    break;
                case 104:
                    imageUri = uri;
                    shopImage.setImageURI(uri);
                    findViewById(R.id.shop_hide).setVisibility(View.GONE);
                    shopBitmap = ((BitmapDrawable) shopImage.getDrawable()).getBitmap();
                    ImageLoader.loadUri(shopImage, uri, false);
                    break;
            }

        } else {
            // Any non-OK result lands here, including a user cancel; for the picker's error result
            // its own error text is shown, otherwise a fixed cancel message.
            Toast.makeText(KycActivity.this, resultCode == ImagePicker.RESULT_ERROR ? ImagePicker.getError(data) : "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the activity directly; the toolbar's navigation arrow goes through here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each image tile starts the picker with its own code (101 front, 102 back, 103 profile, 104
     * shop), and onActivityResult must use the same numbers. Any exception thrown while handling a
     * click is logged instead of crashing the screen.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.aadhaar_front_click:
                    pickImage(101);
                    break;
                case R.id.aadhaar_back_click:
                    pickImage(102);
                    break;
                case R.id.profile_click:
                    pickImage(103);
                    break;
                case R.id.shop_click:
                    pickImage(104);
                    break;
                case R.id.btn_upload:
                    // The checks short-circuit in this order: Aadhaar, PAN, front, back, profile,
                    // shop. Only the first failure reports an error, so the user fixes fields one
                    // at a time.
                    if (verifyAadhaarNumber() && verifyPanNumber() &&
                            checkFrontImage() && checkBackImage() &&checkProfileImage() && checkShopImage()) {
                        // Trimmed values are sent, matching what the validators measured.
                        submitKyc(aadhaarInput.getText().toString().trim(),
                                panInput.getText().toString().trim(),
                                frontBitmap, backBitmap, profileBitmap, shopBitmap);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles replies from both requests by result code. UPDATE ends an upload, SUCCESS ends a
     * status fetch, and FAILED, ERROR and any other value show message in a dialog. A null result
     * throws inside equals and is only logged.
     */
    @Override
    public void onResponse(String result, String message) {
        try {
            // Runs first for every reply so the dialog never stays up; when nothing is showing it
            // does nothing.
            hideProgress();
            SweetAlertDialog dialog;
            if (result.equals("UPDATE")) {
                // Starts a new status fetch, whose SUCCESS reply later repaints the screen with
                // the new state, while the success dialog shows the server's message.
                fetchKycDetails();
                dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();

            } else if (result.equals("SUCCESS")) {

                // The shared store is told about the refreshed session before the view reads
                // status values back from that session.
                if (responseListener != null) {
                    responseListener.onStatusUpdate(
                            session, null,"1", "2");
                }
                // Repaints from the session, which the fetch is expected to have refreshed.
                updateKycView();

            } else if (result.equals("FAILED")) {

                dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else if (result.equals("ERROR")) {

                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                // Unknown result codes are shown the same way as ERROR, so any server message
                // still reaches the user.
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Re-runs validation on each edit so errors appear and clear while typing. An empty field only
     * clears its error, so erasing a field does not flash the required message.
     */
    public class AadhaarPanTextWatcher implements TextWatcher {

        public AadhaarPanTextWatcher(View view) {
            this.view = view;
        }

        /**
         * The field this watcher was built for; its id picks the branch in onTextChanged.
         */
        public View view;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Only the two known field ids are handled; a watcher on any other view does nothing.
            switch (view.getId()) {

                case R.id.input_aadhaarnumber:
                    try {
                        // Checked before validating because an empty field would otherwise get the
                        // required error and take focus on every deletion.
                        if (aadhaarInput.getText().toString().trim().length() == 0) {
                            aadhaarLayout.setErrorEnabled(false);
                        } else {
                            verifyAadhaarNumber();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pan:
                    try {
                        if (panInput.getText().toString().trim().length() == 0) {
                            panLayout.setErrorEnabled(false);
                        } else {
                            verifyPanNumber();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
