/*
 * Shows the user's subscriptions in a sticky-header list and reloads them from the server each
 * time the screen resumes. onResume first checks for a connection, then shows a loading dialog and
 * runs a SubscriptionListRequest. The success callback rebuilds the shared subscriptions list from
 * the premium, coach and clinic groups. It then either binds an adapter or shows the empty state
 * with a button to the coaching list. The item click listener reads the same list to open a detail
 * fragment, while network errors, request failures and cancelling the loading dialog each end the
 * hosting activity.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.MainActivity;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.payment.SubscribedSubscription;
import com.dalverex.h2.model.payment.Subscription;
import com.dalverex.h2.revamp.adapter.payment.SubscriptionAdapter;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.h2.customview.ToolbarView;
import com.h2.dialog.common.ErrorDialog;
import listeners.DialogClickListener;
import com.h2.payment.request.SubscriptionListRequest;
import com.h2.payment.model.response.SubscriptionListResponse;
import com.h2.utils.NetworkUtils;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.Analytics;
import h2.com.basemodule.network.listener.ResponseListener;
import h2.com.basemodule.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubscriptionsFragment extends BaseFragment {

    /**
     * These fields are filled by the generated binding when onViewCreated calls ButterKnife.bind,
     * and are null before that point.
     */
    @BindView(R.id.listview_subscriptions)
    StickyListHeadersListView subscriptionsListView;
    @BindView(R.id.goto_coaching_list_button)
    Button gotoCoachingListButton;
    @BindView(R.id.no_subscription_text)
    TextView noSubscriptionText;

    /**
     * Reused across reloads: it is cleared and refilled on each successful response and read by
     * position in SubscriptionItemClickListener, so its order must match what the adapter shows.
     */
    private List<SubscribedSubscription> subscriptions = new ArrayList<>();
    /**
     * Recreated on every onResume that gets past the network check; both request callbacks dismiss
     * this instance.
     */
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscriptions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, after inflation, so the view fields exist before onResume's
        // callbacks touch them.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.goto_coaching_list_button)
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.openCoachingList(activity);
        }

    }

    /**
     * Runs on every resume, so coming back from the detail screen triggers a fresh fetch.
     */
    @Override
    public void onResume() {
        super.onResume();

        final FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Without a connection no request is sent, and dismissing the error dialog closes the
        // activity instead of leaving an empty screen.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ErrorDialog.INSTANCE.showNetworkError(getContext(), new DialogClickListener() {
                @Override
                public void onButtonClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });
            return;
        }

        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(getString(R.string.loading));
        // Cancelling the loading dialog abandons the screen by finishing the activity.
        progressDialog.setCancelListener(dialog -> {
            finishActivity();
        });
        progressDialog.show(false);

        new SubscriptionListRequest()
            .setSuccessListener(new ResponseListener.OnSuccessListener<SubscriptionListResponse>() {
                @Override
                public void onSuccess(SubscriptionListResponse bundle) {
                    // The response can arrive after the fragment is gone, so the list and views
                    // are only touched while the UI is alive.
                    if (isUIAlive()) {
                        // Clearing first keeps a repeat load from appending copies of the previous
                        // response.
                        subscriptions.clear();

                        // Groups are appended in a fixed order: premium, coach, clinic, and a
                        // missing or empty group is skipped; for example 1 premium and 2 clinic
                        // entries give a 3-item list with the premium one at position 0.
                        if (CollectionUtils.isNotEmpty(bundle.categoryMap.get(Subscription.Category.PREMIUM))) {
                            subscriptions.addAll(bundle.categoryMap.get(Subscription.Category.PREMIUM));
                            if (CollectionUtils.isNotEmpty(subscriptions)) {
                                for (SubscribedSubscription subscription : subscriptions) {
                                    // Only premium entries get their category set, because at this
                                    // point the list holds nothing but the premium group.
                                    subscription.setCategory(Subscription.Category.PREMIUM);
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(bundle.categoryMap.get(Subscription.Category.COACH))) {
                            subscriptions.addAll(bundle.categoryMap.get(Subscription.Category.COACH));
                        }
                        if (CollectionUtils.isNotEmpty(bundle.categoryMap.get(Subscription.Category.CLINIC))) {
                            subscriptions.addAll(bundle.categoryMap.get(Subscription.Category.CLINIC));
                        }
                        // A non-empty list shows the list and hides the empty-state text and
                        // button; an empty one does the reverse.
                        if (subscriptions.size() > 0) {
                            subscriptionsListView.setVisibility(View.VISIBLE);
                            noSubscriptionText.setVisibility(View.GONE);
                            gotoCoachingListButton.setVisibility(View.GONE);
                            SubscriptionAdapter adapter = new SubscriptionAdapter(getActivity(), subscriptions);
                            subscriptionsListView.setAdapter(adapter);
                            subscriptionsListView.setOnItemClickListener(new SubscriptionItemClickListener());
                        } else {
                            subscriptionsListView.setVisibility(View.GONE);
                            noSubscriptionText.setVisibility(View.VISIBLE);
                            gotoCoachingListButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // Dismissed even when the UI check failed, so the dialog does not outlive the
                    // request.
                    progressDialog.dismissDialog();
                }
            })
            .setFailListener(new ResponseListener.OnFailListener() {
                @Override
                public void onFail(int errorCode, String message) {
                    // While the UI is alive a failure dismisses the dialog and shows an error, and
                    // confirming that error finishes the activity.
                    if (isUIAlive()) {
                        progressDialog.dismissDialog();
                        ErrorDialog.INSTANCE.showRequestError(getContext(), new DialogClickListener() {
                            @Override
                            public void onButtonClick(DialogInterface dialog, int which) {
                                finishActivity();
                            }
                        });
                    }
                }
            })
            .execute();
    }

    @Override
    public void onStart() {
        // The screen view is reported on every start, before the superclass call, under
        // getScreenName.
        Analytics.getInstance().screen().setScreenName(getScreenName()).send(getContext());
        super.onStart();
    }

    @Override
    public void configureToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.ToolbarMode.TITLE);
        toolbar.setTitle(getString(R.string.subscriptions));
        toolbar.setBackButtonVisible(true);
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the activity with no exit animation and reports the event as handled.
        finishActivity();
        getActivity().overridePendingTransition(0, 0);
        return true;
    }

    private void finishActivity() {
        // Skipped when detached or already finishing, so repeated triggers from error buttons,
        // cancel and back don't call finish twice.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private class SubscriptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes straight into the list the adapter was built from, and the chosen
            // entry is passed serialized under "choosed_subscription" to CoacherInfoFragment.
            SubscribedSubscription subscription = subscriptions.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("choosed_subscription", subscription);
            openFragment(CoacherInfoFragment.class.getName(), bundle);
        }
    }

    public String getScreenName() {
        return "Subscriptions";
    }

}
