/*
 * Holds typed references to the views of the dialog_inputtext layout: a linear root, two text
 * fields and two input layouts. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each child by id in a fixed order, then either returns a holder set once by the
 * private constructor or throws naming the first id it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class DialogInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextPrimary;

  @NonNull
  public final TextInputEditText editTextSecondary;

  @NonNull
  public final TextInputLayout layoutPrimary;

  @NonNull
  public final TextInputLayout layoutSecondary;

  private DialogInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextPrimary, @NonNull TextInputEditText editTextSecondary,
      @NonNull TextInputLayout layoutPrimary, @NonNull TextInputLayout layoutSecondary) {
    this.rootView = rootView;
    this.editTextPrimary = editTextPrimary;
    this.editTextSecondary = editTextSecondary;
    this.layoutPrimary = layoutPrimary;
    this.layoutSecondary = layoutSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching is done
    // below, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_inputtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; e.g. with both
    // text fields present but no layout_primary, the message names layout_primary.
    missingId: {
      id = R.id.edit_text_primary;
      TextInputEditText editTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrimary == null) {
        break missingId;
      }

      id = R.id.edit_text_secondary;
      TextInputEditText editTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (editTextSecondary == null) {
        break missingId;
      }

      id = R.id.layout_primary;
      TextInputLayout layoutPrimary = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrimary == null) {
        break missingId;
      }

      id = R.id.layout_secondary;
      TextInputLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondary == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root fails here even when
      // all four children exist.
      return new DialogInputTextBinding((LinearLayout) rootView, editTextPrimary,
          editTextSecondary, layoutPrimary, layoutSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
