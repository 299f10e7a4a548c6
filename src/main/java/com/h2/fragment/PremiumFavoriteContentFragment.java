/*
 * Shows the premium content-collection screen. When the stored premium state qualifies, it shows a
 * collection of three saved-content rows (educational, monthly report, analysis); otherwise it
 * shows an empty layout. onViewCreated binds the views, reads Premium from AccountPreferences,
 * sets hasPremium and calls updateContentVisibility. That method toggles the two layouts and
 * titles the rows through short-lived ItemViewHolder instances. Tapping a row opens
 * PremiumSavedContentActivity with the matching CollectionType. The upgrade tap starts
 * SubscriptionActivity and logs an analytics event, and back navigates only when the host is an
 * H2ContainerActivity.
 */
package com.h2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.analytics2.AnalyticsEventsKtKt;

import com.h2.activity.H2ContainerActivity;
import com.h2.activity.PremiumSavedContentActivity;
import com.h2.models.premium.enums.CollectionType;
import com.h2.models.user.premium.Premium;
import com.h2.subscription.view.activity.SubscriptionActivity;
import com.evvezo.android.h2syncapp.R;

import preferences.AccountPreferences;

import base.BaseFragment;

public class PremiumFavoriteContentFragment extends BaseFragment {
    @BindView(R.id.item_analysis)
    View mAnalysisItemView;
    @BindView(R.id.layout_collection)
    View mCollectionView;
    @BindView(R.id.item_educational)
    View mEducationalItemView;
    @BindView(R.id.layout_empty)
    View mEmptyView;
    @BindView(R.id.item_monthly_report)
    View mMonthlyReportItemView;
    @BindView(R.id.tv_title)
    TextView mToolbarTitle;

    /**
     * Decides which of the collection and empty layouts updateContentVisibility shows.
     */
    private boolean hasPremium = false;

    /**
     * Binds the tv_title inside one row's view. Instances are not kept; each one is used once to
     * set a title.
     */
    public static class ItemViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        public ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(@StringRes int textResId) {
            // Skips the update when the binding left the title view null.
            if (this.mTitleTextView != null) {
                this.mTitleTextView.setText(textResId);
            }
        }
    }

    /**
     * Gives each of the three saved-content rows its title string by wrapping the row view in a
     * fresh holder.
     */
    private void bindSavedContentItems() {
        this.hasPremium = false;
        new ItemViewHolder(this.mEducationalItemView).setTitle(R.string.premium_saved_educational_content);
        new ItemViewHolder(this.mMonthlyReportItemView).setTitle(R.string.premium_saved_monthly_report);
        new ItemViewHolder(this.mAnalysisItemView).setTitle(R.string.premium_saved_analysis);
    }

    private void updateContentVisibility() {
        // Exactly one of the two layouts is visible: hasPremium true shows the collection and
        // hides the empty view, and false does the reverse.
        this.mCollectionView.setVisibility(this.hasPremium ? View.VISIBLE : View.GONE);
        this.mEmptyView.setVisibility(this.hasPremium ? View.GONE : View.VISIBLE);
        bindSavedContentItems();
    }

    public static PremiumFavoriteContentFragment newInstance() {
        return new PremiumFavoriteContentFragment();
    }

    @OnClick(2131296851)
    void onBackClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof H2ContainerActivity) {
            ((H2ContainerActivity) activity).navigateBack();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_favorite_content, container, false);
    }

    @OnClick({2131297030, 2131297042, 2131297018})
    void onItemClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // Maps the tapped row's id to a CollectionType. Any other id leaves intent null, so
        // nothing is started.
        if (id != R.id.item_analysis) {
            if (id != R.id.item_educational) {
                if (id == R.id.item_monthly_report) {
                    intent = PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.MONTHLY_REPORT);
                }
            } else {
                intent = PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.EDUCATIONAL);
            }
        } else {
            intent = PremiumSavedContentActivity.newIntent(getActivity(), CollectionType.ANALYSIS);
        }
        // The activity is started only while BaseFragment reports the fragment as active.
        if (intent != null && isFragmentActive()) {
            startActivity(intent);
        }
    }

    @OnClick(2131296508)
    void onUpgradePremiumClick(View v) {
        // Ignores the tap when the fragment is not active, so neither the subscription screen nor
        // the event fires.
        if (!isFragmentActive()) {
            return;
        }
        SubscriptionActivity.Companion.start(getActivity());
        AnalyticsEventsKtKt.logEvent("tap_content_collect_premium");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        boolean premiumActive = false;
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.mToolbarTitle.setText(R.string.more_content_collection);
        // Without a context, premium stays null and the screen falls back to the empty layout.
        Premium premium = getContext() != null ? new AccountPreferences(getContext()).getPremium() : null;
        // Trace: null premium gives false; isActive false with getHasJoined false gives false;
        // isActive true or getHasJoined true gives true. For example, an expired but joined
        // account still sees the collection.
        if (!(premium == null || (!premium.isActive() && !premium.getHasJoined()))) {
            premiumActive = true;
        }
        this.hasPremium = premiumActive;
        updateContentVisibility();
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "Content_Collection";
    }
}
