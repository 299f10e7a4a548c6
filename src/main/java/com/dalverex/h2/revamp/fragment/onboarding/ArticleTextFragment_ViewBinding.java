/*
 * Looks up the article text view in the given root view and routes bottom-button clicks to the
 * fragment's OnClick, while the base binding fills mBottomButton from the same id. Unbinding
 * clears this class's references and listener, then the base's, and is allowed only once.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ArticleTextFragment_ViewBinding extends OnBoardingBaseFragment_ViewBinding {
  private ArticleTextFragment target;

  private View bottomButton;

  @UiThread
  public ArticleTextFragment_ViewBinding(final ArticleTextFragment target, View source) {
    // Base runs first and stores bottom_button as mBottomButton; this class finds that id again
    // only to attach its listener.
    super(target, source);

    this.target = target;

    target.articleTextView = Utils.findRequiredViewAsType(source, R.id.article_text, "field 'articleTextView'", TextView.class);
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
    ArticleTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTextView = null;

    bottomButton.setOnClickListener(null);
    bottomButton = null;

    super.unbind();
  }
}
