/*
 * Binds the food-name editing layout to typed fields. inflate creates the view tree and hands it
 * to bind, which looks up the brand name input, the food name input and the barcode text by id and
 * stores them with the root. The returned object only holds references, so callers use the widgets
 * through its fields and put the root on screen through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class EditFoodNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editBrandName;

  @NonNull
  public final EditText editFoodName;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textBarcode;

  private EditFoodNameBinding(@NonNull LinearLayout rootView, @NonNull EditText editBrandName,
      @NonNull EditText editFoodName, @NonNull LinearLayout layout, @NonNull TextView textBarcode) {
    this.rootView = rootView;
    this.editBrandName = editBrandName;
    this.editFoodName = editFoodName;
    this.layout = layout;
    this.textBarcode = textBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFoodNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. Attaching happens below only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_edit_food_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFoodNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.edit_brand_name;
      EditText editBrandName = ViewBindings.findChildViewById(rootView, id);
      if (editBrandName == null) {
        break missingId;
      }

      id = R.id.edit_food_name;
      EditText editFoodName = ViewBindings.findChildViewById(rootView, id);
      if (editFoodName == null) {
        break missingId;
      }

      // No lookup happens here: layout is the root view itself cast to LinearLayout, so a root of
      // any other type fails with ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.text_barcode;
      TextView textBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textBarcode == null) {
        break missingId;
      }

      return new EditFoodNameBinding((LinearLayout) rootView, editBrandName, editFoodName, layout,
          textBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
