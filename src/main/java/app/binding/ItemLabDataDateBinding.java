/*
 * Binds the item_lab_data_date layout, whose root must be a ConstraintLayout, to one text_date
 * TextView. Inflate builds the tree and always hands it to bind.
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

public final class ItemLabDataDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDate;

  /**
   * Private; reached only from bind after the lookup succeeds.
   */
  private ItemLabDataDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabDataDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_lab_data_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabDataDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException.
      return new ItemLabDataDateBinding((ConstraintLayout) rootView, textDate);
    }
    // Only text_date can reach here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
