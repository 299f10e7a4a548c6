/*
 * Binds the views of the premium benefits screen into the fields of a PremiumBenefitsFragment and
 * routes taps on the upgrade and back buttons to that fragment's onClick. The constructor looks up
 * every view by id in the given root and assigns it, and unbind later clears those fields and both
 * listeners. One instance serves one binding: after unbind, target is null and a second unbind
 * throws.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PremiumBenefitsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; set to null by unbind, which is also how a repeated
   * unbind is detected.
   */
  private PremiumBenefitsFragment target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View viewBack;

  private View viewUpgradeButton;

  /**
   * Each lookup requires the view to exist under source with the given id, and where a type is
   * given, to be of that type; the quoted text names the field or method in the error if it does
   * not.
   */
  @UiThread
  public PremiumBenefitsFragment_ViewBinding(final PremiumBenefitsFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mInfoTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'mInfoTitleTextView'", TextView.class);
    target.mSponsorTextView = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'mSponsorTextView'", TextView.class);
    // The upgrade view is found once and used three ways: cast into mUpgradeButton, kept in
    // viewUpgradeButton, and given a click listener.
    view = Utils.findRequiredView(source, R.id.button_upgrade, "field 'mUpgradeButton' and method 'onClick'");
    target.mUpgradeButton = Utils.castView(view, R.id.button_upgrade, "field 'mUpgradeButton'", Button.class);
    viewUpgradeButton = view;
    // DebouncingOnClickListener filters out rapid repeat taps so they do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mPdfItemLayout = Utils.findRequiredView(source, R.id.item_layout_pdf, "field 'mPdfItemLayout'");
    target.mMonthlyReportItemLayout = Utils.findRequiredView(source, R.id.item_layout_monthly_report, "field 'mMonthlyReportItemLayout'");
    target.mOnDemandItemLayout = Utils.findRequiredView(source, R.id.item_layout_on_demand, "field 'mOnDemandItemLayout'");
    target.mEducationalItemLayout = Utils.findRequiredView(source, R.id.item_layout_educational, "field 'mEducationalItemLayout'");
    target.mCollectionItemLayout = Utils.findRequiredView(source, R.id.item_layout_collection, "field 'mCollectionItemLayout'");
    target.viewPremiumDetail = Utils.findRequiredView(source, R.id.layout_premium_detail, "field 'viewPremiumDetail'");
    target.textBenefitReport = Utils.findRequiredViewAsType(source, R.id.text_benefit_report, "field 'textBenefitReport'", TextView.class);
    target.textBenefitPdfExcel = Utils.findRequiredViewAsType(source, R.id.text_benefit_pdf_excel, "field 'textBenefitPdfExcel'", TextView.class);
    target.textBenefitDaily = Utils.findRequiredViewAsType(source, R.id.text_benefit_daily, "field 'textBenefitDaily'", TextView.class);
    // The back button is bound only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check guard against a second unbind before
    // the field is cleared.
    PremiumBenefitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mInfoTitleTextView = null;
    target.mSponsorTextView = null;
    target.mUpgradeButton = null;
    target.mRecyclerView = null;
    target.mLoadingProgressBar = null;
    target.mPdfItemLayout = null;
    target.mMonthlyReportItemLayout = null;
    target.mOnDemandItemLayout = null;
    target.mEducationalItemLayout = null;
    target.mCollectionItemLayout = null;
    target.viewPremiumDetail = null;
    target.textBenefitReport = null;
    target.textBenefitPdfExcel = null;
    target.textBenefitDaily = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it after unbinding.
    viewUpgradeButton.setOnClickListener(null);
    viewUpgradeButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
