/*
 * Screen for emailing a report passed in its arguments: the user enters or picks a recipient
 * address, optionally adds a note, and taps the action bar's send text. onActivityCreated reads
 * the Report and loads the recent-address list, which the list view's adapter shares, so
 * sendReport can reorder that list, save it and refresh the rows. Taps on a recent address or a
 * picked contact fill the email field. sendReport then checks the network, validates the address,
 * fills the report and hands it to ApiClient with success and error callbacks.
 */
package com.dalverex.h2.fragment.settings.report;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.EmailValidator;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.revamp.model.Report;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

public class SendReportFragment extends CommonFragment {
    @InjectView(R.id.edittext_email)
    EditText emailEditText;

    @InjectView(R.id.button_add_email)
    ImageButton addEmailButton;

    @InjectView(R.id.listview_emails)
    ExpandableListView emailsListView;

    /**
     * Built over the emails list itself, so changes to that list show in the rows after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> emailAdapter;

    /**
     * Recent addresses, newest first; loaded from UserSettings in onActivityCreated and null
     * before that.
     */
    private ArrayList<String> emails;

    /**
     * Cap on the number of saved recent addresses, enforced in sendReport.
     */
    private final int maxRecentEmails = 3;

    @InjectView(R.id.edittext_note)
    EditText noteEditText;

    /**
     * Report read from the REPORT argument; sendReport sets its recipient, PDF flag and note
     * before sending it.
     */
    private Report report;

    /**
     * Set by initAnimations: open turns a view from 0 to 45 degrees about its centre, close turns
     * it back, each over 300 ms and holding the final angle.
     */
    RotateAnimation openAnimation, closeAnimation;

    /**
     * When true the add button opens the contact picker; when false the same button clears the
     * email field instead.
     */
    boolean contactPickEnabled = true;

    LoadingDialog progressDialog;
    
