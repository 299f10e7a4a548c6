/*
 * Binds the screen inflated from fragment_titration_introduction_4, holding its accept button, its
 * terms-of-use text and a nested binding for the toolbar view. inflate creates the tree and
 * delegates to bind. bind looks up the button and the text, then finds the toolbar view and wraps
 * it with AppBarToolbarBinding.bind before constructing the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationIntroductionBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final TextView textTermsOfUse;

  /**
   * Built by AppBarToolbarBinding.bind from the view with id view_toolbar, rather than holding
   * that raw view.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private TitrationIntroductionBinding3(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAccept, @NonNull TextView textTermsOfUse,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.textTermsOfUse = textTermsOfUse;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationIntroductionBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_titration_introduction_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationIntroductionBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.text_terms_of_use;
      TextView textTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (textTermsOfUse == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // This call is outside the missing-view checks and nothing catches here, so any exception it
      // throws passes straight out of this method. The message below covers only the toolbar
      // view's absence, not a failure inside this call.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // A root that is not a ConstraintLayout throws ClassCastException here, after the toolbar
      // has already been bound.
      return new TitrationIntroductionBinding3((ConstraintLayout) rootView, buttonAccept,
          textTermsOfUse, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
