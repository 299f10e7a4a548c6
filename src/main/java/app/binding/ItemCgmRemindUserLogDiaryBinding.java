/*
 * Binds the list item layout for a CGM reminder row. Its fields include two constraint Flow
 * helpers, an icon and several text views. inflate creates the tree and calls bind. bind resolves
 * each required child by id in a fixed order, and throws on the first missing one. The
 * ConstraintLayout root is exposed both through getRoot and as the public rootLayout. Some field
 * names differ from their ids, so the exception message shows the id's resource name rather than
 * the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemCgmRemindUserLogDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.flow_add_diary, not an id matching the field name.
   */
  @NonNull
  public final Flow addDiaryFlow;

  /**
   * Found under R.id.flow_rise_info.
   */
  @NonNull
  public final Flow riseInfoFlow;

  /**
   * Found under R.id.image_icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The same view as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textAddDietDiary;

  @NonNull
  public final TextView textAddOtherDiary;

  @NonNull
  public final TextView textRise;

  @NonNull
  public final TextView textRisePrefixString;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUnit;

  private ItemCgmRemindUserLogDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow addDiaryFlow, @NonNull Flow riseInfoFlow, @NonNull ImageView icon,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textAddDietDiary,
      @NonNull TextView textAddOtherDiary, @NonNull TextView textRise,
      @NonNull TextView textRisePrefixString, @NonNull TextView textTime,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.addDiaryFlow = addDiaryFlow;
    this.riseInfoFlow = riseInfoFlow;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.textAddDietDiary = textAddDietDiary;
    this.textAddOtherDiary = textAddOtherDiary;
    this.textRise = textRise;
    this.textRisePrefixString = textRisePrefixString;
    this.textTime = textTime;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCgmRemindUserLogDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new root as the return value, which bind needs. Attaching happens at addView
    // below only when attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cgm_remind_user_log_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCgmRemindUserLogDiaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flow_add_diary;
      Flow addDiaryFlow = ViewBindings.findChildViewById(rootView, id);
      if (addDiaryFlow == null) {
        break missingId;
      }

      id = R.id.flow_rise_info;
      Flow riseInfoFlow = ViewBindings.findChildViewById(rootView, id);
      if (riseInfoFlow == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup and no id change: the root is this view. A root that is not a ConstraintLayout
      // throws ClassCastException after the three lookups above.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_add_diet_diary;
      TextView textAddDietDiary = ViewBindings.findChildViewById(rootView, id);
      if (textAddDietDiary == null) {
        break missingId;
      }

      id = R.id.text_add_other_diary;
      TextView textAddOtherDiary = ViewBindings.findChildViewById(rootView, id);
      if (textAddOtherDiary == null) {
        break missingId;
      }

      id = R.id.text_rise;
      TextView textRise = ViewBindings.findChildViewById(rootView, id);
      if (textRise == null) {
        break missingId;
      }

      id = R.id.text_rise_prefix_string;
      TextView textRisePrefixString = ViewBindings.findChildViewById(rootView, id);
      if (textRisePrefixString == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // rootView is passed both as the root and as rootLayout.
      return new ItemCgmRemindUserLogDiaryBinding((ConstraintLayout) rootView, addDiaryFlow,
          riseInfoFlow, icon, rootLayout, textAddDietDiary, textAddOtherDiary, textRise,
          textRisePrefixString, textTime, textUnit);
    }
    // id names the failed lookup. For example, if the icon is missing, the message shows the name
    // of R.id.image_icon, not "icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
