/*
 * Binds the item_delete_profile_reason_footer layout, a RelativeLayout root holding a CheckBox, an
 * EditText and a TextView. inflate creates the view tree and forwards it to bind. bind resolves
 * the three children by ID in a fixed order and returns the binding only when all are found;
 * otherwise it throws NullPointerException with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DeleteProfileReasonFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxReason;

  @NonNull
  public final EditText editOtherReason;

  @NonNull
  public final TextView textReason;

  private DeleteProfileReasonFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxReason, @NonNull EditText editOtherReason,
      @NonNull TextView textReason) {
    this.rootView = rootView;
    this.checkboxReason = checkboxReason;
    this.editOtherReason = editOtherReason;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteProfileReasonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delete_profile_reason_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteProfileReasonFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_reason;
      // findChildViewById searches the views under rootView but not rootView itself, so an ID
      // placed on the root counts as absent.
      CheckBox checkboxReason = ViewBindings.findChildViewById(rootView, id);
      if (checkboxReason == null) {
        break missingId;
      }

      id = R.id.edit_other_reason;
      EditText editOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (editOtherReason == null) {
        break missingId;
      }

      id = R.id.text_reason;
      TextView textReason = ViewBindings.findChildViewById(rootView, id);
      if (textReason == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds. A root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new DeleteProfileReasonFooterBinding((RelativeLayout) rootView, checkboxReason,
          editOtherReason, textReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
