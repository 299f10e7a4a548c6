/*
 * Gives typed access to the views of the onboarding height layout, including the three height
 * input fields and the included toolbar layout. inflate creates the layout and passes it to bind.
 * bind resolves each required child by ID in a fixed order and wraps the toolbar view in
 * AppBarToolbarBinding before calling the private constructor. If any lookup returns null, the
 * first missing ID is turned into its resource name and thrown in a NullPointerException.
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

public final class OnboardingHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView changeUnitText;

  @NonNull
  public final TextView titleText;

  /**
   * The centimetre, feet and inch inputs are three separate views, and bind requires all three to
   * be present in the layout.
   */
  @NonNull
  public final UnitWithEditText heightCmInput;

  @NonNull
  public final UnitWithEditText heightFtInput;

  @NonNull
  public final UnitWithEditText heightInInput;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  /**
   * Binding of the included toolbar layout rather than the raw view found under view_toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarView;

  private OnboardingHeightBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView changeUnitText, @NonNull TextView titleText,
      @NonNull UnitWithEditText heightCmInput, @NonNull UnitWithEditText heightFtInput,
      @NonNull UnitWithEditText heightInInput, @NonNull DigitKeyboardView viewKeyboard,
      @NonNull AppBarToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.changeUnitText = changeUnitText;
    this.titleText = titleText;
    this.heightCmInput = heightCmInput;
    this.heightFtInput = heightFtInput;
    this.heightInInput = heightInInput;
    this.viewKeyboard = viewKeyboard;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; the manual addView
    // below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingHeightBinding bind(@NonNull View rootView) {
    // Each step sets this before its lookup, so on failure it holds the ID of the first missing
    // view.
    int id;
    // Labeled block acting as the single failure exit; success returns from inside it and any null
    // lookup breaks to the error path.
    missingId: {
      id = R.id.button_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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
      TextView changeUnitText = ViewBindings.findChildViewById(rootView, id);
      if (changeUnitText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_height_cm;
      UnitWithEditText heightCmInput = ViewBindings.findChildViewById(rootView, id);
      if (heightCmInput == null) {
        break missingId;
      }

      id = R.id.view_height_ft;
      UnitWithEditText heightFtInput = ViewBindings.findChildViewById(rootView, id);
      if (heightFtInput == null) {
        break missingId;
      }

      id = R.id.view_height_in;
      UnitWithEditText heightInInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInInput == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Kept as a plain View because it is the root of the included toolbar layout, bound in the
      // next step.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Delegates to the toolbar layout's own bind, so failures for that layout's children come
      // from this call rather than from the error path below.
      AppBarToolbarBinding toolbarView = AppBarToolbarBinding.bind(viewToolbar);

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new OnboardingHeightBinding((ConstraintLayout) rootView, nextButton, progressBar,
          scrollView, changeUnitText, titleText, heightCmInput, heightFtInput, heightInInput,
          viewKeyboard, toolbarView);
    }
    // Resolves the failed ID into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
