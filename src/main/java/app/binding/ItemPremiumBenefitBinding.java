/*
 * Wraps an inflated premium-benefit item rooted in a ConstraintLayout, exposing two guidelines,
 * check and limit images, and the benefit text. inflate creates the tree from the layout resource
 * and passes it to bind. bind resolves each child by ID in turn and either returns the filled
 * holder or throws a NullPointerException naming the first ID it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access items within item_premium_benefit.xml using View Binding.
 */
public final class ItemPremiumBenefitBinding implements ViewBinding {
  /**
   * The root view for item_premium_benefit.xml.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view with {@code guideline_check} ID.
   */
  @NonNull
  public final Guideline checkGuideline;

  /**
   * The view with {@code guideline_limit} ID.
   */
  @NonNull
  public final Guideline limitGuideline;

  /**
   * The view with {@code image_check} ID.
   */
  @NonNull
  public final ImageView checkImage;

  /**
   * The view with {@code image_limit} ID.
   */
  @NonNull
  public final ImageView imageLimit;

  /**
   * The view with {@code text_benefit} ID.
   */
  @NonNull
  public final TextView textBenefit;

  /**
   * Private constructor, so bind is the only way to create an instance, and all six references are
   * non-null when they are stored.
   */
  private ItemPremiumBenefitBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline checkGuideline, @NonNull Guideline limitGuideline,
      @NonNull ImageView checkImage, @NonNull ImageView imageLimit,
      @NonNull TextView textBenefit) {
    this.root = root;
    this.checkGuideline = checkGuideline;
    this.limitGuideline = limitGuideline;
    this.checkImage = checkImage;
    this.imageLimit = imageLimit;
    this.textBenefit = textBenefit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPremiumBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens separately
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_premium_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBenefitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The order is guideline_check, guideline_limit, image_check, image_limit, text_benefit; e.g.
    // if only image_check is absent, both guideline lookups pass, the third lookup breaks, and the
    // error names image_check.
    missingId: {
      id = R.id.guideline_check;
      Guideline checkGuideline = ViewBindings.findChildViewById(rootView, id);
      if (checkGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_limit;
      Guideline limitGuideline = ViewBindings.findChildViewById(rootView, id);
      if (limitGuideline == null) {
        break missingId;
      }

      id = R.id.image_check;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.image_limit;
      ImageView imageLimit = ViewBindings.findChildViewById(rootView, id);
      if (imageLimit == null) {
        break missingId;
      }

      id = R.id.text_benefit;
      TextView textBenefit = ViewBindings.findChildViewById(rootView, id);
      if (textBenefit == null) {
        break missingId;
      }

      // The root is cast only after all five children were found, so a root of the wrong type
      // throws ClassCastException at this point.
      return new ItemPremiumBenefitBinding((ConstraintLayout) rootView, checkGuideline,
          limitGuideline, checkImage, imageLimit, textBenefit);
    }
    // id still holds the ID whose lookup failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
