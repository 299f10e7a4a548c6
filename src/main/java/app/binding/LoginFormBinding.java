/*
 * Binds a login form's email and password fields, their text-input layouts, the password container
 * and a show-password text view. Only bind is offered, so the caller supplies a view that is
 * already inflated. bind resolves six children by id in order and builds the binding, or throws a
 * NullPointerException with the resource name of the first one missing. The root is kept as a
 * plain View, so no cast is applied and any root type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class LoginFormBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific layout, matching bind's uncast use of its argument.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView visiblePasswordText;

  private LoginFormBinding(@NonNull View rootView, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText passwordInput, @NonNull ConstraintLayout passwordLayout,
      @NonNull TextInputLayout emailInputLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView visiblePasswordText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.emailInputLayout = emailInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.visiblePasswordText = visiblePasswordText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The six ids are searched for below the view passed in, so the form views must be descendants
   * of rootView.
   */
  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break leaves id on the failing resource. If only layout_text_input_password is absent, the
    // first four lookups succeed and the message names that id.
    missingId: {
      id = R.id.edit_email;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.layout_text_input_email;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_text_input_password;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.text_visible_password;
      TextView visiblePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (visiblePasswordText == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, since the field accepts any View.
      return new LoginFormBinding(rootView, emailInput, passwordInput, passwordLayout,
          emailInputLayout, passwordInputLayout, visiblePasswordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
