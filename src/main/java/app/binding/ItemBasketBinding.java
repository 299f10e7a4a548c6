/*
 * Binds the item_basket layout to typed fields: a separator view, three text views and a delete
 * image under a LinearLayout root. bind looks up all five ids in field order, stops at the first
 * one not found and throws with its resource name. Otherwise it passes every view to the private
 * constructor. inflate inflates the layout detached, optionally adds it to parent, and delegates
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemBasketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textSelectedNumber;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView viewDelete;

  private ItemBasketBinding(@NonNull LinearLayout rootView, @NonNull View separator,
      @NonNull TextView textInfo, @NonNull TextView textSelectedNumber,
      @NonNull TextView textTitle, @NonNull ImageView viewDelete) {
    this.rootView = rootView;
    this.separator = separator;
    this.textInfo = textInfo;
    this.textSelectedNumber = textSelectedNumber;
    this.textTitle = textTitle;
    this.viewDelete = viewDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent is used only for layout parameters; parent must be
    // non-null when the flag below is true.
    View root = inflater.inflate(R.layout.item_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_selected_number;
      TextView textSelectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedNumber == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_delete;
      ImageView viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      return new ItemBasketBinding((LinearLayout) rootView, separator, textInfo, textSelectedNumber,
          textTitle, viewDelete);
    }
    // For example, a row with every view except view_delete reaches here with id set to
    // R.id.view_delete, after the four earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
