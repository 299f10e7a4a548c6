/*
 * Binds the insurance card inflated from item_insurance, exposing its company icon, company and
 * product names, intro and next texts, plus a barrier and a divider used for layout. inflate
 * creates the tree and passes it to bind. bind resolves all seven children by id in a fixed order.
 * It constructs the binding only when every one exists, and otherwise throws for the first id
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class InsuranceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the ConstraintLayout Barrier helper, so the view with id barrier_divider must really
   * be a Barrier, or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final Barrier barrierDivider;

  /**
   * Kept as a plain View, so a view of any type with id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageCompanyIcon;

  @NonNull
  public final TextView textCompanyName;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textNext;

  @NonNull
  public final TextView textProductName;

  private InsuranceItemBinding(@NonNull CardView rootView, @NonNull Barrier barrierDivider,
      @NonNull View divider, @NonNull ImageView imageCompanyIcon,
      @NonNull TextView textCompanyName, @NonNull TextView textIntro, @NonNull TextView textNext,
      @NonNull TextView textProductName) {
    this.rootView = rootView;
    this.barrierDivider = barrierDivider;
    this.divider = divider;
    this.imageCompanyIcon = imageCompanyIcon;
    this.textCompanyName = textCompanyName;
    this.textIntro = textIntro;
    this.textNext = textNext;
    this.textProductName = textProductName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break leaves the block with id still holding the lookup that failed. That is why id is
    // assigned before each search rather than after it.
    missingId: {
      id = R.id.barrier_divider;
      Barrier barrierDivider = ViewBindings.findChildViewById(rootView, id);
      if (barrierDivider == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_company_icon;
      ImageView imageCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCompanyIcon == null) {
        break missingId;
      }

      id = R.id.text_company_name;
      TextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_next;
      TextView textNext = ViewBindings.findChildViewById(rootView, id);
      if (textNext == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      // The root must be a CardView; because rootView is declared as View, this cast throws
      // ClassCastException for any other root type.
      return new InsuranceItemBinding((CardView) rootView, barrierDivider, divider, imageCompanyIcon,
          textCompanyName, textIntro, textNext, textProductName);
    }
    // For example, a layout that lacks text_intro but has every view searched before it fails here
    // with the message naming text_intro, and text_next and text_product_name are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
