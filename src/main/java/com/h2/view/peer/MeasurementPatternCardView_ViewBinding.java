/*
 * Assigns a MeasurementPatternCardView's title label, empty-state label and recycler view from the
 * view tree under source, then resets them to null in unbind. Binding must happen before unbind,
 * and unbind may be called only once.
 */
package com.h2.view.peer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class MeasurementPatternCardView_ViewBinding implements Unbinder {
  private MeasurementPatternCardView target;

  @UiThread
  public MeasurementPatternCardView_ViewBinding(MeasurementPatternCardView target, View source) {
    this.target = target;

    // The title field here is mTitleView, not mTitleTextView, so renaming it in the card view
    // means renaming it here too.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasurementPatternCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEmptyTextView = null;
    target.mRecyclerView = null;
  }
}
