/*
 * Binds the item_diary_entry_guide_info layout to a ConstraintLayout root, an ObraLixLevelSwitch
 * found under switch_suggestion, and two TextViews under text_weekly and text_weekly_title.
 * inflate creates the views and passes the root to bind. bind returns a binding only when all
 * three children exist and otherwise throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.guide.view.custom.ObraLixLevelSwitch;
import com.evvezo.android.h2syncapp.R;

public final class ItemObraLixInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name follows the id switch_suggestion; the view it holds is of the custom class
   * ObraLixLevelSwitch.
   */
  @NonNull
  public final ObraLixLevelSwitch switchSuggestion;

  @NonNull
  public final TextView textWeekly;

  @NonNull
  public final TextView textWeeklyTitle;

  private ItemObraLixInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObraLixLevelSwitch switchSuggestion, @NonNull TextView textWeekly,
      @NonNull TextView textWeeklyTitle) {
    this.rootView = rootView;
    this.switchSuggestion = switchSuggestion;
    this.textWeekly = textWeekly;
    this.textWeeklyTitle = textWeeklyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObraLixInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is item_diary_entry_guide_info. parent only contributes layout
    // params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.item_diary_entry_guide_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObraLixInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run switch, then weekly text, then weekly title. If the switch is present but
      // text_weekly is absent, id still holds text_weekly at the break, and that name appears in
      // the message.
      id = R.id.switch_suggestion;
      ObraLixLevelSwitch switchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (switchSuggestion == null) {
        break missingId;
      }

      id = R.id.text_weekly;
      TextView textWeekly = ViewBindings.findChildViewById(rootView, id);
      if (textWeekly == null) {
        break missingId;
      }

      id = R.id.text_weekly_title;
      TextView textWeeklyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all three lookups, so a wrong root type shows up as
      // ClassCastException.
      return new ItemObraLixInfoBinding((ConstraintLayout) rootView, switchSuggestion,
          textWeekly, textWeeklyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
