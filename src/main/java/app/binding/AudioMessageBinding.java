/*
 * Gives typed access to the views of an audio message row whose root is a LinearLayout. Callers
 * either pass an existing view to bind, or call inflate, which inflates layout_message_audio and
 * hands the result to bind. bind looks up each required child by resource ID and stops at the
 * first one it cannot find, reporting it by name; otherwise it stores every view in a final field
 * through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class AudioMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final ProgressBar audioProgress;

  @NonNull
  public final ImageView imagePauseAudio;

  @NonNull
  public final ImageView imagePlayAudio;

  /**
   * Same object as rootView: bind casts the root itself instead of looking it up, so this
   * reference and getRoot always agree.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  private AudioMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView audioDuration,
      @NonNull ProgressBar audioProgress, @NonNull ImageView imagePauseAudio,
      @NonNull ImageView imagePlayAudio, @NonNull LinearLayout layout,
      @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.audioDuration = audioDuration;
    this.audioProgress = audioProgress;
    this.imagePauseAudio = imagePauseAudio;
    this.imagePlayAudio = imagePlayAudio;
    this.layout = layout;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource ID to id before searching, so a break out of this block
    // leaves id naming the view that was not found. For example, if image_play_audio is absent,
    // the first three lookups succeed and the message names image_play_audio.
    missingId: {
      id = R.id.audio_duration;
      TextView audioDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audioProgress;
      ProgressBar audioProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.image_pause_audio;
      ImageView imagePauseAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePauseAudio == null) {
        break missingId;
      }

      id = R.id.image_play_audio;
      ImageView imagePlayAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePlayAudio == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, after the four
      // earlier lookups and before the seek bar one.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new AudioMessageBinding((LinearLayout) rootView, audioDuration, audioProgress,
          imagePauseAudio, imagePlayAudio, layout, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, while the
    // parent can still supply layout parameters. Attaching is then done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
