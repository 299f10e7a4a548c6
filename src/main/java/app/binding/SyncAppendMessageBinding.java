/*
 * Binds R.layout.view_sync_append_message, a LinearLayout root with a title and a message
 * TextView. inflate builds it, and bind looks up text_message and then text_title, returning the
 * binding or throwing a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SyncAppendMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private SyncAppendMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView textMessage,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  /**
   * Returns LinearLayout because bind casts the root to that type, so a layout with any other root
   * class fails there with ClassCastException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncAppendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only shapes layout params. addView then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_sync_append_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncAppendMessageBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new SyncAppendMessageBinding((LinearLayout) rootView, textMessage, textTitle);
    }
    // text_message is checked first, so if both views are missing the message names text_message
    // only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
