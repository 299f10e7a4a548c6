/*
 * Binds the item_diary_body_weight layout to typed fields under a FrameLayout root: two included
 * value-edit layouts, a card title, a unit text view and a delete view. bind checks five ids in
 * order. It wraps each included layout's view in its own ValueEditBinding as soon as that view is
 * found, and throws with the first missing id. Because the nested bindings are created before the
 * later lookups, a failure on a later id discards them along with the other partial results.
 * inflate inflates detached, optionally attaches, and binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemDiaryBodyWeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same binding type as layoutWeight; each wraps a separate included view found under its own id.
   */
  @NonNull
  public final ValueEditBinding layoutBodyFat;

  @NonNull
  public final ValueEditBinding layoutWeight;

  @NonNull
  public final AppCompatTextView textCardTitle;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final View viewDeleteCard;

  private ItemDiaryBodyWeightBinding(@NonNull FrameLayout rootView,
      @NonNull ValueEditBinding layoutBodyFat, @NonNull ValueEditBinding layoutWeight,
      @NonNull AppCompatTextView textCardTitle, @NonNull TextView textChangeUnit,
      @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.layoutBodyFat = layoutBodyFat;
    this.layoutWeight = layoutWeight;
    this.textCardTitle = textCardTitle;
    this.textChangeUnit = textChangeUnit;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryBodyWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_body_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryBodyWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_body_fat;
      View layoutBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyFat == null) {
        break missingId;
      }
      // The local is named binding_layoutBodyFat to keep the found View layoutBodyFat and its
      // binding apart; the constructor takes the binding, not the view.
      ValueEditBinding binding_layoutBodyFat = ValueEditBinding.bind(layoutBodyFat);

      id = R.id.layout_weight;
      View layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }
      ValueEditBinding binding_layoutWeight = ValueEditBinding.bind(layoutWeight);

      id = R.id.text_card_title;
      // The result is typed as AppCompatTextView here but as plain TextView for textChangeUnit;
      // each lookup result is cast to its declared type on assignment.
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.text_change_unit;
      TextView textChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChangeUnit == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteCard == null) {
        break missingId;
      }

      return new ItemDiaryBodyWeightBinding((FrameLayout) rootView, binding_layoutBodyFat,
          binding_layoutWeight, textCardTitle, textChangeUnit, viewDeleteCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if layout_weight is missing, id is R.id.layout_weight, and the body-fat binding
    // already built is discarded with the throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
