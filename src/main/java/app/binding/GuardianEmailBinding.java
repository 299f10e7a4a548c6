/*
 * Binds the fragment_guardian_email layout to typed final fields: a send button, an email text
 * field inside its input layout, a scroll view and an included toolbar. inflate inflates the
 * layout without attaching it, optionally adds it to parent, and then defers to bind. bind finds
 * each child by ID and wraps the toolbar include in ToolbarBinding. If a view is missing, it
 * throws with that view's name instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class GuardianEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the binding for the included toolbar layout, so the toolbar's own views are reached
   * through this wrapper.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private GuardianEmailBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSend,
      @NonNull TextInputEditText editEmail, @NonNull TextInputLayout layoutEmail,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editEmail = editEmail;
    this.layoutEmail = layoutEmail;
    this.scrollView = scrollView;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardianEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root while still using parent
    // for its layout params.
    View root = inflater.inflate(R.layout.fragment_guardian_email, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardianEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // Breaking out of this block jumps to the throw with id set to the lookup that failed, so the
    // later lookups are skipped.
    missingId: {
      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind can itself throw for a view missing inside the toolbar include.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The root is cast only here, after all lookups have succeeded. A root that is not a
      // ConstraintLayout therefore gets past every lookup and then throws ClassCastException, not
      // the missing-view error.
      return new GuardianEmailBinding((ConstraintLayout) rootView, buttonSend, editEmail,
          layoutEmail, scrollView, binding_viewToolbar);
    }
    // Converts the failed int ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
