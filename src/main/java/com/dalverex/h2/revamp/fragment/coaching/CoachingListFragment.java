/*
 * Lists the available coaching subscriptions and opens the detail fragment for the one the user
 * picks. Once the activity exists, it warns if offline, shows a loading dialog and requests the
 * list. Success stores the pricing in CourseRepository and fills the recycler view with an adapter
 * that reports taps through SubscriptionSelectListener. Failures and missing connections go
 * through showErrorDialog, which can finish the activity. Back always leaves the activity.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.revamp.adapter.coaching.CoachingListAdapter;
import com.h2.customview.ToolbarView;
import com.h2.payment.api.CoachingListRequest;
import com.evvezo.android.h2syncapp.R;

import repository.CourseRepository;

import model.CoachingListResponse;

import base.BaseToolbarFragment;

import helper.CoachingPreferences;

import app.files3.NetworkMonitor;

import listeners.ConfirmDialogListener;

import app.customview.CustomProgressDialog;

import com.h2.core.network.base.ApiRequest2;

import dialog.DialogHelper;

public class CoachingListFragment extends BaseToolbarFragment {
    // Fields
    @BindView(R.id.coaching_list_recyclerview)
    RecyclerView coachingListRecyclerView;
    /**
     * Created in onActivityCreated and dismissed by either request callback.
     */
    private CustomProgressDialog loadingDialog;
    private View rootView;

    private final SubscriptionSelectListener subscriptionListener = new SubscriptionSelectListener() {
        @Override
        public void onSubscriptionSelected(final AvailableSubscription subscription) {
            // Reset the no-purchase feedback flag
            CoachingPreferences.setFeedbackAsked(false);
            // The flag is cleared before the network check, so it is reset even when being offline
            // stops navigation; the detail fragment reads it in onViewStateReady.
            final Bundle bundle = new Bundle();
            bundle.putSerializable("bundle.selected.subscription.key", subscription);

            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // An offline selection shows the no-connection dialog without finishing the activity.
            if (!NetworkMonitor.getInstance().isConnected()) {
                showErrorDialog(false, R.string.general_need_internet_dialog);
                return;
            }

            openFragment(CoachingDetailFragment.class.getName(), bundle);
        }
    };

    // Methods
    private void showErrorDialog(final boolean finishOnOk, final int messageResId) {
        // Nothing is shown once the fragment is detached.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Request callbacks may arrive off the main thread, so the call reposts itself to the UI
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorDialog(finishOnOk, messageResId);
                }
            });
        } else if (messageResId != R.string.general_need_internet_dialog) {
            // Messages other than the internet one use a plain alert, while the internet message
            // uses the shared no-connection dialog. In both, OK finishes the activity only when
            // finishOnOk is set.
            new AlertDialog.Builder(activity)
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finishOnOk)
                                activity.finish();
                        }
                    })
                    .show();
        } else {
            DialogHelper.NetworkDialogs.showNoConnection(getContext(), new ConfirmDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (finishOnOk)
                        activity.finish();
                }
            });
        }
    }

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.TITLE);
        toolbar.setTitle(getString(R.string.tab_partners));
        toolbar.setBackEnabled(true);
        toolbar.setCenterTitle(getString(R.string.coaching_list_page_center_title));
    }

    @Override
    public boolean onBackPressed() {
        final Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // Back always finishes the hosting activity; with no activity it returns false, reporting
        // the press as unhandled.
        activity.finish();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Starting offline shows a dialog that finishes the activity on OK, yet the loading dialog
        // and the request below still run.
        if (!NetworkMonitor.getInstance().isConnected()) {
            showErrorDialog(true, R.string.general_need_internet_dialog);
        }

        loadingDialog = new CustomProgressDialog(activity)
                .setMessage(getString(R.string.loading));
        loadingDialog.show();

        final CoachingListRequest req = new CoachingListRequest()
                .success(new ApiRequest2.SuccessCallback<CoachingListResponse>() {
                    @Override
                    public void onSuccess(final CoachingListResponse response) {
                        // Pricing goes into the repository singleton, which the detail page also
                        // queries for price notes.
                        CourseRepository.getInstance().setPricing(response.pricing);
                        // Taps on list items reach subscriptionListener, which opens the detail
                        // fragment.
                        final CoachingListAdapter adapter = new CoachingListAdapter(response.subscriptions, subscriptionListener);
                        coachingListRecyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }
                })
                .fail(new ApiRequest2.ErrorCallback() {
                    @Override
                    public void onError(final int code, final String extraMessage) {
                        loadingDialog.dismiss();
                        // A failed request shows the upgrade-failure message and leaves the
                        // activity on OK.
                        showErrorDialog(true, R.string.upgrade_fail_message);
                    }
                });

        req.start();

        coachingListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coaching_list, container, false);
        // Views are bound here, so the recycler view exists when onActivityCreated uses it.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Callback the adapter uses to report which subscription was tapped.
     */
    public interface SubscriptionSelectListener {
        void onSubscriptionSelected(AvailableSubscription subscription);
    }
}