    private TextWatcher emailTextWatcher = new EmailTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_send_report, container, false);
        // Fills the @InjectView fields and click handlers through the generated injector; the
        // later lifecycle methods rely on those fields.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void setupActionBar() {
        // Replaces the standard bar content with a custom view titled with the send-data label, a
        // back button and a right-hand send text.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        CustomActionBar customActionBar = new CustomActionBar(getActivity());
        customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);

        customActionBar.setCenterTitle(H2Application.getInstance().getString(R.string.report_send_data_button));
        customActionBar.showBackButton(true);
        customActionBar.hideLogo();
        customActionBar.setFakeSpace();
        customActionBar.setBackButtonClickListener(new BackButtonListener(this));
        customActionBar.setRightText(H2Application.getInstance().getString(R.string.send));
        // The right-hand text acts as the send control; SendButtonListener receives this fragment.
        customActionBar.setRightTextVisible(true, new SendButtonListener(this));

        getActivity().getActionBar().setCustomView(customActionBar);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emailsListView.setExpanded(true);
        // Setup runs only when the arguments hold a REPORT key. If that entry deserialises to
        // null, the screen leaves at once.
        if (getArguments() != null
                && getArguments().containsKey("REPORT")) {
            report = (Report) getArguments().getSerializable("REPORT");
            if (report != null) {
                initAnimations();
                emails = UserSettings.getRecentEmails();
                emailEditText.addTextChangedListener(emailTextWatcher);
                emailAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_one_textview_with_h2green, emails);
                emailsListView.setAdapter(emailAdapter);
            } else {
                goBack();
            }
        }
    }

    @Override
    public boolean goBack() {
        // Logs the back action before the base class handles navigation.
        trackEvent("back");
        return super.goBack();
    }

    private void initAnimations() {
        openAnimation = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        openAnimation.setDuration(300);
        openAnimation.setFillAfter(true);

        closeAnimation = new RotateAnimation(45, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        closeAnimation.setFillAfter(true);
        closeAnimation.setDuration(300);
    }

    /**
     * One handler serves five views and chooses its action by view id.
     */
    @OnClick({R.id.edittext_email, R.id.button_add_email, R.id.layout_email, R.id.layout_add_note, R.id.edittext_note})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_email:
                // A tap on the surrounding row focuses the email field and raises the keyboard.
                focusAndShowKeyboard(emailEditText);
                trackEvent("email");
                break;
            case R.id.edittext_email:
                trackEvent("email");
                break;
            case R.id.button_add_email:
                // contactPickEnabled chooses between picking a contact and clearing the typed
                // address; both paths are logged as contact.
                if (contactPickEnabled) {
                    pickContact();
                } else {
                    emailEditText.setText("");
                }
                trackEvent("contact");
                break;
            case R.id.layout_add_note:
                // No break: after focusing the note field this case falls through, so it is logged
                // as add_notes, the same as a direct tap on the field.
                focusAndShowKeyboard(noteEditText);
            case R.id.edittext_note:
                trackEvent("add_notes");
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    @OnItemClick(R.id.listview_emails)
    public void onItemClick(int position) {
        // position indexes the same list the adapter shows, so it maps to the tapped address; an
        // empty entry is not copied, but the tap is still logged.
        String quickEmail = emails.get(position);
        if (!TextUtils.isEmpty(quickEmail)) {
            emailEditText.setText(quickEmail);
            // Puts the cursor after the last character.
            emailEditText.setSelection(quickEmail.length());
        }
        trackEvent("quick_select_email");
    }

    private void focusAndShowKeyboard(EditText editText) {
        // The field takes focus before showSoftInput, so the keyboard is requested for a focused
        // view.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        // The cursor moves to the end only when the field holds non-blank text.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setSelection(editText.getText().length());
        }
    }

    private void pickContact() {
        try {
            // Opens a picker over contact email rows; the chosen row's URI comes back in
            // onActivityResult, where request code 101 is not compared.
            Intent intent = new Intent(Intent.ACTION_PICK, Email.CONTENT_URI);
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException exception) {
            // Shown when no installed app handles the pick intent.
            Toast.makeText(getActivity(), R.string.no_email_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is read; a cancelled pick leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri result = data.getData();
                ContentResolver contentResolver = getActivity().getContentResolver();
                // Queries the picked row with all columns; the Email.DATA value of the first row
                // is the address copied into the field.
                Cursor c = contentResolver.query(result, null, null, null, null);
                try {
                    c.moveToFirst();

                    String email = c.getString(c.getColumnIndex(Email.DATA));
                    emailEditText.setText(email);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            } catch (Exception e) {
                e.getCause();
            }
        }
    }

    private boolean validateEmail() {
        boolean isValid = false;
        // Address is trimmed. A blank value gives the no_email error, a value EmailValidator
        // rejects gives invalid_email, and only other values return true. Each failure shows a
        // dialog through showError.
        String emailAddress = emailEditText.getText().toString().trim();
        if ("".equals(emailAddress)) {
            showError(H2Application.getInstance().getString(R.string.no_email));
        } else if (!new EmailValidator().isValid(emailAddress)) {
            showError(H2Application.getInstance().getString(R.string.invalid_email));
        } else {
            isValid = true;
        }
        return isValid;
    }

    final void sendReport() {
        // The offline check comes first, so no validation error is shown while offline.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showAlert(getActivity(), H2Application.getInstance().getString(R.string.notice_network_offline));
        } else if (validateEmail()) {
            String emailAddress = emailEditText.getText().toString().trim();
            // Move the address to the front of the recent list, keeping at most three entries
            if (!removeEmailIfPresent(emailAddress) && emails.size() >= maxRecentEmails) {
                // Example with [a, b, c]: sending d finds no match and the list is full, so c is
                // removed, giving [d, a, b] after the insert below; sending b removes b and gives
                // [b, a, c].
                emails.remove(emails.get(maxRecentEmails - 1));
            }
            emails.add(0, emailAddress);

            // Persists the reordered list, then refreshes the adapter that shares it.
            UserSettings.saveRecentEmails(emails);
            emailAdapter.notifyDataSetChanged();

            report.setRecipientEmail(emailAddress);
            report.setIncludePdf(false);

            String note = noteEditText.getText().toString().trim();
            // A blank note is not set, so the report keeps any note it already had.
            if (!TextUtils.isEmpty(note)) {
                report.setNote(note);
            }

            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setMessage(H2Application.getInstance().getString(R.string.send_report_loading));
            // The user cannot dismiss the loading dialog while the request is out.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Uses the application context rather than the activity; the outcome goes to the
            // success or error callback, and each callback is given this fragment.
            ApiClient.sendReport(H2Application.getInstance().getApplicationContext(), report, new SendSuccessCallback(this),
                    new SendErrorCallback(this));
        }
    }

    private boolean removeEmailIfPresent(String emailAddress) {
        boolean isPresent = false;
        // Removes the first equal entry; the break right after the removal ends iteration before
        // the changed list is read again, which avoids ConcurrentModificationException.
        for (String email : emails) {
            if (emailAddress.equals(email)) {
                emails.remove(email);
                isPresent = true;
                break;
            }
        }
        return isPresent;
    }

    final void showError(String message) {
        // Skips the dialog when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogUtils.showDialog(getActivity(), 0, message, 0, new ErrorDialogDismissListener(this));
        }
    }
    
    final void trackEvent(String event) {
        // Every event is logged under the Send_Email name with the default tracker and category.
        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Send_Email", Analytics.TRACKER_ID, Analytics.DEFAULT_CATEGORY, event, null);
    }
}
