/*
 * Binds the fragment_payment_identity layout: an identity input with title, hint and error texts,
 * a next button, a progress bar, a scroll view and a nested app-bar toolbar binding. inflate
 * builds the tree and calls bind. bind resolves eight ids in a fixed order and delegates the
 * view_toolbar container to AppBarToolbarBinding.bind. It throws a NullPointerException naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentPaymentIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText editIdentity;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The field name differs from its id: this view is found under the lowercase R.id.scrollview,
   * which is the name shown if it is missing.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Called only from bind once every lookup has succeeded, so all nine fields are set and
   * non-null.
   */
  private FragmentPaymentIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull EditText editIdentity,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView textErrorMessage, @NonNull TextView textHint, @NonNull TextView textTitle,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editIdentity = editIdentity;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textErrorMessage = textErrorMessage;
    this.textHint = textHint;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params; attaching is done separately
    // below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentIdentityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order matters: checks stop at the first missing view, so views later in this sequence are
    // not examined and cannot appear in the error.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_identity;
      EditText editIdentity = ViewBindings.findChildViewById(rootView, id);
      if (editIdentity == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Delegated after every direct view is found, so the toolbar's inner views are checked last.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentPaymentIdentityBinding((ConstraintLayout) rootView, buttonNext, editIdentity,
          progressBar, scrollView, textErrorMessage, textHint, textTitle, binding_toolbar);
    }
    // Example: if only text_hint is absent, five lookups have passed, id is text_hint, and the
    // message ends in "id/text_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
