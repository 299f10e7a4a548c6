/*
 * Fills SelectedTypeFragment's question text, options list and bottom button from the inflated
 * layout, and clears all three on unbind. The target reference is dropped first, so a second
 * unbind throws IllegalStateException.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

public class SelectedTypeFragment_ViewBinding implements Unbinder {
  private SelectedTypeFragment target;

  @UiThread
  public SelectedTypeFragment_ViewBinding(SelectedTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // type, so these fields are never set to null or to a wrongly typed view here.
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionText'", TextView.class);
    target.optionsListview = Utils.findRequiredViewAsType(source, R.id.options_listview, "field 'optionsListview'", ExpandableListView.class);
    target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.optionsListview = null;
    target.mBottomButton = null;
  }
}
