/*
 * Fetches the friend list from the server and shows it in a list view, with a no-data notice when
 * the list is null or empty, and exposes per-friend actions such as delete, send message,
 * notification settings and graphs. onCreateView attaches the listeners and calls loadFriends,
 * which hands a loading dialog to the success and error callbacks built with this fragment. The
 * action methods read the friend at selectedPosition from friendsAdapter, so they act on whatever
 * index was stored last, and they skip the friend lookup while no adapter exists. The actions
 * dialog is built once and reused until onDestroy dismisses it.
 */
package com.dalverex.h2.fragment.partners;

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

import com.dalverex.h2.Analytics;
import com.dalverex.h2.SendMessageActivity;
import com.dalverex.h2.adapter.PartnerAdapter;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.fragment.GraphsFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.model.User;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class FriendListFragment extends BaseFragment {
    private ListView friendListView;
    /**
     * Replaced by each showFriends call and null until the first list arrives; the action methods
     * check it before reading a friend.
     */
    PartnerAdapter friendsAdapter;
    private ScrollView noDataView;
    /*Delete param*/
    private LinearLayout cancelDeleteBar;
    /**
     * Created anew on each showPopupMenu call, so it only ever holds the most recent popup.
     */
    PopupWindow menuPopup;
    /**
     * Built lazily by showActionsDialog and kept for reuse; onDestroy dismisses it so the dialog
     * does not outlive the fragment.
     */
    AlertDialog actionsDialog;
    /**
     * Adapter index that the action methods use to pick a friend; it defaults to 0, so an action
     * run before any selection uses the first friend.
     */
    int selectedPosition;

    // Click Listener
    private View.OnClickListener defaultClickListener = new FriendDefaultClickListener(this);

    /**
     * Each listener is its own class built with this fragment, so from this package it can reach
     * package-private fields like selectedPosition and call the final action methods.
     */
    private View.OnClickListener dialogClickListener = new FriendDialogClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

    private View.OnClickListener tabClickListener = new FriendTabClickListener(this);

    private View.OnClickListener addClickListener = new FriendAddClickListener(this);

    private View.OnClickListener actionClickListener = new FriendActionClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getNavigator().getHostActivity().setSubPageMode(true);
        View view = inflater.inflate(R.layout.fragment_friend_list, null);
        // Needs an arguments bundle, since getArguments() is dereferenced directly; the flag only
        // triggers a one-off "invitation sent" alert.
        if (getArguments().getBoolean("invitation_sent", false)) {
            DialogUtils.showAlertDialog(getActivity(), 0, getString(R.string.invitation_sent), 0, null, android.R.string.ok, null);
        }
        friendListView = (ListView) view.findViewById(R.id.list_friends);
        friendListView.setOnItemClickListener(itemClickListener);
        noDataView = (ScrollView) view.findViewById(R.id.notice_partner_no_data);

        view.findViewById(R.id.add_partner).setOnClickListener(addClickListener);
        cancelDeleteBar = (LinearLayout) view.findViewById(R.id.tab_cancel_delete);
        // Cancel and delete share tabClickListener, so that listener has to tell the two tabs
        // apart itself.
        view.findViewById(R.id.tab_cancel).setOnClickListener(tabClickListener);
        view.findViewById(R.id.tab_delete).setOnClickListener(tabClickListener);
        // The fetch runs on every view creation, so returning to this page reloads the list.
        loadFriends();
        return view;
    }
    
    /**
     * The null check covers calls made before onCreateView has bound the bar.
     */
    public void setCancelDeleteBarVisible(boolean isVisible) {
        if (cancelDeleteBar != null) {
            if (isVisible) {
                cancelDeleteBar.setVisibility(View.VISIBLE);
            } else {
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
        if (actionsDialog != null) {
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

    /**
     * When offline, only a notice is shown and the list keeps its inflated state. When online, the
     * same loading dialog goes to both callbacks, so whichever one fires holds the dialog it must
     * deal with.
     */
    private void loadFriends() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNotice(getActivity(), getString(R.string.notice_network_offline));
        } else {
            LoadingDialog dialog = LoadingDialog.show(getActivity(), "",
                    getString(R.string.loading));
            ApiClient.fetchFriends(getActivity()
                    .getApplicationContext(), new LoadFriendsSuccess(
                            this, dialog), new LoadFriendsError(this, dialog));
        }

    }

    /**
     * The adapter is swapped only while an activity is attached, but the empty-state view is
     * updated either way. For example, 3 friends hide noDataView, while 0 friends or a null list
     * show it.
     */
    private void showFriends(List<User> friends) {
        if (getActivity() != null) {
            friendsAdapter = new PartnerAdapter(getActivity(), 0, friends);
            friendListView.setAdapter(friendsAdapter);
        }
        if (friends != null && friends.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The view is inflated only on the first call; later calls show the same dialog, whose five
     * buttons already share dialogClickListener and have the app font applied.
     */
    final void showActionsDialog() {
        if (actionsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.partner_actions_dialog, null);
            TextView btnSendAHug = (TextView) view.findViewById(R.id.btn_send_a_hug);
            btnSendAHug.setOnClickListener(dialogClickListener);
            AppUtils.applyFont(btnSendAHug);
            TextView btnSendAMessage = (TextView) view.findViewById(R.id.btn_send_a_message);
            btnSendAMessage.setOnClickListener(dialogClickListener);
            AppUtils.applyFont(btnSendAMessage);
            TextView btnSubscribeNotifications = (TextView) view
                    .findViewById(R.id.btn_subscribe_notifications);
            btnSubscribeNotifications.setOnClickListener(dialogClickListener);
            AppUtils.applyFont(btnSubscribeNotifications);
            TextView btnViewGraphsAndDiary = (TextView) view
                    .findViewById(R.id.btn_view_graphs_and_diary);
            btnViewGraphsAndDiary.setOnClickListener(dialogClickListener);
            AppUtils.applyFont(btnViewGraphsAndDiary);
            TextView btnCancel = (TextView) view.findViewById(R.id.cancel);
            btnCancel.setOnClickListener(dialogClickListener);
            AppUtils.applyFont(btnCancel);

            builder.setView(view);
            actionsDialog = builder.create();
        }
        actionsDialog.show();
    }

    /**
     * The loading dialog appears before the adapter check and is passed with the selected friend
     * to the delete callbacks.
     */
    final void deleteFriend() {
        LoadingDialog dialog = LoadingDialog.show(getActivity(), "",
                getString(R.string.loading));
        if (friendsAdapter != null) {
            User friend = friendsAdapter.getItem(selectedPosition);
            ApiClient.deleteFriend(getActivity(), friend, new DeleteFriendSuccess(this, dialog),
                    new DeleteFriendError(this, dialog));
        }

    }

    final void sendMessage() {
        if (friendsAdapter != null) {
            User friend = friendsAdapter.getItem(selectedPosition);
            SendMessageActivity.launch(getActivity(), friend);
        }

    }

    /**
     * The friend travels as the serializable "user" extra, which requires User to implement
     * Serializable.
     */
    final void openNotificationSettings() {
        if (friendsAdapter != null) {
            User friend = friendsAdapter.getItem(selectedPosition);
            Bundle data = new Bundle();
            data.putSerializable("user", friend);
            navigateTo(NotificationSettingsFragment.class.getName(), data);
        }
    }

    /**
     * Unlike the other actions, this one checks the network first and shows the offline notice
     * instead of navigating.
     */
    final void openGraphs() {
        if (friendsAdapter != null) {
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                DialogUtils.showNotice(getActivity(), getString(R.string.notice_network_offline));
            } else {
                User friend = friendsAdapter.getItem(selectedPosition);
                Bundle data = new Bundle();
                data.putSerializable("user", friend);
                navigateTo(GraphsFragment.class.getName(), data);
            }
        }
    }

    /**
     * A fresh popup is inflated on each call and anchored below parent.
     */
    private void showPopupMenu(View parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.friend_list_menu, null);
        ((TextView) view.findViewById(R.id.menu_friend_add)).setOnClickListener(addClickListener);
        ((TextView) view.findViewById(R.id.menu_friend_edit)).setOnClickListener(addClickListener);
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A background drawable is set because, on older platform versions, a focusable
        // PopupWindow closes on an outside touch only when it has one.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.showAsDropDown(parent);
    }
}
