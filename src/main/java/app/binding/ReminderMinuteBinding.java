/*
 * Binds the reminder minute layout. It includes two daily routine time blocks, a minutes block and
 * a toolbar, each wrapped in its own nested binding, plus a group title. bind walks the ids in a
 * fixed order and binds each included layout as soon as it is found, so nested bind calls run
 * between the outer lookups rather than at the end. A missing id stops the walk and raises
 * NullPointerException naming it; otherwise the private constructor receives every binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ReminderMinuteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same binding class as layoutMealTime, so the two blocks expose identical field names and
   * differ only in which included view they wrap.
   */
  @NonNull
  public final DailyRoutineTimeBinding layoutBedtime;

  @NonNull
  public final DailyRoutineTimeBinding layoutMealTime;

  @NonNull
  public final TextView textGroupTitle;

  @NonNull
  public final MinutesBinding viewMinutes;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private ReminderMinuteBinding(@NonNull RelativeLayout rootView,
      @NonNull DailyRoutineTimeBinding layoutBedtime,
      @NonNull DailyRoutineTimeBinding layoutMealTime, @NonNull TextView textGroupTitle,
      @NonNull MinutesBinding viewMinutes, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.layoutBedtime = layoutBedtime;
    this.layoutMealTime = layoutMealTime;
    this.textGroupTitle = textGroupTitle;
    this.viewMinutes = viewMinutes;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reminder_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderMinuteBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_bedtime;
      // Looked up as plain View because the field stores the nested binding, not the view itself.
      View layoutBedtime = ViewBindings.findChildViewById(rootView, id);
      if (layoutBedtime == null) {
        break missingId;
      }
      // Bound right away, so this nested bind runs before layout_meal_time or any later id is
      // checked. Anything it raises therefore surfaces ahead of a missing view listed after it.
      DailyRoutineTimeBinding binding_layoutBedtime = DailyRoutineTimeBinding.bind(layoutBedtime);

      id = R.id.layout_meal_time;
      View layoutMealTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutMealTime == null) {
        break missingId;
      }
      DailyRoutineTimeBinding binding_layoutMealTime = DailyRoutineTimeBinding.bind(layoutMealTime);

      id = R.id.text_group_title;
      TextView textGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGroupTitle == null) {
        break missingId;
      }

      id = R.id.view_minutes;
      View viewMinutes = ViewBindings.findChildViewById(rootView, id);
      if (viewMinutes == null) {
        break missingId;
      }
      MinutesBinding binding_viewMinutes = MinutesBinding.bind(viewMinutes);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // All five arguments are non-null here. Casting the root to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ReminderMinuteBinding((RelativeLayout) rootView, binding_layoutBedtime,
          binding_layoutMealTime, textGroupTitle, binding_viewMinutes, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
