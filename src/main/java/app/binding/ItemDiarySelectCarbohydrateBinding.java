/*
 * Binds the item_diary_select_carbohydrate layout, a LinearLayout root holding a CustomEditText
 * and two text views, to typed fields. bind looks up edit_serving, text_title and text_unit in
 * that order. It returns the binding only if all three are found; otherwise it throws naming the
 * first missing one. inflate inflates detached, attaches on request, and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public final class ItemDiarySelectCarbohydrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under edit_serving must be this custom class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomEditText editServing;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUnit;

  private ItemDiarySelectCarbohydrateBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditText editServing, @NonNull TextView textTitle,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.editServing = editServing;
    this.textTitle = textTitle;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiarySelectCarbohydrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_select_carbohydrate, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiarySelectCarbohydrateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_serving;
      CustomEditText editServing = ViewBindings.findChildViewById(rootView, id);
      if (editServing == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      return new ItemDiarySelectCarbohydrateBinding((LinearLayout) rootView, editServing,
          textTitle, textUnit);
    }
    // For example, a layout lacking only text_unit gets here after two successful lookups, with id
    // equal to R.id.text_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
