/*
 * Base for fragments that search for a partner and send an invitation, with subclasses supplying
 * how messages, network errors and completion are shown. Each server call follows the same
 * pattern: check the network where the method does so, build a non-dismissible LoadingDialog, wrap
 * it with this fragment in a success and an error listener object, and hand these to an ApiClient
 * method. State flows through the selected fields: searchPartner clears them, showInputDialog
 * records the chosen name and id, and submitInvitation sends them. sendSmsInvite opens the SMS
 * composer prefilled with an invite code from a server response.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.Invitation;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.evvezo.android.h2syncapp.R;

import org.json.JSONException;

public abstract class AddPartnerBaseFragment extends BaseFragment {
	/**
	 * Request codes that tell results apart; smsRequestCode is used by sendSmsInvite's
	 * startActivityForResult.
	 */
	protected final int inviteRequestCode = 123;
	protected final int smsRequestCode = 124;
	protected String pendingPhone = "";
	protected int pendingId = -1;
	protected String pendingMessage = "";
	protected String pendingName;
	
	/**
	 * Selection for the pending invite; searchPartner resets all three, showInputDialog sets name
	 * and id, and submitInvitation sends id and message.
	 */
	protected int selectedId = -1;
	protected String selectedMessage = "";
	protected String selectedName = "";
	
	/**
	 * Extra text passed with every inviteFriend request.
	 */
	protected String inviteMessage;
	
	/**
	 * Separate from the local LoadingDialog variables in the request methods; only
	 * dismissLoadingDialog touches this field.
	 */
	protected AlertDialog loadingDialog;
	protected AlertDialog inputDialog;
	
	protected EditText inputField;
	
	protected void sendInvitation(final Invitation invitation, final String phone) {
		LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setLoadingText(getString(R.string.loading));						
		loadingDialog.setDismissible(false);
		
		InvitationSuccessListener listener = new InvitationSuccessListener(this, loadingDialog, invitation);
		InvitationErrorListener errorListener = new InvitationErrorListener(this, loadingDialog, invitation);

		ApiClient.sendInvitation(getActivity().getApplicationContext(), invitation, listener, errorListener);
	}

	private void showAlreadyInvited(String errorDescription, Invitation safeInvitation) {

		String nameToDisplay = "";
		// A name that is blank after trimming falls back to the contact, e.g. name "  " with
		// contact "0912" displays "0912".
		if("".equals(safeInvitation.name.trim())) {
			nameToDisplay = safeInvitation.contact;
		} else {
			nameToDisplay = safeInvitation.name;
		}
		// The chosen name fills both placeholders of the already-invited string.
		String message = H2Application.getInstance().getString(R.string.already_invited, nameToDisplay, nameToDisplay);
		showErrorMessage(message);

	}

	protected void onInvitationSent() {				
		Bundle extra = new Bundle();
		// The key matches the argument FriendListFragment reads to show its invitation-sent
		// dialog.
		extra.putBoolean("invitation_sent", true);
		goBack(extra);
	}

	protected void sendSmsInvite(String phone, InviteResponse response) {
        Intent sendIntent = null;
        try {
        	sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("address", phone);
            
            // The SMS body is added only when the response carries an invite code; without one, or
            // if reading it throws JSONException, the composer still opens with only the address.
            if( response.data != null && response.data.has("invite_code") )
            {
            	try {
		            String invitationMessage = getString(
		            		R.string.sms_invitation_message,
		            		getString(R.string.ios_share_link),
		            		getString(R.string.android_share_link),
		            		response.data.getString("invite_code"));
					sendIntent.putExtra("sms_body", invitationMessage);
				} catch (JSONException e) {            	
					e.printStackTrace();
				}            	
            }
            sendIntent.setType("vnd.android-dir/mms-sms");
            // The outcome comes back through onActivityResult with smsRequestCode.
            startActivityForResult(sendIntent, smsRequestCode);
        } catch(ActivityNotFoundException e) {
        	
        	// ActivityNotFoundException means no app handles the SMS intent, so the user gets an
        	// alert instead of a silent failure.
        	String sendFailStr = H2Application.getInstance().getString(R.string.send_sms_fail);
        	DialogUtils.showAlert(getActivity(), sendFailStr, R.string.close);
        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	protected void searchPartner(String key) {
		// Clearing the selection first means an offline or failed search leaves no stale partner
		// chosen.
		selectedId = -1;
		selectedName = "";
		selectedMessage = "";
		
		if(!AppUtils.isNetworkAvailable(getActivity())) {
			String errorMessage = H2Application.getInstance().getString(R.string.notice_network_offline);
			showNetworkError(errorMessage);
			return;
		}
		
		LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setLoadingText(getString(R.string.loading));						
		loadingDialog.setDismissible(false);
		
		SearchSuccessListener listener = new SearchSuccessListener(this, loadingDialog);
		SearchErrorListener errorListener = new SearchErrorListener(this, loadingDialog);

		ApiClient.searchFriend(getActivity(), key.toString(), true, listener, errorListener);
	}

	/**
	 * One listener instance handles both the cancel and done buttons of the input dialog.
	 */
	private View.OnClickListener clickListener = new InputClickListener(this);
	private void showInputDialog(String title, int friendId, String message) {
		selectedName = title;
		selectedId = friendId;
		
		// The dialog is built once and cached, so the title and message are filled only on the
		// first call; later calls reuse it until dismissInputDialog clears the reference.
		if(inputDialog == null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View dialogVew = inflater.inflate(R.layout.custom_dialog, null);
			
			TextView titleView = (TextView)dialogVew.findViewById(R.id.txt_title);
			TextView messageView = (TextView)dialogVew.findViewById(R.id.txt_message);
			
			titleView.setText(title);
			dialogVew.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
			dialogVew.findViewById(R.id.btn_done).setOnClickListener(clickListener);
			inputField = (EditText)dialogVew.findViewById(R.id.edt_input);
			inputField.setSingleLine(true);
			inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

			titleView.setVisibility(View.VISIBLE);
			// The message view is shown only for a non-empty message.
			if(message != null && !message.isEmpty()) {
				messageView.setText(message);
				messageView.setGravity(Gravity.LEFT);
				messageView.setVisibility(View.VISIBLE);
			}
			inputField.setVisibility(View.VISIBLE);
			
			dialogBuilder.setView(dialogVew);
			AppUtils.prepareView(getActivity(), dialogVew);
			inputDialog = dialogBuilder.create();
		}
		inputDialog.show();
	}

	private void submitInvitation(String phone) {
		if(!AppUtils.isNetworkAvailable(getActivity())) {
			String errorMessage = H2Application.getInstance().getString(R.string.notice_network_offline);
			showNetworkError(errorMessage);
			return;
		}

		LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setLoadingText(getString(R.string.loading));						
		loadingDialog.setDismissible(false);
		
		SubmitSuccessListener listener = new SubmitSuccessListener(this, loadingDialog);
		SubmitErrorListener errorListener = new SubmitErrorListener(this, loadingDialog);

		ApiClient.inviteFriend(getActivity(), phone, selectedMessage, selectedId, inviteMessage, listener, errorListener);
	}
	
	protected void dismissLoadingDialog() {
		// The reference is cleared only when the dialog was showing; a hidden dialog stays
		// referenced.
		if(loadingDialog != null && loadingDialog.isShowing()) {		
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	protected void dismissInputDialog() {
		// Nulling the field makes the next showInputDialog build a fresh dialog with the new
		// title.
		if(inputDialog != null && inputDialog.isShowing()) {
			inputDialog.dismiss();
			inputDialog = null;
		}
	}
	
	/**
	 * Hooks for subclasses; showErrorMessage is used for the already-invited notice and
	 * showNetworkError when searchPartner or submitInvitation finds no network.
	 */
	protected abstract void showSuccessMessage(String message);	
	protected abstract void showErrorMessage(String message);
	protected abstract void showInfoMessage(String message);
	protected abstract void showNetworkError(String erorMessage);
	protected abstract void onInvitationComplete();
}
