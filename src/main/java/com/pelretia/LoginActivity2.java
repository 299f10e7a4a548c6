/*
 * Drives a login screen that accepts either a typed ID number, card number, password and captcha,
 * or a biometric prompt that replays stored credentials. configure() inflates the layout, binds
 * views, builds the biometric helper, wires listeners, picks the maintenance or input panel, and
 * may open the description screen on first run. Form login checks each field in order and then
 * calls requestLogin, which posts the parameters through ApiRequest with a callback. Most actions
 * pass an Object[] to the static dispatch method, whose selector values pick the handler. The
 * static branchSeed and branchCounter fields are updated by nearly every method. onActivityResult
 * clears secrets and either resets, finishes or restarts the screen.
 */
package com.pelretia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.MHB;
import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.api.ApiRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the screen's view references and two visibility flags, and exposes static accessors and
 * relays used by its listeners and handlers.
 */
public class LoginActivity2 extends BaseActivity2 {

    /**
     * Byte array that decodeName reads with a running sum and decodeString indexes when building
     * reflected method names; assigned only in initDecodeTable.
     */
    private static byte[] decodeTable;
    private static int decodeBase;
    /**
     * decodeSeed and decodeCounter are rolling values modulo 128 that decodeString updates on each
     * call and each loop pass.
     */
    private static int decodeSeed;
    private static int decodeCounter;
    // Branch counters that drive the control-flow checks spread through this class
    static int branchSeed;
    static int branchCounter;
    /**
     * decodeKeyLong, decodeKeyInt and decodeKeyChar are each XORed with the same 64-bit constant
     * and folded into every character decodeString produces.
     */
    private static long decodeKeyLong;
    private static int decodeKeyInt;
    private static char decodeKeyChar;

    /**
     * Created in initBiometric before bindListeners runs; onBiometricClick sets its title and
     * description and starts authentication.
     */
    private BiometricAuthHelper biometricAuthHelper;
    /**
     * Context for dialogs, network checks, screen launches and API calls; assigned in configure,
     * so handlers that read it need configure to have run.
     */
    Activity activity;
    /**
     * True means the card number is shown as plain text; both flags start false, so bindViews
     * applies the password mask to both fields.
     */
    private boolean cardNoShown = false;
    private boolean identityShown = false;
    private Gson gson;
    // Views
    private ImageView cardNoToggleImage;
    private ImageView identityToggleImage;
    private TextView maintenanceMsg;
    private NestedScrollView loginInputLayout;
    private LinearLayout maintenancePeriodLayout;
    LinearLayout bioButtonLayout;
    private LinearLayout bottomButtonBar;
    private RelativeLayout closeButton;
    private RelativeLayout helpButton;
    private RelativeLayout cardNoToggleButton;
    private RelativeLayout identityToggleButton;
    private RelativeLayout clearButton;
    private RelativeLayout loginButton;
    EditText identityCardInput;
    EditText cardNoEdit;
    private EditText passwordInput;
    private EditText validationCodeInput;
    /**
     * Holds the current captcha string that onLoginClick compares against the typed input, plus
     * the image drawn from it.
     */
    private ValidationCodeView validationCodeView;
    CheckBox rememberCardCheck;
    private ImageView validationReloadImage;
    CheckBox rememberIdCheck;

    static {
        // The decode table is set first, before the rolling counters and key constants, so it
        // exists before any decode runs.
        initDecodeTable();
        decodeSeed = 0;
        decodeCounter = 1;
        branchSeed = 0;
        branchCounter = 1;
        decodeKeyLong = 5679108333168233541L;
        decodeKeyInt = 946274927;
        decodeKeyChar = '\u026f';
    }

    /**
     * Unpacks the activity and the Boolean from the dispatch arguments and hands the flag to
     * setIdMasked, where true clears the mask.
     */
    private static Object identityMaskEntry(Object[] args) {
        LoginActivity2 loginActivity = (LoginActivity2) args[0];
        boolean show = (Boolean) args[1];
        int step = branchSeed + 53;
        branchCounter = step % 128;
        int parity = step % 2;
        loginActivity.setIdMasked(show);
        if (parity == 0) {
            throw null;
        }
        branchSeed = (branchCounter + 11) % 128;
        return null;
    }

    /**
     * Reads the card-number visibility flag for the toggle listener, which flips it and then reads
     * it again to apply the mask.
     */
    static boolean isCardNoShown(LoginActivity2 loginActivity) {
        int counter = branchCounter;
        branchSeed = (counter + 89) % 128;
        boolean shown = loginActivity.cardNoShown;
        int step = counter + 85;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return shown;
    }

