/*
 * Binds an already-inflated view whose root is a ConstraintLayout holding three title-and-value
 * text pairs and four divider views. There is only bind, so callers build the view themselves and
 * pass its root in. The root is exposed twice, through getRoot and through the container field,
 * and both refer to one object. A missing child stops bind with a NullPointerException that names
 * its id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MealTimesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it in both
   * positions, so any change made through either reference affects one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textAfterMeal;

  @NonNull
  public final TextView textAfterMealTitle;

  @NonNull
  public final TextView textBeforeBed;

  @NonNull
  public final TextView textBeforeBedTitle;

  @NonNull
  public final TextView textBeforeMeal;

  @NonNull
  public final TextView textBeforeMealTitle;

  @NonNull
  public final View viewDividerFirst;

  @NonNull
  public final View viewDividerFourth;

  @NonNull
  public final View viewDividerSecond;

  @NonNull
  public final View viewDividerThird;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private MealTimesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView textAfterMeal, @NonNull TextView textAfterMealTitle,
      @NonNull TextView textBeforeBed, @NonNull TextView textBeforeBedTitle,
      @NonNull TextView textBeforeMeal, @NonNull TextView textBeforeMealTitle,
      @NonNull View viewDividerFirst, @NonNull View viewDividerFourth,
      @NonNull View viewDividerSecond, @NonNull View viewDividerThird) {
    this.rootView = rootView;
    this.container = container;
    this.textAfterMeal = textAfterMeal;
    this.textAfterMealTitle = textAfterMealTitle;
    this.textBeforeBed = textBeforeBed;
    this.textBeforeBedTitle = textBeforeBedTitle;
    this.textBeforeMeal = textBeforeMeal;
    this.textBeforeMealTitle = textBeforeMealTitle;
    this.viewDividerFirst = viewDividerFirst;
    this.viewDividerFourth = viewDividerFourth;
    this.viewDividerSecond = viewDividerSecond;
    this.viewDividerThird = viewDividerThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealTimesBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when every child exists, and no missing-id message is produced.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup, and a break leaves it holding the id that was not found; a
    // full pass returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.text_after_meal;
      TextView textAfterMeal = ViewBindings.findChildViewById(rootView, id);
      if (textAfterMeal == null) {
        break missingId;
      }

      id = R.id.text_after_meal_title;
      TextView textAfterMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAfterMealTitle == null) {
        break missingId;
      }

      id = R.id.text_before_bed;
      TextView textBeforeBed = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeBed == null) {
        break missingId;
      }

      id = R.id.text_before_bed_title;
      TextView textBeforeBedTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeBedTitle == null) {
        break missingId;
      }

      id = R.id.text_before_meal;
      TextView textBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeMeal == null) {
        break missingId;
      }

      id = R.id.text_before_meal_title;
      TextView textBeforeMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeMealTitle == null) {
        break missingId;
      }

      // Dividers are looked up in the order first, fourth, second, third. For example, if both
      // view_divider_second and view_divider_fourth are absent, the break happens at fourth, and
      // that is the id reported.
      id = R.id.view_divider_first;
      View viewDividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerFirst == null) {
        break missingId;
      }

      id = R.id.view_divider_fourth;
      View viewDividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerFourth == null) {
        break missingId;
      }

      id = R.id.view_divider_second;
      View viewDividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerSecond == null) {
        break missingId;
      }

      id = R.id.view_divider_third;
      View viewDividerThird = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerThird == null) {
        break missingId;
      }

      // rootView is cast again here for the first argument; it is the same object already held in
      // container.
      return new MealTimesBinding((ConstraintLayout) rootView, container, textAfterMeal,
          textAfterMealTitle, textBeforeBed, textBeforeBedTitle, textBeforeMeal,
          textBeforeMealTitle, viewDividerFirst, viewDividerFourth, viewDividerSecond,
          viewDividerThird);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
