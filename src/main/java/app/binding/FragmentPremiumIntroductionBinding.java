/*
 * Binds the fragment_premium_introduction layout, the largest holder in this group. It covers
 * cards, Lottie animations, a RecyclerView, a NestedScrollView, a custom BenefitTableView, many
 * text views and an included toolbar. inflate produces the tree and delegates to bind. bind looks
 * up each child by id in a fixed order, casting each one to its field type. The first absent id
 * stops the walk and is reported by name. The finished object only stores references, and getRoot
 * returns the outer ConstraintLayout for the fragment to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.h2.subscription.view.BenefitTableView;
import com.evvezo.android.h2syncapp.R;

// プレミアムイントロダクション

public final class FragmentPremiumIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing, but it is still a View with an id. bind therefore
   * looks it up like any other child and fails if the layout lacks it.
   */
  @NonNull
  public final Barrier barrierBenefit;

  @NonNull
  public final CardView cardComparison;

  @NonNull
  public final CardView cardPlan;

  @NonNull
  public final ImageView imageGoToBottom;

  /**
   * This is a second ConstraintLayout nested inside the root; it is separate from rootView, which
   * is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutButtonContainer;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LottieAnimationView lottieContinue;

  @NonNull
  public final LottieAnimationView lottiePackageLoading;

  @NonNull
  public final RecyclerView recyclerViewPackage;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Space here is the androidx.legacy.widget class, not android.widget.Space. The view declared
   * under space_bottom must be of this class or the typed lookup fails with a cast error.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final BenefitTableView tableBenefit;

  @NonNull
  public final TextView textBenefit;

  @NonNull
  public final TextView textButtonAdditionalText;

  @NonNull
  public final TextView textContinuePremium;

  @NonNull
  public final TextView textDeductionDescription;

  @NonNull
  public final TextView textDiff;

  @NonNull
  public final TextView textPackageTitle;

  @NonNull
  public final TextView textPremiumSubtitle;

  @NonNull
  public final TextView textSelectedPackage;

  @NonNull
  public final View viewDividerButton;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Arguments must follow the field order exactly. Several parameters share a type: eight
   * TextViews, two CardViews and two LottieAnimationViews. Swapping two of the same type would
   * still compile but would wire the wrong view to a field.
   */
  private FragmentPremiumIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBenefit, @NonNull CardView cardComparison,
      @NonNull CardView cardPlan, @NonNull ImageView imageGoToBottom,
      @NonNull ConstraintLayout layoutButtonContainer, @NonNull LinearLayout layoutContent,
      @NonNull LottieAnimationView lottieContinue, @NonNull LottieAnimationView lottiePackageLoading,
      @NonNull RecyclerView recyclerViewPackage, @NonNull NestedScrollView scrollView,
      @NonNull Space spaceBottom, @NonNull BenefitTableView tableBenefit,
      @NonNull TextView textBenefit, @NonNull TextView textButtonAdditionalText,
      @NonNull TextView textContinuePremium, @NonNull TextView textDeductionDescription,
      @NonNull TextView textDiff, @NonNull TextView textPackageTitle,
      @NonNull TextView textPremiumSubtitle, @NonNull TextView textSelectedPackage,
      @NonNull View viewDividerButton, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.barrierBenefit = barrierBenefit;
    this.cardComparison = cardComparison;
    this.cardPlan = cardPlan;
    this.imageGoToBottom = imageGoToBottom;
    this.layoutButtonContainer = layoutButtonContainer;
    this.layoutContent = layoutContent;
    this.lottieContinue = lottieContinue;
    this.lottiePackageLoading = lottiePackageLoading;
    this.recyclerViewPackage = recyclerViewPackage;
    this.scrollView = scrollView;
    this.spaceBottom = spaceBottom;
    this.tableBenefit = tableBenefit;
    this.textBenefit = textBenefit;
    this.textButtonAdditionalText = textButtonAdditionalText;
    this.textContinuePremium = textContinuePremium;
    this.textDeductionDescription = textDeductionDescription;
    this.textDiff = textDiff;
    this.textPackageTitle = textPackageTitle;
    this.textPremiumSubtitle = textPremiumSubtitle;
    this.textSelectedPackage = textSelectedPackage;
    this.viewDividerButton = viewDividerButton;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means root is this layout's ConstraintLayout rather than parent.
    // Adding it manually afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // There are twenty-two lookups, and only the first failure is reported. For example, if both
    // text_diff and view_toolbar are missing, the message names text_diff, because that lookup
    // runs earlier.
    missingId: {
      id = R.id.barrier_benefit;
      // The found view is cast to the declared type when it is assigned. A view of the wrong class
      // under a valid id throws ClassCastException instead of taking the missingId path, and this
      // holds for every lookup below.
      Barrier barrierBenefit = ViewBindings.findChildViewById(rootView, id);
      if (barrierBenefit == null) {
        break missingId;
      }

      id = R.id.card_comparison;
      CardView cardComparison = ViewBindings.findChildViewById(rootView, id);
      if (cardComparison == null) {
        break missingId;
      }

      id = R.id.card_plan;
      CardView cardPlan = ViewBindings.findChildViewById(rootView, id);
      if (cardPlan == null) {
        break missingId;
      }

      id = R.id.image_go_to_bottom;
      ImageView imageGoToBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageGoToBottom == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      ConstraintLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lottie_continue;
      LottieAnimationView lottieContinue = ViewBindings.findChildViewById(rootView, id);
      if (lottieContinue == null) {
        break missingId;
      }

      id = R.id.lottie_package_loading;
      LottieAnimationView lottiePackageLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottiePackageLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view_package;
      RecyclerView recyclerViewPackage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPackage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // This lookup uses the same scrollview id name that the document layout binds to a
      // ScrollView, but here it must resolve to a NestedScrollView.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.table_benefit;
      BenefitTableView tableBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tableBenefit == null) {
        break missingId;
      }

      id = R.id.text_benefit;
      TextView textBenefit = ViewBindings.findChildViewById(rootView, id);
      if (textBenefit == null) {
        break missingId;
      }

      id = R.id.text_button_additional_text;
      TextView textButtonAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (textButtonAdditionalText == null) {
        break missingId;
      }

      id = R.id.text_continue_premium;
      TextView textContinuePremium = ViewBindings.findChildViewById(rootView, id);
      if (textContinuePremium == null) {
        break missingId;
      }

      id = R.id.text_deduction_description;
      TextView textDeductionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDeductionDescription == null) {
        break missingId;
      }

      id = R.id.text_diff;
      TextView textDiff = ViewBindings.findChildViewById(rootView, id);
      if (textDiff == null) {
        break missingId;
      }

      id = R.id.text_package_title;
      TextView textPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPackageTitle == null) {
        break missingId;
      }

      id = R.id.text_premium_subtitle;
      TextView textPremiumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textPremiumSubtitle == null) {
        break missingId;
      }

      id = R.id.text_selected_package;
      TextView textSelectedPackage = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedPackage == null) {
        break missingId;
      }

      id = R.id.view_divider_button;
      View viewDividerButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerButton == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The included toolbar is checked last and wrapped in its own binding; its internal failures
      // surface from this call, not from missingId.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // rootView is cast to ConstraintLayout, so the layout's outer element must be one;
      // layoutButtonContainer is a different ConstraintLayout and is never the root.
      return new FragmentPremiumIntroductionBinding((ConstraintLayout) rootView, barrierBenefit,
          cardComparison, cardPlan, imageGoToBottom, layoutButtonContainer, layoutContent,
          lottieContinue, lottiePackageLoading, recyclerViewPackage, scrollView, spaceBottom,
          tableBenefit, textBenefit, textButtonAdditionalText, textContinuePremium,
          textDeductionDescription, textDiff, textPackageTitle, textPremiumSubtitle,
          textSelectedPackage, viewDividerButton, binding_viewToolbar);
    }
    // The id left over from the failed lookup is converted to its resource name, so the exception
    // message identifies the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
