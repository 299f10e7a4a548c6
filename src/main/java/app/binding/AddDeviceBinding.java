/*
 * Wraps an already-inflated view whose root is a LinearLayout, finding the add-device button
 * beneath it and exposing both through bind, the only factory. A missing button ends in a
 * NullPointerException that names the absent id, and there is no inflate method, so the caller
 * must supply the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class AddDeviceBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button addDeviceButton;

  @NonNull
  public final LinearLayout container;

  private AddDeviceBinding(@NonNull LinearLayout root, @NonNull Button addDeviceButton,
      @NonNull LinearLayout container) {
    this.root = root;
    this.addDeviceButton = addDeviceButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.button_add_device;
      Button addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      // The container role is filled by the root itself, so container and getRoot() return the
      // same object. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new AddDeviceBinding((LinearLayout) rootView, addDeviceButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
