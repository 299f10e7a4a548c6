/*
 * Binds a meal-type record row: a check image and a meal-type text view under a LinearLayout root.
 * inflate inflates view_diet_dashboard_meal_type_record and passes it to bind, which finds both
 * children by ID and throws naming whichever is missing first.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class MealTypeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView textMealType;

  private MealTypeRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCheck,
      @NonNull TextView textMealType) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.textMealType = textMealType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealTypeRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_check is looked up first, so if both children are absent the exception names
      // image_check, not text_meal_type.
      id = R.id.image_check;
      ImageView imageCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.text_meal_type;
      TextView textMealType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMealType == null) {
        break missingId;
      }

      return new MealTypeRecordBinding((LinearLayout) rootView, imageCheck, textMealType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MealTypeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed with attach false so the inflater can derive the root's layout
    // parameters from it. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_diet_dashboard_meal_type_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
