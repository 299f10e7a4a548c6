/*
 * Lets the user invite a partner by email or phone number. Text watchers on both fields feed the
 * send button state through updateSendButton. The send button leads to confirmSend, which shows a
 * confirmation dialog with a ConfirmSendListener on its yes button. sendInvitation posts the
 * invitation through ApiClient with a success callback and an error callback. The static
 * notifyAlreadyInvited and launchSms let helper classes reach the private showAlreadyInvited and
 * sendSms. The action bar's contact-book button fills the SMS field from a picked contact.
 */
package com.dalverex.h2.fragment.partners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.Invitation;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.EmailValidator;
import com.dalverex.h2.util.InviteService;
import com.evvezo.android.h2syncapp.R;

import org.json.JSONException;

public class AddFriendFragment extends BaseFragment {
	TextView smsInput;
	TextView emailInput;
	private Button sendButton;
	/**
	 * Read by updateSendButton: exactly one of the two must be true for sending to be enabled.
	 */
	boolean emailChosen;
	boolean smsChosen;
	/**
	 * These request codes let onActivityResult tell the contact picker's result apart from the
	 * messaging app's.
	 */
	private final int pickContactRequestCode = 123;
	private final int sendSmsRequestCode = 124;
	EmailValidator friendService = new EmailValidator();
	InviteService inviteService = new InviteService();
	
	private TextWatcher emailWatcher = new EmailTextWatcher(this);
	private TextWatcher smsWatcher = new SmsTextWatcher(this);

	// Entry points for the callback classes.
	static void notifyAlreadyInvited(AddFriendFragment fragment, String message, Invitation invitation) {
		fragment.showAlreadyInvited(message, invitation);
	}

	static void launchSms(AddFriendFragment fragment, String phone, InviteResponse response) {
		fragment.sendSms(phone, response);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hides the tab bar while this screen is shown.
		getNavigator().getTabBar().setVisible(false);
		View view = inflater.inflate(R.layout.add_friend, null);
		smsInput = (EditText) view.findViewById(R.id.txt_sms);
		smsInput.addTextChangedListener(smsWatcher);
		emailInput = (EditText) view.findViewById(R.id.txt_email);
		emailInput.addTextChangedListener(emailWatcher);
		
		sendButton = (Button) view.findViewById(R.id.button_send);
		
		sendButton.setOnClickListener(new SendClickListener(this));
		// The button starts disabled until updateSendButton enables it.
		sendButton.setEnabled(false);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("Invite_Partner");
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(this.getActivity(), "Invite_Partner");
	}
	
	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionBar = getActionBar2();
		actionBar.setMode(ActionBarMode.TITLE);
		actionBar.setTitle(getString(R.string.add_friend));
		
		//back button
		actionBar.showBackButton(true);
		actionBar.setBackTitle(getString(R.string.cancel));
		
