/*
 * Binds the fragment_onboarding_weight layout to typed final fields: a next button, a progress
 * bar, a scroll view, two text views, a digit keyboard view, a UnitWithEditText and an included
 * toolbar. inflate inflates the layout against parent without attaching it, optionally adds it,
 * and then calls bind. bind looks up each view by ID in a fixed order and stops at the first one
 * that is missing, throwing with that ID's resource name. It returns an instance only when all
 * eight are present, so every public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.h2.view.UnitWithEditText;
import com.evvezo.android.h2syncapp.R;

public final class OnboardingWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  /**
   * Holds the binding for the included toolbar layout rather than the raw view, so the toolbar's
   * children are reached through this wrapper.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  @NonNull
  public final UnitWithEditText viewWeight;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private OnboardingWeightBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNext,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView textChangeUnit, @NonNull TextView textTitle,
      @NonNull DigitKeyboardView viewKeyboard, @NonNull ToolbarBinding viewToolbar,
      @NonNull UnitWithEditText viewWeight) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textChangeUnit = textChangeUnit;
    this.textTitle = textTitle;
    this.viewKeyboard = viewKeyboard;
    this.viewToolbar = viewToolbar;
    this.viewWeight = viewWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root and not parent; parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_weight, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingWeightBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // A break from this block goes straight to the throw with id holding the lookup that failed.
    // For example, if button_next and progress_bar are found but scrollview is not, the message
    // names scrollview and the remaining five lookups never run.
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

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_change_unit;
      TextView textChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChangeUnit == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Binding the toolbar include runs before view_weight is looked up, so a view missing inside
      // the toolbar is reported before a missing view_weight.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_weight;
      UnitWithEditText viewWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewWeight == null) {
        break missingId;
      }

      // The cast runs only after all lookups have succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new OnboardingWeightBinding((ConstraintLayout) rootView, buttonNext, progressBar,
          scrollView, textChangeUnit, textTitle, viewKeyboard, binding_viewToolbar, viewWeight);
    }
    // Turns the failed int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
