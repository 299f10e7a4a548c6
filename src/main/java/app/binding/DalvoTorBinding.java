/*
 * Turns the view tree of the fragment_meal_analysis layout into one object whose final fields hold
 * seventeen typed child views and a nested binding for the toolbar. Callers either use inflate,
 * which builds the tree and then hands its root to bind, or call bind on a tree they already hold.
 * bind looks up each id in a fixed order, stops at the first one that is absent and throws, so a
 * binding exists only with every field non-null. The private constructor stores what bind found,
 * and getRoot returns the LinearLayout at the top.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.h2.food.view.custom.DalvoTorLoadingView;
import com.h2.food.view.custom.DalvoTorSatisfactionView;
import com.evvezo.android.h2syncapp.R;

public final class DalvoTorBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it with the same View it searched, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageRatingIcon;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FlexboxLayout layoutRating;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textDetailedFeedback;

  @NonNull
  public final TextView textDetailedFeedbackTitle;

  @NonNull
  public final TextView textDisclaimer;

  @NonNull
  public final TextView textLoadingTitle;

  @NonNull
  public final TextView textOverallFeedback;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textRatingTitle;

  @NonNull
  public final TextView textTotalRating;

  @NonNull
  public final DalvoTorLoadingView viewDetailedFeedbackLoading;

  @NonNull
  public final LottieAnimationView viewLottieKeno;

  @NonNull
  public final DalvoTorLoadingView viewOverallFeedbackLoading;

  @NonNull
  public final DalvoTorLoadingView viewRatingLoading;

  @NonNull
  public final DalvoTorSatisfactionView viewSatisfaction;

  /**
   * Not a View but a second binding, built by AppBarToolbarBinding.bind from the view found under
   * view_toolbar, so the toolbar's own children are reached through it.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Stores its arguments without checks; bind is its only caller and has already confirmed each
   * one is non-null, which is what backs the NonNull marks on the public fields.
   */
  private DalvoTorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageRatingIcon, @NonNull LinearLayout layoutLoading,
      @NonNull FlexboxLayout layoutRating, @NonNull NestedScrollView scrollView,
      @NonNull TextView textDetailedFeedback, @NonNull TextView textDetailedFeedbackTitle,
      @NonNull TextView textDisclaimer, @NonNull TextView textLoadingTitle,
      @NonNull TextView textOverallFeedback, @NonNull TextView textRating,
      @NonNull TextView textRatingTitle, @NonNull TextView textTotalRating,
      @NonNull DalvoTorLoadingView viewDetailedFeedbackLoading,
      @NonNull LottieAnimationView viewLottieKeno,
      @NonNull DalvoTorLoadingView viewOverallFeedbackLoading,
      @NonNull DalvoTorLoadingView viewRatingLoading,
      @NonNull DalvoTorSatisfactionView viewSatisfaction, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageRatingIcon = imageRatingIcon;
    this.layoutLoading = layoutLoading;
    this.layoutRating = layoutRating;
    this.scrollView = scrollView;
    this.textDetailedFeedback = textDetailedFeedback;
    this.textDetailedFeedbackTitle = textDetailedFeedbackTitle;
    this.textDisclaimer = textDisclaimer;
    this.textLoadingTitle = textLoadingTitle;
    this.textOverallFeedback = textOverallFeedback;
    this.textRating = textRating;
    this.textRatingTitle = textRatingTitle;
    this.textTotalRating = textTotalRating;
    this.viewDetailedFeedbackLoading = viewDetailedFeedbackLoading;
    this.viewLottieKeno = viewLottieKeno;
    this.viewOverallFeedbackLoading = viewOverallFeedbackLoading;
    this.viewRatingLoading = viewRatingLoading;
    this.viewSatisfaction = viewSatisfaction;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root typed as LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView;
   * true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DalvoTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is forced false so it returns the layout's own root rather than
    // parent, which is what bind must search; parent is still passed so the root gets layout
    // params generated by that parent.
    View root = inflater.inflate(R.layout.fragment_meal_analysis, parent, false);
    // Attaching happens before bind, so a missing view throws after the root is already in
    // parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already built, for example one inflated elsewhere; the order of the lookups
   * decides which id is reported when several are absent. If both text_disclaimer and
   * view_satisfaction were missing, the message names text_disclaimer, because its lookup comes
   * first.
   */
  @NonNull
  public static DalvoTorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_rating_icon;
      // The generic result of findChildViewById is assigned to the declared type, so a view of
      // another class under this id fails with ClassCastException at this assignment rather than
      // breaking out.
      ImageView imageRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageRatingIcon == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      FlexboxLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_detailed_feedback;
      TextView textDetailedFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textDetailedFeedback == null) {
        break missingId;
      }

      id = R.id.text_detailed_feedback_title;
      TextView textDetailedFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDetailedFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.text_disclaimer;
      TextView textDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimer == null) {
        break missingId;
      }

      id = R.id.text_loading_title;
      TextView textLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLoadingTitle == null) {
        break missingId;
      }

      id = R.id.text_overall_feedback;
      TextView textOverallFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textOverallFeedback == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.text_rating_title;
      TextView textRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRatingTitle == null) {
        break missingId;
      }

      id = R.id.text_total_rating;
      TextView textTotalRating = ViewBindings.findChildViewById(rootView, id);
      if (textTotalRating == null) {
        break missingId;
      }

      id = R.id.view_detailed_feedback_loading;
      DalvoTorLoadingView viewDetailedFeedbackLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailedFeedbackLoading == null) {
        break missingId;
      }

      id = R.id.view_lottie_keno;
      LottieAnimationView viewLottieKeno = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieKeno == null) {
        break missingId;
      }

      id = R.id.view_overall_feedback_loading;
      DalvoTorLoadingView viewOverallFeedbackLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewOverallFeedbackLoading == null) {
        break missingId;
      }

      id = R.id.view_rating_loading;
      DalvoTorLoadingView viewRatingLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingLoading == null) {
        break missingId;
      }

      id = R.id.view_satisfaction;
      DalvoTorSatisfactionView viewSatisfaction = ViewBindings.findChildViewById(rootView, id);
      if (viewSatisfaction == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View because it is only handed on to AppBarToolbarBinding.bind, which
      // wraps it in its own binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the constructor, so any exception it throws stops this bind too.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(toolbar);

      // The root cast runs only after every child is found, and a root that is not a LinearLayout
      // throws ClassCastException. Eight arguments are TextViews and three are
      // DalvoTorLoadingViews, so a misordered argument still compiles and binds the wrong view
      // to a field.
      return new DalvoTorBinding((LinearLayout) rootView, imageRatingIcon, layoutLoading,
          layoutRating, scrollView, textDetailedFeedback, textDetailedFeedbackTitle, textDisclaimer,
          textLoadingTitle, textOverallFeedback, textRating, textRatingTitle, textTotalRating,
          viewDetailedFeedbackLoading, viewLottieKeno, viewOverallFeedbackLoading, viewRatingLoading,
          viewSatisfaction, binding_toolbar);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind and inflate never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
