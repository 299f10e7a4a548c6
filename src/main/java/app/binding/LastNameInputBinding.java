/*
 * Wraps an already inflated view tree whose root is a TextInputLayout with a TextInputEditText
 * under id edit_last_name. Only bind is offered, so the caller supplies the root view itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class LastNameInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editLastName;

  /**
   * Same object as rootView, obtained by casting the root rather than by lookup.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  private LastNameInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editLastName, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editLastName = editLastName;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastNameInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If edit_last_name is not under the root, the block is left with id still set, and the
      // error names that id.
      id = R.id.edit_last_name;
      TextInputEditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      // The cast follows the child lookup, so a root that is not a TextInputLayout fails with
      // ClassCastException only after the edit field was found.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      return new LastNameInputBinding((TextInputLayout) rootView, editLastName, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
