/*
 * Looks up the fragment's toolbar and content text views by id and assigns them to its fields. A
 * missing id or a view of the wrong type throws during construction. unbind() sets both fields
 * back to null and throws if called a second time.
 */
package com.h2.routine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class DailyRoutineInfoFragment_ViewBinding implements Unbinder {
  private DailyRoutineInfoFragment target;

  @UiThread
  public DailyRoutineInfoFragment_ViewBinding(DailyRoutineInfoFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textDailyInfoContent = Utils.findRequiredViewAsType(source, R.id.text_daily_info_content, "field 'textDailyInfoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyRoutineInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textDailyInfoContent = null;
  }
}
