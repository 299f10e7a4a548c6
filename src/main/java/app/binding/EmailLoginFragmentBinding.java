/*
 * Binds the fragment_email_login tree: a login button, a forgot-password text and an included
 * toolbar. inflate builds the tree and bind looks up those three children, wrapping the toolbar
 * include in a ToolbarBinding. If any is absent, bind throws with the first missing id, so a
 * returned binding always has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class EmailLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ToolbarBinding includeToolbar;

  private EmailLoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogin, @NonNull TextView forgotPasswordText,
      @NonNull ToolbarBinding includeToolbar) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.forgotPasswordText = forgotPasswordText;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the new root while parent still supplies layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLoginFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.text_forgot_password;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Matched by the include's id on its own root. Its inner views are bound next by
      // ToolbarBinding.bind, and any exception from that call is not caught here.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding includeToolbar = ToolbarBinding.bind(viewToolbar);

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new EmailLoginFragmentBinding((ConstraintLayout) rootView, buttonLogin,
          forgotPasswordText, includeToolbar);
    }
    // id still holds the id of the child that was absent. For example, if the login button is
    // found but text_forgot_password is not, the message names text_forgot_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
