package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evvezo.android.h2syncapp.R;

/** Binds R.layout.chat_audio. */
public final class ChatAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonRecord;

  @NonNull
  public final TextView textRecordHint;

  private ChatAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonRecord, @NonNull TextView textRecordHint) {
    this.rootView = rootView;
    this.buttonRecord = buttonRecord;
    this.textRecordHint = textRecordHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_record;
      ImageButton buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.text_record_hint;
      TextView textRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (textRecordHint == null) {
        break missingId;
      }

      return new ChatAudioBinding((LinearLayout) rootView, buttonRecord, textRecordHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
