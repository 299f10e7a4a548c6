/*
 * Holds typed references to the three image views of the connect-transfer layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands its root to bind, and callers with an
 * existing view can call bind directly. bind looks up each child by id and returns a binding
 * holding all of them, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ConnectTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageH2App;

  @NonNull
  public final ImageView imageTransfer;

  @NonNull
  public final ImageView imageTransferApp;

  private ConnectTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageH2App,
      @NonNull ImageView imageTransfer, @NonNull ImageView imageTransferApp) {
    this.rootView = rootView;
    this.imageH2App = imageH2App;
    this.imageTransfer = imageTransfer;
    this.imageTransferApp = imageTransferApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without attaching the view. Attaching, when asked for, is done by the addView just below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_connect_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectTransferBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so a break leaves it naming the missing view. When
    // several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.image_h2_app;
      ImageView imageH2App = ViewBindings.findChildViewById(rootView, id);
      if (imageH2App == null) {
        break missingId;
      }

      id = R.id.image_transfer;
      ImageView imageTransfer = ViewBindings.findChildViewById(rootView, id);
      if (imageTransfer == null) {
        break missingId;
      }

      id = R.id.image_transfer_app;
      ImageView imageTransferApp = ViewBindings.findChildViewById(rootView, id);
      if (imageTransferApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ConnectTransferBinding((LinearLayout) rootView, imageH2App, imageTransfer,
          imageTransferApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
