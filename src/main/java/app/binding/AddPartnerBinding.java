package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Typed references to the views of add_partner: the toolbar, the title, the invitation field, the
 * error line and the action button.
 */
public final class AddPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final EditText editInvitation;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private AddPartnerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAction,
      @NonNull EditText editInvitation, @NonNull TextView textErrorMessage,
      @NonNull TextView textTitle, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.editInvitation = editInvitation;
    this.textErrorMessage = textErrorMessage;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPartnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_action;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.edit_invitation;
      EditText editInvitation = ViewBindings.findChildViewById(rootView, id);
      if (editInvitation == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      return new AddPartnerBinding((LinearLayout) rootView, buttonAction, editInvitation,
          textErrorMessage, textTitle, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
