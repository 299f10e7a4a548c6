/*
 * Binds the view_participant_thumb layout. inflate inflates it and calls bind, which requires two
 * status ImageViews and a VideoTextureView under a ConstraintLayout root. bind throws, naming the
 * id, at the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.twilio.video.VideoTextureView;

public final class ParticipantThumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioStatus;

  /**
   * Same object as the root; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView videoStatus;

  /**
   * Whatever view carries the id video_view must be this VideoTextureView class; any other class
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final VideoTextureView videoView;

  private ParticipantThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioStatus, @NonNull ImageView videoStatus,
      @NonNull ConstraintLayout layout, @NonNull VideoTextureView videoView) {
    this.rootView = rootView;
    this.audioStatus = audioStatus;
    this.videoStatus = videoStatus;
    this.layout = layout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_participant_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantThumbBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.image_audio_status;
      ImageView audioStatus = ViewBindings.findChildViewById(rootView, id);
      if (audioStatus == null) {
        break missingId;
      }

      id = R.id.image_video_status;
      ImageView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      // The root is used as this field directly; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.video_view;
      VideoTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the value getRoot returns and once as the
      // public layout field.
      return new ParticipantThumbBinding((ConstraintLayout) rootView, audioStatus, videoStatus,
          layout, videoView);
    }
    // The id reported is the first one missing in check order: image_audio_status, then
    // image_video_status, then video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
