/*
 * Binds the views of the item_cgm_diary_buttons layout. inflate creates the view tree and hands
 * its root to bind, which looks up the add-diary button, the comparison button and the divider by
 * id, then returns an object holding typed references to them. The root ConstraintLayout also
 * serves as the container field, so both refer to the same object. A missing child stops binding
 * with an exception that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CgmDiaryButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAddDiary;

  @NonNull
  public final TextView buttonDiaryComparison;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dividerDiaryTitle;

  private CgmDiaryButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAddDiary, @NonNull TextView buttonDiaryComparison,
      @NonNull View dividerDiaryTitle, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.buttonAddDiary = buttonAddDiary;
    this.buttonDiaryComparison = buttonDiaryComparison;
    this.dividerDiaryTitle = dividerDiaryTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmDiaryButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the parent only
    // supplies layout parameters and the view is added by hand below. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_cgm_diary_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmDiaryButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.button_add_diary;
      TextView buttonAddDiary = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDiary == null) {
        break missingId;
      }

      id = R.id.button_diary_comparison;
      TextView buttonDiaryComparison = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiaryComparison == null) {
        break missingId;
      }

      id = R.id.divider_diary_title;
      View dividerDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerDiaryTitle == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is made. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CgmDiaryButtonsBinding((ConstraintLayout) rootView, buttonAddDiary,
          buttonDiaryComparison, dividerDiaryTitle, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
