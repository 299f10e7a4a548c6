/*
 * Registration screen that collects email, password, first name and last name and checks them
 * locally. If the network is up, it shows the progress dialog and calls ApiClient.signUp with
 * device info, and SignUpSuccessListener and SignUpErrorListener handle the outcome. The email and
 * password fields also report validity as the user types through onValidationChanged, which shares
 * the single errorText view with validateFields. The login link and back button appear only when
 * this screen was not started for a result by LoginActivity. Analytics, Firebase and Branch events
 * are recorded when the request is sent, not when it succeeds.
 */
package com.dalverex.h2;

import android.app.ActionBar;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChatStrings;
import com.dalverex.h2.api.DeviceInfo;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.utils.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.h2.view.ClearableEditText;
import com.h2.view.ValidationListener;
import com.h2.view.listener.BaseClickListener;
import com.evvezo.android.h2syncapp.R;

import io.branch.referral.Branch;

public class SignUpActivity extends BaseLoginActivity implements ValidationListener {
    ClearableEditText emailField;
    private ClearableEditText passwordField;
    private EditText firstNameField;
    private EditText lastNameField;
    private TextView errorText;

    private String email;
    private String password;
    private String firstName;
    private String lastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // progressDialog is inherited from the base class; onSignup shows it before calling the
        // API.
        progressDialog = new LoadingDialog(this);
        progressDialog.setLoadingText(getString(R.string.creating_account));

        setContentView(R.layout.activity_sign_up);

        setupActionBar();

        emailField = (ClearableEditText) findViewById(R.id.edt_email);
        passwordField = (ClearableEditText) findViewById(R.id.edt_password);
        firstNameField = (EditText) findViewById(R.id.edt_first_name);
        lastNameField = (EditText) findViewById(R.id.edt_last_name);

        TextView loginLink = (TextView) findViewById(R.id.login_link);
        errorText = (TextView) findViewById(R.id.tv_error);

        // These listener registrations are removed again in onDestroy.
        emailField.setOnValidationListener(this);
        passwordField.setOnValidationListener(this);

        TextView termOfUseTxt = (TextView) findViewById(R.id.txt_term_of_use);

        // Builds an HTML anchor around the terms text; Html.fromHtml plus LinkMovementMethod make
        // that link tappable.
        String termOfUseStr = String.format("%s <a href=\"%s\">%s</a>", getString(R.string.sign_up_term_of_use), ChatStrings.TERM_OF_USE_URL, getString(R.string.term_of_use));

        AppUtils.applyTextColor(termOfUseTxt, R.color.signup_term_text_color);
        termOfUseTxt.setText(Html.fromHtml(termOfUseStr));
        termOfUseTxt.setMovementMethod(LinkMovementMethod.getInstance());

        AppUtils.applyTextColor((Button) findViewById(R.id.btn_register), R.color.signup_button_text_color);

        loginLink.setOnClickListener(new LoginLinkClickListener(this));

        ComponentName launchingActivity = getCallingActivity();
        // getCallingActivity is non-null only for a start with startActivityForResult. The link to
        // login is hidden when LoginActivity opened this screen that way.
        if (launchingActivity != null && launchingActivity.getClassName().equals(LoginActivity.class.getName())) {
            loginLink.setVisibility(View.GONE);
        } else {
            loginLink.setVisibility(View.VISIBLE);
        }

        // Keeps the soft keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        ((RelativeLayout) findViewById(R.id.btn_google_sign_up)).setOnClickListener(googleSignUpListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(this, "Registration");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both validation listeners are cleared before super.onDestroy so the fields no longer
        // refer to this activity.
        if (emailField != null) {
            emailField.setOnValidationListener(null);
        }

        if (passwordField != null) {
            passwordField.setOnValidationListener(null);
        }

        super.onDestroy();
    }

    public void onSignup(View v) {
        // When validation fails, errorText already shows the reason, so the method just returns.
        if (!validateFields()) {
            return;
        }

        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(
                    SignUpActivity.this,
                    R.string.no_internet_connection,
                    Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show(false);

            SignUpErrorListener errorListener = new SignUpErrorListener(this);
            // The success listener is given the error listener as well as this activity.
            SignUpSuccessListener listener = new SignUpSuccessListener(this, errorListener);
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            ApiClient.signUp(SignUpActivity.this, email, password,
                    firstName, lastName, deviceInfo, listener, errorListener);

            trackRegistration("normal_signup");

        }
    }

    private View.OnClickListener backClickListener = new SignUpBackClickListener(this);

    private BaseClickListener googleSignUpListener = new GoogleSignUpListener(this);

    private void setupActionBar() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        CustomActionBar actionBar = new CustomActionBar(this);
        actionBar.setMode(ActionBarMode.TITLE);

        ComponentName launchingActivity = getCallingActivity();
        // Uses the same caller check as onCreate: the back button appears only when LoginActivity
        // started this screen for a result; otherwise setFakeSpace is applied instead.
        if (launchingActivity != null && launchingActivity.getClassName().equals(LoginActivity.class.getName())) {
            actionBar.showBackButton(true);
            actionBar.hideFakeSpace();
        } else {
            actionBar.showBackButton(false);
            actionBar.setFakeSpace();
        }

        actionBar.setBackButtonClickListener(backClickListener);
        actionBar.setTitle(getString(R.string.sign_up));

        getActionBar().setCustomView(actionBar);
    }

    /**
     * Stores the trimmed values in the fields that onSignup sends, then checks them in order and
     * shows only the first failure. Example: "  abcde " trims to 5 characters and fails the 6–20
     * password rule, while "abcdef" passes.
     */
    private boolean validateFields() {
        email = emailField.getText().toString().trim();
        password = passwordField.getText().toString().trim();
        firstName = firstNameField.getText().toString().trim();
        lastName = lastNameField.getText().toString().trim();

        boolean isValid = false;

        if (TextUtils.isEmpty(email)) {
            showError(true, getString(R.string.provide_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showError(true, getString(R.string.error_msg_invalid_email_format));
        } else if (TextUtils.isEmpty(password)) {
            showError(true, getString(R.string.provide_password));
        } else if (password.length() < 6 || password.length() > 20) {
            showError(true, getString(R.string.error_msg_invalid_password_format));
        } else if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            showError(true, getString(R.string.sign_up_info_not_complete));
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void trackRegistration(String method) {
        Analytics.trackEvent(this, "Registration", Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, method, null);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("finish_registration", (Bundle) null);

        Branch.getAutoInstance(getApplicationContext()).userCompletedAction("finished_registration");
    }

    @Override
    public void onValidationChanged(View view, boolean isValid) {
        // A valid report clears and hides errorText. An invalid one shows the email-format message
        // if the view is emailField and the password-format message otherwise.
        showError(!isValid, isValid ? ""
                : getResources().getString(view == emailField ? R.string.error_msg_invalid_email_format
                : R.string.error_msg_invalid_password_format));
    }

    private void showError(boolean shouldShow, String errorMessage) {
        // Guards against errorText not having been bound yet.
        if (errorText != null) {
            errorText.setText(errorMessage);
            errorText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }
}
