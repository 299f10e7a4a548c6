/*
 * Wraps the fragment_diary_entry_guide_weight layout, a ConstraintLayout root. It holds a complete
 * button, a scroll view, unit and title texts, a DigitKeyboardView, a nested toolbar binding and a
 * UnitWithEditText for the weight. inflate creates the tree unattached and defers to bind, which
 * resolves the seven children in a fixed order and wraps the toolbar view in its own binding. It
 * then either constructs the holder or throws, naming the first ID that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ObraLixWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final TextView textTitle;

  /**
   * Nested binding built in bind by passing the view_toolbar child to AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  @NonNull
  public final UnitWithEditText weightInput;

  private ObraLixWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonComplete, @NonNull DigitKeyboardView viewKeyboard,
      @NonNull ScrollView scrollview, @NonNull TextView textChangeUnit,
      @NonNull TextView textTitle, @NonNull AppBarToolbarBinding toolbar,
      @NonNull UnitWithEditText weightInput) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.viewKeyboard = viewKeyboard;
    this.scrollview = scrollview;
    this.textChangeUnit = textChangeUnit;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.weightInput = weightInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraLixWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name; parent only lends layout params here and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_diary_entry_guide_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixWeightBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // Checks run in an order unlike the field order: button_complete, scrollview,
    // text_change_unit, text_title, view_keyboard, view_toolbar, view_weight; with scrollview and
    // view_keyboard both absent, the message names scrollview.
    missingId: {
      id = R.id.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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
      // The toolbar binding is created before view_weight is checked, so a missing weight view
      // still throws after this nested bind has run.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      id = R.id.view_weight;
      // Looked up by view_weight although stored as weightInput, so an error for this view names
      // view_weight.
      UnitWithEditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast fails with ClassCastException otherwise.
      return new ObraLixWeightBinding((ConstraintLayout) rootView, buttonComplete,
          viewKeyboard, scrollview, textChangeUnit, textTitle, toolbar, weightInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
