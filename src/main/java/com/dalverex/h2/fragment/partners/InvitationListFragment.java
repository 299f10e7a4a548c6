/*
 * Shows invitations in a sent/received tab view over a view pager, loading them from the server
 * when the view is created. onCreateView attaches the tab listener, starts loadInvitations, and
 * then selects the tab that matches currentTab. The load callbacks, the tab listener and the
 * action bar's add button handler are separate classes built with this fragment, so they share its
 * package-private fields. On detach, the host activity's options menu is invalidated.
 */
package com.dalverex.h2.fragment.partners;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dalverex.h2.model.Invitation;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

public class InvitationListFragment extends BaseFragment {
    TabSentReceived tabView;
    ViewPager messagesPager;
    List<Invitation> sentInvitations;
    List<Invitation> receivedInvitations;
    InvitationsAdapter invitationsAdapter;
    /**
     * Tab codes compared with currentTab: 0 selects the left tab and 1 selects the right tab.
     */
    private final byte tabSent = 0;
    private final byte tabReceived = 1;
    /**
     * Starts on the sent tab; any value other than 0 or 1 leaves the tab view's selection
     * untouched in onCreateView.
     */
    byte currentTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getNavigator().getHostActivity().setSubPageMode(true);
        View view = inflater.inflate(R.layout.fragment_invitation_list, null);

        tabView = (TabSentReceived) view.findViewById(R.id.tab_sent_received);
        messagesPager = (ViewPager) view.findViewById(R.id.list_messages_view_pager);

        tabView.setOnTabChangedListener(tabChangeListener);

        loadInvitations();

        if (currentTab == tabSent) {
            tabView.selectLeftTab();
        } else if (currentTab == tabReceived) {
            tabView.selectRightTab();
        }
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Partner_Invitations");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Partner_Invitations");
    }

    /**
     * Package-private and built with this fragment, so code in this package that holds the
     * fragment can reach it.
     */
    View.OnClickListener actionClickListener = new InvitationActionClickListener(this);


    private OnTabChangedListener tabChangeListener = new InvitationTabChangeListener(this);

    /**
     * Offline, this only shows a notice; online, it passes one loading dialog to both the success
     * and error callbacks and uses the application context for the request.
     */
    private void loadInvitations() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogUtils.showNotice(getActivity(), getString(R.string.notice_network_offline));
        } else {
            LoadingDialog dialog = LoadingDialog.show(getActivity(), "",
                    getString(R.string.loading));

            ApiClient.fetchInvitations(getActivity().getApplicationContext(), new
                    LoadInvitationsSuccess(this, dialog), new LoadInvitationsError(this, dialog));
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Invalidating the options menu makes the host activity rebuild its menu once this page
        // detaches.
        getNavigator().getHostActivity().invalidateOptionsMenu();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_partners));
        actionBar.setTitle(getString(R.string.invitations));
        // The add button gets its own listener instance, built with this fragment, each time the
        // action bar is set up.
        actionBar.showRightButton(true, R.drawable.btn_add, new InvitationAddClickListener(this));
    }

    private void showInvitations(List<Invitation> invitations) {
        if (invitations != null) {

            if (getActivity() != null && getActivity().isFinishing()) {
            }
        }
    }
}
