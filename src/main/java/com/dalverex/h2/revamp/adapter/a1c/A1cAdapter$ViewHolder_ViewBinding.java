/*
 * Connects the three views of an A1cAdapter.ViewHolder to a row layout and later releases them:
 * the record value text, the record date text and the note icon. The constructor looks up each
 * view by id and type. unbind sets the fields to null and may run only once.
 */
package com.dalverex.h2.revamp.adapter.a1c;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class A1cAdapter$ViewHolder_ViewBinding implements Unbinder {
  private A1cAdapter.ViewHolder target;

  @UiThread
  public A1cAdapter$ViewHolder_ViewBinding(A1cAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.a1cRecordValue = Utils.findRequiredViewAsType(source, R.id.a1c_record_value, "field 'a1cRecordValue'", TextView.class);
    target.a1cRecordDate = Utils.findRequiredViewAsType(source, R.id.a1c_record_date, "field 'a1cRecordDate'", TextView.class);
    target.a1cNoteIcon = Utils.findRequiredViewAsType(source, R.id.a1c_note_icon, "field 'a1cNoteIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A1cAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.a1cRecordValue = null;
    target.a1cRecordDate = null;
    target.a1cNoteIcon = null;
  }
}
