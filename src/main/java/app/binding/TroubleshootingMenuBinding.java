/*
 * Binds the views of a troubleshooting menu layout: three menu item views, a scroll view and an
 * included toolbar layout. inflate creates the layout and forwards it to bind. bind looks up each
 * child by ID in declaration order, wraps the toolbar view in AppBarToolbarBinding, and builds the
 * instance only when all five lookups succeed. The first missing ID ends the lookups and is
 * reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemTroubleshootingView;
import com.evvezo.android.h2syncapp.R;

public final class TroubleshootingMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemTroubleshootingView pairingFailureItem;

  @NonNull
  public final ItemTroubleshootingView resetItem;

  @NonNull
  public final ItemTroubleshootingView transferItem;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarToolbarBinding toolbarView;

  private TroubleshootingMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTroubleshootingView pairingFailureItem,
      @NonNull ItemTroubleshootingView resetItem, @NonNull ItemTroubleshootingView transferItem,
      @NonNull ScrollView scrollView, @NonNull AppBarToolbarBinding toolbarView) {
    this.rootView = rootView;
    this.pairingFailureItem = pairingFailureItem;
    this.resetItem = resetItem;
    this.transferItem = transferItem;
    this.scrollView = scrollView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; the manual addView
    // below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mallya_flextouch_troubleshooting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshootingMenuBinding bind(@NonNull View rootView) {
    // Written before each lookup so that, after a break, it identifies the first view that was not
    // found.
    int id;
    // Labeled block used as a single failure exit: a null lookup breaks to the error path, full
    // success returns from inside.
    missingId: {
      id = R.id.item_pairing_failure;
      ItemTroubleshootingView pairingFailureItem = ViewBindings.findChildViewById(rootView, id);
      if (pairingFailureItem == null) {
        break missingId;
      }

      id = R.id.item_reset;
      ItemTroubleshootingView resetItem = ViewBindings.findChildViewById(rootView, id);
      if (resetItem == null) {
        break missingId;
      }

      id = R.id.item_transfer;
      ItemTroubleshootingView transferItem = ViewBindings.findChildViewById(rootView, id);
      if (transferItem == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Kept as a plain View because it is the root of the included toolbar layout, which is bound
      // in the next step.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Delegates to the toolbar layout's own bind, so failures for its children come from that
      // call, not from the error path below.
      AppBarToolbarBinding toolbarView = AppBarToolbarBinding.bind(viewToolbar);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TroubleshootingMenuBinding((ConstraintLayout) rootView, pairingFailureItem,
          resetItem, transferItem, scrollView, toolbarView);
    }
    // Converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