    /**
     * Copies the activity and the Boolean into a new two-element array and forwards it to dispatch
     * with the same selector pair that bindViews and requestCardNoMask use.
     */
    private static Object cardNoMaskRelay(Object[] args) {
        Object[] relayArgs = new Object[2];
        LoginActivity2 loginActivity = (LoginActivity2) args[0];
        relayArgs[0] = loginActivity;
        Boolean show = (Boolean) args[1];
        relayArgs[1] = show;
        // Unboxing here means a null Boolean in args[1] throws NullPointerException before
        // anything is forwarded.
        show.booleanValue();
        branchCounter = (branchSeed + 25) % 128;
        dispatch(relayArgs, -587559442, 587559447, System.identityHashCode(loginActivity));
        int step = branchSeed + 43;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            int fault = 76 / 0;
        }
        return null;
    }

    /**
     * Routes a call to one of the screen's actions; the route is derived from the three selector values.
     */
    public static Object dispatch(Object[] args, int selector1, int selector2, int selector3) {
        int inverted1 = ~selector1;
        int inverted2 = ~selector2;
        // The route mixes the three selectors with multiplication and bitwise operations; Java int
        // arithmetic wraps on overflow, so only the exact values each caller passes decide the
        // route.
        int route = selector1 * 491 + selector2 * -489 + (inverted1 | inverted2 | ~selector3) * -490
                + (~(selector1 | inverted2) | ~(inverted2 | selector3)) * 490 + inverted1 * 490;
        Object result = null;
        if (route == 1) {
            // Route 1 expects the activity followed by ID number, card number and password
            // strings, and sends them with fromForm false, unlike the form path, which passes
            // true.
            LoginActivity2 loginActivity = (LoginActivity2) args[0];
            String idNumber = (String) args[1];
            String cardNo = (String) args[2];
            String password = (String) args[3];
            int step = branchSeed + 109;
            branchCounter = step % 128;
            int parity = step % 2;
            loginActivity.requestLogin(idNumber, cardNo, password, false);
        } else if (route == 2) {
            result = identityMaskEntry(args);
        } else if (route == 3) {
            // Open the login description screen
            Context context = ((LoginActivity2) args[0]).activity;
            Intent intent = new Intent();
            intent.setClass(context, LoginDescriptionActivity2.class);
            context.startActivity(intent);
            branchSeed = (branchCounter + 29) % 128;
        } else if (route == 4) {
            result = cardNoMaskRelay(args);
        } else if (route == 5) {
            result = cardNoMaskEntry(args);
        } else {
            // Show an error dialog with the given message
            LoginActivity2 loginActivity = (LoginActivity2) args[0];
            String message = (String) args[1];
            DialogHelper.showDialog(loginActivity.activity, message,
                    loginActivity.getString(R.string.nhisdk_login_failed_check),
                    new EmptyDialogCallback(loginActivity));
            branchSeed = (branchCounter + 45) % 128;
        }
        // Routes 1, 3 and the default leave result null, and the handlers for 2, 4 and 5 each
        // return null, so dispatch returns null whenever it returns.
        return result;
    }

    /**
     * Gives the captcha reload listener the bound ValidationCodeView.
     */
    static ValidationCodeView getValidationCodeView(LoginActivity2 loginActivity) {
        int step = branchCounter = (branchSeed + 41) % 128;
        ValidationCodeView codeView = loginActivity.validationCodeView;
        int next = step + 15;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return codeView;
    }

    /**
     * Stores the new card-number visibility and returns the same value, so a caller can set and
     * test in one expression.
     */
    static boolean setCardNoShown(LoginActivity2 loginActivity, boolean shown) {
        int counter = branchCounter;
        int step = counter + 31;
        branchSeed = step % 128;
        int parity = step % 2;
        loginActivity.cardNoShown = shown;
        if (parity != 0) {
            int fault = 21 / 0;
        }
        counter += 49;
        branchSeed = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return shown;
    }

    /**
     * Packs the activity and message and passes them to dispatch with the same selector pair that
     * showError and onLoginClick use.
     */
    static void showErrorDialog(LoginActivity2 loginActivity, String message) {
        branchCounter = (branchSeed + 5) % 128;
        dispatch(new Object[]{loginActivity, message}, 1587878922, -1587878922,
                System.identityHashCode(loginActivity));
        int step = branchSeed + 1;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated
     * activity_login_sdk layout; bindListeners later relies on these fields being non-null.
     */
    private void bindViews() {
        cardNoToggleImage = (ImageView) findViewById(R.id.nhisdk_card_no_show_hide_img);
        identityToggleImage = (ImageView) findViewById(R.id.nhisdk_identity_show_hide_img);
        maintenanceMsg = (TextView) findViewById(R.id.maintenance_msg);
        loginInputLayout = (NestedScrollView) findViewById(R.id.nhisdk_login_input_layout);
        maintenancePeriodLayout = (LinearLayout) findViewById(R.id.maintenance_period_layout);
        bottomButtonBar = (LinearLayout) findViewById(R.id.nhisdk_bottom_btn_bar);
        closeButton = (RelativeLayout) findViewById(R.id.nhisdk_close_btn);
        helpButton = (RelativeLayout) findViewById(R.id.nhisdk_help_btn);
        cardNoToggleButton = (RelativeLayout) findViewById(R.id.nhisdk_card_no_show_hide_btn);
        identityToggleButton = (RelativeLayout) findViewById(R.id.nhisdk_identity_show_hide_btn);
        clearButton = (RelativeLayout) findViewById(R.id.nhisdk_clear_btn);
        loginButton = (RelativeLayout) findViewById(R.id.nhisdk_login_btn);
        identityCardInput = (EditText) findViewById(R.id.nhisdk_identity_card_no);
        cardNoEdit = (EditText) findViewById(R.id.nhisdk_card_no_edit1);
        passwordInput = (EditText) findViewById(R.id.nhisdk_card_password);
        validationCodeInput = (EditText) findViewById(R.id.nhisdk_validation_code_input);
        // Because onCreateActionMode returns false, the platform cancels the selection action
        // mode, so no copy or paste menu opens on the captcha input.
        validationCodeInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public final void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }
        });
        validationCodeView = (ValidationCodeView) findViewById(R.id.nhisdk_validation_code);
        rememberCardCheck = (CheckBox) findViewById(R.id.nhisdk_remember_card_no);
        validationReloadImage = (ImageView) findViewById(R.id.nhisdk_validation_code_reflash);
        rememberIdCheck = (CheckBox) findViewById(R.id.nhisdk_remember_identity_card_no);
        bioButtonLayout = (LinearLayout) findViewById(R.id.bioBtn);
        // Saved credentials are loaded before the initial masks, so the masks apply to any
        // restored text.
        loadSavedCredentials();
        // Sends the current card flag, false at first, so the card field starts masked.
        Object[] maskArgs = new Object[2];
        boolean shown = this.cardNoShown;
        maskArgs[0] = this;
        maskArgs[1] = shown;
        dispatch(maskArgs, -587559442, 587559447, System.identityHashCode(this));
        // Applies the identity mask last; setTransformationMethod replaces whatever
        // loadSavedCredentials set, including the IdMaskTransformation for a restored ID.
        setIdMasked(identityShown);
        branchSeed = (branchCounter + 81) % 128;
    }

    /**
     * Reads the identity visibility flag for the identity toggle listener.
     */
    static boolean isIdentityShown(LoginActivity2 loginActivity) {
        int step = branchCounter + 37;
        int next = step % 128;
        branchSeed = next;
        int parity = step % 2;
        boolean shown = loginActivity.identityShown;
        if (parity != 0) {
            throw null;
        }
        next += 17;
        branchCounter = next % 128;
        return shown;
    }

    /**
     * Passes only the activity to dispatch; configure calls this on first run to show the
     * description screen.
     */
    private void openLoginDescription() {
        dispatch(new Object[]{this}, -1573468714, 1573468717, System.identityHashCode(this));
    }

    /**
     * Wires click handling for every control and sets the biometric button's starting visibility;
     * it needs bindViews to have filled the view fields.
     */
    private void bindListeners() {
        String string = "";
        // Close button
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Result -1 is Activity.RESULT_OK, delivered to whichever screen started this one
                // before it closes.
                LoginActivity2.this.setResult(-1);
                LoginActivity2.this.finish();
            }
        });
        // Help button
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openHelp(LoginActivity2.this);
            }
        });
        // Card number toggle visibility
        cardNoToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips the flag and swaps the eye icon in one step, so the icon always shows the
                // new state.
                if (isCardNoShown(LoginActivity2.this)) {
                    setCardNoShown(LoginActivity2.this, false);
                    getCardNoToggleImage(LoginActivity2.this).setImageResource(R.drawable.nhisdk_icon_no_see);
                } else {
                    setCardNoShown(LoginActivity2.this, true);
                    getCardNoToggleImage(LoginActivity2.this).setImageResource(R.drawable.nhisdk_icon_see);
                }
                LoginActivity2 loginActivity = LoginActivity2.this;
                // Reads the flag again after the flip, so the mask applied matches the icon just
                // set.
                applyCardNoMask(loginActivity, isCardNoShown(loginActivity));
            }
        });
        // Identity number toggle visibility
        identityToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isIdentityShown(LoginActivity2.this)) {
                    setIdentityShown(LoginActivity2.this, false);
                    getIdentityToggleImage(LoginActivity2.this).setImageResource(R.drawable.nhisdk_icon_no_see);
                } else {
                    setIdentityShown(LoginActivity2.this, true);
                    getIdentityToggleImage(LoginActivity2.this).setImageResource(R.drawable.nhisdk_icon_see);
                }
                LoginActivity2 loginActivity = LoginActivity2.this;
                applyIdentityMask(loginActivity, isIdentityShown(loginActivity));
            }
        });
        // Reload validation code
        validationReloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ValidationCodeView codeView = getValidationCodeView(LoginActivity2.this);
                // Makes a new code of the configured length, rebuilds its image, and invalidate()
                // asks the view to redraw with it.
                codeView.code = ValidationCodeView.generateCode(codeView.codeLength);
                codeView.codeImage = codeView.createCodeImage();
                codeView.invalidate();
            }
        });
        // Login button
        loginButton.setOnClickListener(view -> onLoginClick(view));
        // Clear button
        clearButton.setOnClickListener(view -> onClearClick(view));
        // Check if biometric button should be visible
        try {
            // A failure reading preferences is swallowed and leaves the string empty, so the
            // biometric button stays hidden.
            string = PreferenceStore.getInstance().prefs.getString("GLHRAGHRAG", "");
        } catch (Exception e) {
        }
        View view = bioButtonLayout;
        int i;
        // 0 is View.VISIBLE and 8 is View.GONE: the button shows only when the stored preference
        // value is non-empty.
        if (!TextUtils.isEmpty(string)) {
            branchSeed = (branchCounter + 69) % 128;
            i = 0;
        } else {
            branchSeed = (branchCounter + 21) % 128;
            i = 8;
        }
        view.setVisibility(i);
        bioButtonLayout.setOnClickListener(v -> onBiometricClick(v));
    }

    private void initBiometric() {
        // Anonymous subclass whose overrides receive the biometric prompt outcomes after
        // authenticate() in onBiometricClick.
        biometricAuthHelper = new BiometricAuthHelper(this) {

            @Override
            public void onAuthFailed() {
                Log.e("authFail", "fail");
                // Duration 1 is Toast.LENGTH_LONG; the failure and error callbacks both toast a
                // localized message.
                Toast.makeText(LoginActivity2.this,
                        LoginActivity2.this.getString(R.string.nhisdk_login_biometrics_fail), 1)
                        .show();
            }

            @Override
            public void onAuthError(int errorCode, @NonNull CharSequence errorMessage) {
                Log.e("authError", "error");
                Toast.makeText(LoginActivity2.this,
                        LoginActivity2.this.getString(R.string.nhisdk_login_cancel_biometrics), 1)
                        .show();
            }

            @Override
            public void onAuthAlready() {
                Log.e("authAlready", "already");
            }

            @Override
            public void onAuthSucceeded() {
                // On success three stored preference values are read and passed on as ID number,
                // card number and password, with no emptiness check.
                String string = PreferenceStore.getInstance().prefs.getString("GLHRAGHRAG", "");
                String string2 = PreferenceStore.getInstance().prefs.getString("ALIGRHLIAERIAER", "");
                String string3 = PreferenceStore.getInstance().prefs.getString("", "");
                requestBiometricLogin(LoginActivity2.this, string, string2, string3);
            }
        };
        branchCounter = (branchSeed + 91) % 128;
    }

    /**
     * Sets up the login screen.
     */
    @Override
    protected final void configure() {
        int step = branchCounter + 57;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            getIntent().getExtras();
            throw null;
        }
        // finish() does not stop this method, so setup still runs and the activity closes
        // afterwards.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isCloseApp", false)) {
            finish();
        }
        activity = LoginActivity2.this;
        gson = new Gson();
        // The layout must be inflated before bindViews looks up views, and initBiometric must run
        // before bindListeners so the biometric helper exists when its button is tapped.
        setContentView(R.layout.activity_login_sdk);
        bindViews();
        initBiometric();
        bindListeners();
        // The service status picks one panel: either the maintenance notice is visible and the
        // input area gone, or the reverse.
        if (MHB.serviceStatus.equals("")) {
            maintenancePeriodLayout.setVisibility(0);
            loginInputLayout.setVisibility(8);
        } else {
            maintenancePeriodLayout.setVisibility(8);
            loginInputLayout.setVisibility(0);
        }
        // The maintenance list may be null; for each entry that passes the type check its oMsg is
        // set, so a later match overwrites an earlier one.
        ArrayList<HashMap<String, String>> arrayList = MHB.maintenanceList;
        if (arrayList != null) {
            Iterator<HashMap<String, String>> it = arrayList.iterator();
            while (it.hasNext()) {
                branchCounter = (branchSeed + 25) % 128;
                HashMap<String, String> next = it.next();
                if (!!next.get("oType").equals("")) {
                    maintenanceMsg.setText(next.get("oMsg"));
                }
                branchSeed = (branchCounter + 19) % 128;
            }
        }
        try {
            // Unless a non-empty intro value is already stored, the value is written and the
            // description screen opens; any exception is printed and setup still counts as done.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().prefs.getString(PreferenceStore.introKey, ""))
                    && !PreferenceStore.getInstance().prefs.getString(PreferenceStore.introKey, "").equals("")) {
                return;
            }
            PreferenceStore.getInstance().prefs.edit().putString(PreferenceStore.introKey, "").apply();
            LoginActivity2.this.openLoginDescription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the login request.
     */
    private void requestLogin(String idNumber, String cardNoRaw, String password, boolean fromForm) {
        // Copying the shared MHB.localUseData map into a new HashMap keeps the puts below from
        // changing the shared base parameters.
        HashMap<String, String> map = new HashMap(MHB.localUseData);
        // Hyphens are removed before sending, so 1234-5678-9012 becomes 123456789012; the callback
        // also gets this cleaned value.
        String cardNo = cardNoRaw.replaceAll("-", "");
        // An exception while building parameters skips the remaining puts but is swallowed, so the
        // request is still sent.
        try {
            int shift = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
            char keyMask = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 12055);
            Object[] objArr = new Object[1];
            // The decoded parameter name comes back in objArr[0] and is interned before being used
            // as the map key for the ID number.
            decodeString(shift, "", "", keyMask, "", objArr);
            map.put(((String) objArr[0]).intern(), idNumber);
            map.put("", cardNo);
            map.put("", password);
            branchCounter = (branchSeed + 67) % 128;
        } catch (Exception e) {
        }
        // The ApiRequest argument array holds the context, login path, parameter map, result
        // callback, POST method and an empty header map; the callback keeps the credentials and
        // the fromForm flag.
        ApiRequest.dispatch(new Object[]{activity, ApiPaths.loginPath, map,
                new BioLoginCallback(LoginActivity2.this, idNumber, cardNo, password, fromForm),
                ApiRequest.HttpConnectType.HTTP_POST, new HashMap()}, 1543355126, -1543355116,
                (int) System.currentTimeMillis());
        int step = branchCounter + 69;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Passes the activity and the boxed flag to dispatch with its own selector pair; the third
     * selector is the current time truncated to int.
     */
    static void applyIdentityMask(LoginActivity2 loginActivity, boolean show) {
        dispatch(new Object[]{loginActivity, Boolean.valueOf(show)}, -1762789412, 1762789414,
                (int) System.currentTimeMillis());
    }

    /**
     * Instance form of showErrorDialog, using the same selector pair.
     */
    private void showError(String errorMessage) {
        dispatch(new Object[]{this, errorMessage}, 1587878922, -1587878922, System.identityHashCode(this));
    }

    /**
     * The help button uses the same selector pair and arguments as openLoginDescription.
     */
    static void openHelp(LoginActivity2 loginActivity) {
        int step = branchSeed + 121;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            dispatch(new Object[]{loginActivity}, -1573468714, 1573468717, System.identityHashCode(loginActivity));
            throw null;
        }
        dispatch(new Object[]{loginActivity}, -1573468714, 1573468717, System.identityHashCode(loginActivity));
        int next = branchCounter + 89;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Uses the selector pair that bindViews uses for the starting card-number mask.
     */
    private void requestCardNoMask(boolean show) {
        dispatch(new Object[]{this, Boolean.valueOf(show)}, -587559442, 587559447, System.identityHashCode(this));
    }

    /**
     * Stores the identity visibility and returns the value stored.
     */
    static boolean setIdentityShown(LoginActivity2 loginActivity, boolean shown) {
        int step = branchSeed = (branchCounter + 71) % 128;
        loginActivity.identityShown = shown;
        int next = step + 23;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return shown;
    }

    /**
     * Checks run in a fixed order (network, ID present, ID format, card number, password,
     * captcha), and the first failure shows one dialog and stops.
     */
    private void onLoginClick(View view) {
        String identityCardNo;
        boolean identityFormatInvalid = false;
        try {
            if (!NetworkChecker.isConnected(activity)) {
                throw new Exception(getString(R.string.msg_no_network));
            }
            String enteredIdentity = identityCardInput.getText().toString();
            if (TextUtils.isEmpty(enteredIdentity)) {
                throw new Exception(getString(R.string.nhisdk_error_id_number));
            }
            // The ID is upper-cased before validation and sending, so a lowercase first letter is
            // accepted.
            identityCardNo = enteredIdentity.toUpperCase();
            if (!identityCardNo.matches("")) {
                try {
                    identityCardNo = identityCardNo.toUpperCase();
                    validateIdentityFormat(identityCardNo);
                } catch (Exception e) {
                    // A format failure is only flagged here and reported after the outer try,
                    // separate from the network and empty-ID messages.
                    identityFormatInvalid = true;
                }
            }
        } catch (Exception e) {
            dispatch(new Object[]{this, e.getMessage()}, 1587878922, -1587878922, System.identityHashCode(this));
            return;
        }
        if (identityFormatInvalid) {
            // Format errors are reported with an empty message
            dispatch(new Object[]{this, ""}, 1587878922, -1587878922, System.identityHashCode(this));
            return;
        }
        String cardNo;
        String cardPassword;
        try {
            cardNo = cardNoEdit.getText().toString();
            if (TextUtils.isEmpty(cardNo)) {
                throw new Exception(getString(R.string.nhisdk_error_card));
            }
            // The length check counts the raw text, so hyphens count: 1234-5678-9012 has 14
            // characters and is rejected, although requestLogin would strip them.
            if (cardNo.length() != 12) {
                throw new Exception(getString(R.string.nhisdk_error_card));
            }
            cardPassword = passwordInput.getText().toString();
            if (TextUtils.isEmpty(cardPassword)) {
                throw new Exception(getString(R.string.nhisdk_error_card_password));
            }
            ValidationCodeView codeView = this.validationCodeView;
            String inputCode = validationCodeInput.getText().toString();
            // The comparison ignores case; on a mismatch a new code and image are made, the input
            // is cleared, and a dialog is shown instead of sending the request.
            if (!codeView.code.equalsIgnoreCase(inputCode)) {
                codeView.code = ValidationCodeView.generateCode(codeView.codeLength);
                codeView.codeImage = codeView.createCodeImage();
                codeView.invalidate();
                validationCodeInput.setText("");
                DialogHelper.showDialog(activity,
                        getString(R.string.nhisdk_login_validation_code_error),
                        getString(R.string.nhisdk_login_failed_check),
                        new CaptchaErrorCallback(LoginActivity2.this));
                return;
            }
        } catch (Exception e) {
            dispatch(new Object[]{this, e.getMessage()}, 1587878922, -1587878922, System.identityHashCode(this));
            return;
        }
        branchCounter = (branchSeed + 65) % 128;
        try {
            // fromForm true marks this as a typed login; any exception from building or sending
            // becomes an error dialog.
            requestLogin(identityCardNo, cardNo, cardPassword, true);
            return;
        } catch (Exception e) {
            dispatch(new Object[]{this, e.getMessage()}, 1587878922, -1587878922, System.identityHashCode(this));
        }
    }

    /**
     * Throws unless the input matches the exempt pattern, or matches the format pattern and passes
     * a weighted check digit over its first letter's code and nine digits.
     */
    private void validateIdentityFormat(String s) throws Exception {
        IdNumberValidator validator = new IdNumberValidator();
        if (validator.exemptPattern.matcher(s).find()) {
            return;
        }
        int step = branchCounter + 125;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            validator.formatPattern.matcher(s).find();
            throw null;
        }
        if (!validator.formatPattern.matcher(s).find()) {
            throw new Exception("身分證號格式有誤:" + s);
        }
        int[] iArr = new int[10];
        String upper = s.toUpperCase();
        // A first letter missing from the validator's letter-code map throws the same format error
        // as a pattern mismatch.
        Integer num = (Integer) validator.letterCodes.get(upper.substring(0, 1));
        if (num == null) {
            throw new Exception("身分證號格式有誤:" + s);
        }
        int i = num.intValue();
        iArr[0] = i;
        // The two-digit letter code is split: the tens digit has weight 1 and the units digit
        // weight 9, so a code of 10 starts the sum at 1.
        int sum = i / 10 + i % 10 * 9;
        int i2 = 1;
        // Characters 1 to 8 are converted from ASCII digits and weighted 8 down to 1; digits
        // 12345678 add 8+14+18+20+20+18+14+8 = 120.
        while (i2 <= 8) {
            iArr[i2] = upper.charAt(i2) - 48;
            sum += iArr[i2] * (9 - i2);
            i2++;
            branchCounter = (branchSeed + 99) % 128;
        }
        iArr[9] = upper.charAt(9) - 48;
        // The last digit must bring the total to a multiple of 10: with a letter code of 10 and
        // digits 12345678 the sum is 121, so only 9 passes. Input shorter than 10 characters makes
        // charAt throw, which onLoginClick also treats as a format failure.
        if ((sum + iArr[9]) % 10 != 0) {
            throw new Exception("身分證號格式有誤:" + s);
        }
    }

    /**
     * Clear button handler; all work is in resetForm.
     */
    private void onClearClick(View view) {
        int step = branchSeed + 31;
        branchCounter = step % 128;
        int parity = step % 2;
        resetForm();
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Returns the form to its empty state, used by the clear button and by onActivityResult before
     * credentials are reloaded.
     */
    private void resetForm() {
        int step = branchCounter + 1;
        branchSeed = step % 128;
        int parity = step % 2;
        String string = "";
        try {
            if (parity == 0) {
                string = PreferenceStore.getInstance().prefs.getString("GLHRAGHRAG", "");
            } else {
                PreferenceStore.getInstance().prefs.getString("GLHRAGHRAG", "");
                throw null;
            }
        } catch (Exception e) {
        }
        // Same visibility rule as bindListeners: the biometric button shows only when the stored
        // preference value is non-empty.
        bioButtonLayout.setVisibility(!TextUtils.isEmpty(string) ? 0 : 8);
        identityCardInput.setText("");
        passwordInput.setText("");
        cardNoEdit.setText("");
        validationCodeInput.setText("");
        // Only the checkboxes are cleared; nothing here writes to StorageHelper, so stored
        // credentials remain and loadSavedCredentials can restore them.
        rememberCardCheck.setChecked(false);
        rememberIdCheck.setChecked(false);
        ValidationCodeView codeView = this.validationCodeView;
        // A null view, before bindViews has run, only skips the captcha refresh.
        if (codeView != null) {
            int next = branchSeed + 27;
            branchCounter = next % 128;
            codeView.code = ValidationCodeView.generateCode(codeView.codeLength);
            codeView.codeImage = codeView.createCodeImage();
            codeView.invalidate();
            if (next % 2 == 0) {
                int fault = 76 / 0;
            }
        }
    }

    /**
     * Sets the prompt's title and description only from non-empty strings, leaving the helper's
     * own values otherwise, then starts authentication.
     */
    private void onBiometricClick(View view) {
        BiometricAuthHelper helper = this.biometricAuthHelper;
        String str = getString(R.string.nhisdk_login_biometrics_title);
        String str2 = getString(R.string.nhisdk_login_by_biometrics);
        if (!TextUtils.isEmpty(str)) {
            int seed = branchSeed;
            branchCounter = (seed + 97) % 128;
            helper.title = str;
            branchCounter = (seed + 29) % 128;
        }
        if (!TextUtils.isEmpty(str2)) {
            int step = branchCounter + 17;
            branchSeed = step % 128;
            if (step % 2 != 0) {
                helper.description = str2;
                throw null;
            }
            helper.description = str2;
        }
        // Results arrive later through the callbacks defined in initBiometric, where success sends
        // the stored credentials.
        this.biometricAuthHelper.authenticate();
    }

    /**
     * Uses a different selector pair from requestCardNoMask, with the current time as the third
     * selector.
     */
    static void applyCardNoMask(LoginActivity2 loginActivity, boolean show) {
        dispatch(new Object[]{loginActivity, Boolean.valueOf(show)}, 1794327725, -1794327721,
                (int) System.currentTimeMillis());
    }

    /**
     * Packs the activity and the three credential strings in the order route 1 of dispatch reads
     * them.
     */
    static void requestBiometricLogin(LoginActivity2 loginActivity, String idNumber, String cardNo, String password) {
        dispatch(new Object[]{loginActivity, idNumber, cardNo, password}, -1331040563, 1331040564,
                (int) System.currentTimeMillis());
    }

    /**
     * Unpacks the activity and flag and sets the card number field's transformation method.
     */
    private static Object cardNoMaskEntry(Object[] args) {
        LoginActivity2 loginActivity = (LoginActivity2) args[0];
        boolean show = (Boolean) args[1];
        int step = branchCounter + 115;
        int next = step % 128;
        branchSeed = next;
        if (step % 2 != 0) {
            EditText cardNoView = loginActivity.cardNoEdit;
            throw null;
        }
        TextView cardNoView = loginActivity.cardNoEdit;
        PasswordTransformationMethod method;
        // True clears the transformation method so digits show; false installs the shared
        // PasswordTransformationMethod, which shows dots.
        if (show) {
            next += 93;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                int fault = 6 / 0;
            }
            method = null;
        } else {
            method = PasswordTransformationMethod.getInstance();
        }
        cardNoView.setTransformationMethod(method);
        return null;
    }

    /**
     * Despite the name, true shows the ID in plain text and false applies the password mask,
     * matching the identityShown flag passed in.
     */
    private void setIdMasked(boolean show) {
        int step = branchSeed + 21;
        int next = step % 128;
        branchCounter = next;
        TextView identityView = this.identityCardInput;
        if (step % 2 == 0) {
            int fault = 15 / 0;
        }
        if (!show) {
            PasswordTransformationMethod instance = PasswordTransformationMethod.getInstance();
            branchSeed = (branchCounter + 105) % 128;
            identityView.setTransformationMethod(instance);
            return;
        }
        next += 25;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        identityView.setTransformationMethod(null);
    }

    // Strings decoder
    private static void decodeString(int shift, String keySource, String dataSource, char keyMask,
                                     String tableSource, Object[] result) {
        try {
            int step = decodeCounter + 3;
            int seed = step % 128;
            decodeSeed = seed;
            if (step % 2 != 0) {
                int fault = 63 / 0;
            }
            char[] table;
            if (tableSource == null) {
                table = null;
            } else {
                seed += 25;
                decodeCounter = seed % 128;
                table = tableSource.toCharArray();
                decodeSeed = (decodeCounter + 89) % 128;
            }
            char[] data = dataSource != null ? dataSource.toCharArray() : null;
            char[] key = keySource != null ? keySource.toCharArray() : null;
            CipherState state = new CipherState();
            // The key and table strings must be non-null; a null leaves its array null, and the
            // length read throws NullPointerException, which the outer catch rethrows.
            int keyLength = key.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = table.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(key, 0, keyCopy, 0, keyLength);
            System.arraycopy(table, 0, tableCopy, 0, tableLength);
            // Only the working copies change: the first key character is XORed with keyMask and
            // the third table character is shifted by shift.
            keyCopy[0] ^= keyMask;
            tableCopy[2] += (char) shift;
            int dataLength = data.length;
            char[] decoded = new char[dataLength];
            state.index = 0;
            while (state.index < dataLength) {
                decodeCounter = (decodeSeed + 5) % 128;
                Throwable failure;
                invoke: {
                    Map methods;
                    int tableIndex;
                    int swapIndex;
                    try {
                        Object[] stateArgs = {state};
                        // Each reflected helper is looked up once, with its name built by
                        // decodeName, and then cached in ReflectionCache.methods under a fixed int
                        // key, so later characters skip the class load and lookup.
                        methods = ReflectionCache.methods;
                        Object method = methods.get(-1066156993);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(15 - View.getDefaultSize(0, 0),
                                    (ViewConfiguration.getTouchSlop() >> 8) + 697,
                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 25087));
                            byte base = decodeTable[2];
                            byte nameSeed = (byte) base;
                            Object[] name = new Object[1];
                            decodeName((byte) (base - 1), nameSeed, (byte) (nameSeed + 1), name);
                            method = type.getMethod((String) name[0], Object.class);
                            methods.put(-1066156993, method);
                        }
                        // The first two helpers read the shared state and return the table index
                        // and swap index used for this character.
                        tableIndex = (Integer) ((Method) method).invoke(null, stateArgs);
                        Object[] swapArgs = {state};
                        Object swapMethod = methods.get(-1241683350);
                        if (swapMethod == null) {
                            int classSeed = 16 - KeyEvent.keyCodeFromString("");
                            int classOffset = 712 - TextUtils.indexOf("", "", 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class type = (Class) ReflectionCache.loadClass(classSeed, classOffset,
                                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1));
                            byte base = decodeTable[2];
                            byte nameSeed = (byte) base;
                            Object[] name = new Object[1];
                            decodeName((byte) (base - 1), nameSeed, (byte) nameSeed, name);
                            swapMethod = type.getMethod((String) name[0], Object.class);
                            methods.put(-1241683350, swapMethod);
                        }
                        swapIndex = (Integer) ((Method) swapMethod).invoke(null, swapArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break invoke;
                    }
                    // The key character is chosen by the character position modulo 4, so only the
                    // first four key slots feed this product.
                    int keyProduct = keyCopy[state.index % 4] * 32718;
                    char tableChar = tableCopy[tableIndex];
                    try {
                        Object[] mixArgs = new Object[3];
                        mixArgs[2] = (int) tableChar;
                        mixArgs[1] = keyProduct;
                        mixArgs[0] = state;
                        Object method = methods.get(1205974539);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(android.os.Process.getGidForName("") + 17,
                                    212 - (android.os.Process.myTid() >> 22), (char) (Color.green(0) + 48421));
                            byte base = decodeTable[2];
                            byte nameSeed = (byte) base;
                            Object[] name = new Object[1];
                            decodeName((byte) (base - 1), nameSeed, (byte) (nameSeed + 2), name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            method = type.getMethod(methodName, parameterTypes);
                            methods.put(1205974539, method);
                        }
                        ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break invoke;
                    }
                    int swapProduct = keyCopy[swapIndex] * 32718;
                    char swapChar = tableCopy[tableIndex];
                    char charValue;
                    try {
                        Object[] charArgs = new Object[2];
                        charArgs[1] = (int) swapChar;
                        charArgs[0] = swapProduct;
                        Object method = methods.get(-1071734101);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(
                                    ExpandableListView.getPackedPositionChild(0L) + 16,
                                    TextUtils.getTrimmedLength("") + 59,
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = type.getMethod("", parameterTypes);
                            methods.put(-1071734101, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, charArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break invoke;
                    }
                    // The computed character replaces the table entry at the swap index, and the
                    // state value replaces the key entry there, so later characters depend on
                    // earlier ones.
                    tableCopy[swapIndex] = charValue;
                    char stateChar = keyCopy[swapIndex] = state.value;
                    int position = state.index;
                    // Each output character is the state value XORed with the data character and
                    // the three key constants, narrowed to char.
                    decoded[position] = (char) (int) (stateChar ^ data[position] ^ (decodeKeyLong ^ 0x56a4c3d33867026fL)
                            ^ (int) (decodeKeyInt ^ 0x56a4c3d33867026fL)
                            ^ (char) (int) (decodeKeyChar ^ 0x56a4c3d33867026fL));
                    state.index = position + 1;
                    continue;
                }
                // Method.invoke wraps helper failures in InvocationTargetException, so the
                // underlying cause is rethrown when present.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            result[0] = new String(decoded);
        } catch (Throwable undeclared) {
            // rethrow lets any Throwable, checked ones included, leave this method without a
            // throws clause.
            throw rethrow(undeclared);
        }
    }

    // Builds a method name from the decode table
    private static void decodeName(short offset, short lengthSeed, int base, Object[] result) {
        int doubled = lengthSeed * 2;
        int value = 100 - base;
        int position = offset + 4;
        byte[] table = decodeTable;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // With a null table the start value also adds offset + 4.
        if (table == null) {
            index = 0;
            value = position + value;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            position++;
            if (index == last) {
                // The hibyte constructor with 0 maps each byte b to the char b & 0xff.
                result[0] = new String(bytes, 0);
                return;
            }
            byte next = table[position];
            index = nextIndex;
            value = next + value;
        }
    }

    /**
     * Called from the static initializer before any decoding, so decodeTable is assigned first.
     */
    static void initDecodeTable() {
        decodeTable = new byte[]{};
        decodeBase = 149;
    }

    /**
     * Static read of the activity field for code that holds only the LoginActivity2 instance.
     */
    static Activity getActivity(LoginActivity2 loginActivity) {
        int counter = branchCounter;
        branchSeed = (counter + 97) % 128;
        Activity result = loginActivity.activity;
        branchSeed = (counter + 115) % 128;
        return result;
    }

    /**
     * Restores the remember checkboxes and fields from the value stored under HEALTH_CARD_NUMBER,
     * read as card part, underscore, ID part.
     */
    private void loadSavedCredentials() {
        int emptyFlag;
        String string = StorageHelper.getValue("HEALTH_CARD_NUMBER");

        if (!string.equals("")) {
            branchSeed = (branchCounter + 23) % 128;
            emptyFlag = 0;
        } else {
            branchCounter = (branchSeed + 39) % 128;
            emptyFlag = 1;
        }

        // With nothing stored, both checkboxes are cleared and the fields are left unchanged.
        if (emptyFlag == 1) {
            rememberCardCheck.setChecked(false);
            rememberIdCheck.setChecked(false);
            return;
        }
        // For example, 1234-5678-9012_X fills the card field with 123456789012 and the ID field
        // with X; each half sets its own checkbox.
        String[] split = string.split("_");
        try {
            if (TextUtils.isEmpty(split[0])) {
                throw new Exception("");
            }
            rememberCardCheck.setChecked(true);
            String[] split2 = split[0].split("-");
            // With three or more hyphen-separated parts only the first three are joined; otherwise
            // the whole first part is used, hyphens included.
            if (split2.length > 2) {
                cardNoEdit.setText(new StringBuilder().append(split2[0]).append(split2[1]).append(split2[2]).toString());
            } else {
                cardNoEdit.setText(split[0]);
            }
        } catch (Exception e) {
            rememberCardCheck.setChecked(false);
        }
        try {
            // A value with no underscore has no split[1], so the index exception lands in the
            // catch and the ID checkbox stays unchecked.
            if (TextUtils.isEmpty(split[1])) {
                throw new Exception("");
            }
            rememberIdCheck.setChecked(true);
            identityCardInput.setText(split[1]);
            // A restored ID gets IdMaskTransformation instead of the password mask.
            identityCardInput.setTransformationMethod(new IdMaskTransformation());
        } catch (Exception e) {
            rememberIdCheck.setChecked(false);
        }
    }

    /**
     * Gives the card-number toggle listener its icon view.
     */
    static ImageView getCardNoToggleImage(LoginActivity2 loginActivity) {
        int step = branchCounter + 97;
        int next = step % 128;
        branchSeed = next;
        int parity = step % 2;
        ImageView image = loginActivity.cardNoToggleImage;
        if (parity != 0) {
            throw null;
        }
        next++;
        branchCounter = next % 128;
        return image;
    }

    /**
     * Gives the identity toggle listener its icon view.
     */
    static ImageView getIdentityToggleImage(LoginActivity2 loginActivity) {
        int step = branchCounter = (branchSeed + 61) % 128;
        ImageView image = loginActivity.identityToggleImage;
        branchSeed = (step + 17) % 128;
        return image;
    }

    /**
     * Static read of the biometric button layout.
     */
    static LinearLayout getBioButtonLayout(LoginActivity2 loginActivity) {
        int step = branchCounter + 65;
        branchSeed = step % 128;
        int parity = step % 2;
        LinearLayout layout = loginActivity.bioButtonLayout;
        if (parity != 0) {
            throw null;
        }
        return layout;
    }

    /**
     * Static read of the remember-card checkbox.
     */
    static CheckBox getRememberCardCheck(LoginActivity2 loginActivity) {
        int step = branchSeed + 99;
        int next = step % 128;
        branchCounter = next;
        int parity = step % 2;
        CheckBox box = loginActivity.rememberCardCheck;
        if (parity == 0) {
            int fault = 2 / 0;
        }
        next += 113;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int fault = 95 / 0;
        }
        return box;
    }

    /**
     * Static read of the card number input.
     */
    static EditText getCardNoEdit(LoginActivity2 loginActivity) {
        int step = branchCounter + 103;
        branchSeed = step % 128;
        int parity = step % 2;
        EditText edit = loginActivity.cardNoEdit;
        if (parity != 0) {
            int fault = 20 / 0;
        }
        return edit;
    }

    /**
     * Static read of the remember-ID checkbox.
     */
    static CheckBox getRememberIdCheck(LoginActivity2 loginActivity) {
        int step = branchCounter + 81;
        int next = step % 128;
        branchSeed = next;
        int parity = step % 2;
        CheckBox box = loginActivity.rememberIdCheck;
        if (parity != 0) {
            throw null;
        }
        next += 109;
        branchCounter = next % 128;
        return box;
    }

    /**
     * Static read of the ID number input.
     */
    static EditText getIdentityCardInput(LoginActivity2 loginActivity) {
        int seed = branchSeed;
        branchCounter = (seed + 23) % 128;
        EditText edit = loginActivity.identityCardInput;
        branchCounter = (seed + 51) % 128;
        return edit;
    }

    @Override
    public void attachBaseContext(Context context) {
        branchCounter = (branchSeed + 7) % 128;
        super.attachBaseContext(context);
        branchCounter = (branchSeed + 69) % 128;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        MHB.pendingResult = "";
        MHB.pendingMessage = "";
        try {
            LoginActivity2.this.passwordInput.setText("");
            LoginActivity2.this.validationCodeInput.setText("");
        } catch (Exception unused) {
        }
        if (i2 != 0) {
            LoginActivity2.this.resetForm();
            LoginActivity2.this.loadSavedCredentials();
            return;
        }
        // Result code 0 (RESULT_CANCELED) with isCloseAppOrToLogin set closes this screen;
        // otherwise the form is reset and reloaded, then the activity finishes and relaunches
        // itself with its original Intent.
        boolean z = false;
        if (intent != null) {
            branchSeed = (branchCounter + 101) % 128;
            z = intent.getExtras() != null && intent.getExtras().getBoolean("isCloseAppOrToLogin", false);
        }
        if (z) {
            branchCounter = (branchSeed + 65) % 128;
            LoginActivity2.this.finish();
            return;
        } else {
            LoginActivity2.this.resetForm();
            LoginActivity2.this.loadSavedCredentials();
            branchSeed = (branchCounter + 85) % 128;
        }
        finish();
        LoginActivity2.this.startActivity(LoginActivity2.this.getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int step = branchCounter + 107;
        branchSeed = step % 128;
        int parity = step % 2;
        super.onCreate(savedInstanceState);
        if (parity != 0) {
            int fault = 62 / 0;
        }
    }

    @Override
    protected void onPause() {
        int step = branchCounter + 119;
        branchSeed = step % 128;
        int parity = step % 2;
        super.onPause();
        if (parity != 0) {
            int fault = 73 / 0;
        }
        int next = branchSeed + 111;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            int fault = 55 / 0;
        }
    }

    @Override
    protected void onResume() {
        branchSeed = (branchCounter + 9) % 128;
        super.onResume();
        int step = branchCounter + 99;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            int fault = 16 / 0;
        }
    }

    @Override
    public void onStart() {
        branchCounter = (branchSeed + 47) % 128;
        super.onStart();
        branchCounter = (branchSeed + 89) % 128;
    }

    /**
     * Generic throw trick: the cast to T is unchecked, so the Throwable is thrown unchanged; the
     * method never returns, and its return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
