/*
 * Binds PremiumFavoriteContentFragment's toolbar title, collection and empty layouts, and three
 * saved-content rows, then attaches debouncing click listeners. The three rows go to onItemClick,
 * ib_back to onBackClick and button_upgrade_premium to onUpgradePremiumClick. Each clickable view
 * is also held in this binding so unbind can remove its listener. The back and upgrade buttons are
 * held only here and are never assigned to the fragment. unbind nulls the fragment fields,
 * detaches all five listeners and throws if it is called again.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumFavoriteContentFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, which marks the bindings as cleared.
     */
    private PremiumFavoriteContentFragment target;
    /**
     * This field and the four below exist only so unbind can reach each clicked view after the
     * fragment's own references are nulled.
     */
    private View analysisItemView;
    private View monthlyReportItemView;
    private View educationalItemView;
    private View upgradePremiumButtonView;
    private View backButtonView;

    @UiThread
    public PremiumFavoriteContentFragment_ViewBinding(final PremiumFavoriteContentFragment fragment, View source) {
        this.target = fragment;
        fragment.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitle'", TextView.class);
        fragment.mCollectionView = Utils.findRequiredView(source, R.id.layout_collection, "field 'mCollectionView'");
        fragment.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView'");
        // One lookup serves both mEducationalItemView and the onItemClick listener, so the handler
        // receives this same view and can tell rows apart by its id.
        View view = Utils.findRequiredView(source, R.id.item_educational, "field 'mEducationalItemView' and method 'onItemClick'");
        fragment.mEducationalItemView = view;
        this.educationalItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onItemClick(clickedView);
            }
        });
        // Same pattern as the educational row. All three rows share onItemClick, which switches on
        // the clicked view's id.
        View view2 = Utils.findRequiredView(source, R.id.item_monthly_report, "field 'mMonthlyReportItemView' and method 'onItemClick'");
        fragment.mMonthlyReportItemView = view2;
        this.monthlyReportItemView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onItemClick(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.item_analysis, "field 'mAnalysisItemView' and method 'onItemClick'");
        fragment.mAnalysisItemView = view3;
        this.analysisItemView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onItemClick(clickedView);
            }
        });
        // Bound for its click only; the fragment has no field for it, so this binding holds the
        // sole reference.
        View backButton = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
        this.backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onBackClick(clickedView);
            }
        });
        // Also click-only; onUpgradePremiumClick itself checks whether the fragment is still
        // active before acting.
        View upgradeButton = Utils.findRequiredView(source, R.id.button_upgrade_premium, "method 'onUpgradePremiumClick'");
        this.upgradePremiumButtonView = upgradeButton;
        upgradeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onUpgradePremiumClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PremiumFavoriteContentFragment fragment = this.target;
        // Rejects a second unbind, since target is cleared on the first.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first marks the binding as spent before the fields are reset.
        this.target = null;
        fragment.mToolbarTitle = null;
        fragment.mCollectionView = null;
        fragment.mEmptyView = null;
        fragment.mEducationalItemView = null;
        fragment.mMonthlyReportItemView = null;
        fragment.mAnalysisItemView = null;

        // Each listener is an anonymous class that captured the fragment, so removing it releases
        // that reference.
        this.educationalItemView.setOnClickListener(null);
        this.educationalItemView = null;

        this.monthlyReportItemView.setOnClickListener(null);
        this.monthlyReportItemView = null;

        this.analysisItemView.setOnClickListener(null);
        this.analysisItemView = null;

        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;

        this.upgradePremiumButtonView.setOnClickListener(null);
        this.upgradePremiumButtonView = null;
    }

}
