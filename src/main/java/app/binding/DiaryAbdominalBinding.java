/*
 * Binds the item_diary_abdominal layout, a FrameLayout card with a title, a delete view and an
 * included value editor. bind checks layout_abdominal first and wraps it in ValueEditBinding, then
 * checks the title and the delete view. It builds the instance only when all three exist, and
 * inflate builds the tree and defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryAbdominalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the included editor, so its views are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final ValueEditBinding layoutAbdominal;

  @NonNull
  public final AppCompatTextView textCardTitle;

  /**
   * Typed as a plain View, so only View methods such as setting a click listener are available
   * without a cast.
   */
  @NonNull
  public final View viewDeleteCard;

  private DiaryAbdominalBinding(@NonNull FrameLayout rootView,
      @NonNull ValueEditBinding layoutAbdominal, @NonNull AppCompatTextView textCardTitle,
      @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.layoutAbdominal = layoutAbdominal;
    this.textCardTitle = textCardTitle;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryAbdominalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_abdominal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryAbdominalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_abdominal;
      View layoutAbdominal = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbdominal == null) {
        break missingId;
      }
      // Bound right away, before the title lookup, so a failure inside ValueEditBinding.bind
      // surfaces ahead of a missing text_card_title.
      ValueEditBinding binding_abdominalLayout = ValueEditBinding.bind(layoutAbdominal);

      id = R.id.text_card_title;
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteCard == null) {
        break missingId;
      }

      // The local binding_abdominalLayout fills the layoutAbdominal field, and the cast ties
      // rootView to FrameLayout.
      return new DiaryAbdominalBinding((FrameLayout) rootView, binding_abdominalLayout,
          textCardTitle, viewDeleteCard);
    }
    // Reached only by a break, with id at the first absent view; if only view_delete_card is gone,
    // the message names view_delete_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