		actionBar.showRightButton(true, R.drawable.ic_contact_book, new PickContactListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick or message, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == pickContactRequestCode) {
				Uri contact = data.getData();

				ContentResolver cr = getActivity().getContentResolver();
				Cursor cursor = getActivity().managedQuery(contact, null, null,
						null, null);
				// Each returned contact that has a phone number writes its first number into the
				// SMS field, so the last such contact wins. Contacts without a number leave the
				// field unchanged.
				while (cursor.moveToNext()) {
					String contactId = cursor.getString(cursor
							.getColumnIndex(BaseColumns._ID));
					String hasNumber = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER is read as text and parsed as an int, and any positive
					// count triggers the phone lookup for that contact id.
					if (Integer.parseInt(hasNumber) > 0) {
						Cursor phones = cr.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { contactId },
								null);
						if (phones.moveToNext()) {
							String contactNumber = phones
									.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							smsInput.setText(contactNumber);
						}
						phones.close();
					}
					
				}
				// The event is tracked after every picked contact, whether or not a number was
				// found.
				Analytics.trackEvent(getActivity(), getTitle(), 
						Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "contact", null);
			} else if (requestCode == sendSmsRequestCode) {
				// A success result from the messaging app counts as a sent invitation and leaves
				// this screen.
				finishWithInvitationSent();
			}
		}
	}

	final void pickContact() {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.ContactsContract.Contacts.CONTENT_URI),
				pickContactRequestCode);	
	}
	
	/**
	 * Opens the messaging app addressed to the phone number. The body carries the invite code only
	 * when the response JSON has an invite_code field; otherwise the app opens with no body.
	 */
	private void sendSms(String phone, InviteResponse response) {
		try {
            String smsBody = "";

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("address", phone);
            // add sms body
            if (response.json != null && response.json.has("invite_code")) {
                try {
                    smsBody = response.json.getString("invite_code");
                    intent.putExtra("sms_body", getString(R.string.sms_invitation_message, smsBody));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

			intent.setType("vnd.android-dir/mms-sms");
			startActivityForResult(intent, sendSmsRequestCode);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the intent, the user sees a failure dialog instead.
			DialogUtils.showDialog(getActivity(), getString(R.string.send_sms_fail), R.string.close);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// update the enabled status of send button based on input in sms and email
	final void updateSendButton() {
		// Example: email is chosen, SMS is not, and the SMS field is blank. check1 and eitherEmpty
		// are both true, so the button is enabled. If both fields are filled, eitherEmpty is false
		// and the button stays disabled.
		boolean check1 = emailChosen && !smsChosen;
		boolean check2 = smsChosen && !emailChosen;
		boolean emailEmpty = emailInput.getText().toString().trim().equals("");
		boolean smsEmpty = smsInput.getText().toString().trim().equals("");
		boolean eitherEmpty = emailEmpty || smsEmpty;
		sendButton.setEnabled((check1 || check2) && eitherEmpty);
	}
	
	// check sms |email before sending
	final void confirmSend() {
		String name = emailInput.getText().toString().trim();
		// The confirmation names the trimmed email when one is typed, and otherwise the SMS text
		// as entered.
		name = "".equals(name) ? smsInput.getText().toString() : name;
		
		DialogUtils.showDialog(getActivity(), R.string.notice, getString(
				R.string.confirm_send_invitation, name),
						R.string.cancel, null,
				R.string.yes, new ConfirmSendListener(this));
	}
	
	// send the invitation
	final void sendInvitation() {
		Invitation invitation = new Invitation();
		invitation.email = emailInput.getText().toString();
		invitation.phone = smsInput.getText().toString();
		// The offline check runs first. Next, two blank fields give a toast. Only after both
		// checks pass is the loading dialog shown.
		if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
			DialogUtils.showDialog(getActivity(),
					getString(R.string.notice_network_offline));
		} else if ((invitation.email.trim().equals("") && invitation.phone.trim().equals(""))
				&& AppUtils.isNetworkAvailable((Context) getActivity())) {
			Toast.makeText(getActivity(), R.string.empty_field,
					Toast.LENGTH_SHORT).show();
		} else {

            LoadingDialog dialog = LoadingDialog
                    .show(getActivity(), "", getString(R.string.loading));

			// Both callbacks receive the loading dialog and the invitation they concern.
			InviteCallback invCallback = new InviteCallback(this, dialog, invitation);
			InviteErrorCallback errCallback = new InviteErrorCallback(this, dialog, invitation);

			// The network is checked again after the loading dialog appears. If it has dropped,
			// the offline dialog is shown and no request is sent.
			if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
				DialogUtils.showDialog(this.getActivity(), 0, getString(
						R.string.notice_network_offline),
						android.R.string.ok, null);
			} else {
                ApiClient.sendInvitation(getActivity().getApplicationContext(), invitation,
                        invCallback, errCallback);
			}

		}
	}

	/**
	 * Show an alert message saying this person has been invited.
	 */
	private void showAlreadyInvited(String message, Invitation invitation) {
        // get email or phone in non-empty value
        String email = "".equals(invitation.email.trim()) ? invitation.phone : invitation.email;
        // Falls back to the phone number when the email is blank, and passes that one value twice
        // to the format string.
        String str = getActivity().getString(R.string.already_invited, email, email);
        DialogUtils.showDialog(getActivity(), 0, str, R.string.cancel, new CancelListener(this),
                R.string.yes, new ResendListener(this), true);
	}
	
	/**
	 * Leaves this screen through goBack with a bundle whose invitation_sent flag is true, which
	 * the screen it returns to can read.
	 */
	final void finishWithInvitationSent() {
		// pop off current fragment
		Bundle b = new Bundle();
		b.putBoolean("invitation_sent", true);
		goBack(b);
	}
	
}
