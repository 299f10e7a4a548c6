/*
 * Binds R.layout.view_message_sticker_panel, which holds two RecyclerViews and a plain anchor
 * view. inflate builds the tree and passes its root to bind, which resolves the three children by
 * id. bind throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class StickerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both lists are RecyclerViews, found under recycler_sticker and recycler_sticker_tab. Swapping
   * those two ids in the layout would not make bind fail.
   */
  @NonNull
  public final RecyclerView recyclerSticker;

  @NonNull
  public final RecyclerView recyclerStickerTab;

  /**
   * Declared as plain View, so the lookup accepts any widget class for view_tooltip_anchor.
   */
  @NonNull
  public final View viewTooltipAnchor;

  private StickerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSticker, @NonNull RecyclerView recyclerStickerTab,
      @NonNull View viewTooltipAnchor) {
    this.rootView = rootView;
    this.recyclerSticker = recyclerSticker;
    this.recyclerStickerTab = recyclerStickerTab;
    this.viewTooltipAnchor = viewTooltipAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. addView attaches afterwards
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_message_sticker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPanelBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recycler_sticker;
      RecyclerView recyclerSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSticker == null) {
        break missingId;
      }

      id = R.id.recycler_sticker_tab;
      RecyclerView recyclerStickerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStickerTab == null) {
        break missingId;
      }

      id = R.id.view_tooltip_anchor;
      View viewTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewTooltipAnchor == null) {
        break missingId;
      }

      return new StickerPanelBinding((ConstraintLayout) rootView, recyclerSticker,
          recyclerStickerTab, viewTooltipAnchor);
    }
    // id is the first lookup that returned null. With recycler_sticker_tab missing, the message
    // names that id after recycler_sticker was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
