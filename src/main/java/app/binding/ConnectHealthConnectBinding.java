/*
 * Holds typed references to the views of the fragment_connect_health_connect layout so callers
 * skip repeated lookups. inflate builds the view tree and passes its root to bind. bind resolves
 * fifteen child views in a fixed order and wraps the one under view_toolbar in a nested
 * ToolbarBinding. The constructor is private, so every instance comes from bind, which either
 * returns a binding with every field set or throws. All fields are final, so a binding stays tied
 * to the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.connect.view.custom.ConnectTransferView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class ConnectHealthConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final Button permissionsButton;

  @NonNull
  public final Button healthConnectButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final Space downloadSpace;

  @NonNull
  public final Space permissionsSpace;

  @NonNull
  public final Space healthConnectSpace;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView revokeText;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final ConnectTransferView connectTransferView;

  /**
   * Nested binding whose own root is the view found under view_toolbar, not this layout's root.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every
   * argument has passed its null check.
   */
  private ConnectHealthConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadButton, @NonNull Button permissionsButton,
      @NonNull Button healthConnectButton, @NonNull View divider, @NonNull ImageView cancelImage,
      @NonNull LinearLayout buttonContainer, @NonNull LinearLayout toastLayout,
      @NonNull Space downloadSpace, @NonNull Space permissionsSpace,
      @NonNull Space healthConnectSpace, @NonNull TextView introText,
      @NonNull TextView revokeText, @NonNull TextView toastText,
      @NonNull ConnectTransferView connectTransferView, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.permissionsButton = permissionsButton;
    this.healthConnectButton = healthConnectButton;
    this.divider = divider;
    this.cancelImage = cancelImage;
    this.buttonContainer = buttonContainer;
    this.toastLayout = toastLayout;
    this.downloadSpace = downloadSpace;
    this.permissionsSpace = permissionsSpace;
    this.healthConnectSpace = healthConnectSpace;
    this.introText = introText;
    this.revokeText = revokeText;
    this.toastText = toastText;
    this.connectTransferView = connectTransferView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to turn them into
   * layout params, and the root is attached nowhere; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ConnectHealthConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectHealthConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the new root. With true, LayoutInflater would
    // return parent, and bind would then search the wrong view. parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_connect_health_connect, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added before bind checks
    // its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectHealthConnectBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it was looking for,
    // which skips the return; only a run through all lookups builds the binding.
    missingId: {
      id = R.id.button_download;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.button_get_permissions;
      Button permissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionsButton == null) {
        break missingId;
      }

      id = R.id.button_open_health_connect;
      Button healthConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.layout_toast;
      LinearLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.space_download;
      Space downloadSpace = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpace == null) {
        break missingId;
      }

      id = R.id.space_get_permissions;
      Space permissionsSpace = ViewBindings.findChildViewById(rootView, id);
      if (permissionsSpace == null) {
        break missingId;
      }

      id = R.id.space_open_health_connect;
      Space healthConnectSpace = ViewBindings.findChildViewById(rootView, id);
      if (healthConnectSpace == null) {
        break missingId;
      }

      id = R.id.text_introduce;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.text_revoke_permission;
      TextView revokeText = ViewBindings.findChildViewById(rootView, id);
      if (revokeText == null) {
        break missingId;
      }

      id = R.id.text_toast;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.view_connect_transfer;
      ConnectTransferView connectTransferView = ViewBindings.findChildViewById(rootView, id);
      if (connectTransferView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Looked up as a plain View because ToolbarBinding.bind does its own cast to AppBarLayout.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // If the view under view_toolbar has no toolbar child, the exception comes from
      // ToolbarBinding.bind and names toolbar, not view_toolbar.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewToolbar);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ConnectHealthConnectBinding((ConstraintLayout) rootView, downloadButton,
          permissionsButton, healthConnectButton, divider, cancelImage, buttonContainer, toastLayout,
          downloadSpace, permissionsSpace, healthConnectSpace, introText, revokeText, toastText,
          connectTransferView, toolbarBinding);
    }
    // getResourceName returns the full package:type/entry form, so a missing download button is
    // reported as package:id/button_download, not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
