/*
 * Binds a row of three media image buttons (album, audio and camera) inside a LinearLayout root.
 * Only bind is offered, so callers must pass a view that is already inflated. bind finds the three
 * buttons in that order and returns a binding, or throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MediaButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final ImageView audioButton;

  @NonNull
  public final ImageView cameraButton;

  /**
   * This is the same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private MediaButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumButton,
      @NonNull ImageView audioButton, @NonNull ImageView cameraButton,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.audioButton = audioButton;
    this.cameraButton = cameraButton;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaButtonsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The buttons are looked up album, audio, then camera, so if audio and camera are both absent
    // the message names audio_button.
    missingId: {
      id = R.id.album_button;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.audio_button;
      ImageView audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // The cast runs after all three buttons are found; a root of another type throws
      // ClassCastException here.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new MediaButtonsBinding((LinearLayout) rootView, albumButton, audioButton, cameraButton,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
