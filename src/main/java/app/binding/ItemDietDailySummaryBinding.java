/*
 * Turns the item_diet_daily_summary layout into one object that holds typed, non-null references
 * to its root CardView and to forty-nine named child views. Callers use inflate to build the view
 * tree from the layout, or bind when a tree already exists. Inflate always ends by calling bind.
 * Bind looks up every id in a fixed order and passes the found views to the private constructor.
 * If any id is absent, bind throws NullPointerException naming the first missing id, so a partly
 * filled instance is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DietPieChart;
import com.evvezo.android.h2syncapp.R;

/**
 * Final and built only through bind, so every public field is set exactly once and points into the
 * same view tree as getRoot.
 */
public final class ItemDietDailySummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Bind casts the root to CardView, so a layout whose
   * top element is another type fails with ClassCastException even when every child id is present.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout helper that is not drawn; it sits at the outer edge of the views it
   * references.
   */
  @NonNull
  public final Barrier barrierPiePercent;

  /**
   * The view at chart_pie_diet must be a DietPieChart. findChildViewById returns a generic type,
   * so a view of another class fails with ClassCastException when it is assigned in bind, not with
   * the missing-view error.
   */
  @NonNull
  public final DietPieChart chartPieDiet;

  /**
   * Held as a plain View, so any widget class at this id passes bind.
   */
  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group groupExpand;

  /**
   * A ConstraintLayout Guideline, an invisible anchor at a fixed offset or fraction that other
   * views constrain to.
   */
  @NonNull
  public final Guideline guideProgress;

  @NonNull
  public final ImageView imageSummaryArrow;

  @NonNull
  public final ImageView imageSummaryInfo;

  @NonNull
  public final ImageView imageTableware;

  @NonNull
  public final LinearLayout layoutFiber;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final FrameLayout layoutPie;

  /**
   * One of five ProgressBars, each looked up by its own id. Nothing in this class sets their range
   * or progress; all values come from callers.
   */
  @NonNull
  public final ProgressBar progressCarbs;

  @NonNull
  public final ProgressBar progressFats;

  @NonNull
  public final ProgressBar progressFiber;

  @NonNull
  public final ProgressBar progressProteins;

  @NonNull
  public final ProgressBar progressSodium;

  /**
   * The text views below only hold references; this class never writes text into them.
   */
  @NonNull
  public final TextView textCarbsPercentage;

  @NonNull
  public final TextView textCarbsPercentageTitle;

  @NonNull
  public final TextView textCarbsProgressTitle;

  @NonNull
  public final TextView textCarbsProgressTitleUnit;

  @NonNull
  public final TextView textConsumedCalories;

  @NonNull
  public final TextView textConsumedCaloriesTitle;

  @NonNull
  public final TextView textConsumedCaloriesUnitTitle;

  @NonNull
  public final TextView textFatsPercentage;

  @NonNull
  public final TextView textFatsPercentageTitle;

  @NonNull
  public final TextView textFatsProgressTitle;

  @NonNull
  public final TextView textFatsProgressTitleUnit;

  @NonNull
  public final TextView textFiberProgressTitle;

  @NonNull
  public final TextView textFiberProgressTitleUnit;

  @NonNull
  public final TextView textProgressCarbsConsumed;

  @NonNull
  public final TextView textProgressFatsConsumed;

  @NonNull
  public final TextView textProgressFiberConsumed;

  @NonNull
  public final TextView textProgressGoalCarbs;

  @NonNull
  public final TextView textProgressGoalFats;

  @NonNull
  public final TextView textProgressGoalFiber;

  @NonNull
  public final TextView textProgressGoalProteins;

  @NonNull
  public final TextView textProgressGoalSodium;

  @NonNull
  public final TextView textProgressProteinsConsumed;

  @NonNull
  public final TextView textProgressSodiumConsumed;

  @NonNull
  public final TextView textProteinsPercentage;

  @NonNull
  public final TextView textProteinsPercentageTitle;

  @NonNull
  public final TextView textProteinsProgressTitle;

  @NonNull
  public final TextView textProteinsProgressTitleUnit;

  @NonNull
  public final TextView textSodiumProgressTitle;

  @NonNull
  public final TextView textSodiumProgressTitleUnit;

  @NonNull
  public final TextView textSummarySubtitle;

  @NonNull
  public final TextView textSummaryTitle;

  @NonNull
  public final TextView textTargetCalories;

  /**
   * Held as a plain View like divider, so its widget class is not checked.
   */
  @NonNull
  public final View viewPaddingBottom;

  /**
   * Private, so instances come only from bind. Many parameters share the type TextView, so
   * swapping two of them in bind's call would still compile but would silently wire fields to the
   * wrong views; the argument order there must match this list.
   */
  private ItemDietDailySummaryBinding(@NonNull CardView rootView,
      @NonNull Barrier barrierPiePercent, @NonNull DietPieChart chartPieDiet,
      @NonNull View divider, @NonNull Group groupExpand, @NonNull Guideline guideProgress,
      @NonNull ImageView imageSummaryArrow, @NonNull ImageView imageSummaryInfo,
      @NonNull ImageView imageTableware, @NonNull LinearLayout layoutFiber,
      @NonNull ConstraintLayout layoutHead, @NonNull FrameLayout layoutPie,
      @NonNull ProgressBar progressCarbs, @NonNull ProgressBar progressFats,
      @NonNull ProgressBar progressFiber, @NonNull ProgressBar progressProteins,
      @NonNull ProgressBar progressSodium, @NonNull TextView textCarbsPercentage,
      @NonNull TextView textCarbsPercentageTitle, @NonNull TextView textCarbsProgressTitle,
      @NonNull TextView textCarbsProgressTitleUnit, @NonNull TextView textConsumedCalories,
      @NonNull TextView textConsumedCaloriesTitle,
      @NonNull TextView textConsumedCaloriesUnitTitle, @NonNull TextView textFatsPercentage,
      @NonNull TextView textFatsPercentageTitle, @NonNull TextView textFatsProgressTitle,
      @NonNull TextView textFatsProgressTitleUnit, @NonNull TextView textFiberProgressTitle,
      @NonNull TextView textFiberProgressTitleUnit, @NonNull TextView textProgressCarbsConsumed,
      @NonNull TextView textProgressFatsConsumed, @NonNull TextView textProgressFiberConsumed,
      @NonNull TextView textProgressGoalCarbs, @NonNull TextView textProgressGoalFats,
      @NonNull TextView textProgressGoalFiber, @NonNull TextView textProgressGoalProteins,
      @NonNull TextView textProgressGoalSodium, @NonNull TextView textProgressProteinsConsumed,
      @NonNull TextView textProgressSodiumConsumed, @NonNull TextView textProteinsPercentage,
      @NonNull TextView textProteinsPercentageTitle, @NonNull TextView textProteinsProgressTitle,
      @NonNull TextView textProteinsProgressTitleUnit,
      @NonNull TextView textSodiumProgressTitle,
      @NonNull TextView textSodiumProgressTitleUnit, @NonNull TextView textSummarySubtitle,
      @NonNull TextView textSummaryTitle, @NonNull TextView textTargetCalories,
      @NonNull View viewPaddingBottom) {
    // Each argument is stored once in its same-named field; nothing is copied or wrapped.
    this.rootView = rootView;
    this.barrierPiePercent = barrierPiePercent;
    this.chartPieDiet = chartPieDiet;
    this.divider = divider;
    this.groupExpand = groupExpand;
    this.guideProgress = guideProgress;
    this.imageSummaryArrow = imageSummaryArrow;
    this.imageSummaryInfo = imageSummaryInfo;
    this.imageTableware = imageTableware;
    this.layoutFiber = layoutFiber;
    this.layoutHead = layoutHead;
    this.layoutPie = layoutPie;
    this.progressCarbs = progressCarbs;
    this.progressFats = progressFats;
    this.progressFiber = progressFiber;
    this.progressProteins = progressProteins;
    this.progressSodium = progressSodium;
    this.textCarbsPercentage = textCarbsPercentage;
    this.textCarbsPercentageTitle = textCarbsPercentageTitle;
    this.textCarbsProgressTitle = textCarbsProgressTitle;
    this.textCarbsProgressTitleUnit = textCarbsProgressTitleUnit;
    this.textConsumedCalories = textConsumedCalories;
    this.textConsumedCaloriesTitle = textConsumedCaloriesTitle;
    this.textConsumedCaloriesUnitTitle = textConsumedCaloriesUnitTitle;
    this.textFatsPercentage = textFatsPercentage;
    this.textFatsPercentageTitle = textFatsPercentageTitle;
    this.textFatsProgressTitle = textFatsProgressTitle;
    this.textFatsProgressTitleUnit = textFatsProgressTitleUnit;
    this.textFiberProgressTitle = textFiberProgressTitle;
    this.textFiberProgressTitleUnit = textFiberProgressTitleUnit;
    this.textProgressCarbsConsumed = textProgressCarbsConsumed;
    this.textProgressFatsConsumed = textProgressFatsConsumed;
    this.textProgressFiberConsumed = textProgressFiberConsumed;
    this.textProgressGoalCarbs = textProgressGoalCarbs;
    this.textProgressGoalFats = textProgressGoalFats;
    this.textProgressGoalFiber = textProgressGoalFiber;
    this.textProgressGoalProteins = textProgressGoalProteins;
    this.textProgressGoalSodium = textProgressGoalSodium;
    this.textProgressProteinsConsumed = textProgressProteinsConsumed;
    this.textProgressSodiumConsumed = textProgressSodiumConsumed;
    this.textProteinsPercentage = textProteinsPercentage;
    this.textProteinsPercentageTitle = textProteinsPercentageTitle;
    this.textProteinsProgressTitle = textProteinsProgressTitle;
    this.textProteinsProgressTitleUnit = textProteinsProgressTitleUnit;
    this.textSodiumProgressTitle = textSodiumProgressTitle;
    this.textSodiumProgressTitleUnit = textSodiumProgressTitleUnit;
    this.textSummarySubtitle = textSummarySubtitle;
    this.textSummaryTitle = textSummaryTitle;
    this.textTargetCalories = textTargetCalories;
    this.viewPaddingBottom = viewPaddingBottom;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to CardView, so callers get card
   * methods without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView directly.
   */
  @NonNull
  public static ItemDietDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without adding the view yet. Attaching is done separately below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_diet_daily_summary, parent, false);
    // Adds the root as the parent's last child, before bind checks the children. A tree missing an
    // id is therefore already attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding's root is the freshly inflated view, whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, for example a recycled item view. Each lookup searches the
   * views below rootView for the id, and the first null result ends the search.
   */
  @NonNull
  public static ItemDietDailySummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and id always holds the one being checked. The
      // exception therefore names only the first gap, even if several views are missing.
      id = R.id.barrier_pie_percent;
      Barrier barrierPiePercent = ViewBindings.findChildViewById(rootView, id);
      if (barrierPiePercent == null) {
        break missingId;
      }

      // Example: if both chart_pie_diet and divider are absent, the check below breaks first. The
      // message names chart_pie_diet, and divider is never looked up.
      id = R.id.chart_pie_diet;
      DietPieChart chartPieDiet = ViewBindings.findChildViewById(rootView, id);
      if (chartPieDiet == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_expand;
      Group groupExpand = ViewBindings.findChildViewById(rootView, id);
      if (groupExpand == null) {
        break missingId;
      }

      id = R.id.guide_progress;
      Guideline guideProgress = ViewBindings.findChildViewById(rootView, id);
      if (guideProgress == null) {
        break missingId;
      }

      id = R.id.image_summary_arrow;
      ImageView imageSummaryArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSummaryArrow == null) {
        break missingId;
      }

      id = R.id.image_summary_info;
      ImageView imageSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageSummaryInfo == null) {
        break missingId;
      }

      id = R.id.image_tableware;
      ImageView imageTableware = ViewBindings.findChildViewById(rootView, id);
      if (imageTableware == null) {
        break missingId;
      }

      id = R.id.layout_fiber;
      LinearLayout layoutFiber = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiber == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_pie;
      FrameLayout layoutPie = ViewBindings.findChildViewById(rootView, id);
      if (layoutPie == null) {
        break missingId;
      }

      id = R.id.progress_carbs;
      ProgressBar progressCarbs = ViewBindings.findChildViewById(rootView, id);
      if (progressCarbs == null) {
        break missingId;
      }

      id = R.id.progress_fats;
      ProgressBar progressFats = ViewBindings.findChildViewById(rootView, id);
      if (progressFats == null) {
        break missingId;
      }

      id = R.id.progress_fiber;
      ProgressBar progressFiber = ViewBindings.findChildViewById(rootView, id);
      if (progressFiber == null) {
        break missingId;
      }

      id = R.id.progress_proteins;
      ProgressBar progressProteins = ViewBindings.findChildViewById(rootView, id);
      if (progressProteins == null) {
        break missingId;
      }

      id = R.id.progress_sodium;
      ProgressBar progressSodium = ViewBindings.findChildViewById(rootView, id);
      if (progressSodium == null) {
        break missingId;
      }

      id = R.id.text_carbs_percentage;
      TextView textCarbsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsPercentage == null) {
        break missingId;
      }

      id = R.id.text_carbs_percentage_title;
      TextView textCarbsPercentageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsPercentageTitle == null) {
        break missingId;
      }

      id = R.id.text_carbs_progress_title;
      TextView textCarbsProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsProgressTitle == null) {
        break missingId;
      }

      id = R.id.text_carbs_progress_title_unit;
      TextView textCarbsProgressTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textCarbsProgressTitleUnit == null) {
        break missingId;
      }

      id = R.id.text_consumed_calories;
      TextView textConsumedCalories = ViewBindings.findChildViewById(rootView, id);
      if (textConsumedCalories == null) {
        break missingId;
      }

      id = R.id.text_consumed_calories_title;
      TextView textConsumedCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textConsumedCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.text_consumed_calories_unit_title;
      TextView textConsumedCaloriesUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (textConsumedCaloriesUnitTitle == null) {
        break missingId;
      }

      id = R.id.text_fats_percentage;
      TextView textFatsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textFatsPercentage == null) {
        break missingId;
      }

      id = R.id.text_fats_percentage_title;
      TextView textFatsPercentageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFatsPercentageTitle == null) {
        break missingId;
      }

      id = R.id.text_fats_progress_title;
      TextView textFatsProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFatsProgressTitle == null) {
        break missingId;
      }

      id = R.id.text_fats_progress_title_unit;
      TextView textFatsProgressTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textFatsProgressTitleUnit == null) {
        break missingId;
      }

      id = R.id.text_fiber_progress_title;
      TextView textFiberProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFiberProgressTitle == null) {
        break missingId;
      }

      id = R.id.text_fiber_progress_title_unit;
      TextView textFiberProgressTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textFiberProgressTitleUnit == null) {
        break missingId;
      }

      id = R.id.text_progress_carbs_consumed;
      TextView textProgressCarbsConsumed = ViewBindings.findChildViewById(rootView, id);
      if (textProgressCarbsConsumed == null) {
        break missingId;
      }

      id = R.id.text_progress_fats_consumed;
      TextView textProgressFatsConsumed = ViewBindings.findChildViewById(rootView, id);
      if (textProgressFatsConsumed == null) {
        break missingId;
      }

      id = R.id.text_progress_fiber_consumed;
      TextView textProgressFiberConsumed = ViewBindings.findChildViewById(rootView, id);
      if (textProgressFiberConsumed == null) {
        break missingId;
      }

      id = R.id.text_progress_goal_carbs;
      TextView textProgressGoalCarbs = ViewBindings.findChildViewById(rootView, id);
      if (textProgressGoalCarbs == null) {
        break missingId;
      }

      id = R.id.text_progress_goal_fats;
      TextView textProgressGoalFats = ViewBindings.findChildViewById(rootView, id);
      if (textProgressGoalFats == null) {
        break missingId;
      }

      id = R.id.text_progress_goal_fiber;
      TextView textProgressGoalFiber = ViewBindings.findChildViewById(rootView, id);
      if (textProgressGoalFiber == null) {
        break missingId;
      }

      id = R.id.text_progress_goal_proteins;
      TextView textProgressGoalProteins = ViewBindings.findChildViewById(rootView, id);
      if (textProgressGoalProteins == null) {
        break missingId;
      }

      id = R.id.text_progress_goal_sodium;
      TextView textProgressGoalSodium = ViewBindings.findChildViewById(rootView, id);
      if (textProgressGoalSodium == null) {
        break missingId;
      }

      id = R.id.text_progress_proteins_consumed;
      TextView textProgressProteinsConsumed = ViewBindings.findChildViewById(rootView, id);
      if (textProgressProteinsConsumed == null) {
        break missingId;
      }

      id = R.id.text_progress_sodium_consumed;
      TextView textProgressSodiumConsumed = ViewBindings.findChildViewById(rootView, id);
      if (textProgressSodiumConsumed == null) {
        break missingId;
      }

      id = R.id.text_proteins_percentage;
      TextView textProteinsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textProteinsPercentage == null) {
        break missingId;
      }

      id = R.id.text_proteins_percentage_title;
      TextView textProteinsPercentageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProteinsPercentageTitle == null) {
        break missingId;
      }

      id = R.id.text_proteins_progress_title;
      TextView textProteinsProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProteinsProgressTitle == null) {
        break missingId;
      }

      id = R.id.text_proteins_progress_title_unit;
      TextView textProteinsProgressTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textProteinsProgressTitleUnit == null) {
        break missingId;
      }

      id = R.id.text_sodium_progress_title;
      TextView textSodiumProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSodiumProgressTitle == null) {
        break missingId;
      }

      id = R.id.text_sodium_progress_title_unit;
      TextView textSodiumProgressTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textSodiumProgressTitleUnit == null) {
        break missingId;
      }

      id = R.id.text_summary_subtitle;
      TextView textSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.text_summary_title;
      TextView textSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSummaryTitle == null) {
        break missingId;
      }

      id = R.id.text_target_calories;
      TextView textTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (textTargetCalories == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, every one of the forty-nine references is non-null.
      id = R.id.view_padding_bottom;
      View viewPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewPaddingBottom == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast is the only check on the root's own
      // type.
      return new ItemDietDailySummaryBinding((CardView) rootView, barrierPiePercent, chartPieDiet,
          divider, groupExpand, guideProgress, imageSummaryArrow, imageSummaryInfo, imageTableware,
          layoutFiber, layoutHead, layoutPie, progressCarbs, progressFats, progressFiber,
          progressProteins, progressSodium, textCarbsPercentage, textCarbsPercentageTitle,
          textCarbsProgressTitle, textCarbsProgressTitleUnit, textConsumedCalories,
          textConsumedCaloriesTitle, textConsumedCaloriesUnitTitle, textFatsPercentage,
          textFatsPercentageTitle, textFatsProgressTitle, textFatsProgressTitleUnit,
          textFiberProgressTitle, textFiberProgressTitleUnit, textProgressCarbsConsumed,
          textProgressFatsConsumed, textProgressFiberConsumed, textProgressGoalCarbs,
          textProgressGoalFats, textProgressGoalFiber, textProgressGoalProteins,
          textProgressGoalSodium, textProgressProteinsConsumed, textProgressSodiumConsumed,
          textProteinsPercentage, textProteinsPercentageTitle, textProteinsProgressTitle,
          textProteinsProgressTitleUnit, textSodiumProgressTitle, textSodiumProgressTitleUnit,
          textSummarySubtitle, textSummaryTitle, textTargetCalories, viewPaddingBottom);
    }
    // Reached only through a break, when id holds the missing view's id. getResourceName turns it
    // into the package:id/entry form so the message names the layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the non-null contract the fields promise, rather
    // than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
