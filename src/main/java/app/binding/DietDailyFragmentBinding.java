/*
 * Binds the daily diet screen: a seven-day calendar strip, a divider, three images, a recycler for
 * the day's entries and two date texts, all found under a ConstraintLayout root. The one-argument
 * inflate delegates to the three-argument form with no parent, which inflates fragment_diet_daily,
 * optionally adds it to the parent and hands the tree to bind. bind looks up the eight children in
 * a fixed order and throws a NullPointerException naming the first absent one; only a full set
 * produces a binding.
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

import com.h2.view.calendar.SevenDaysCalendarView;
import com.evvezo.android.h2syncapp.R;

public final class DietDailyFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SevenDaysCalendarView calendarView;

  /**
   * Typed as plain View, so the divider_calendar entry may be any view type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView calendarImage;

  @NonNull
  public final ImageView offsetSubstituteImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final RecyclerView dietRecycler;

  @NonNull
  public final TextView backToTodayText;

  @NonNull
  public final TextView selectedDateText;

  private DietDailyFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull SevenDaysCalendarView calendarView, @NonNull View divider,
      @NonNull ImageView calendarImage, @NonNull ImageView offsetSubstituteImage,
      @NonNull ImageView shadowImage, @NonNull RecyclerView dietRecycler,
      @NonNull TextView backToTodayText, @NonNull TextView selectedDateText) {
    this.root = root;
    this.calendarView = calendarView;
    this.divider = divider;
    this.calendarImage = calendarImage;
    this.offsetSubstituteImage = offsetSubstituteImage;
    this.shadowImage = shadowImage;
    this.dietRecycler = dietRecycler;
    this.backToTodayText = backToTodayText;
    this.selectedDateText = selectedDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DietDailyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes from XML are not applied. False is required because there is
    // nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DietDailyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that attaching stays under the flag check below; a true flag
    // with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.fragment_diet_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietDailyFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.calendar_view;
      SevenDaysCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.divider_calendar;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_calendar;
      ImageView calendarImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarImage == null) {
        break missingId;
      }

      id = R.id.image_offset_substitute;
      ImageView offsetSubstituteImage = ViewBindings.findChildViewById(rootView, id);
      if (offsetSubstituteImage == null) {
        break missingId;
      }

      id = R.id.image_shadow;
      ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
      if (shadowImage == null) {
        break missingId;
      }

      id = R.id.recycler_diet_daily;
      RecyclerView dietRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dietRecycler == null) {
        break missingId;
      }

      id = R.id.text_back_to_today;
      TextView backToTodayText = ViewBindings.findChildViewById(rootView, id);
      if (backToTodayText == null) {
        break missingId;
      }

      id = R.id.text_selected_date;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all eight lookups, so a root of another type is
      // reported as ClassCastException only when every child exists.
      return new DietDailyFragmentBinding((ConstraintLayout) rootView, calendarView, divider,
          calendarImage, offsetSubstituteImage, shadowImage, dietRecycler, backToTodayText,
          selectedDateText);
    }
    // For example, a layout lacking both image_shadow and text_back_to_today reports only
    // image_shadow, since it is checked first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
