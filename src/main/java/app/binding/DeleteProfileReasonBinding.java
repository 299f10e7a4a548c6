/*
 * Wraps the item_delete_profile_reason layout, a LinearLayout holding a checkbox and a text view:
 * inflate builds the tree and hands its root to bind, which looks both children up and returns
 * them in an instance, or throws naming the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class DeleteProfileReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxReason;

  @NonNull
  public final TextView textReason;

  private DeleteProfileReasonBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxReason, @NonNull TextView textReason) {
    this.rootView = rootView;
    this.checkboxReason = checkboxReason;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteProfileReasonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it holds the id that failed; if
      // checkbox_reason is found but text_reason is not, the message names text_reason.
      id = R.id.checkbox_reason;
      CheckBox checkboxReason = ViewBindings.findChildViewById(rootView, R.id.checkbox_reason);
      if (checkboxReason == null) {
        break missingId;
      }

      id = R.id.text_reason;
      TextView textReason = ViewBindings.findChildViewById(rootView, R.id.text_reason);
      if (textReason == null) {
        break missingId;
      }

      return new DeleteProfileReasonBinding((LinearLayout) rootView, checkboxReason, textReason);
    }
    // getResourceName yields the "package:type/entry" form, so the message ends in something like
    // "id/text_reason".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteProfileReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_profile_reason, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
