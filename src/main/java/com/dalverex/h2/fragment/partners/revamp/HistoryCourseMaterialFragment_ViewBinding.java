/*
 * Assigns the fragment's single list view from the layout, and throws if the id is missing or the
 * view is not a StickyListHeadersListView.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryCourseMaterialFragment_ViewBinding implements Unbinder {
  private HistoryCourseMaterialFragment target;

  @UiThread
  public HistoryCourseMaterialFragment_ViewBinding(HistoryCourseMaterialFragment target,
      View source) {
    this.target = target;

    target.historyMaterialListView = Utils.findRequiredViewAsType(source, R.id.listview_history_material, "field 'historyMaterialListView'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCourseMaterialFragment target = this.target;
    // A second unbind throws here, because the first call cleared target before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyMaterialListView = null;
  }
}
