/*
 * Binds three CirclePercentView children, for carbs, fat and protein, inside a LinearLayout root,
 * and is built only through bind from an existing view. The root doubles as the layout field. Each
 * circle view is found by ID, and the first one not found is named in the thrown exception.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.food.view.custom.CirclePercentView;
import com.evvezo.android.h2syncapp.R;

public final class DietMacrosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CirclePercentView viewCarbs;

  @NonNull
  public final CirclePercentView viewFat;

  @NonNull
  public final CirclePercentView viewProtein;

  private DietMacrosBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull CirclePercentView viewCarbs, @NonNull CirclePercentView viewFat,
      @NonNull CirclePercentView viewProtein) {
    this.rootView = rootView;
    this.layout = layout;
    this.viewCarbs = viewCarbs;
    this.viewFat = viewFat;
    this.viewProtein = viewProtein;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietMacrosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when all three children are present. id is still unassigned here,
      // which compiles because no break can come before the first assignment.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.view_carbs;
      CirclePercentView viewCarbs = (CirclePercentView) ViewBindings.findChildViewById(rootView, id);
      if (viewCarbs == null) {
        break missingId;
      }

      id = R.id.view_fat;
      CirclePercentView viewFat = (CirclePercentView) ViewBindings.findChildViewById(rootView, id);
      if (viewFat == null) {
        break missingId;
      }

      id = R.id.view_protein;
      CirclePercentView viewProtein = (CirclePercentView) ViewBindings.findChildViewById(rootView, id);
      if (viewProtein == null) {
        break missingId;
      }

      return new DietMacrosBinding((LinearLayout) rootView, layout, viewCarbs, viewFat, viewProtein);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
