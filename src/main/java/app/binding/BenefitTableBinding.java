/*
 * Gives typed access to the card, two guidelines, recycler and three text views of the
 * view_benefit_table layout. inflate builds the layout and passes its root to bind, or callers
 * with an existing root call bind directly. bind checks the seven children in a fixed order and
 * either returns an instance with every field set or throws, naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class BenefitTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Guideline checkGuideline;

  @NonNull
  public final Guideline limitGuideline;

  @NonNull
  public final RecyclerView benefitRecycler;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final TextView limitIntroText;

  @NonNull
  public final TextView premiumText;

  private BenefitTableBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull Guideline checkGuideline, @NonNull Guideline limitGuideline,
      @NonNull RecyclerView benefitRecycler, @NonNull TextView freeText,
      @NonNull TextView limitIntroText, @NonNull TextView premiumText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkGuideline = checkGuideline;
    this.limitGuideline = limitGuideline;
    this.benefitRecycler = benefitRecycler;
    this.freeText = freeText;
    this.limitIntroText = limitIntroText;
    this.premiumText = premiumText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent, while parent still supplies layout parameters; attaching is then done by hand. A
    // true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_benefit_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitTableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, and the first null result jumps past the return to the
    // throw. For example, if guideline_limit is absent, card and guideline_check succeed, id stays
    // at guideline_limit and that name is reported.
    missingId: {
      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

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

      id = R.id.recycler_benefit;
      RecyclerView benefitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (benefitRecycler == null) {
        break missingId;
      }

      id = R.id.text_free;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.text_limit_ic_intro;
      TextView limitIntroText = ViewBindings.findChildViewById(rootView, id);
      if (limitIntroText == null) {
        break missingId;
      }

      id = R.id.text_premium;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the given root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new BenefitTableBinding((ConstraintLayout) rootView, cardView, checkGuideline,
          limitGuideline, benefitRecycler, freeText, limitIntroText, premiumText);
    }
    // Reached only through a break, so id is the view that was not found; getResourceName expands
    // it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
