/*
 * Shared base for login screens that runs Facebook and Google sign-in and passes the result to the
 * app's backend. A social sign-in ends in a SocialLoginResult given to loginWithAccount, which
 * registers the user through ApiClient. A TokenEvent posted on the EventBus instead logs in with a
 * token. Subclasses must assign progressDialog before any sign-in starts, because several result
 * handlers show or dismiss it without a null check. Upload-complete receivers are registered in
 * onResume and unregistered in onPause, and the EventBus subscription lasts from onCreate to
 * onDestroy.
 */
package com.dalverex.h2;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.DeviceInfo;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.TokenEvent;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.h2.auth.SocialLoginResult;
import com.h2.view.listener.GoogleSignUpListener;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

public class BaseLoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "BaseLoginActivity";
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to pick out that
     * result.
     */
    private static final int RC_SIGN_IN = 9001;
    protected static boolean facebookEnabled = true;
    protected static boolean googleEnabled = true;
    protected boolean fbSetupDone = true;
    /**
     * Built on the first startGoogleSignIn and reused after that; it stays null until then, which
     * signOutGoogle and loginWithAccount check for.
     */
    protected GoogleApiClient googleApiClient;
    /**
     * Created in onCreate and registered with the Facebook login button; Facebook activity results
     * are forwarded to it.
     */
    protected CallbackManager callbackManager;
    protected LoadingDialog progressDialog;
    protected LoginButton fbLoginButton;
    protected RelativeLayout customFbButton;
    private FirebaseAuth firebaseAuth;
    private IntentFilter diariesUploadFilter;
    private IntentFilter a1cUploadFilter;
    /**
     * Both receivers are bound to this activity and only receive broadcasts while it is resumed.
     */
    private BroadcastReceiver diariesUploadReceiver = new DiariesUploadReceiver(this);
    private BroadcastReceiver a1cUploadReceiver = new A1cUploadReceiver(this);
    /**
     * Attached to the custom Facebook button in initFacebookButton.
     */
    private GoogleSignUpListener customFbClickListener = new CustomFbClickListener(this);
    /**
     * Read in onCreate and used in startGoogleSignIn as the client id the Google ID token is
     * requested for, so it must be set before sign-in starts.
     */
    String googleServerClientId;

    /**
     * Static bridges that let the separate callback classes reach this activity's private methods;
     * each one only forwards its arguments.
     */
    static void access$5000(BaseLoginActivity activity, Profile profile, AccessToken accessToken) {
        activity.fetchFacebookUser(profile, accessToken);
    }

    static void access$5100(BaseLoginActivity activity, SocialLoginResult socialLoginResult) {
        activity.loginWithAccount(socialLoginResult);
    }

    static void access$5200(BaseLoginActivity activity, String errorMsg) {
        activity.showLoginError(errorMsg);
    }

    static void access$5400(BaseLoginActivity activity) {
        activity.signOutGoogle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAuth = FirebaseAuth.getInstance();

        googleServerClientId = getApplicationContext().getString(R.string.google_server_client_id);

        diariesUploadFilter = new IntentFilter("tag.dirty.diaries.upload.complete.broadcast.filter");
        diariesUploadFilter.addAction("tag.dirty.diaries.upload.complete.broadcast.filter");

        a1cUploadFilter = new IntentFilter("tag.dirty.a1c.upload.complete.broadcast.filter");
        a1cUploadFilter.addAction("tag.dirty.a1c.upload.complete.broadcast.filter");

        // Subscribes onEventMainThread to token events; onDestroy removes the subscription.
        EventBus.getDefault().register(this);

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onResume() {
        // The Facebook button is looked up on every resume because subclasses set their content
        // view after this class's onCreate runs; nothing happens when the layout has no btn_fb.
        initFacebookButton();
        super.onResume();
        // Pairs with the unregister calls in onPause, so the receivers only run while the activity
        // is in the foreground.
        registerReceiver(diariesUploadReceiver, diariesUploadFilter);
        registerReceiver(a1cUploadReceiver, a1cUploadFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(diariesUploadReceiver);
        unregisterReceiver(a1cUploadReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code of the Facebook login
        if (requestCode == 64206 && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SIGN_IN) {
            // On success the spinner stays up while Firebase checks the Google account. A user
            // cancel (RESULT_CANCELED) shows nothing, and any other failure shows the default
            // login error.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                progressDialog.show(false);
                GoogleSignInAccount acct = result.getSignInAccount();
                firebaseAuthWithGoogle(acct);
                Log.e(TAG, "Google Sign get account success.");

            } else if (resultCode != RESULT_CANCELED) {
                Log.e(TAG, "Google Sign In failed.");
                showDefaultLoginError();
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each TokenEvent. It shows the spinner and logs in
     * with the event's token, and the result goes to the token listeners bound to this activity.
     */
    public void onEventMainThread(TokenEvent event) {
        progressDialog.show(false);
        String token = event.getToken();
        ApiClient.loginWithToken(H2Application.getInstance().getApplicationContext(), token, DeviceInfo.get(), new TokenLoginSuccessListener(this),
                new TokenLoginErrorListener(this));
    }

    /**
     * Asks for public_profile and email permissions and registers the Facebook callback. The
     * custom button is used without a null check, so it must exist whenever btn_fb does.
     */
    private void initFacebookButton() {
        fbLoginButton = (LoginButton) findViewById(R.id.btn_fb);
        if (fbLoginButton != null) {
            fbLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
            setupFacebookCallback(fbLoginButton);
            customFbButton = (RelativeLayout)findViewById(R.id.btn_custom_fb);
            customFbButton.setOnClickListener(customFbClickListener);
        }
    }

    private void setupFacebookCallback(LoginButton button) {
        button.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    /**
     * Returns after logging if either argument is null. Otherwise it sends an async Graph "me"
     * request for the email field, and FacebookMeCallback gets the response together with the
     * profile and token.
     */
    private void fetchFacebookUser(final Profile profile, final AccessToken accessToken) {
        if (profile == null || accessToken == null) {
            Log.e(TAG, "facebook] profile and accessToken should not be null!");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookMeCallback(this, profile, accessToken));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds the client once, asking for an ID token and the email. enableAutoManage ties the
     * connection to this activity's lifecycle and sends connection failures to onConnectionFailed.
     * The sign-in screen's result comes back through onActivityResult with RC_SIGN_IN.
     */
    protected void startGoogleSignIn() {
        if (googleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(googleServerClientId)
                    .requestEmail()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Does nothing unless the client exists and is connected. If it is, it signs out of Firebase,
     * then signs out of the Google account and revokes its access.
     */
    private void signOutGoogle() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            firebaseAuth.signOut();
            Auth.GoogleSignInApi.signOut(googleApiClient);
            Auth.GoogleSignInApi.revokeAccess(googleApiClient);
        }
    }

    /**
     * Turns the Google ID token into a Firebase credential. FirebaseSignInCallback, bound to this
     * activity, gets the outcome together with the account.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new FirebaseSignInCallback(this, acct));
    }

    /**
     * A non-null result registers the user with the backend using the provider name, token and
     * names. RegisterSuccessListener also receives the error listener. A null result signs out of
     * Google if connected, hides the spinner, and shows the login-failed dialog unless the
     * activity is finishing.
     */
    private void loginWithAccount(SocialLoginResult socialLoginResult) {
        if (socialLoginResult != null) {
            RegisterErrorListener errorListener = new RegisterErrorListener(this);
            RegisterSuccessListener successListener = new RegisterSuccessListener(this, socialLoginResult, errorListener);

            ApiClient.registerUser(getApplicationContext(), socialLoginResult.getProvider().name(), socialLoginResult.getToken(), socialLoginResult.getFirstName(), socialLoginResult.getLastName(),
                    DeviceInfo.get(), successListener, errorListener);
        } else {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                signOutGoogle();
            }
            progressDialog.dismiss();
            if (!isFinishing()) {
                DialogUtils.showDialog(this, 0, getResources().getString(R.string.login_failed), android.R.string.ok, null);
            }
        }
    }

    /**
     * Fetches the current user's data with the saved access token; listeners bound to this
     * activity handle the reply.
     */
    protected void loadUserData() {
        UserDataSuccessListener successListener = new UserDataSuccessListener(this);
        UserDataErrorListener errorListener = new UserDataErrorListener(this);

        ApiClient.fetchUserData(UserSettings.getAccessToken(), successListener, errorListener);
    }

    /**
     * UserSettings.getCurrentUser must be non-null here, since its new-user flag goes into the
     * intent. After MainActivity starts, this screen hides the spinner and finishes, so it is not
     * left on the back stack.
     */
    protected void goToMainActivity() {
        Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
        mainActivity.putExtra("is_new_user", UserSettings.getCurrentUser().isNewUser());
        mainActivity.putExtra("launch_after_login", true);

        startActivity(mainActivity);

        if(progressDialog != null){
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed:" + connectionResult);
        if (Fabric.isInitialized()) {
            Crashlytics.logException(new Exception(connectionResult.toString()));
        }
    }

    /**
     * Passing null makes showLoginError use the generic login_failed text.
     */
    final void showDefaultLoginError() {
        showLoginError(null);
    }

    /**
     * Hides the spinner and clears both the saved user and the in-memory user, so no half-finished
     * login is kept. Then, unless the activity is finishing, it shows the message in a dialog. A
     * null or empty message becomes login_failed.
     */
    private void showLoginError(String errorMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        UserSettings.saveUser(H2Application.getInstance(), null);
        UserSettings.setCurrentUser(null);
        if (!isFinishing()) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getResources().getString(R.string.login_failed);
            }
            DialogUtils.showDialog(this, 0, errorMsg, android.R.string.ok, null);
        }
    }
}
