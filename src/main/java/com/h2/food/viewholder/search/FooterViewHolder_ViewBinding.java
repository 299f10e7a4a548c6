/*
 * Binds the footer's four views into the holder's fields and attaches a debouncing click listener
 * to button_entry that calls the holder's onClick. The button is also kept in buttonEntryView so
 * unbind can detach that listener after nulling the holder's fields.
 */
package com.h2.food.viewholder.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  private View buttonEntryView;

  @UiThread
  public FooterViewHolder_ViewBinding(final FooterViewHolder target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'layoutContainer'", ConstraintLayout.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", TextView.class);
    target.labelSubTitle = Utils.findRequiredViewAsType(source, R.id.label_sub_title, "field 'labelSubTitle'", TextView.class);
    // Found untyped first because the same view serves both the field, cast on the next line, and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.button_entry, "field 'buttonEntry' and method 'onClick'");
    target.buttonEntry = Utils.castView(view, R.id.button_entry, "field 'buttonEntry'", Button.class);
    buttonEntryView = view;
    // The debouncing listener ignores repeated taps arriving in quick succession, then forwards to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.labelTitle = null;
    target.labelSubTitle = null;
    target.buttonEntry = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // holder.
    buttonEntryView.setOnClickListener(null);
    buttonEntryView = null;
  }
}
