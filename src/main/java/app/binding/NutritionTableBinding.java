/*
 * Binds the view_diet_nutrition_table layout, which sits under a constraint layout root. For each
 * of six rows (carb, fat, fiber, protein, sodium and total) there is a plain text, a title text
 * and a unit text, plus a guideline and top and bottom background views. inflate creates the tree
 * and passes its root to bind, which checks 21 child ids one after another in field order and
 * stops at the first null with a NullPointerException naming that id. Once all 21 are found, the
 * private constructor stores them, so every public field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NutritionTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint guideline, stored like any other view; it must exist in the layout or bind fails.
   */
  @NonNull
  public final Guideline guideNutrition;

  /**
   * Fields come in triples per nutrient: the unsuffixed text, its Title and its Unit. Carb, fat,
   * fiber, protein, sodium and total each follow this pattern, giving 18 TextViews.
   */
  @NonNull
  public final TextView textNutritionCarb;

  @NonNull
  public final TextView textNutritionCarbTitle;

  @NonNull
  public final TextView textNutritionCarbUnit;

  @NonNull
  public final TextView textNutritionFat;

  @NonNull
  public final TextView textNutritionFatTitle;

  @NonNull
  public final TextView textNutritionFatUnit;

  @NonNull
  public final TextView textNutritionFiber;

  @NonNull
  public final TextView textNutritionFiberTitle;

  @NonNull
  public final TextView textNutritionFiberUnit;

  @NonNull
  public final TextView textNutritionProtein;

  @NonNull
  public final TextView textNutritionProteinTitle;

  @NonNull
  public final TextView textNutritionProteinUnit;

  @NonNull
  public final TextView textNutritionSodium;

  @NonNull
  public final TextView textNutritionSodiumTitle;

  @NonNull
  public final TextView textNutritionSodiumUnit;

  @NonNull
  public final TextView textNutritionTotal;

  @NonNull
  public final TextView textNutritionTotalTitle;

  @NonNull
  public final TextView textNutritionTotalUnit;

  /**
   * Plain Views held with no narrower type; bottom precedes top, keeping the fields in the
   * alphabetical order of their ids.
   */
  @NonNull
  public final View viewNutritionBottomBg;

  @NonNull
  public final View viewNutritionTopBg;

  /**
   * Takes the root followed by all 21 children in field order. bind is its only caller here, so
   * every argument arrives already checked for null.
   */
  private NutritionTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideNutrition, @NonNull TextView textNutritionCarb,
      @NonNull TextView textNutritionCarbTitle, @NonNull TextView textNutritionCarbUnit,
      @NonNull TextView textNutritionFat, @NonNull TextView textNutritionFatTitle,
      @NonNull TextView textNutritionFatUnit, @NonNull TextView textNutritionFiber,
      @NonNull TextView textNutritionFiberTitle, @NonNull TextView textNutritionFiberUnit,
      @NonNull TextView textNutritionProtein, @NonNull TextView textNutritionProteinTitle,
      @NonNull TextView textNutritionProteinUnit, @NonNull TextView textNutritionSodium,
      @NonNull TextView textNutritionSodiumTitle, @NonNull TextView textNutritionSodiumUnit,
      @NonNull TextView textNutritionTotal, @NonNull TextView textNutritionTotalTitle,
      @NonNull TextView textNutritionTotalUnit, @NonNull View viewNutritionBottomBg,
      @NonNull View viewNutritionTopBg) {
    this.rootView = rootView;
    this.guideNutrition = guideNutrition;
    this.textNutritionCarb = textNutritionCarb;
    this.textNutritionCarbTitle = textNutritionCarbTitle;
    this.textNutritionCarbUnit = textNutritionCarbUnit;
    this.textNutritionFat = textNutritionFat;
    this.textNutritionFatTitle = textNutritionFatTitle;
    this.textNutritionFatUnit = textNutritionFatUnit;
    this.textNutritionFiber = textNutritionFiber;
    this.textNutritionFiberTitle = textNutritionFiberTitle;
    this.textNutritionFiberUnit = textNutritionFiberUnit;
    this.textNutritionProtein = textNutritionProtein;
    this.textNutritionProteinTitle = textNutritionProteinTitle;
    this.textNutritionProteinUnit = textNutritionProteinUnit;
    this.textNutritionSodium = textNutritionSodium;
    this.textNutritionSodiumTitle = textNutritionSodiumTitle;
    this.textNutritionSodiumUnit = textNutritionSodiumUnit;
    this.textNutritionTotal = textNutritionTotal;
    this.textNutritionTotalTitle = textNutritionTotalTitle;
    this.textNutritionTotalUnit = textNutritionTotalUnit;
    this.viewNutritionBottomBg = viewNutritionBottomBg;
    this.viewNutritionTopBg = viewNutritionTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout root and not the parent,
    // then added by hand. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_diet_nutrition_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionTableBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, and the code after the block reports it.
    int id;
    // The labelled block gives every failed lookup a single exit. A break skips the constructor
    // call and falls through to the throw, so no partly filled binding is ever created.
    missingId: {
      id = R.id.guide_nutrition;
      // findChildViewById is generic, so if the view under this id is not a Guideline, the
      // assignment fails with ClassCastException instead of returning null.
      Guideline guideNutrition = ViewBindings.findChildViewById(rootView, id);
      if (guideNutrition == null) {
        break missingId;
      }

      id = R.id.text_nutrition_carb;
      TextView textNutritionCarb = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionCarb == null) {
        break missingId;
      }

      id = R.id.text_nutrition_carb_title;
      TextView textNutritionCarbTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionCarbTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_carb_unit;
      TextView textNutritionCarbUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionCarbUnit == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fat;
      TextView textNutritionFat = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFat == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fat_title;
      TextView textNutritionFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFatTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fat_unit;
      TextView textNutritionFatUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFatUnit == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fiber;
      TextView textNutritionFiber = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFiber == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fiber_title;
      TextView textNutritionFiberTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFiberTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_fiber_unit;
      TextView textNutritionFiberUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionFiberUnit == null) {
        break missingId;
      }

      id = R.id.text_nutrition_protein;
      TextView textNutritionProtein = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionProtein == null) {
        break missingId;
      }

      id = R.id.text_nutrition_protein_title;
      TextView textNutritionProteinTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionProteinTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_protein_unit;
      TextView textNutritionProteinUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionProteinUnit == null) {
        break missingId;
      }

      id = R.id.text_nutrition_sodium;
      TextView textNutritionSodium = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionSodium == null) {
        break missingId;
      }

      id = R.id.text_nutrition_sodium_title;
      TextView textNutritionSodiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionSodiumTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_sodium_unit;
      TextView textNutritionSodiumUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionSodiumUnit == null) {
        break missingId;
      }

      // The total row is resolved last among the text triples. If both text_nutrition_sodium_unit
      // and text_nutrition_total are missing, only sodium_unit is reported, because the checks
      // stop at the first gap.
      id = R.id.text_nutrition_total;
      TextView textNutritionTotal = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionTotal == null) {
        break missingId;
      }

      id = R.id.text_nutrition_total_title;
      TextView textNutritionTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionTotalTitle == null) {
        break missingId;
      }

      id = R.id.text_nutrition_total_unit;
      TextView textNutritionTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (textNutritionTotalUnit == null) {
        break missingId;
      }

      // The two background views are checked last, so a layout missing only one of them fails
      // after all 19 earlier lookups have succeeded.
      id = R.id.view_nutrition_bottom_bg;
      View viewNutritionBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNutritionBottomBg == null) {
        break missingId;
      }

      id = R.id.view_nutrition_top_bg;
      View viewNutritionTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNutritionTopBg == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root. It runs only after all 21 lookups pass, so
      // a missing child is reported ahead of a wrong root type.
      return new NutritionTableBinding((ConstraintLayout) rootView, guideNutrition,
          textNutritionCarb, textNutritionCarbTitle, textNutritionCarbUnit, textNutritionFat,
          textNutritionFatTitle, textNutritionFatUnit, textNutritionFiber, textNutritionFiberTitle,
          textNutritionFiberUnit, textNutritionProtein, textNutritionProteinTitle,
          textNutritionProteinUnit, textNutritionSodium, textNutritionSodiumTitle,
          textNutritionSodiumUnit, textNutritionTotal, textNutritionTotalTitle,
          textNutritionTotalUnit, viewNutritionBottomBg, viewNutritionTopBg);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in the resources.
    // Otherwise the message reads "Missing required view with ID: " followed by the
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
