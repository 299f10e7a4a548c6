/*
 * Wires a ToolbarView to its child views: the constructor looks up each required view by id into
 * the toolbar's fields, reads the default background color, and puts a debounced click listener on
 * the back area that calls onToolbarBackClicked. unbind nulls those fields and removes that
 * listener, and may run only once per instance because it clears its own target first.
 */
package com.h2.customview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ToolbarView_ViewBinding implements Unbinder {
  private ToolbarView target;

  /**
   * Kept so unbind can remove the click listener from this view after the toolbar's own field has
   * been nulled.
   */
  private View leftButtonView;

  @UiThread
  public ToolbarView_ViewBinding(final ToolbarView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the description names both the field and the click method
    // so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.view_left_button, "field 'mLeftButtonLayout' and method 'onToolbarBackClicked'");
    target.mLeftButtonLayout = view;
    leftButtonView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a rapid double
    // tap on back navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackClicked();
      }
    });
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mCenterTitle'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'mRightTextView'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mRightButton'", ImageButton.class);
    target.mRightButton2 = Utils.findRequiredViewAsType(source, R.id.btn_right2, "field 'mRightButton2'", ImageButton.class);
    target.mAlertButton = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'mAlertButton'", ImageButton.class);
    target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'mInfoButton'", ImageButton.class);
    target.mFilterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'mFilterText'", TextView.class);
    target.mRightButtonLayout = Utils.findRequiredViewAsType(source, R.id.view_right_button, "field 'mRightButtonLayout'", LinearLayout.class);
    // Resolved through the source view's context, so the color follows that context's resources
    // and theme.
    target.mDefaultBGColor = ContextCompat.getColor(source.getContext(), R.color.primary_green);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarView target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButtonLayout = null;
    target.mCenterTitle = null;
    target.mRightTextView = null;
    target.mRightButton = null;
    target.mRightButton2 = null;
    target.mAlertButton = null;
    target.mInfoButton = null;
    target.mFilterText = null;
    target.mRightButtonLayout = null;

    // Uses the saved reference because target.mLeftButtonLayout was just set to null.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
