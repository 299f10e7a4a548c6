/*
 * Binds the last-sync insulin results screen, which holds one text view and a toolbar sub-layout.
 * inflate creates the tree from its layout resource and hands the root to bind. bind finds the
 * text first, then the toolbar container, and wraps that container in ToolbarBinding. It throws
 * naming the id of whichever lookup came back null.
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

public final class LastSyncInsulinResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastSyncText;

  /**
   * A nested binding, so toolbar children are reached through its fields rather than through this
   * class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private LastSyncInsulinResultsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastSyncText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.lastSyncText = lastSyncText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastSyncInsulinResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only lends layout params; attachment, if any, happens
    // through addView.
    View root = inflater.inflate(R.layout.fragment_last_sync_insulin_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastSyncInsulinResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_last_sync;
      TextView lastSyncText = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncText == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // The toolbar container is fetched as a plain View since only ToolbarBinding.bind needs it;
      // a null stops here before that call.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout's root is a LinearLayout.
      return new LastSyncInsulinResultsBinding((LinearLayout) rootView, lastSyncText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
