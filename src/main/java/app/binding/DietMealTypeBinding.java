/*
 * Binds a card holding four meal-type record views, one each for breakfast, lunch, dinner and
 * snack. inflate creates the layout detached, adds it to the parent on request, then calls bind.
 * bind looks up the four children by id and builds the binding, or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.customview.MealTypeRecordView;
import com.evvezo.android.h2syncapp.R;

public final class DietMealTypeBinding implements ViewBinding {
  /**
   * A CardView root, cast from the view bind receives and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MealTypeRecordView layoutBreakfast;

  @NonNull
  public final MealTypeRecordView layoutDinner;

  @NonNull
  public final MealTypeRecordView layoutLunch;

  @NonNull
  public final MealTypeRecordView layoutSnack;

  private DietMealTypeBinding(@NonNull CardView rootView,
      @NonNull MealTypeRecordView layoutBreakfast, @NonNull MealTypeRecordView layoutDinner,
      @NonNull MealTypeRecordView layoutLunch, @NonNull MealTypeRecordView layoutSnack) {
    this.rootView = rootView;
    this.layoutBreakfast = layoutBreakfast;
    this.layoutDinner = layoutDinner;
    this.layoutLunch = layoutLunch;
    this.layoutSnack = layoutSnack;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DietMealTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diet_daily_meal_type, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietMealTypeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run breakfast, dinner, lunch, snack, so if both lunch and snack are missing, only
    // layout_lunch appears in the exception message.
    missingId: {
      id = R.id.layout_breakfast;
      MealTypeRecordView layoutBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreakfast == null) {
        break missingId;
      }

      id = R.id.layout_dinner;
      MealTypeRecordView layoutDinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDinner == null) {
        break missingId;
      }

      id = R.id.layout_lunch;
      MealTypeRecordView layoutLunch = ViewBindings.findChildViewById(rootView, id);
      if (layoutLunch == null) {
        break missingId;
      }

      id = R.id.layout_snack;
      MealTypeRecordView layoutSnack = ViewBindings.findChildViewById(rootView, id);
      if (layoutSnack == null) {
        break missingId;
      }

      // All four views are non-null here; the root must be a CardView or the cast throws.
      return new DietMealTypeBinding((CardView) rootView, layoutBreakfast, layoutDinner, layoutLunch,
          layoutSnack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
