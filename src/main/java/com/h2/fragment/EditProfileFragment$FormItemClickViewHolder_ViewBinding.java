/*
 * Binds a FormItemClickViewHolder to its row. It looks up the title and click TextViews in the
 * source view and stores them on the holder. Taps on the click view reach the holder's onClick
 * through a debouncing listener, and unbind undoes all of this once.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class EditProfileFragment$FormItemClickViewHolder_ViewBinding implements Unbinder {
  private EditProfileFragment.FormItemClickViewHolder target;

  private View clickView;

  @UiThread
  public EditProfileFragment$FormItemClickViewHolder_ViewBinding(
      EditProfileFragment.FormItemClickViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click, "field 'mClick' and method 'onClick'");
    target.mClick = Utils.castView(view, R.id.tv_click, "field 'mClick'", TextView.class);
    // Kept so unbind can still detach the listener after the holder's field has been cleared.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment.FormItemClickViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClick = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
