/*
 * Binds a SelectTypeFragment's question text and options list and routes bottom-button clicks to
 * its OnClick method, after the base binding has set mBottomButton from the same id. Unbinding
 * clears the two fields and the listener, then hands over to the base, and may happen only once.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

public class SelectTypeFragment_ViewBinding extends OnBoardingBaseFragment_ViewBinding {
  private SelectTypeFragment target;

  private View bottomButton;

  @UiThread
  public SelectTypeFragment_ViewBinding(final SelectTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionText'", TextView.class);
    // The view at this id must be com.dalverex.h2.customview.ExpandableListView or a subclass; any
    // other type makes binding fail.
    target.optionsListview = Utils.findRequiredViewAsType(source, R.id.options_listview, "field 'optionsListview'", ExpandableListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_button, "method 'OnClick'");
    bottomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
    target.optionsListview = null;

    // Detaching the listener drops its reference to the fragment.
    bottomButton.setOnClickListener(null);
    bottomButton = null;

    super.unbind();
  }
}
