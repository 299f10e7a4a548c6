/*
 * Binds an already inflated TextInputLayout root and its edit field; only bind is offered, so
 * callers supply the view themselves.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class FirstNameInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editFirstName;

  @NonNull
  public final TextInputLayout layout;

  private FirstNameInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText editFirstName, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.editFirstName = editFirstName;
    this.layout = layout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstNameInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.edit_first_name;
      // findChildViewById searches the root's descendants but never matches the root itself; the
      // result is cast to TextInputEditText on assignment, so another view class with this id
      // throws ClassCastException.
      TextInputEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      // layout is the same object getRoot() returns; a root that is not a TextInputLayout fails
      // here with ClassCastException.
      TextInputLayout layout = (TextInputLayout) rootView;

      return new FirstNameInputBinding((TextInputLayout) rootView, editFirstName, layout);
    }
    // getResourceName yields text of the form package:type/entry, so the message ends with, for
    // example, :id/edit_first_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
