/*
 * Holds typed references to the item_connect_type view tree: a FrameLayout root with one ImageView
 * and two TextViews. inflate creates the tree and passes it to bind. bind looks up each child by
 * ID and builds the binding only if all three exist; otherwise it throws with the resource name of
 * the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ConnectTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageConnect;

  @NonNull
  public final TextView textConnectName;

  @NonNull
  public final TextView textConnectStatus;

  private ConnectTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageConnect,
      @NonNull TextView textConnectName, @NonNull TextView textConnectStatus) {
    this.rootView = rootView;
    this.imageConnect = imageConnect;
    this.textConnectName = textConnectName;
    this.textConnectStatus = textConnectStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_connect_type, parent, false);
    // Attaching happens here rather than through the inflater, so bind receives the layout root
    // rather than the parent, which is what inflate returns when attachToRoot is true. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_connect;
      ImageView imageConnect = ViewBindings.findChildViewById(rootView, id);
      if (imageConnect == null) {
        break missingId;
      }

      id = R.id.text_connect_name;
      TextView textConnectName = ViewBindings.findChildViewById(rootView, id);
      if (textConnectName == null) {
        break missingId;
      }

      id = R.id.text_connect_status;
      TextView textConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (textConnectStatus == null) {
        break missingId;
      }

      return new ConnectTypeBinding((FrameLayout) rootView, imageConnect, textConnectName,
          textConnectStatus);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if
    // text_connect_status is absent, the message ends in id/text_connect_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
