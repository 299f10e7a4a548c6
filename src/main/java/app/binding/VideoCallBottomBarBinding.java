/*
 * Binds the view_video_call_bottom_bar layout: three ImageButtons and two TextViews under a
 * ConstraintLayout root. inflate builds the tree and hands the root to bind. bind resolves the
 * children in declaration order, reuses the root as the container field instead of looking it up,
 * and either returns a complete binding or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class VideoCallBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton disconnectButton;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton muteSwitchButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView muteText;

  private VideoCallBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton disconnectButton, @NonNull ImageButton fullscreenButton,
      @NonNull ImageButton muteSwitchButton, @NonNull ConstraintLayout container,
      @NonNull TextView durationText, @NonNull TextView muteText) {
    this.rootView = rootView;
    this.disconnectButton = disconnectButton;
    this.fullscreenButton = fullscreenButton;
    this.muteSwitchButton = muteSwitchButton;
    this.container = container;
    this.durationText = durationText;
    this.muteText = muteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_video_call_bottom_bar, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCallBottomBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each break skips the return with id set to the failed lookup, e.g. button_switch_mute when
    // the mute button is absent.
    missingId: {
      id = R.id.button_disconnect;
      ImageButton disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.button_fullscreen;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.button_switch_mute;
      ImageButton muteSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitchButton == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout, so container and getRoot() are the same
      // object. A root of another type throws ClassCastException here, before text_duration and
      // text_mute are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups resume after the cast; id still held button_switch_mute until this line.
      id = R.id.text_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.text_mute;
      TextView muteText = ViewBindings.findChildViewById(rootView, id);
      if (muteText == null) {
        break missingId;
      }

      // Casts the root again; it already passed the cast above, so this cannot fail here.
      return new VideoCallBottomBarBinding((ConstraintLayout) rootView, disconnectButton,
          fullscreenButton, muteSwitchButton, container, durationText, muteText);
    }
    // getResourceName turns the int id back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
