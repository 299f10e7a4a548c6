/*
 * Binds a FrameLayout-rooted card with a RelativeLayout container, three nested ValueEditBinding
 * sections, a title, an error text and a view, all resolved by bind after inflate creates and
 * optionally attaches the root. For each nested section bind first finds the included root by id
 * and then hands it to ValueEditBinding.bind, so each nested binding is built before the next
 * lookup begins.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemDiaryBloodPressureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutContainer;

  /**
   * Holds a nested binding rather than a view; layoutPulse and layoutSystolic follow the same
   * pattern.
   */
  @NonNull
  public final ValueEditBinding layoutDiastolic;

  @NonNull
  public final ValueEditBinding layoutPulse;

  @NonNull
  public final ValueEditBinding layoutSystolic;

  @NonNull
  public final AppCompatTextView textCardTitle;

  @NonNull
  public final TextView textPressureError;

  @NonNull
  public final View viewDeleteCard;

  private ItemDiaryBloodPressureBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutContainer, @NonNull ValueEditBinding layoutDiastolic,
      @NonNull ValueEditBinding layoutPulse, @NonNull ValueEditBinding layoutSystolic,
      @NonNull AppCompatTextView textCardTitle, @NonNull TextView textPressureError,
      @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.layoutDiastolic = layoutDiastolic;
    this.layoutPulse = layoutPulse;
    this.layoutSystolic = layoutSystolic;
    this.textCardTitle = textCardTitle;
    this.textPressureError = textPressureError;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_blood_pressure, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryBloodPressureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_diastolic;
      // Typed as plain View because only its presence is checked here; its contents are bound by
      // the call below.
      View layoutDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiastolic == null) {
        break missingId;
      }
      // Runs before layout_pulse is searched; an exception from ValueEditBinding.bind leaves this
      // method directly and never reaches the missing-id message.
      ValueEditBinding binding_layoutDiastolic = ValueEditBinding.bind(layoutDiastolic);

      id = R.id.layout_pulse;
      View layoutPulse = ViewBindings.findChildViewById(rootView, id);
      if (layoutPulse == null) {
        break missingId;
      }
      ValueEditBinding binding_layoutPulse = ValueEditBinding.bind(layoutPulse);

      // Lookups run diastolic, pulse, systolic; if layout_pulse is absent the message names it
      // even when layout_systolic is also absent.
      id = R.id.layout_systolic;
      View layoutSystolic = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystolic == null) {
        break missingId;
      }
      ValueEditBinding binding_layoutSystolic = ValueEditBinding.bind(layoutSystolic);

      id = R.id.text_card_title;
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.text_pressure_error;
      TextView textPressureError = ViewBindings.findChildViewById(rootView, id);
      if (textPressureError == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      // viewDeleteCard is typed View, so any view class with this id is accepted without a cast
      // failure.
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteCard == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all seven lookups, so a root of another type
      // throws ClassCastException instead of the missing-view message.
      return new ItemDiaryBloodPressureBinding((FrameLayout) rootView, layoutContainer,
          binding_layoutDiastolic, binding_layoutPulse, binding_layoutSystolic, textCardTitle,
          textPressureError, viewDeleteCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
