package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evvezo.android.h2syncapp.R;

/** Binds R.layout.chat_function. */
public final class ChatFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonAlbum;

  @NonNull
  public final ImageButton buttonCamera;

  @NonNull
  public final ImageButton buttonVoice;

  @NonNull
  public final LinearLayout chatFunctionArea;

  private ChatFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonAlbum, @NonNull ImageButton buttonCamera, @NonNull ImageButton buttonVoice, @NonNull LinearLayout chatFunctionArea) {
    this.rootView = rootView;
    this.buttonAlbum = buttonAlbum;
    this.buttonCamera = buttonCamera;
    this.buttonVoice = buttonVoice;
    this.chatFunctionArea = chatFunctionArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_album;
      ImageButton buttonAlbum = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlbum == null) {
        break missingId;
      }

      id = R.id.button_camera;
      ImageButton buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.button_voice;
      ImageButton buttonVoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoice == null) {
        break missingId;
      }

      id = R.id.chat_function_area;
      LinearLayout chatFunctionArea = ViewBindings.findChildViewById(rootView, id);
      if (chatFunctionArea == null) {
        break missingId;
      }

      return new ChatFunctionBinding((LinearLayout) rootView, buttonAlbum, buttonCamera, buttonVoice, chatFunctionArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
