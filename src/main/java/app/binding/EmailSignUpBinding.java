/*
 * Binds the fragment_email_sign_up layout. inflate builds it, and bind looks up a button, two
 * ViewStubs and the toolbar include, throwing with the first missing id's name, before the private
 * constructor stores them. Every field is set only from a successful bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class EmailSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button buttonSendCode;

  /**
   * Kept as the ViewStub itself; inflating a stub replaces it in the hierarchy, so this field
   * keeps pointing at the stub and the inflated view has to be taken from ViewStub.inflate
   * instead.
   */
  @NonNull
  public final ViewStub firstEditStub;

  @NonNull
  public final ViewStub secondEditStub;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private EmailSignUpBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button buttonSendCode,
      @NonNull ViewStub firstEditStub, @NonNull ViewStub secondEditStub,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootLayout = rootLayout;
    this.buttonSendCode = buttonSendCode;
    this.firstEditStub = firstEditStub;
    this.secondEditStub = secondEditStub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EmailSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but unattached, then added by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSignUpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_send_code;
      Button buttonSendCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendCode == null) {
        break missingId;
      }

      // bind expects both stubs not yet inflated, since an inflated ViewStub is removed from the
      // tree and could no longer be found as a ViewStub here.
      id = R.id.view_stub_edit_first;
      ViewStub firstEditStub = ViewBindings.findChildViewById(rootView, id);
      if (firstEditStub == null) {
        break missingId;
      }

      id = R.id.view_stub_edit_second;
      ViewStub secondEditStub = ViewBindings.findChildViewById(rootView, id);
      if (secondEditStub == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Reached only after all four lookups succeed; rootView must be a ConstraintLayout for this
      // cast to pass.
      return new EmailSignUpBinding((ConstraintLayout) rootView, buttonSendCode, firstEditStub,
          secondEditStub, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
