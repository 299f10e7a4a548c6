/*
 * Email and password login screen built on BaseLoginActivity, which provides the Facebook and
 * Google flows. onCreate creates the progressDialog the base class needs, fills in the email from
 * the intent or from a stored email-login user, and wires up validation, sign-up and Google
 * buttons. onLogin checks the fields in order and, if all pass and the network is available, calls
 * ApiClient.login with listeners bound to this activity. Sign-up opens as a result-returning
 * activity, and the email it returns is filled back into the field.
 */
package com.dalverex.h2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChatStrings;
import com.dalverex.h2.api.DeviceInfo;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.User;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.h2.view.ClearableEditText;
import com.h2.view.ValidationListener;
import com.h2.view.listener.GoogleSignUpListener;
import com.evvezo.android.h2syncapp.R;

public class LoginActivity extends BaseLoginActivity implements ValidationListener {

    ClearableEditText emailField;
    private ClearableEditText passwordField;
    private TextView errorView;
    private GoogleSignUpListener googleLoginListener = new GoogleLoginClickListener(this);

    /**
     * Static bridge that lets the separate listener classes record a Login analytics event with
     * the given label.
     */
    static void access$5000(LoginActivity activity, String eventLabel) {
        activity.trackLoginEvent(eventLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must exist before any sign-in flow starts, because the base class shows and dismisses
        // it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.log_in));

        setContentView(R.layout.activity_log_in);
        setupActionBar();
        AppUtils.setupScreen(this);

        emailField = (ClearableEditText) findViewById(R.id.edt_email);
        passwordField = (ClearableEditText) findViewById(R.id.edt_password);
        Button loginButton = (Button) findViewById(R.id.btn_login);
        TextView forgotPasswordLink = (TextView) findViewById(R.id.txt_forgot_password);
        LinearLayout signupLink = (LinearLayout) findViewById(R.id.sign_up_link);
        errorView = (TextView) findViewById(R.id.tv_error);

        emailField.setOnValidationListener(this);
        passwordField.setOnValidationListener(this);

        AppUtils.applyTextColor(loginButton, R.color.login_button_text_color);
        AppUtils.applyTextColor(forgotPasswordLink, R.color.login_forgot_password_text_color);

        final Intent intent = getIntent();

        // An email passed in the intent goes into the field, and focus moves to the password.
        if (intent.getStringExtra("email") != null) {
            emailField.setText(intent.getStringExtra("email"));
            passwordField.requestFocus();
        }

        final User currentUser = UserSettings.getCurrentUser();
        // For a stored email-login user the email is filled in, except for addresses ending in
        // @gmail.com, which are left empty.
        if (currentUser != null && currentUser.isEmailLogin()) {
            if (!currentUser.getEmail().endsWith("@gmail.com")) {
                emailField.setText(currentUser.getEmail());
            }
        }

        signupLink.setOnClickListener(new SignUpLinkClickListener(this));

        RelativeLayout googleLogin = (RelativeLayout) findViewById(R.id.btn_google_login);
        googleLogin.setOnClickListener(googleLoginListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(this, "Login");
    }

    private void setupActionBar() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        CustomActionBar actionBar = new CustomActionBar(this);
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.showBackButton(false);
        actionBar.setFakeSpace();
        actionBar.setTitle(getString(R.string.log_in));
        getActionBar().setCustomView(actionBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 77 is the request code used by onSignup. A successful sign-up returns its email, which
        // fills the field and moves focus to the password.
        if (resultCode == RESULT_OK && requestCode == 77) {
            emailField.setText(data.getStringExtra("email"));
            passwordField.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the validation listeners so the fields stop calling back into this activity once
        // it is destroyed.
        if (emailField != null) {
            emailField.setOnValidationListener(null);
        }
        if (passwordField != null) {
            passwordField.setOnValidationListener(null);
        }
        super.onDestroy();
    }

    public void onLogin(View view) {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            setErrorMessage(true, getString(R.string.provide_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setErrorMessage(true, getString(R.string.error_msg_invalid_email_format));
        } else if (TextUtils.isEmpty(password)) {
            setErrorMessage(true, getString(R.string.provide_password));
        } else if (password.length() < 6 || password.length() > 20) {
            setErrorMessage(true, getString(R.string.error_msg_invalid_password_format));
        } else {
            loginWithEmail(email, password);
        }
    }

    public void onSignup(View view) {
        Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
        startActivityForResult(intent, 77);

        trackLoginEvent("registration_link");
    }

    public void onForgotPassword(View view) {
        // Opens the forgot-password URL from ChatStrings with an ACTION_VIEW intent.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ChatStrings.forgotPasswordUrl));
        startActivity(i);
    }

    /**
     * When offline, it shows a network-offline dialog and sends nothing. When online, it hides the
     * keyboard for both fields, shows the spinner and sends the login. LoginSuccessListener also
     * receives the error listener. normal_login is tracked when the request is sent, whatever the
     * outcome.
     */
    private void loginWithEmail(String email, String password) {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);

            progressDialog.show(false);

            LoginErrorListener errorListener = new LoginErrorListener(this);
            LoginSuccessListener successListener = new LoginSuccessListener(this, errorListener);

            ApiClient.login(email, password, DeviceInfo.get(), successListener, errorListener);
            trackLoginEvent("normal_login");
        } else {
            DialogUtils.showDialog(this, 0,
                    getResources().getString(R.string.notice_network_offline), android.R.string.ok, null);
        }
    }

    /**
     * Shows the dialog only while the activity is not finishing.
     */
    final void showLoginFailedDialog() {
        if (!isFinishing()) {
            DialogUtils.showDialog(this, 0, getResources().getString(R.string.login_failed), android.R.string.ok, null);
        }
    }


    private void trackLoginEvent(String path) {
        Analytics.trackEvent(this, "Login",
                Analytics.CATEGORY, Analytics.ACTION, path, null);
    }

    /**
     * A valid field clears and hides the error. An invalid one shows the format message for
     * whichever field reported it, email or password.
     */
    @Override
    public void onValidationChanged(View view, boolean valid) {
        String msg = valid ? "" : getResources().getString(
                view == emailField ? R.string.error_msg_invalid_email_format :
                        R.string.error_msg_invalid_password_format);
        setErrorMessage(!valid, msg);
    }

    /**
     * Does nothing until errorView has been looked up in onCreate.
     */
    private void setErrorMessage(boolean shown, String msg) {
        if (errorView != null) {
            errorView.setText(msg);
            errorView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
