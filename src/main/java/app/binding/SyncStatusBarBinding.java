/*
 * Wraps the view_sync_status_bar layout, a LinearLayout root holding a status icon and a status
 * message. inflate builds the tree unattached and hands it to bind, which checks for the icon and
 * then the message. It either constructs the holder or throws naming the first missing ID, and
 * statusLayout and rootView end up as one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SyncStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageStatusIcon;

  /**
   * Not a separate child: bind sets it from the root cast, so it shares rootView's instance and
   * cannot be reported missing.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView textStatusMessage;

  private SyncStatusBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageStatusIcon,
      @NonNull LinearLayout statusLayout, @NonNull TextView textStatusMessage) {
    this.rootView = rootView;
    this.imageStatusIcon = imageStatusIcon;
    this.statusLayout = statusLayout;
    this.textStatusMessage = textStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_sync_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncStatusBarBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    missingId: {
      id = R.id.image_status_icon;
      ImageView imageStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusIcon == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong type with the icon present
      // throws ClassCastException here before text_status_message is checked.
      LinearLayout statusLayout = (LinearLayout) rootView;

      id = R.id.text_status_message;
      TextView textStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (textStatusMessage == null) {
        break missingId;
      }

      return new SyncStatusBarBinding((LinearLayout) rootView, imageStatusIcon, statusLayout,
          textStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
