/*
 * Binds DietAnalysisActivity's fields to views looked up by id in the source view. Clicks on the
 * save button and the back button go through debouncing listeners to onSaveClick and onBackClick.
 * The constructor sets everything up, and unbind reverses it once: it nulls each field it set,
 * detaches both listeners and forgets the target.
 */
package com.h2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DietAnalysisActivity_ViewBinding implements Unbinder {
  private DietAnalysisActivity target;

  /**
   * Kept so unbind can detach the listener. The activity sees this view only as a cast
   * LinearLayout, and it has no field for the back button at all.
   */
  private View viewSave;

  private View viewBack;

  @UiThread
  public DietAnalysisActivity_ViewBinding(final DietAnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener. The description string names both uses,
    // so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSaveLayout' and method 'onSaveClick'");
    target.mBtnSaveLayout = Utils.castView(view, R.id.btn_save, "field 'mBtnSaveLayout'", LinearLayout.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
    target.mBtnSaveTextView = Utils.findRequiredViewAsType(source, R.id.tv_btn_save, "field 'mBtnSaveTextView'", TextView.class);
    target.mBtnSaveImageView = Utils.findRequiredViewAsType(source, R.id.iv_save_icon, "field 'mBtnSaveImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DietAnalysisActivity target = this.target;
    // The first call clears target, so any later call lands here and throws; unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mBtnSaveLayout = null;
    target.mBtnSaveTextView = null;
    target.mBtnSaveImageView = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
