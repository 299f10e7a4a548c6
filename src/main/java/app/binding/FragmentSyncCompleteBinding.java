/*
 * Binds the fragment_sync_complete layout: a done button, a status image, a container, two status
 * texts and an included toolbar. inflate creates the tree without attaching it, optionally adds it
 * to parent, and then calls bind. bind resolves every child by id in order and returns a holder
 * whose fields are all non-null, or throws as soon as one id is missing, naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

// 連携完了

public final class FragmentSyncCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView textSyncMessage;

  @NonNull
  public final TextView textSyncStatus;

  /**
   * This field holds a binding for the included toolbar, built from the view found under
   * view_toolbar, rather than a raw View.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private FragmentSyncCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDone, @NonNull ImageView imageStatus,
      @NonNull LinearLayout layoutContainer, @NonNull TextView textSyncMessage,
      @NonNull TextView textSyncStatus, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.imageStatus = imageStatus;
    this.layoutContainer = layoutContainer;
    this.textSyncMessage = textSyncMessage;
    this.textSyncStatus = textSyncStatus;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps root equal to the inflated ConstraintLayout. When
    // attachToParent is true, parent must be non-null because the view is then added to it
    // directly.
    View root = inflater.inflate(R.layout.fragment_sync_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id set to the missing resource. That skips construction and
    // leads to the NullPointerException below, which names the view.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.text_sync_message;
      TextView textSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSyncMessage == null) {
        break missingId;
      }

      id = R.id.text_sync_status;
      TextView textSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSyncStatus == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar binding is created only after its root was found. Errors from inside the
      // included layout come out of this call, not through missingId.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The root must be a ConstraintLayout for this cast, and the arguments must keep the
      // constructor's field order.
      return new FragmentSyncCompleteBinding((ConstraintLayout) rootView, buttonDone, imageStatus,
          layoutContainer, textSyncMessage, textSyncStatus, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
