/*
 * Binds the onboarding entry layout to final fields: a button, an image, a loading indicator, a
 * scroll view, a spacer, two text views and an included toolbar. inflate creates the tree and
 * passes it to bind. bind looks up each child in a fixed order and throws a NullPointerException
 * naming the first id not found. layoutOnboardingButton is not looked up at all; it is the root
 * itself, so it and getRoot refer to the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class OnboardingEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVariationStart;

  @NonNull
  public final ImageView imagePersonalize;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutOnboardingButton;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private OnboardingEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVariationStart, @NonNull ImageView imagePersonalize,
      @NonNull ConstraintLayout layoutOnboardingButton,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull ScrollView scrollView,
      @NonNull Space space, @NonNull TextView textContent, @NonNull TextView textTitle,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonVariationStart = buttonVariationStart;
    this.imagePersonalize = imagePersonalize;
    this.layoutOnboardingButton = layoutOnboardingButton;
    this.progressLoading = progressLoading;
    this.scrollView = scrollView;
    this.space = space;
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
  public static OnboardingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. Adding to the parent
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingEntryBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves id on the failing resource and jumps past the return to the
    // reporting code. For instance, a layout lacking text_content passes the earlier steps and
    // reports text_content.
    missingId: {
      id = R.id.button_variation_start;
      Button buttonVariationStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonVariationStart == null) {
        break missingId;
      }

      id = R.id.image_personalize;
      ImageView imagePersonalize = ViewBindings.findChildViewById(rootView, id);
      if (imagePersonalize == null) {
        break missingId;
      }

      // The root is reused for this field through an unchecked cast instead of a lookup, so this
      // step can never break out. A root that is not a ConstraintLayout fails here with
      // ClassCastException before any later lookup runs.
      ConstraintLayout layoutOnboardingButton = (ConstraintLayout) rootView;

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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
      // The nested toolbar binding wraps the included view only after its null check has passed.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      return new OnboardingEntryBinding((ConstraintLayout) rootView, buttonVariationStart,
          imagePersonalize, layoutOnboardingButton, progressLoading, scrollView, space, textContent,
          textTitle, binding_viewToolbar);
    }
    // The id left by the break is turned into its resource name so the message says which element
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
