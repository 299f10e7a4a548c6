/*
 * Binds the onboarding question screen: a ConstraintLayout root with a next button, a progress
 * bar, a content-loading progress bar, a question RecyclerView, a title and an included toolbar.
 * inflate creates the screen layout and calls bind, which checks the six children in order and
 * wraps the toolbar through AppBarToolbarBinding.bind. Any absent child aborts with a
 * NullPointerException naming its ID, so a changed layout fails at bind time rather than later,
 * when a field is used.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class OnboardingQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second progress indicator, distinct from progressBar; both must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerViewQuestion;

  @NonNull
  public final TextView textTitle;

  /**
   * Nested binding for the included toolbar layout, built from the view under the view_toolbar ID.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private; bind supplies each argument only after its null check, so all fields are non-null on
   * any instance.
   */
  private OnboardingQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ProgressBar progressBar,
      @NonNull ContentLoadingProgressBar progressLoading,
      @NonNull RecyclerView recyclerViewQuestion, @NonNull TextView textTitle,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.progressBar = progressBar;
    this.progressLoading = progressLoading;
    this.recyclerViewQuestion = recyclerViewQuestion;
    this.textTitle = textTitle;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view_question;
      RecyclerView recyclerViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestion == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Looked up as a plain View, because it is only handed on to AppBarToolbarBinding.bind.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Done last, so a missing button, bar, list or title is reported before anything inside the
      // toolbar is checked.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new OnboardingQuestionBinding((ConstraintLayout) rootView, buttonNext, progressBar,
          progressLoading, recyclerViewQuestion, textTitle, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
