/*
 * Binds a troubleshooting menu layout to typed final fields: six ItemTroubleshootingView rows, a
 * scroll view and an included toolbar. inflate inflates the layout without attaching it,
 * optionally adds it to parent, and then hands the root to bind. bind looks up each view by ID in
 * a fixed order and wraps the toolbar include in ToolbarBinding. It throws with the first missing
 * view's resource name, so a returned instance always has every field set.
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

public final class TroubleshootingMenuBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six item fields share one type, ItemTroubleshootingView, and differ only in the ID each
   * was found by.
   */
  @NonNull
  public final ItemTroubleshootingView itemNotActive;

  @NonNull
  public final ItemTroubleshootingView itemNotRecognizeCorrectDose;

  @NonNull
  public final ItemTroubleshootingView itemPairingFailure;

  @NonNull
  public final ItemTroubleshootingView itemReset;

  @NonNull
  public final ItemTroubleshootingView itemTransfer;

  @NonNull
  public final ItemTroubleshootingView itemUnsureDose;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the binding for the included toolbar layout rather than the raw view.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  /**
   * Private, so instances come only from bind after all eight views are found.
   */
  private TroubleshootingMenuBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ItemTroubleshootingView itemNotActive,
      @NonNull ItemTroubleshootingView itemNotRecognizeCorrectDose,
      @NonNull ItemTroubleshootingView itemPairingFailure,
      @NonNull ItemTroubleshootingView itemReset, @NonNull ItemTroubleshootingView itemTransfer,
      @NonNull ItemTroubleshootingView itemUnsureDose, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.itemNotActive = itemNotActive;
    this.itemNotRecognizeCorrectDose = itemNotRecognizeCorrectDose;
    this.itemPairingFailure = itemPairingFailure;
    this.itemReset = itemReset;
    this.itemTransfer = itemTransfer;
    this.itemUnsureDose = itemUnsureDose;
    this.scrollView = scrollView;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootingMenuBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root and not parent; parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_mallya_solosmart_troubleshooting_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshootingMenuBinding2 bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // A break from this block skips the return and reaches the throw with id set to the failed
    // lookup. For example, if item_not_active through item_reset are found but item_transfer is
    // not, the message names item_transfer and the later lookups are skipped.
    missingId: {
      id = R.id.item_not_active;
      ItemTroubleshootingView itemNotActive = ViewBindings.findChildViewById(rootView, id);
      if (itemNotActive == null) {
        break missingId;
      }

      id = R.id.item_not_recognize_correct_dose;
      ItemTroubleshootingView itemNotRecognizeCorrectDose = ViewBindings.findChildViewById(rootView, id);
      if (itemNotRecognizeCorrectDose == null) {
        break missingId;
      }

      id = R.id.item_pairing_failure;
      ItemTroubleshootingView itemPairingFailure = ViewBindings.findChildViewById(rootView, id);
      if (itemPairingFailure == null) {
        break missingId;
      }

      id = R.id.item_reset;
      ItemTroubleshootingView itemReset = ViewBindings.findChildViewById(rootView, id);
      if (itemReset == null) {
        break missingId;
      }

      id = R.id.item_transfer;
      ItemTroubleshootingView itemTransfer = ViewBindings.findChildViewById(rootView, id);
      if (itemTransfer == null) {
        break missingId;
      }

      id = R.id.item_unsure_dose;
      ItemTroubleshootingView itemUnsureDose = ViewBindings.findChildViewById(rootView, id);
      if (itemUnsureDose == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind can throw for a view missing inside the toolbar include.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The root is cast only here, after all lookups have succeeded. A root that is not a
      // ConstraintLayout therefore throws ClassCastException rather than the missing-view error.
      return new TroubleshootingMenuBinding2((ConstraintLayout) rootView, itemNotActive,
          itemNotRecognizeCorrectDose, itemPairingFailure, itemReset, itemTransfer, itemUnsureDose,
          scrollView, binding_viewToolbar);
    }
    // getResourceName turns the failed int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
