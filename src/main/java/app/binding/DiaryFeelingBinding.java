/*
 * Wraps a card from item_diary_feeling that holds a RecyclerView, a title text and a delete view
 * under a FrameLayout root, and exposes them as final fields. Callers get an instance from
 * inflate, which inflates the card, attaches it on request and calls bind, or from bind on a view
 * they already have. bind fills every field or throws, so a returned binding never holds a null
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryFeelingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewDiaryFeeling;

  @NonNull
  public final AppCompatTextView textCardTitle;

  /**
   * Typed as plain View, so the lookup succeeds whatever widget class carries view_delete_card.
   */
  @NonNull
  public final View viewDeleteCard;

  private DiaryFeelingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewDiaryFeeling, @NonNull AppCompatTextView textCardTitle,
      @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.recyclerViewDiaryFeeling = recyclerViewDiaryFeeling;
    this.textCardTitle = textCardTitle;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; when attachToParent is true, the step below adds the card, and a
    // null parent there causes a NullPointerException.
    View root = inflater.inflate(R.layout.item_diary_feeling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryFeelingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Three lookups in fixed order: the recycler first, then the title, then the delete view; the
    // first one that fails ends the block.
    missingId: {
      id = R.id.recycler_view_diary_feeling;
      RecyclerView recyclerViewDiaryFeeling = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDiaryFeeling == null) {
        break missingId;
      }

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

      // The cast to FrameLayout is the only type check on the root; any other root class throws
      // ClassCastException.
      return new DiaryFeelingBinding((FrameLayout) rootView, recyclerViewDiaryFeeling, textCardTitle,
          viewDeleteCard);
    }
    // Reached only through a break, with id set to the failed lookup, e.g. text_card_title when
    // the recycler exists but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
