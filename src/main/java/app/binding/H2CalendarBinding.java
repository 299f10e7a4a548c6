/*
 * Resolves the five child views of the view_h2_calendar layout into final fields: two arrow
 * images, a year RecyclerView, a year-and-month text and a ViewPager2. inflate builds the tree and
 * delegates to bind. bind checks the children in a fixed order and throws a NullPointerException
 * naming the first missing id, so a returned instance always has every reference set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evvezo.android.h2syncapp.R;

public final class H2CalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrowNext;

  @NonNull
  public final ImageView imageArrowPrevious;

  @NonNull
  public final RecyclerView recyclerViewYear;

  @NonNull
  public final TextView textYearAndMonth;

  /**
   * Typed as the androidx ViewPager2, so the layout entry with this id must be that class;
   * otherwise the inferred cast in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private H2CalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrowNext,
      @NonNull ImageView imageArrowPrevious, @NonNull RecyclerView recyclerViewYear,
      @NonNull TextView textYearAndMonth, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageArrowNext = imageArrowNext;
    this.imageArrowPrevious = imageArrowPrevious;
    this.recyclerViewYear = recyclerViewYear;
    this.textYearAndMonth = textYearAndMonth;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H2CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root for bind; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_h2_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H2CalendarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, with recycler_view_year absent, id stays at
    // that value, text_year_and_month and view_pager are never looked up, and the message names
    // recycler_view_year.
    missingId: {
      id = R.id.image_arrow_next;
      ImageView imageArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowNext == null) {
        break missingId;
      }

      id = R.id.image_arrow_previous;
      ImageView imageArrowPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowPrevious == null) {
        break missingId;
      }

      id = R.id.recycler_view_year;
      RecyclerView recyclerViewYear = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewYear == null) {
        break missingId;
      }

      id = R.id.text_year_and_month;
      TextView textYearAndMonth = ViewBindings.findChildViewById(rootView, id);
      if (textYearAndMonth == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new H2CalendarBinding((ConstraintLayout) rootView, imageArrowNext, imageArrowPrevious,
          recyclerViewYear, textYearAndMonth, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
