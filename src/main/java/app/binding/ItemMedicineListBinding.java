/*
 * Binds the item_medicine_list layout, whose root must be a FrameLayout, to its single
 * text_update_medicine_list TextView. Inflate builds the tree, attaches it only on request, and
 * then calls bind, which fails if that id is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemMedicineListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textUpdateMedicineList;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees both references
   * are non-null.
   */
  private ItemMedicineListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textUpdateMedicineList) {
    this.rootView = rootView;
    this.textUpdateMedicineList = textUpdateMedicineList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_medicine_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicineListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.text_update_medicine_list;
      TextView textUpdateMedicineList = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateMedicineList == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a FrameLayout.
      return new ItemMedicineListBinding((FrameLayout) rootView, textUpdateMedicineList);
    }
    // With one lookup, the reported name is always text_update_medicine_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
