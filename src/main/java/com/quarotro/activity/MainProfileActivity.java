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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quarotro.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.listener.DismissListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.config.PaymentUtils;
import app.core.session.UserSession;
import app.core.image.ImageLoader;
import app.core.dialog.DialogCallback;
import app.core.dialog.DialogStyle;
import app.core.dialog.IconVisibility;
import app.core.dialog.builder.DialogBuilder;
import app.core.listener.PaymentResultListener;
import app.core.listener.SessionStore;
import app.core.network.ProfileUpdateClient;
import app.core.request.RechargeStatusClient;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainProfileActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {

    // Constants
    public static final String TAG = MainProfileActivity.class.getSimpleName();

    // UI Components
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public TextView outletError, emailError, firstNameError, lastNameError, dobError;
    public EditText outletNameInput, emailInput, firstNameInput, lastNameInput, usernameInput, dobInput, phoneInput;
    public ImageView profileImage;

    // Utilities
    public UserSession session;
    public Context context;

    public PaymentUtils dateValidator;
    public PaymentResultListener updateCallback;

    public SessionStore responseHandler;

    // Variables
    public Uri imageUri;
    public Bitmap selectedBitmap = null;

    // Lifecycle Methods
    static {
        // Global compat setting applied once when the class loads
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Overrides onCreate to initialize the activity, layout, and necessary components.
     *
     * @param savedInstanceState The saved instance state of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep the keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Set the layout for the activity
        setContentView(R.layout.activity_mainprofile);

        // Initialize context and callback
        context = MainProfileActivity.this;
        updateCallback = this;

        // Initialize session management and response handler
        responseHandler = AppConfig.sessionStore;
        session = new UserSession(getApplicationContext());

        // Initialize utility for date validation
        dateValidator = new PaymentUtils(getApplicationContext());

        // Set up the progress dialog
        progressDialog = new ProgressDialog(MainProfileActivity.this);
        // The dialog is not cancelable, so it stays up until dismissProgress runs from
        // onResponse.
        progressDialog.setCancelable(false);

        // Initialize the coordinator layout
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorprofile);

        // Initialize the toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);

        // Set up the navigation icon for the toolbar
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            /**
             * Click listener for the toolbar's navigation icon.
             *
             * @param view The view that was clicked.
             */
            @Override
            public void onClick(View view) {
                onBackPressed(); // Call the backpress method
            }

        });

        // Initialize the error message TextViews
        final TextView usernameError = findViewById(R.id.errorinputUsername);
        final TextView phoneError = findViewById(R.id.errorinputNumber);
        outletError = findViewById(R.id.errorinputOutletname);
        emailError = findViewById(R.id.errorinputEmail);
        firstNameError = findViewById(R.id.errorinputFirst);
        lastNameError = findViewById(R.id.errorinputLast);
        dobError = findViewById(R.id.errorinputDBO);

        // Initialize the username input field
        usernameInput = findViewById(R.id.input_username);
        // The username and phone fields are shown read-only. Both display the stored user id, and
        // neither is sent in the profile update.
        usernameInput.setEnabled(false); // Disable for editing
        usernameInput.setCursorVisible(false); // Hide cursor
        usernameInput.setText(session.getUserId()); // Show the stored user id

        // Initialize the phone number input field
        phoneInput = findViewById(R.id.input_number);
        phoneInput.setCursorVisible(false); // Hide cursor
        phoneInput.setEnabled(false); // Disable for editing
        phoneInput.setText(session.getUserId()); // Show the stored user id

        // Initializing profile fields for display and interaction
        profileImage = findViewById(R.id.imgProfile);
        outletNameInput = findViewById(R.id.input_outletname);
        outletNameInput.setText(session.getOutletName());

        emailInput = findViewById(R.id.input_email);
        emailInput.setText(session.getEmail());

        firstNameInput = findViewById(R.id.input_first);
        firstNameInput.setText(session.getFirstName());

        lastNameInput = findViewById(R.id.input_last);
        lastNameInput.setText(session.getLastName());

        dobInput = findViewById(R.id.input_dbo);
        dobInput.setText(session.getDob());

        // Setting text change listeners that re-validate the fields
        outletNameInput.addTextChangedListener(new ErrorClearingWatcher(outletNameInput));
        firstNameInput.addTextChangedListener(new ErrorClearingWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new ErrorClearingWatcher(lastNameInput));
        emailInput.addTextChangedListener(new ErrorClearingWatcher(emailInput));
        dobInput.addTextChangedListener(new ErrorClearingWatcher(dobInput));

        // Load the profile image if available, otherwise show a default image
        if (session.getProfileImage().length() > 0) {
            ImageLoader.load(profileImage, AppConfig.baseUrl + session.getProfileImage(), null);
        } else {
            ImageLoader.loadResource(profileImage, R.drawable.ic_person, true);
        }

        // Setting click listeners for the photo upload and registration button
        findViewById(R.id.fab_add_photo).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    // Overridden methods from PaymentResultListener
    @Override
    public void onResponse(String status, String message) {
        // A status string outside the four known values lands in the fallback branch. A null
        // status throws a NullPointerException at equals, which is caught and reported below, so
        // no dialog is shown in that case.
        try {
            // Hide progress indicator and process response
            dismissProgress();  // Hide progress indicator

            DialogBuilder dialog;
            // The "UPDATE" branch starts the stored-credential login (loginAgain) and
            // then builds the success dialog. That login reports back through this same method,
            // because updateCallback is this activity.
            if (status.equals("UPDATE")) {
                // Log in again with the stored credentials
                loginAgain();
                dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorGreen));
                dialog.setTitle(getString(R.string.success));
                dialog.setMessage(message);
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorGreen));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });

            } else if (status.equals("SUCCESS")) {
                // Refresh the fields from the session
                outletNameInput.setText(session.getOutletName());
                emailInput.setText(session.getEmail());
                firstNameInput.setText(session.getFirstName());
                lastNameInput.setText(session.getLastName());
                dobInput.setText(session.getDob());

                if (responseHandler != null) {
                    // The responseHandler comes from a static in AppConfig and can be null, so the
                    // onStatusUpdate is skipped when nothing is registered there.
                    responseHandler.onStatusUpdate(session, null, "1", "2");
                }
                return;

            } else if (status.equals("FAILED")) {
                // Request failed
                dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorRed));
                dialog.setTitle(status);
                dialog.setMessage(message);
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorRed));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_failed), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.show();
                // This branch already called show() itself and returns here. Without the return,
                // the shared show() after the if-chain would display the dialog a second time.
                return;

            } else if (status.equals("ERROR")) {
                // Handle generic error
                dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setTitle(getString(R.string.oops));
                dialog.setMessage(message);
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });

            } else {
                dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setTitle(getString(R.string.oops));
                dialog.setMessage(message);
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
            }
            // Every branch that reaches this line has assigned dialog: "UPDATE", "ERROR" and the
            // fallback. "SUCCESS" and "FAILED" return before they get here.
            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    // Activity Results
    /**
     * Handle the result of the activity started for result.
     *
     * @param requestCode The request code used to start the activity.
     * @param resultCode The result code returned by the activity.
     * @param data The intent containing the data from the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // With RESULT_OK, data is expected to be non-null; a null intent throws here, and
            // nothing in this method catches it.
            Uri uri = data.getData();
            if (requestCode == 101) {
                // Set the image URI and display it in the profile image view
                imageUri = uri;
                profileImage.setImageURI(uri);
                // Convert the drawable to a Bitmap and store it in selectedBitmap
                BitmapDrawable bitmapDrawable = (BitmapDrawable) profileImage.getDrawable();
                selectedBitmap = bitmapDrawable.getBitmap();
                // Load the selected image URI into the profile image view
                ImageLoader.loadUri(profileImage, uri, true);
            }
        } else {
            // Handle the case where the image selection was cancelled or failed
            String errorMessage;
            if (resultCode == ImagePicker.RESULT_ERROR) {
                // Extract error information from the activity result
                errorMessage = ImagePicker.getError(data);
            } else {
                // Otherwise use a generic message
                errorMessage = "Task Cancelled";
            }
            // Show a toast with the error message
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    // View utilities
    /**
     * Handle click events for various UI components.
     *
     * @param view The view that was clicked.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // Switch statement to handle different click events based on view ID.
            switch (view.getId()) {
                case R.id.fab_add_photo:
                    openImagePicker(); // Open the image picker.
                    break;
                case R.id.btn_reg:
                    // Check if all input fields are valid before uploading the profile.
                    if (validateOutletName() && validateFirstName() && validateLastName() && validateEmail() && validateDob()) {
                        // Upload the profile with the selected bitmap.
                        uploadProfile(selectedBitmap);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Handle any exceptions that occur during click event handling.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Image handling methods
    /**
     * Opens the image picker.
     */
    public void openImagePicker() {
        try {
            // Create the image picker builder.
            ImagePicker.Builder builder = ImagePicker.with(this);
            builder.cropSquare();

            // Log the selected image provider for debugging.
            builder.setImageProviderInterceptor(new Function1<ImageProvider, Unit>() {
                /**
                 * Called with the image provider chosen by the user.
                 *
                 * @param imageProvider The selected image provider.
                 * @return Always null.
                 */
                @Override
                public Unit invoke(ImageProvider imageProvider) {
                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                    // The return value is unused by this callback, so null is returned.
                    return null;
                }
            });

            // Log dismiss listener for debugging.
            builder.setDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    // Log the dialog dismissal for debugging.
                    Log.d("ImagePicker", "Dialog Dismiss");
                }
            });

            // Both arguments are 200, matching the picker's max size in pixels as passed. The
            // resulting bitmap is what gets encoded and uploaded.
            builder.maxResultSize(200, 200);

            // Start the image picker with request code 101.
            builder.start(101);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Uploads the entered profile information to the server.
     * If the user is not connected to the network, shows an error message.
     *
     * @param bitmap The selected profile image bitmap.
     */
    public final void uploadProfile(Bitmap bitmap) {
        try {
            // Check network connectivity
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // Show progress indicator with a "Please wait" message
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                // Convert the selected bitmap to a base64 encoded image string
                String imageBase64 = "";
                // An empty string for the image key is what the request carries when no new photo
                // was chosen.
                if (bitmap != null) {
                    imageBase64 = encodeBitmapToBase64(bitmap);
                }

                // Prepare the data to be sent to the server
                Map<String, String> postData = new HashMap<>();
                // Text values are trimmed, to match what the validators checked. The outlet name
                // is validated before sending and sent with the rest.
                postData.put(AppConfig.apiTokenKey, session.getApiToken());
                postData.put(AppConfig.outletNameKey, outletNameInput.getText().toString().trim());
                postData.put(AppConfig.firstNameKey, firstNameInput.getText().toString().trim());
                postData.put(AppConfig.lastNameKey, lastNameInput.getText().toString().trim());
                postData.put(AppConfig.emailKey, emailInput.getText().toString().trim());
                postData.put(AppConfig.profileImageKey, imageBase64);
                postData.put(AppConfig.dobKey, dobInput.getText().toString().trim());
                postData.put(AppConfig.formatKey, AppConfig.jsonKey);

                // Send the data to the server
                ProfileUpdateClient.getInstance(getApplicationContext()).sendRequest(updateCallback, AppConfig.updateProfileUrl, postData);
            } else {
                // Show a no-network message
                final DialogBuilder dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setTitle(getString(R.string.oops));
                dialog.setMessage(getString(R.string.no_network));
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            // Log exceptions for debugging and error reporting
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConfig.featureEnabled)
                Log.e(TAG, e.toString());
        }
    }

    /**
     * Sends a login request with the stored credentials.
     */
    public final void loginAgain() {
        try {
            // Check network connectivity
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                // Prepare the data to be sent to the server
                Map<String, String> postData = new HashMap<>();
                postData.put(AppConfig.userIdKey, session.getUserId());
                // The stored user id and password are re-sent to log in again after a profile
                // update. This goes through RechargeStatusClient.login, not ProfileUpdateClient.
                postData.put(AppConfig.passwordKey, session.getPassword());
                postData.put(AppConfig.ipKey, session.getIpAddress());
                postData.put(AppConfig.regIdKey, session.getRegId());
                postData.put(AppConfig.formatKey, AppConfig.jsonKey);

                // Send the data to the server
                RechargeStatusClient.getInstance(context).login(updateCallback, session.getUserId(), session.getPassword(), true, AppConfig.loginUrl, postData);
            } else {
                // Show a no-network message
                final DialogBuilder dialog = new DialogBuilder(context);
                dialog.setHeaderColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setTitle(getString(R.string.oops));
                dialog.setMessage(getString(R.string.no_network));
                dialog.setNegativeText(getResources().getString(R.string.cancel));
                dialog.setNegativeColor(Color.parseColor(AppConfig.colorGrey));
                dialog.setPositiveText(getResources().getString(R.string.ok));
                dialog.setPositiveColor(Color.parseColor(AppConfig.colorAmber));
                dialog.setStyle(DialogStyle.POP);
                dialog.setCancelable(false);
                dialog.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), IconVisibility.Visible);
                dialog.setPositiveListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.setNegativeListener(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            // Log exceptions for debugging and error reporting
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Encodes a bitmap image to a base64 encoded string.
     *
     * @param bitmap The bitmap image to encode.
     * @return The base64 encoded string of the image, or an empty string.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        // This returns "" for a null bitmap or when compression or encoding throws. Callers cannot
        // tell these cases apart from having no image.
        String encodedImage = "";
        try {
            if (bitmap != null) {
                // Compress the bitmap to a JPEG image.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The image is compressed as JPEG at quality 80 and encoded with NO_WRAP, so the
                // Base64 text has no line breaks inside the form value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] b = baos.toByteArray();

                // Encode the image data to a base64 string.
                encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            // Print the stack trace of the exception for debugging.
            e.printStackTrace();

            // Report the exception.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Return the base64 encoded image string.
        return encodedImage;
    }

    // Validation Methods
    /**
     * Validates the email input field.
     * Ensures the field is not empty and contains a valid email address.
     * Updates UI with error messages and focuses on the field if there's an error.
     *
     * @return true if the email is valid; otherwise, false.
     */
    public final boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.err_v_msg_email));
                emailError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(emailInput);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validates the first name input field.
     * Ensures the field is not empty.
     * Updates UI with error messages and focuses on the field if there's an error.
     *
     * @return true if the first name is valid; otherwise, false.
     */
    public final boolean validateFirstName() {
        try {
            String firstName = firstNameInput.getText().toString().trim();
            if (firstName.length() < 1) {
                firstNameError.setText(getString(R.string.err_msg_firsttname));
                firstNameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validates the last name input field.
     * Ensures the field is not empty.
     * Updates UI with error messages and focuses on the field if there's an error.
     *
     * @return true if the last name is valid; otherwise, false.
     */
    public final boolean validateLastName() {
        try {
            String lastName = lastNameInput.getText().toString().trim();
            if (lastName.length() < 1) {
                lastNameError.setText(getString(R.string.err_msg_lastname));
                lastNameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(lastNameInput);
                return false;
            } else {
                lastNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validates the date of birth input field.
     * Ensures the field is not empty and contains a valid date.
     * Updates UI with error messages and focuses on the field if there's an error.
     *
     * @return true if the date of birth is valid; otherwise, false.
     */
    public final boolean validateDob() {
        // Unlike the other validators, this one has no try/catch, so an exception from isValidDate
        // reaches the caller.
        String errorMessage;
        String enteredDob = dobInput.getText().toString().trim();
        if (enteredDob.length() < 1) {
            errorMessage = getString(R.string.err_msg_date);
        } else if (enteredDob.length() > 9 && dateValidator.isValidDate(enteredDob)) {
            dobError.setVisibility(View.GONE);
            return true;
        } else {
            errorMessage = getString(R.string.err_msg_datedob);
        }
        dobError.setText(errorMessage);
        dobError.setVisibility(View.VISIBLE);
        requestFocusWithKeyboard(dobInput);
        return false;
    }

    /**
     * Validates the Outlet name input field.
     * Ensures the field is not empty.
     * Updates UI with error messages and focuses on the field if there's an error.
     *
     * @return true if the Outlet name is valid; otherwise, false.
     */
    public final boolean validateOutletName() {
        try {
            String enteredOutletName = outletNameInput.getText().toString().trim();
            if (enteredOutletName.length() < 1) {
                outletError.setText(getString(R.string.error_outlet));
                outletError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(outletNameInput);
                return false;
            } else {
                outletError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Requests focus for the given view and shows the keyboard.
     *
     * @param view The view that should receive focus.
     */
    public final void requestFocusWithKeyboard(View view) {
        // The keyboard mode is switched only if the view actually took focus. It stays
        // ALWAYS_VISIBLE for the window from then on, overriding the hidden mode set in onCreate.
        if (view.requestFocus()) {
            // Set the soft input mode to show the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks if the provided string represents a valid email address.
     * An email address is considered valid if it's not empty and matches the standard email pattern.
     *
     * @param target The string to be checked for email validity.
     * @return true if the target is not empty and matches the standard email pattern, false otherwise.
     */
    public static boolean isValidEmail(String target) {
        // Check if the target is not empty and matches the standard email pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows the progress dialog if it's not already showing.
     */
    public final void showProgress() {
        // The isShowing guards make repeated show and dismiss calls harmless, for example during
        // the re-login that follows an "UPDATE" response.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses the progress dialog if it's currently being displayed.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * TextWatcher that re-validates a field while it has text and hides its error once it is cleared.
     * The outlet name field has no handling here.
     */
    public class ErrorClearingWatcher implements TextWatcher {

        // The watched view.
        public View target;

        /**
         * Constructor for creating an instance of this custom TextWatcher.
         *
         * @param target The watched EditText view.
         */
        public ErrorClearingWatcher(View target) {
            this.target = target;
        }

        /**
         * Not used in this implementation.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Not used in this implementation.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Re-validates the watched field if it has text, otherwise hides its error message.
         */
        @Override
        public void afterTextChanged(Editable s) {
            try {
                // While a field has text it is fully re-validated on every change, which can also
                // move focus to it and show the keyboard. When the field is cleared, only its
                // error is hidden, so an empty field shows no error until the next submit.
                switch (target.getId()) {
                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            emailError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            firstNameError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_last:
                        if (!lastNameInput.getText().toString().trim().isEmpty()) {
                            validateLastName();
                        } else {
                            lastNameError.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_dbo:
                        if (!dobInput.getText().toString().trim().isEmpty()) {
                            validateDob();
                        } else {
                            dobError.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                // Print the stack trace of the exception for debugging.
                e.printStackTrace();

                // Report the exception.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
