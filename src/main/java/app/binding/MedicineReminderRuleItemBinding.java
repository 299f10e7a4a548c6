/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child lookups. The one
 * public field and getRoot return the same view. inflate builds the view and bind casts it. bind
 * fails only if the view is null or is not a TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class MedicineReminderRuleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textReminderRule;

  private MedicineReminderRuleItemBinding(@NonNull TextView rootView,
      @NonNull TextView textReminderRule) {
    this.rootView = rootView;
    this.textReminderRule = textReminderRule;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static MedicineReminderRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medicine_reminder_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineReminderRuleItemBinding bind(@NonNull View rootView) {
    // With no child lookup, nothing would otherwise catch a null argument early. This check gives
    // a NullPointerException whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as the field rather than searched for, so textReminderRule and getRoot()
    // refer to one view object.
    TextView textReminderRule = (TextView) rootView;

    // Both casts act on the same view; a root that is not a TextView throws ClassCastException at
    // the first one, above.
    return new MedicineReminderRuleItemBinding((TextView) rootView, textReminderRule);
  }
}
