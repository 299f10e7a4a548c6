/*
 * Binds the item_cgm_ad_section layout: a FrameLayout root with one ComposeView child, found by id
 * compose_ad_section and stored as composeJaldaDor. inflate builds the tree and delegates to bind.
 * bind throws a NullPointerException naming that id if the ComposeView is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemCgmJaldaDorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ComposeView lets Compose UI be placed inside this view-based layout. Nothing in this class
   * sets its content.
   */
  @NonNull
  public final ComposeView composeJaldaDor;

  private ItemCgmJaldaDorBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeJaldaDor) {
    this.rootView = rootView;
    this.composeJaldaDor = composeJaldaDor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCgmJaldaDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cgm_ad_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCgmJaldaDorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always reports compose_ad_section in the exception
      // message.
      id = R.id.compose_ad_section;
      ComposeView composeJaldaDor = ViewBindings.findChildViewById(rootView, id);
      if (composeJaldaDor == null) {
        break missingId;
      }

      // Casts to FrameLayout only after the child is found; any other root type throws
      // ClassCastException here.
      return new ItemCgmJaldaDorBinding((FrameLayout) rootView, composeJaldaDor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
