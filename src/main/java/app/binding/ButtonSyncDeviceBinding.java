/*
 * Binds the button_sync_device layout: a LinearLayout root holding a text label and a Lottie
 * animation icon. inflate builds the view tree and passes it to bind, which casts the root and
 * then looks up each child by id in a fixed order, stopping at the first one that is absent. When
 * both children are found, the binding's containerLayout and root refer to the same LinearLayout;
 * a missing child raises NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class ButtonSyncDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LottieAnimationView viewAnimationIcon;

  private ButtonSyncDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView actionText,
      @NonNull LottieAnimationView viewAnimationIcon) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.actionText = actionText;
    this.viewAnimationIcon = viewAnimationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSyncDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_sync_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSyncDeviceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      // The root doubles as containerLayout, and this cast runs before any lookup, so a root of
      // another type fails with ClassCastException rather than with the missing-id message.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.text_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.view_animation_icon;
      LottieAnimationView viewAnimationIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationIcon == null) {
        break missingId;
      }

      return new ButtonSyncDeviceBinding((LinearLayout) rootView, containerLayout, actionText,
          viewAnimationIcon);
    }
    // id still holds the last id tried, so if only the icon is absent it is
    // R.id.view_animation_icon and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
