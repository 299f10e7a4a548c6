/*
 * Binds fragment_onboarding_age, a ConstraintLayout holding a next button, an age edit field, two
 * progress bars, a title, a digit keyboard and an included toolbar. inflate creates the tree, and
 * bind resolves seven ids below the root in a fixed order; each failure jumps out of the labeled
 * block, so the first absent id is the one reported. The toolbar is found as a plain View and
 * handed to ToolbarBinding.bind, whose result becomes the toolbar field. Only after every lookup
 * succeeds is the root cast and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.h2.diary.view.DigitKeyboardView;
import com.evvezo.android.h2syncapp.R;

public final class OnboardingAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CustomEditText ageEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  @NonNull
  public final ToolbarBinding toolbar;

  private OnboardingAgeBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton,
      @NonNull CustomEditText ageEdit, @NonNull ProgressBar progressBar,
      @NonNull ContentLoadingProgressBar loadingProgressBar, @NonNull TextView titleText,
      @NonNull DigitKeyboardView viewKeyboard, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.ageEdit = ageEdit;
    this.progressBar = progressBar;
    this.loadingProgressBar = loadingProgressBar;
    this.titleText = titleText;
    this.viewKeyboard = viewKeyboard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params without adding the
    // view; the explicit addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_onboarding_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingAgeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      id = R.id.button_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.edit_age;
      CustomEditText ageEdit = ViewBindings.findChildViewById(rootView, id);
      if (ageEdit == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      // view_toolbar is looked up untyped because it is wrapped by its own binding rather than
      // stored as a view.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates out of this method unchanged, bypassing
      // the missing-id message below.
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      return new OnboardingAgeBinding((ConstraintLayout) rootView, nextButton, ageEdit, progressBar,
          loadingProgressBar, titleText, viewKeyboard, toolbar);
    }
    // id keeps the value of the last assignment reached; for example, if the keyboard is absent
    // the lookups stop after R.id.view_keyboard and the message names it, and the toolbar is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
