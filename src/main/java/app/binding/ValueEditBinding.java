/*
 * Binds an editable value row: a DiaryItemEditText for the entry plus title and unit texts, all
 * under a ConstraintLayout that is also exposed as container. Only bind is offered, so the view
 * must be built elsewhere and passed in. bind resolves the edit field, then the title, then the
 * unit, and throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.customview.DiaryItemEditText;
import com.evvezo.android.h2syncapp.R;

public final class ValueEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DiaryItemEditText editValue;

  @NonNull
  public final TextView textValueTitle;

  @NonNull
  public final TextView textValueUnit;

  @NonNull
  public final ConstraintLayout container;

  private ValueEditBinding(@NonNull ConstraintLayout root, @NonNull DiaryItemEditText editValue,
      @NonNull TextView textValueTitle, @NonNull TextView textValueUnit,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.editValue = editValue;
    this.textValueTitle = textValueTitle;
    this.textValueUnit = textValueUnit;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ValueEditBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The edit field is looked up first, so a root lacking every child reports edit_value.
      id = R.id.edit_value;
      DiaryItemEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.text_value_title;
      TextView textValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (textValueTitle == null) {
        break missingId;
      }

      id = R.id.text_value_unit;
      TextView textValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (textValueUnit == null) {
        break missingId;
      }

      // container comes from the root itself, not from a child lookup. It is cast only after all
      // three children are found, and it is the same object as root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ValueEditBinding((ConstraintLayout) rootView, editValue, textValueTitle,
          textValueUnit, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
