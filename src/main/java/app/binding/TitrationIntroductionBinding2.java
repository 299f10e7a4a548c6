/*
 * Binds the fragment_titration_introduction_3 layout: a ConstraintLayout with a next button, a
 * switch, icons, a line view, two text views and an included toolbar. inflate creates the tree and
 * always delegates to bind, which callers may also call on a root inflated elsewhere. bind checks
 * each child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The toolbar is not stored as a raw view. Its root is passed to AppBarToolbarBinding.bind
 * and kept as that nested binding, so toolbar children are reached through toolbar's own fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationIntroductionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ImageView injectionReminderIcon;

  @NonNull
  public final ImageView startingDoseIcon;

  @NonNull
  public final ImageView switchReminderIcon;

  @NonNull
  public final SwitchCompat injectionReminderSwitch;

  @NonNull
  public final View injectionReminderLine;

  @NonNull
  public final TextView injectionReminderText;

  @NonNull
  public final TextView startingDoseText;

  /**
   * Holds a nested binding, not a View. Its root is the view found under R.id.view_toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private TitrationIntroductionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ImageView injectionReminderIcon,
      @NonNull ImageView startingDoseIcon, @NonNull ImageView switchReminderIcon,
      @NonNull SwitchCompat injectionReminderSwitch, @NonNull View injectionReminderLine,
      @NonNull TextView injectionReminderText, @NonNull TextView startingDoseText,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.injectionReminderIcon = injectionReminderIcon;
    this.startingDoseIcon = startingDoseIcon;
    this.switchReminderIcon = switchReminderIcon;
    this.injectionReminderSwitch = injectionReminderSwitch;
    this.injectionReminderLine = injectionReminderLine;
    this.injectionReminderText = injectionReminderText;
    this.startingDoseText = startingDoseText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationIntroductionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so root is always this layout's own root. It is
    // attached afterwards by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_titration_introduction_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationIntroductionBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run alphabetically by id name and stop at the first null. The error therefore
      // names the earliest missing id in this sequence, not every missing id.
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_injection_reminder_icon;
      ImageView injectionReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (injectionReminderIcon == null) {
        break missingId;
      }

      id = R.id.image_starting_dose_icon;
      ImageView startingDoseIcon = ViewBindings.findChildViewById(rootView, id);
      if (startingDoseIcon == null) {
        break missingId;
      }

      id = R.id.image_switch_reminder_icon;
      ImageView switchReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchReminderIcon == null) {
        break missingId;
      }

      id = R.id.switch_injection_reminder;
      // SwitchCompat is typed exactly. A plain Switch under this id would fail with
      // ClassCastException at this assignment rather than the missing-view error.
      SwitchCompat injectionReminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (injectionReminderSwitch == null) {
        break missingId;
      }

      id = R.id.text_injection_reminder;
      TextView injectionReminderText = ViewBindings.findChildViewById(rootView, id);
      if (injectionReminderText == null) {
        break missingId;
      }

      id = R.id.text_starting_dose;
      TextView startingDoseText = ViewBindings.findChildViewById(rootView, id);
      if (startingDoseText == null) {
        break missingId;
      }

      id = R.id.view_injection_reminder_line;
      View injectionReminderLine = ViewBindings.findChildViewById(rootView, id);
      if (injectionReminderLine == null) {
        break missingId;
      }

      // The included toolbar's root is first located as a plain View here, so its absence is
      // reported under view_toolbar like any other child.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // Binding is handed to AppBarToolbarBinding.bind. It runs only after every other child of
      // this layout has been found, and anything it throws propagates out of this method.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      // Arguments must keep the constructor's parameter order. The two ImageView icons and the two
      // TextViews could be swapped without a compile error. The cast throws if the root is not a
      // ConstraintLayout.
      return new TitrationIntroductionBinding2((ConstraintLayout) rootView, buttonNext,
          injectionReminderIcon, startingDoseIcon, switchReminderIcon, injectionReminderSwitch,
          injectionReminderLine, injectionReminderText, startingDoseText, toolbar);
    }
    // id still holds the failed lookup. getResourceName expands it to a name such as
    // package:id/view_toolbar for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
