/*
 * Binds a layout whose ConstraintLayout root holds two image views and a text view, keeping each
 * as a final field. inflate creates the view tree and passes it to bind. bind finds the three
 * children by id, in the order they are declared, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * A binding is created only through bind, so all three child fields and the root are non-null for
 * its whole life.
 */
public final class PartnerPromotionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFeaturePromotion;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final TextView textTitle;

  private PartnerPromotionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFeaturePromotion, @NonNull ImageView imageIndicator,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageFeaturePromotion = imageFeaturePromotion;
    this.imageIndicator = imageIndicator;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it; the
   * inflater itself never attaches.
   */
  @NonNull
  public static PartnerPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_partner_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first absent child is reported. For example, if both image_indicator and text_title
   * are missing, the message names image_indicator.
   */
  @NonNull
  public static PartnerPromotionItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_feature_promotion;
      ImageView imageFeaturePromotion = ViewBindings.findChildViewById(rootView, id);
      if (imageFeaturePromotion == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      // Assigning to TextView means a view with this id of a non-text class fails with
      // ClassCastException, not with the missing-view error.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout once all three children are found.
      return new PartnerPromotionItemBinding((ConstraintLayout) rootView, imageFeaturePromotion,
          imageIndicator, textTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
