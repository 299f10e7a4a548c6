/*
 * Binds the activity_root_alert_message layout, a ConstraintLayout holding a message text and an
 * included toolbar that gets its own nested ToolbarBinding. Either inflate overload ends in bind,
 * which needs both views and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class RootAlertMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ToolbarBinding toolbar;

  private RootAlertMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageContent, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and passing false
    // keeps addView from ever being reached with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_root_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootAlertMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // This layout looks the included view up under the id toolbar, while the other bindings
      // shown here use view_toolbar.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built only after the presence check. Any exception raised inside
      // ToolbarBinding.bind goes straight to the caller instead of becoming the missing-view
      // message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new RootAlertMessageBinding((ConstraintLayout) rootView, messageContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
