/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout, taken from a
 * view hierarchy that already exists. There is no inflate method here, so the caller must inflate
 * or obtain the view and pass its root to bind. bind checks six child ids in a fixed order, then
 * either returns a binding holding all six or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class BasketBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, kept private and handed out through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerViewBasket;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView textEmptyContent;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final View footer;

  private BasketBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView recyclerViewBasket, @NonNull TextView cancelText,
      @NonNull TextView textEmptyContent, @NonNull View dividerTitle, @NonNull View footer) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.recyclerViewBasket = recyclerViewBasket;
    this.cancelText = cancelText;
    this.textEmptyContent = textEmptyContent;
    this.dividerTitle = dividerTitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup stores its id in id before searching, so the early break leaves id on the view
   * that was not found. Order matters: if layout_title and recycler_view_basket are found but
   * text_cancel is not, the last three ids are never searched and the message names text_cancel.
   */
  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_title;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // instead of throwing when nothing matches.
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_basket;
      RecyclerView recyclerViewBasket = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBasket == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.text_empty_content;
      TextView textEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyContent == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new BasketBinding((ConstraintLayout) rootView, layoutTitle, recyclerViewBasket,
          cancelText, textEmptyContent, dividerTitle, footer);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
