/*
 * Lets the user invite a partner by email or SMS phone number, or enter an invitation code, with
 * the mode taken from the "ADD_TYPE" argument. onCreate reads that mode before the base class
 * runs, and onViewCreated then builds the toolbar, the send button and the input for it. The two
 * text watchers set the validity flags that updateSendButton reads, so email and phone sends stay
 * disabled until the input passes its validator, while code mode is enabled at once. In phone mode
 * the toolbar's contact-book button asks for contact permission and opens the picker. The picked
 * contact's first phone number is read on a background thread and posted back into the input on
 * the main thread. Sending checks the network first and then hands the text to invitePartner or
 * submitInvitationCode, with a confirm dialog before email and phone invitations.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.h2.customview.ToolbarView;
import com.h2.partner.api.InvitationRequest;
import com.evvezo.android.h2syncapp.R;

import common.UnitInstance;

import dialogs.DialogHelper;

import executor.BackgroundExecutor;

import helper.EmailValidator;
import helper.PhoneValidator;

import host.ToolbarHost;

import listeners.CancelListener;
import listeners.ChoiceListener;

import network.NetworkChecker;

import permission.PermissionRequester;

import ui.AnimationFactory;

public class AddPartnerFragment extends BasePartnerFragment {

    private static final String TAG = AddPartnerFragment.class.getSimpleName();

    /**
     * AddPartnerFragment_ViewBinding assigns these four views and its unbind sets them back to
     * null, so they can only be used while the binding is in place.
     */
    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.invitation_label)
    TextView invitationLabel;

    @BindView(R.id.invitation_input)
    TextView invitationInput;

    @BindView(R.id.button_send)
    Button btnSend;

    /**
     * Stays empty unless readAddType matches one of its three known types, and getAnalyticsName
     * returns this value as it is.
     */
    private String analyticsName = "";
    private final EmailValidator emailValidator = new EmailValidator();
    private final PhoneValidator phoneValidator = new PhoneValidator();
    /**
     * Both flags start false and are only read for the matching mode: emailValid in email mode and
     * phoneValid in phone mode.
     */
    private boolean emailValid;
    private boolean phoneValid;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. PickContact takes no input and delivers a null Uri when the
     * user backs out.
     */
    private final ActivityResultLauncher<Void> contactPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickContact(), this::onContactPicked);

    /**
     * Attached by setupInputType in email mode and also for any unrecognised type. It revalidates
     * the whole text after every edit and refreshes the send button.
     */
    private final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            AddPartnerFragment.this.emailValid = emailValidator.isValid(editable.toString());
            updateSendButton();
        }
    };

    /**
     * Validates the phone input while it is typed.
     */
    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            AddPartnerFragment.this.phoneValid = phoneValidator.isValid(editable.toString());
            updateSendButton();
        }
    };

    /**
     * The phone branch and the fallback branch only attach a watcher, so the button stays disabled
     * as onViewCreated left it until the text validates. The code branch installs filters and
     * enables the button right away instead.
     */
    private void setupInputType(String addType) {
        if ("phone".equals(addType)) {
            invitationLabel.setText(getString(R.string.invitation_title_sms));
            invitationInput.setHint(getString(R.string.type_sms_tip));
            invitationInput.addTextChangedListener(phoneWatcher);
        } else if ("invitation_code".equals(addType)) {
            invitationLabel.setText(R.string.invitation_title_code);
            invitationInput.setHint(getString(R.string.type_code));
            // Filters run in array order, so inserted text is first upper-cased and then stripped
            // of whitespace runs. For example, pasting "ab 12" becomes "AB 12" and then "AB12".
            // The strip only runs when the inserted source contains a plain space. Returning null
            // accepts the insertion unchanged.
            invitationInput.setFilters(new InputFilter[]{ new InputFilter.AllCaps(), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().contains(" ")) {
                        return source.subSequence(start,end).toString().replaceAll("\\s+","");
                    }
                    return null;
                }
            }});
            btnSend.setText(getString(R.string.invitation_btn_text_invitation_code));
            // Enabled with no validation; the click handler still ignores blank input.
            btnSend.setEnabled(true);
        } else
            invitationInput.addTextChangedListener(emailWatcher);
    }

    /**
     * When the argument or key is missing it returns early, leaving addType and analyticsName
     * untouched.
     */
    private void readAddType() {
        if (getArguments() == null || !getArguments().containsKey("ADD_TYPE"))
            return;
        addType = getArguments().getString("ADD_TYPE");
        switch (addType) {
            case "phone":
                analyticsName = "Invite_with_SMS";
                break;
            case "email":
                analyticsName = "Invite_with_Email";
                break;
            case "invitation_code":
                analyticsName = "Invitation_Code";
                break;
        }
    }

    private void setInvitationText(String invitationText) {
        invitationInput.setText(invitationText);
    }

    /**
     * Runs on a background thread. For each row of the picked contact it needs the _ID and
     * HAS_PHONE_NUMBER columns and stops as soon as either is missing. When the contact has a
     * number, it queries the phone table by CONTACT_ID and takes only the first row. It returns
     * quietly if the fragment is no longer attached to a context.
     */
    private void loadContactPhone(Uri contactUri, BackgroundExecutor backgroundExecutor) {
        if (getContext() == null)
            return;
        ContentResolver contentResolver = getContext().getContentResolver();
        final Cursor c = contentResolver.query(contactUri, null, null, null, null);
        while (c.moveToNext()) {
            int colIdx = c.getColumnIndex(ContactsContract.Contacts._ID);
            if (colIdx < 0)
                break;
            final String id = c.getString(colIdx);
            final int hasNumberColumnIndex = c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
            if (hasNumberColumnIndex < 0)
                break;
            String contactNum = c.getString(hasNumberColumnIndex);
            // HAS_PHONE_NUMBER is read as a string and parsed, so a value such as "1" selects the
            // phone lookup and "0" skips it.
            if (Integer.parseInt(contactNum) > 0) {
                final Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ id }, null);
                if (phones.moveToNext()) {
                    int numberColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (numberColumnIndex < 0)
                        break;
                    // stripSeparators removes spaces, dashes and parentheses but keeps dialable
                    // characters, so "+1 (555) 010-2030" becomes "+15550102030".
                    String phoneNumber = PhoneNumberUtils.stripSeparators(phones.getString(numberColumnIndex));
                    // The view must be updated on the main thread, so the number is posted through
                    // the same executor that started this background work.
                    backgroundExecutor.mainThread().execute(() -> setInvitationText(phoneNumber));
                }
                phones.close();
            }
        }
        c.close();
    }

    /**
     * The addType passed here is stored under "ADD_TYPE", where readAddType picks it up during
     * onCreate. readAddType recognises "phone", "email" and "invitation_code".
     */
    public static AddPartnerFragment newInstance(String addType) {
        AddPartnerFragment fragment = new AddPartnerFragment();
        final Bundle args = new Bundle();
        args.putString("ADD_TYPE", addType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each pick creates its own BackgroundExecutor and passes it along, so loadContactPhone can
     * post its result back to the main thread.
     */
    private void onContactPicked(Uri uri) {
        if (uri == null)    // no contact selected
            return;
        BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.background().execute(() -> loadContactPhone(uri, backgroundExecutor));
    }

    /**
     * When offline it shows the connection error and sends nothing. Code mode goes to
     * submitInvitationCode and every other mode goes to invitePartner, both with the raw,
     * untrimmed input text.
     */
    private void sendInvitation() {
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            DialogHelper.ErrorDialogs.showConnectionError(getContext());
            return;
        }
        if (!"invitation_code".equals(addType))
            invitePartner(addType, invitationInput.getText().toString());
        else {
            submitInvitationCode(invitationInput.getText().toString());
        }
    }

    /**
     * Email and phone invitations wait for the user to confirm, and cancelling just closes the
     * dialog. Any other type is sent straight away.
     */
    private void confirmAndSend() {
        if (!TextUtils.isEmpty(addType) && ("email".equals(addType) || "phone".equals(addType))) {
            DialogHelper.AlertDialogs.showInvitationConfirmDialog(getContext(), new ChoiceListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    sendInvitation();
                }
            }, new CancelListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                }
            });
        } else {
            sendInvitation();
        }
    }

    /**
     * Modes other than email and phone always enable the button. In those two modes it mirrors the
     * flag last set by that mode's watcher.
     */
    private void updateSendButton() {
        boolean enabled = true;
        if ("email".equals(addType))
            enabled = emailValid;
        else if ("phone".equals(addType))
            enabled = phoneValid;
        btnSend.setEnabled(enabled);
    }

    @Override
    public String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * Returns UnitInstance.INSTANCE so the method reference fits the callback that
     * requestContactPermission runs once permission is granted.
     */
    private UnitInstance launchContactPicker() {
        contactPickerLauncher.launch(null);
        return UnitInstance.INSTANCE;
    }

    /**
     * Depends on addType having been set by readAddType in onCreate. Only phone mode gets the
     * contact-book button; every other mode hides the right button.
     */
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.TITLE);
        toolbar.setTitle(getString(R.string.add_friend));
        toolbar.setBackEnabled(true);
        if ("phone".equals(addType))
            toolbar.setRightButtonIcon(true, R.drawable.ic_contact_book,
                    v -> new PermissionRequester(this).requestContactPermission(this::launchContactPicker));
        else
            toolbar.setRightButton(false, null);
    }

    @Override
    protected BackCallback createBackCallback() {
        // Confirming leaves the screen through the activity's back handling, while declining or
        // cancelling keeps the user here.
        return new BackCallback() {
            @Override
            public void onConfirm() {
                getActivity().onBackPressed();
            }

            @Override
            public void onDecline() { }

            @Override
            public void onCancel() { }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that addType and analyticsName are already set while the
        // base class's onCreate runs.
        readAddType();
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation returned by super is discarded. The factory's animation for the enter or
        // exit direction is always returned instead.
        super.onCreateAnimation(transit, enter, nextAnim);
        return AnimationFactory.AnimationProvider.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_partner, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof ToolbarHost)
            ((ToolbarHost) getActivity()).hideActivityToolbar();
        // The host activity's toolbar is hidden first so that only this fragment's own toolbar
        // remains.
        setupToolbar();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored in every mode.
                if (invitationInput.getText().toString().trim().isEmpty())
                    return;
                if ("invitation_code".equals(addType)) {
                    String invitationCode = invitationInput.getText().toString().trim();
                    // A five-character code is submitted directly, anything else is looked up first
                    if (invitationCode.length() == 5) {
                        sendInvitation();
                    } else {
                        if (TextUtils.isEmpty(invitationCode))
                            return;
                        // Both callbacks return early without hiding the loading indicator if the
                        // fragment is no longer alive.
                        showLoading();
                        new InvitationRequest(invitationCode)
                                .onSuccess(response -> {
                                    if (!isFragmentAlive()) {
                                        return;
                                    }
                                    hideLoading();
                                    // Shows the lookup response's content. On confirm, the input
                                    // is read again and submitted untrimmed, with an extra
                                    // liveness check since the dialog can outlast the fragment.
                                    DialogHelper.AlertDialogs.showConfirmDialog(getContext(), response.getContent(), new ChoiceListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int item) {
                                            if (!isFragmentAlive()) {
                                                return;
                                            }
                                            submitInvitationCode(invitationInput.getText().toString());
                                        }
                                    }, null);
                                })
                                .onError((code, message) -> {
                                    if (!isFragmentAlive()) {
                                        return;
                                    }
                                    hideLoading();
                                    showErrorMessage(message);
                                })
                                .send();
                    }
                } else {
                    confirmAndSend();
                }
            }
        });
        // Must come before setupInputType, because that call enables the button again in code
        // mode; in reverse order, code mode would stay disabled.
        btnSend.setEnabled(false);
        setupInputType(addType);
    }

}
