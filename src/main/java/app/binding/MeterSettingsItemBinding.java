/*
 * Binds one settings row whose ConstraintLayout root holds icons, two FrameLayout containers, a
 * Spinner, a SwitchCompat and several labels. inflate creates the row and optionally attaches it.
 * bind then resolves fourteen child ids in a fixed sequence and builds the binding only when every
 * one is found. The first absent id in that sequence is reported in a NullPointerException. The
 * root itself is also exposed as layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MeterSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final FrameLayout layoutAction;

  @NonNull
  public final FrameLayout layoutHint;

  /**
   * Not a child: this is the same ConstraintLayout object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Spinner spinnerDropdown;

  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textHintAction;

  @NonNull
  public final TextView textOther;

  @NonNull
  public final TextView textPair;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private MeterSettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageArrow, @NonNull ImageView imageCheck,
      @NonNull FrameLayout layoutAction, @NonNull FrameLayout layoutHint,
      @NonNull ConstraintLayout layout, @NonNull Spinner spinnerDropdown,
      @NonNull SwitchCompat switchSetting, @NonNull TextView textContent,
      @NonNull TextView textHint, @NonNull TextView textHintAction, @NonNull TextView textOther,
      @NonNull TextView textPair, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageArrow = imageArrow;
    this.imageCheck = imageCheck;
    this.layoutAction = layoutAction;
    this.layoutHint = layoutHint;
    this.layout = layout;
    this.spinnerDropdown = spinnerDropdown;
    this.switchSetting = switchSetting;
    this.textContent = textContent;
    this.textHint = textHint;
    this.textHintAction = textHintAction;
    this.textOther = textOther;
    this.textPair = textPair;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root; attaching is done by hand below, so
    // bind never receives the parent.
    View root = inflater.inflate(R.layout.item_meter_settings, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterSettingsItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order runs from divider through the two FrameLayouts, then the spinner, the
      // switch and the labels, ending with text_title. The first null in this order is the id
      // reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.layout_action;
      FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_hint;
      FrameLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of another type throws ClassCastException only
      // after divider, both icons and both FrameLayouts have been found; if one of those is
      // missing, that is reported first instead.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.spinner_dropdown;
      Spinner spinnerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdown == null) {
        break missingId;
      }

      id = R.id.switch_setting;
      // A SwitchCompat is required here; an android.widget.Switch under switch_setting would fail
      // with ClassCastException rather than the missing-view message.
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_hint_action;
      TextView textHintAction = ViewBindings.findChildViewById(rootView, id);
      if (textHintAction == null) {
        break missingId;
      }

      id = R.id.text_other;
      TextView textOther = ViewBindings.findChildViewById(rootView, id);
      if (textOther == null) {
        break missingId;
      }

      id = R.id.text_pair;
      TextView textPair = ViewBindings.findChildViewById(rootView, id);
      if (textPair == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new MeterSettingsItemBinding((ConstraintLayout) rootView, divider, imageArrow,
          imageCheck, layoutAction, layoutHint, layout, spinnerDropdown, switchSetting, textContent,
          textHint, textHintAction, textOther, textPair, textSubTitle, textTitle);
    }
    // For example, if only text_pair is absent, the eleven lookups before it succeed, id holds
    // text_pair's id, and the message ends with its full resource name, type and entry included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
