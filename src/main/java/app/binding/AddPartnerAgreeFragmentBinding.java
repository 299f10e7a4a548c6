/*
 * Binds the fragment_add_partner_agree view tree to typed fields. inflate builds the tree and
 * hands its root to bind. bind finds five required children beneath that root and constructs the
 * binding only when every one is present; otherwise it throws, naming the first absent id. All
 * fields are final, and getRoot returns the root as a CoordinatorLayout, so callers get the tree
 * and its named children from one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evvezo.android.h2syncapp.R;

public final class AddPartnerAgreeFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private AddPartnerAgreeFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button yesButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView messageText, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.yesButton = yesButton;
    this.collapsingToolbar = collapsingToolbar;
    this.messageText = messageText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPartnerAgreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params and returns the new root.
    // Passing true would make LayoutInflater return parent instead, and bind would then search the
    // wrong view. When attachToParent is true, parent must not be null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_add_partner_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPartnerAgreeFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_yes;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException
      // after every lookup has already succeeded.
      return new AddPartnerAgreeFragmentBinding((CoordinatorLayout) rootView, yesButton,
          collapsingToolbar, messageText, titleText, toolbar);
    }
    // Reached only through a break, so id still holds the absent child's id. For example, if the
    // button and collapsing toolbar are found but text_message is not, the message names
    // text_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
