/*
 * Binds the primary video participant layout. inflate builds the tree and calls bind, which finds
 * the audio and video status icons, the default head image, the not-joined text and the Twilio
 * VideoTextureView by id. Lookups run in a fixed order and stop at the first absent view, whose
 * resource name goes into the thrown exception. When every view is found, they are all kept in
 * final fields for the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.twilio.video.VideoTextureView;

public final class ParticipantPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAudioStatus;

  @NonNull
  public final ImageView imageDefaultHead;

  @NonNull
  public final ImageView imageVideoStatus;

  @NonNull
  public final ConstraintLayout layoutVideoContent;

  @NonNull
  public final TextView textNotJoined;

  @NonNull
  public final VideoTextureView videoView;

  private ParticipantPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAudioStatus, @NonNull ImageView imageDefaultHead,
      @NonNull ImageView imageVideoStatus, @NonNull ConstraintLayout layoutVideoContent,
      @NonNull TextView textNotJoined, @NonNull VideoTextureView videoView) {
    this.rootView = rootView;
    this.imageAudioStatus = imageAudioStatus;
    this.imageDefaultHead = imageDefaultHead;
    this.imageVideoStatus = imageVideoStatus;
    this.layoutVideoContent = layoutVideoContent;
    this.textNotJoined = textNotJoined;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns the layout's own root rather than parent. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_participant_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantPrimaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored in id before its lookup, so after a break id names the view that was not
    // found. For example, if image_audio_status exists but image_default_head does not, the
    // message ends in a name such as <package>:id/image_default_head.
    missingId: {
      id = R.id.image_audio_status;
      ImageView imageAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageAudioStatus == null) {
        break missingId;
      }

      id = R.id.image_default_head;
      ImageView imageDefaultHead = ViewBindings.findChildViewById(rootView, id);
      if (imageDefaultHead == null) {
        break missingId;
      }

      id = R.id.image_video_status;
      ImageView imageVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageVideoStatus == null) {
        break missingId;
      }

      // layoutVideoContent is not looked up; it is the root itself, so both fields refer to one
      // ConstraintLayout.
      ConstraintLayout layoutVideoContent = (ConstraintLayout) rootView;

      id = R.id.text_not_joined;
      TextView textNotJoined = ViewBindings.findChildViewById(rootView, id);
      if (textNotJoined == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ParticipantPrimaryBinding((ConstraintLayout) rootView, imageAudioStatus,
          imageDefaultHead, imageVideoStatus, layoutVideoContent, textNotJoined, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
