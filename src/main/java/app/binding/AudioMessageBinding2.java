/*
 * Binds an already inflated view whose LinearLayout root holds an audio message text and a record
 * button. Unlike the other bindings there is no inflate, so callers must supply the view to bind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class AudioMessageBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioMessageText;

  @NonNull
  public final Button recordButton;

  /**
   * Only bind calls this constructor, after both children have been found, so the public fields
   * are never null.
   */
  private AudioMessageBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView audioMessageText, @NonNull Button recordButton) {
    this.rootView = rootView;
    this.audioMessageText = audioMessageText;
    this.recordButton = recordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull AudioMessageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_message;
      TextView audioMessageText = ViewBindings.findChildViewById(rootView, id);
      if (audioMessageText == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; that failure is not
      // reported through the missing-ID path.
      return new AudioMessageBinding2((LinearLayout) rootView, audioMessageText, recordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
