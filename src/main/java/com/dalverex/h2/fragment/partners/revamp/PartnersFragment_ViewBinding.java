/*
 * Fills PartnersFragment's view fields from its inflated layout and clears them again. It looks up
 * each view by id, and the description string names the field in the error raised when a view is
 * missing or has the wrong type. The four add-option views also get click listeners that call the
 * fragment's onClickListener. unbind nulls the fields and detaches those listeners, and it can run
 * only once.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class PartnersFragment_ViewBinding implements Unbinder {
  private PartnersFragment target;

  /**
   * These four fields keep the views that got click listeners, so unbind can remove those
   * listeners later.
   */
  private View view2131296345;

  private View view2131296350;

  private View view2131296343;

  private View view2131296349;

  @UiThread
  public PartnersFragment_ViewBinding(final PartnersFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout lacks the id or the view has another type.
    target.mPartnerPanel = Utils.findRequiredViewAsType(source, R.id.partner_panel, "field 'mPartnerPanel'", LinearLayout.class);
    target.mNoticeNoPartner = Utils.findRequiredViewAsType(source, R.id.notice_no_partner, "field 'mNoticeNoPartner'", LinearLayout.class);
    target.mAddPartner = Utils.findRequiredViewAsType(source, R.id.btn_add_partner, "field 'mAddPartner'", Button.class);
    // Found first as a plain View and then cast, because the same view is used both for the field
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.add_email_btn, "field 'mAddEmail' and method 'onClickListener'");
    target.mAddEmail = Utils.castView(view, R.id.add_email_btn, "field 'mAddEmail'", RelativeLayout.class);
    view2131296345 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_sms_btn, "field 'mAddSms' and method 'onClickListener'");
    target.mAddSms = Utils.castView(view, R.id.add_sms_btn, "field 'mAddSms'", RelativeLayout.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_code_btn, "field 'mAddCode' and method 'onClickListener'");
    target.mAddCode = Utils.castView(view, R.id.add_code_btn, "field 'mAddCode'", RelativeLayout.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_qrcode_btn, "field 'mAddQrCode' and method 'onClickListener'");
    target.mAddQrCode = Utils.castView(view, R.id.add_qrcode_btn, "field 'mAddQrCode'", RelativeLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnersFragment target = this.target;
    // Clearing target first makes a second unbind throw, not run silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartnerPanel = null;
    target.mNoticeNoPartner = null;
    target.mAddPartner = null;
    target.mAddEmail = null;
    target.mAddSms = null;
    target.mAddCode = null;
    target.mAddQrCode = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
