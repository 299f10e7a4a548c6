/*
 * Binds a dialog layout whose root is a lone EditText, exposed both as the root and as editText.
 * The one-argument inflate serves callers with no parent. The three-argument form and bind check
 * only for null and perform the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class EditTextDialogBinding implements ViewBinding {
  @NonNull
  private final EditText root;

  @NonNull
  public final EditText editText;

  private EditTextDialogBinding(@NonNull EditText root, @NonNull EditText editText) {
    this.root = root;
    this.editText = editText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return root;
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied, so whatever
    // container receives the view sets its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and editText refer to the same object; a root of another type throws ClassCastException
    // here.
    EditText editText = (EditText) rootView;
    return new EditTextDialogBinding((EditText) rootView, editText);
  }
}
