/*
 * Binds a MedicationPatternCardView to an empty-state label and to three groups (insulin, oral and
 * custom), each a layout wrapping a recycler view, with two separators between the groups. Unbind
 * nulls all nine fields in the order they were set and throws if it runs a second time.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class MedicationPatternCardView_ViewBinding implements Unbinder {
  private MedicationPatternCardView target;

  @UiThread
  public MedicationPatternCardView_ViewBinding(MedicationPatternCardView target, View source) {
    this.target = target;

    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mInsulinLayout = Utils.findRequiredViewAsType(source, R.id.insulin_layout, "field 'mInsulinLayout'", LinearLayout.class);
    target.mInsulinRecyclerView = Utils.findRequiredViewAsType(source, R.id.insulin_list_recycler_view, "field 'mInsulinRecyclerView'", RecyclerView.class);
    // Separators are bound with findRequiredView, so they stay plain Views with no type check.
    target.mSeparator1 = Utils.findRequiredView(source, R.id.separator1, "field 'mSeparator1'");
    target.mOralLayout = Utils.findRequiredViewAsType(source, R.id.oral_layout, "field 'mOralLayout'", LinearLayout.class);
    target.mOralRecyclerView = Utils.findRequiredViewAsType(source, R.id.oral_list_recycler_view, "field 'mOralRecyclerView'", RecyclerView.class);
    target.mSeparator2 = Utils.findRequiredView(source, R.id.separator2, "field 'mSeparator2'");
    // Each group needs both its layout id and its list id; a missing one aborts the constructor,
    // while the fields set before it stay assigned.
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'mCustomLayout'", LinearLayout.class);
    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_list_recycler_view, "field 'mCustomRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationPatternCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a field added there needs a matching
    // line here.
    target.mEmptyTextView = null;
    target.mInsulinLayout = null;
    target.mInsulinRecyclerView = null;
    target.mSeparator1 = null;
    target.mOralLayout = null;
    target.mOralRecyclerView = null;
    target.mSeparator2 = null;
    target.mCustomLayout = null;
    target.mCustomRecyclerView = null;
  }
}
