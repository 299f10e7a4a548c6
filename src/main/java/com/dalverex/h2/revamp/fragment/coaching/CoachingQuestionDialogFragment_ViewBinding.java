/*
 * Connects a CoachingQuestionDialogFragment to its layout. The comment box and title go into
 * fragment fields, and both tv_close and ib_back get debounced listeners that call the fragment's
 * OnClick with the tapped view. unbind nulls those fields and detaches both listeners.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public class CoachingQuestionDialogFragment_ViewBinding implements Unbinder {
  private CoachingQuestionDialogFragment target;

  private View completeButtonView;

  private View backButtonView;

  @UiThread
  public CoachingQuestionDialogFragment_ViewBinding(final CoachingQuestionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.edittext_comment, "field 'commentEditText'", CustomEditText.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'completeButton' and method 'OnClick'");
    target.completeButton = Utils.castView(view, R.id.tv_close, "field 'completeButton'", TextView.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ib_back has no fragment field, so backButtonView is the only reference unbind can use to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'OnClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachingQuestionDialogFragment target = this.target;
    // A second unbind fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEditText = null;
    target.mToolbarTitleTextView = null;
    target.completeButton = null;

    // The listeners capture the fragment, so removing them stops the views from holding it after
    // unbinding.
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
