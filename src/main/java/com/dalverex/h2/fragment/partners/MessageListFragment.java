/*
 * Lists sent and received messages in a tab view over a view pager, with a cancel/delete bar that
 * setCancelDeleteBarVisible shows or hides. onCreateView reads the starting tab from
 * "current_switch", selects it, and then fetches messages through MessageListLoadSuccess and
 * MessageListLoadError, which get this fragment and the loading dialog. openMessage opens
 * MessageDetailFragment with the chosen message and marks that message read. It requests a reply
 * button only while the sent tab is current.
 */
package com.dalverex.h2.fragment.partners;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.customview.OnTabChangedListener;
import com.dalverex.h2.customview.TabSentReceived;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.Message;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class MessageListFragment extends BaseFragment {
    TabSentReceived tabView;
    ViewPager messagesPager;
    List<Message> sentMessages;
    List<Message> receivedMessages;
    MessagesAdapter messagesAdapter;
    private final byte tabSent = 0;
    private final byte tabReceived = 1;
    /**
     * Active tab code: 0 for sent on the left, 1 for received on the right.
     */
    byte currentTab = 0;
    private LinearLayout cancelDeleteBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, null);

        tabView = (TabSentReceived) view.findViewById(R.id.tab_sent_received);
        messagesPager = (ViewPager) view.findViewById(R.id.list_messages_view_pager);
        cancelDeleteBar = (LinearLayout) view.findViewById(R.id.tab_cancel_delete);

        tabView.setOnTabChangedListener(tabChangeListener);
        
        view.findViewById(R.id.tab_cancel).setOnClickListener(cancelDeleteClickListener);
        view.findViewById(R.id.tab_delete).setOnClickListener(cancelDeleteClickListener);

        // For example, arguments with "current_switch" set to 1 select the right tab; without that
        // key, the sent tab stays selected.
        if (getArguments() != null && getArguments().containsKey("current_switch")) {
            currentTab = getArguments().getByte("current_switch");
        }
        
        if (currentTab == tabSent) {
            tabView.selectLeftTab();
        } else if (currentTab == tabReceived) {
            tabView.selectRightTab();
        }

        // Unlike InvitationListFragment, here the tab is selected before the fetch starts.
        loadMessages();
        return view;
    }
    
    /**
     * Has no null check, so it must only run after onCreateView has bound cancelDeleteBar.
     */
    public void setCancelDeleteBarVisible(boolean isVisible) {
        if (isVisible) {
            cancelDeleteBar.setVisibility(View.VISIBLE);
        } else {
            cancelDeleteBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Partners_Mailbox");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Partners_Mailbox");
    }

    private OnTabChangedListener tabChangeListener = new MessageTabChangeListener(this);
    
    /**
     * One listener serves both the cancel and delete tabs, so it has to distinguish the two views
     * itself.
     */
    private View.OnClickListener cancelDeleteClickListener = new MessageCancelDeleteClickListener(this);

    private View.OnClickListener itemClickListener = new MessageItemClickListener(this);

    /**
     * Offline, this only shows a notice; online, the same loading dialog goes to both callbacks,
     * and the request uses the application context.
     */
    private void loadMessages() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNotice(getActivity(), getString(R.string.notice_network_offline));
        } else {
            LoadingDialog dialog = LoadingDialog.show(getActivity(), "",
                    getString(R.string.loading));
            ApiClient.fetchMessages(getActivity()
                    .getApplicationContext(), new MessageListLoadSuccess(
                            this, dialog), new MessageListLoadError(this, dialog));
        }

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
        actionBar.setTitle(getString(R.string.messages));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.partners));

    }

    /**
     * Refreshes only while an activity is attached and not finishing, and only once an adapter
     * exists.
     */
    private void refreshMessages(List<Message> messages) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (messagesAdapter != null) {
                messagesAdapter.refresh();
            }
        }
    }

    /**
     * Builds on getSavedBundle, adding the message and a reply flag that is true only from the
     * sent tab; the read mark is stored by message id after navigation is requested.
     */
    private void openMessage(Message message) {
        Bundle data = getSavedBundle();
        data.putSerializable("message", message);
        data.putBoolean("show_reply", currentTab == tabSent);
        navigateTo(MessageDetailFragment.class.getName(), data);
        UserSettings.markMessageRead(message.id);
    }
}
