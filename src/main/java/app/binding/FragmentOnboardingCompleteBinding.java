/*
 * Binds the fragment_onboarding_complete layout: a start button, an image, a
 * ContentLoadingProgressBar, title and content text, and an included toolbar. inflate creates the
 * view tree and always finishes through bind. bind checks each child id in turn and wraps the
 * toolbar's root in AppBarToolbarBinding. It returns a fully populated holder or throws a
 * NullPointerException that names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

// オンボーディング完了

public final class FragmentOnboardingCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final ImageView imagePersonalize;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * This field holds the binding of the included toolbar layout, not the toolbar view itself; use
   * viewToolbar.getRoot() to get the view.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private FragmentOnboardingCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStart, @NonNull ImageView imagePersonalize,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView textContent,
      @NonNull TextView textTitle, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.imagePersonalize = imagePersonalize;
    this.progressBar = progressBar;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root equal to this layout's ConstraintLayout.
    // The view is attached afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block early. id then still holds the failing resource,
    // so the message after the block names that view.
    missingId: {
      id = R.id.button_start;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.image_personalize;
      ImageView imagePersonalize = ViewBindings.findChildViewById(rootView, id);
      if (imagePersonalize == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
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
      // The toolbar is the last lookup. Once it succeeds, the constructor receives five resolved
      // child views, this toolbar binding and the root.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentOnboardingCompleteBinding((ConstraintLayout) rootView, buttonStart,
          imagePersonalize, progressBar, textContent, textTitle, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
