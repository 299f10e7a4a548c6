/*
 * Shows the user's partners loaded from the server and routes taps to their graphs, or, in edit
 * mode, to an actions dialog for messaging, notification settings, graphs or cancel. Item clicks
 * store the tapped row in selectedPosition, and every action method reads the user at that
 * position from friendAdapter. Each successful load or delete replaces the adapter with the list
 * the server returns, and showFriends toggles an empty-state notice to match. Edit mode lives in
 * the adapter and is mirrored by the cancel/delete bar, which the edit toggle and the cancel tab
 * keep in step.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.SendMessageActivity;
import com.dalverex.h2.adapter.PartnerAdapter;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.fragment.GraphsFragment;
import com.dalverex.h2.fragment.partners.NotificationSettingsFragment;
import com.dalverex.h2.model.User;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class FriendListFragment extends BaseFragment {
	
	private LinearLayout cancelDeleteBar;
	private ListView friendListView;
	private ScrollView emptyNoticeView;
	PartnerAdapter friendAdapter;
	AlertDialog actionsDialog;
	PopupWindow menuPopup;
	/**
	 * Row last tapped; the action methods read it, so it must be set by the item click before any
	 * of them runs.
	 */
	int selectedPosition;
	
	private View.OnClickListener rowClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// The row view's tag must hold its position, which is parsed back from its string
			// form.
			int position = Integer.parseInt(v.getTag().toString());
			if(friendAdapter != null) {
				boolean selected = friendAdapter.isSelected(position);
				friendAdapter.setSelected(position, !selected);
				friendAdapter.notifyDataSetChanged();
			}
		}	
	};
	
	private View.OnClickListener actionsClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Whatever button was pressed, the cached actions dialog is dismissed afterwards so
			// the next row tap reopens it fresh.
			switch(v.getId()) {
				case R.id.btn_delete_friend:
					deleteFriend();
					break;
				case R.id.btn_send_a_hug:
					break;
				case R.id.btn_send_a_message:
					openMessage();
					break;
				case R.id.btn_subscribe_notifications:
					openNotificationSettings();
					break;
				case R.id.btn_edit:
					if(friendAdapter != null) {
						// Both lines negate the old edit state, so the bar and the mode move
						// together: with edit off, the bar becomes visible and edit turns on.
						setCancelDeleteVisible(!friendAdapter.isEdit());
						friendAdapter.setEdit(!friendAdapter.isEdit());
						friendAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.btn_view_graphs_and_diary:
					openGraphs();
					break;				
				case R.id.cancel:
					break;
			}
			if(actionsDialog != null) {
				actionsDialog.dismiss();
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Stored before branching because showActionsDialog and openGraphs both read the
			// selected position.
			selectedPosition = position;
			if(friendAdapter != null && friendAdapter.isEdit()) {
				showActionsDialog();
			} else {
				openGraphs();
			}
		}
	};
	
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.tab_cancel:
					if(friendAdapter != null) {
						// Cancel leaves edit mode and hides the bar in one step; delete acts on
						// the last tapped row.
						friendAdapter.setEdit(false);
						friendAdapter.notifyDataSetChanged();
						setCancelDeleteVisible(false);
					}
					break;
				case R.id.tab_delete:
					deleteFriend();
					break;
			}
		}
	};
	
	private View.OnClickListener addPartnerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			navigateTo(AddPartnerLandingFragment.class.getName());
		}
	};
	
	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPopupMenu(v);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null here; the flag read from it is the one set when an
		// invitation was just sent.
		getNavigator().getSideMenu().setMenuEnabled(true);
		
		View view = inflater.inflate(R.layout.fragment_friend_list, null);		
		boolean isInvitationSent = getArguments().getBoolean("invitation_sent", false);
		if(isInvitationSent) {
			DialogUtils.showDialog(getActivity(), 0, getString(R.string.invitation_sent), 0, null, android.R.string.ok, null);
		}
		friendListView = (ListView)view.findViewById(R.id.list_friends);
		friendListView.setOnItemClickListener(itemClickListener);
		emptyNoticeView = (ScrollView)view.findViewById(R.id.notice_partner_no_data);
		
		view.findViewById(R.id.add_partner).setOnClickListener(addPartnerListener);

		cancelDeleteBar = (LinearLayout)view.findViewById(R.id.tab_cancel_delete);
		view.findViewById(R.id.tab_cancel).setOnClickListener(tabClickListener);
		view.findViewById(R.id.tab_delete).setOnClickListener(tabClickListener);
		
		// The list is refetched each time the view is created.
		loadFriends();
		
		return view;
	}
	
	public void setCancelDeleteVisible(boolean flag) {
		if(cancelDeleteBar != null) {
			if(flag) {
				cancelDeleteBar.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE so the hidden bar takes no space; the null check
				// covers calls before the view exists.
				cancelDeleteBar.setVisibility(View.GONE);				
			}				
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle2("Partners_List");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cached dialog is dismissed so its window is not left open after the fragment is
		// gone.
		if(actionsDialog != null) {
			actionsDialog.dismiss();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), "Partners_List");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void setupActionBar() {
		super.setupActionBar();
		
		CustomActionBar actionBar = getActionBar2();
		actionBar.setMode(ActionBarMode.TITLE);
		actionBar.setTitle(getString(R.string.friends));
		actionBar.showBackButton(true);
		actionBar.setBackTitle(getString(R.string.partners));
	}
	
	private void loadFriends() {
		// When offline, no request is made and whatever list is shown stays.
		if(!AppUtils.isNetworkAvailable(getActivity())) {
			String errorMessage = getString(R.string.notice_network_offline);
			DialogUtils.showMessage(getActivity(), errorMessage);
			return;
		}
		
		final LoadingDialog loadingDialog = LoadingDialog.showLoading(getActivity(), "", getString(R.string.loading));
		Listener<List<User>> listener = new Listener<List<User>>() {
			@Override
			public void onResponse(List<User> friends) {
				showFriends(friends);
			
				loadingDialog.dismiss();
			}			
		};

		ErrorListener errorListener = new ErrorListener() {	
			@Override
			public void onErrorResponse(VolleyError error) {			
				// The loader is dismissed before the detach check so it never stays on screen; the
				// empty notice appears only if nothing was loaded before, keeping an earlier list
				// visible.
				loadingDialog.dismiss();
				if(getActivity() == null) {
					return;
				}
				if(friendAdapter == null || friendAdapter.getCount() <= 0) {
					emptyNoticeView.setVisibility(View.VISIBLE);
				}
				DialogUtils.showMessage(getActivity(), getString(R.string.notice_network_offline));
			}
		};
		
		// The application context is passed, so the request does not hold the activity.
		ApiClient.getFriends(getActivity().getApplicationContext(), listener, errorListener);
	}

	private void showFriends(List<User> friends) {
		// A new adapter is built only while attached, but the empty notice is still updated; a
		// null or empty list shows it.
		if(getActivity() != null ) {
			friendAdapter = new PartnerAdapter(getActivity(), 0, friends);
			friendListView.setAdapter(friendAdapter);			
		}
		
		if(friends == null || friends.size()<= 0) {
			emptyNoticeView.setVisibility(View.VISIBLE);
		} else {
			emptyNoticeView.setVisibility(View.GONE);
		}
	}
	
	final void showActionsDialog()
	{		
		// Built once and cached, so the listeners and button styles are applied only on the first
		// call.
		if( actionsDialog == null )
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			
			View dialogVew = inflater.inflate(R.layout.partner_actions_dialog, null);
			
			TextView button = (TextView)dialogVew.findViewById(R.id.btn_send_a_hug);
			button.setOnClickListener(actionsClickListener);
			AppUtils.applyButtonStyle(button);

			button = (TextView)dialogVew.findViewById(R.id.btn_send_a_message);
			button.setOnClickListener(actionsClickListener);
			AppUtils.applyButtonStyle(button);

			button = (TextView)dialogVew.findViewById(R.id.btn_subscribe_notifications);
			button.setOnClickListener(actionsClickListener);
			AppUtils.applyButtonStyle(button);

			button = (TextView)dialogVew.findViewById(R.id.btn_view_graphs_and_diary);
			button.setOnClickListener(actionsClickListener);
			AppUtils.applyButtonStyle(button);
			
			button = (TextView)dialogVew.findViewById(R.id.cancel);
			button.setOnClickListener(actionsClickListener);
			AppUtils.applyButtonStyle(button);

			dialogBuilder.setView(dialogVew);
			actionsDialog = dialogBuilder.create();			
		}
		actionsDialog.show();
	}
	
	final void deleteFriend() {
		final LoadingDialog loadingDialog = LoadingDialog.showLoading(getActivity(), "", getString(R.string.loading));
		
		if(friendAdapter == null) {
			return;
		}
		// The server replies with the updated friend list, which showFriends installs as a new
		// adapter; on error only the loader is dismissed and the list is unchanged.
		User user = friendAdapter.getItem(selectedPosition);
		Listener<List<User>> listener = new Listener<List<User>>() {
			@Override
			public void onResponse(List<User> friends) {
				showFriends(friends);
				loadingDialog.dismiss();
			}			
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingDialog.dismiss();
			}
		};
		ApiClient.deleteFriend(getActivity(), user, listener, errorListener);
	}
	
	final void openMessage()
	{
		if( friendAdapter != null )
		{
			User user = friendAdapter.getItem(selectedPosition);
			
			SendMessageActivity.launch(getActivity(), user);
		}
	}

	final void openNotificationSettings()
	{
		if( friendAdapter != null )
		{
			User user = friendAdapter.getItem(selectedPosition);
			
			Bundle extras = new Bundle();
			extras.putSerializable("user", user);
			navigateTo(NotificationSettingsFragment.class.getName(), extras);
		}
	}
	
	final void openGraphs()
	{
		if( friendAdapter != null )
		{
			// This is the only action that checks the network before navigating.
			if(!AppUtils.isNetworkAvailable(getActivity())) {
				String message = getString(R.string.notice_network_offline);
				DialogUtils.showMessage(getActivity(), message);
				return;
			}
			User user = friendAdapter.getItem(selectedPosition);
			
			Bundle extras = new Bundle();
			// The user is passed as a Serializable under "user", the same key used for
			// notification settings.
			extras.putSerializable("user", user);
			navigateTo(GraphsFragment.class.getName(), extras);
		}
	}
	
	private void showPopupMenu(View anchor) {
		View menuView = getActivity().getLayoutInflater().inflate(R.layout.friend_list_menu, null);
		
		TextView menu = (TextView)menuView.findViewById(R.id.menu_friend_add);
		menu.setOnClickListener(addPartnerListener);
		
		menu = (TextView)menuView.findViewById(R.id.menu_friend_edit);
		menu.setOnClickListener(addPartnerListener);
		
		// A new focusable popup is created on each call and dropped below the anchor view.
		menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.showAsDropDown(anchor);
		
	}
	
	
}
