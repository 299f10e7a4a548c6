/*
 * Wraps an already inflated view whose root is a RelativeLayout and looks up its add button,
 * exposing the button and the root as typed fields. It inflates nothing itself, so bind is its
 * only entry point.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class AddPrescriptionButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RelativeLayout contentLayout;

  private AddPrescriptionButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addButton, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPrescriptionButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_add_new_prescription;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // contentLayout is the root itself under a second name, so the root must be a RelativeLayout
      // or this cast throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new AddPrescriptionButtonBinding((RelativeLayout) rootView, addButton, contentLayout);
    }
    // id still holds the button id here, so the message names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
