/*
 * Binds the active titration state card. inflate builds the view tree and calls bind, which
 * resolves eighteen child views by id and returns them together with the root LinearLayout. The
 * children include ImageViews, TextViews, ConstraintLayouts, two TitrationLogStateView instances
 * and one ShimmerFrameLayout. Every field is final and set once in the private constructor, so a
 * binding reflects exactly one inflated tree, and binding another tree needs a new call to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.h2.titration.view.TitrationLogStateView;
import com.evvezo.android.h2syncapp.R;

public final class TitrationActiveStateBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is the exact view passed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAddFastingBloodGlucose;

  @NonNull
  public final ImageView imageAddInsulinDose;

  /**
   * Paired with imageInsulinDoseState. Both are custom TitrationLogStateView instances, so the
   * layout's views at these ids must be of that class.
   */
  @NonNull
  public final TitrationLogStateView imageFastingBloodGlucoseState;

  @NonNull
  public final TitrationLogStateView imageInsulinDoseState;

  @NonNull
  public final ImageView imageLogHistoryAlert;

  @NonNull
  public final ImageView imagePlanSettings;

  @NonNull
  public final ImageView imageRecommendedDoseReasonIcon;

  @NonNull
  public final ConstraintLayout layoutFastingBloodGlucose;

  /**
   * This is the only field of type ShimmerFrameLayout, and the layout must declare that class at
   * layout_insulin_content for bind to succeed.
   */
  @NonNull
  public final ShimmerFrameLayout layoutInsulinContent;

  @NonNull
  public final ConstraintLayout layoutInsulinDose;

  @NonNull
  public final ConstraintLayout layoutLogHistory;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView textFastingBloodGlucose;

  @NonNull
  public final TextView textInsulinDose;

  @NonNull
  public final TextView textLogHistory;

  @NonNull
  public final TextView textRecommendedDoseReasonHint;

  @NonNull
  public final TextView textRecommendedDoseReasonMessage;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which confirms that every argument is non-null
   * before calling it.
   */
  private TitrationActiveStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAddFastingBloodGlucose, @NonNull ImageView imageAddInsulinDose,
      @NonNull TitrationLogStateView imageFastingBloodGlucoseState,
      @NonNull TitrationLogStateView imageInsulinDoseState,
      @NonNull ImageView imageLogHistoryAlert, @NonNull ImageView imagePlanSettings,
      @NonNull ImageView imageRecommendedDoseReasonIcon,
      @NonNull ConstraintLayout layoutFastingBloodGlucose,
      @NonNull ShimmerFrameLayout layoutInsulinContent,
      @NonNull ConstraintLayout layoutInsulinDose, @NonNull ConstraintLayout layoutLogHistory,
      @NonNull ConstraintLayout layoutTitle, @NonNull TextView textFastingBloodGlucose,
      @NonNull TextView textInsulinDose, @NonNull TextView textLogHistory,
      @NonNull TextView textRecommendedDoseReasonHint,
      @NonNull TextView textRecommendedDoseReasonMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAddFastingBloodGlucose = imageAddFastingBloodGlucose;
    this.imageAddInsulinDose = imageAddInsulinDose;
    this.imageFastingBloodGlucoseState = imageFastingBloodGlucoseState;
    this.imageInsulinDoseState = imageInsulinDoseState;
    this.imageLogHistoryAlert = imageLogHistoryAlert;
    this.imagePlanSettings = imagePlanSettings;
    this.imageRecommendedDoseReasonIcon = imageRecommendedDoseReasonIcon;
    this.layoutFastingBloodGlucose = layoutFastingBloodGlucose;
    this.layoutInsulinContent = layoutInsulinContent;
    this.layoutInsulinDose = layoutInsulinDose;
    this.layoutLogHistory = layoutLogHistory;
    this.layoutTitle = layoutTitle;
    this.textFastingBloodGlucose = textFastingBloodGlucose;
    this.textInsulinDose = textInsulinDose;
    this.textLogHistory = textLogHistory;
    this.textRecommendedDoseReasonHint = textRecommendedDoseReasonHint;
    this.textRecommendedDoseReasonMessage = textRecommendedDoseReasonMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationActiveStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the inflated root rather than parent, which is
    // what bind needs, while parent still supplies layout params. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_titration_active_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationActiveStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the id just searched. Reaching the return means all eighteen lookups
    // succeeded.
    missingId: {
      id = R.id.image_add_fasting_blood_glucose;
      ImageView imageAddFastingBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (imageAddFastingBloodGlucose == null) {
        break missingId;
      }

      id = R.id.image_add_insulin_dose;
      ImageView imageAddInsulinDose = ViewBindings.findChildViewById(rootView, id);
      if (imageAddInsulinDose == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment casts to TitrationLogStateView. A view of
      // a different class at this id surfaces as ClassCastException, not as the missing-view
      // error.
      id = R.id.image_fasting_blood_glucose_state;
      TitrationLogStateView imageFastingBloodGlucoseState = ViewBindings.findChildViewById(rootView, id);
      if (imageFastingBloodGlucoseState == null) {
        break missingId;
      }

      id = R.id.image_insulin_dose_state;
      TitrationLogStateView imageInsulinDoseState = ViewBindings.findChildViewById(rootView, id);
      if (imageInsulinDoseState == null) {
        break missingId;
      }

      id = R.id.image_log_history_alert;
      ImageView imageLogHistoryAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageLogHistoryAlert == null) {
        break missingId;
      }

      id = R.id.image_plan_settings;
      ImageView imagePlanSettings = ViewBindings.findChildViewById(rootView, id);
      if (imagePlanSettings == null) {
        break missingId;
      }

      id = R.id.image_recommended_dose_reason_icon;
      ImageView imageRecommendedDoseReasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageRecommendedDoseReasonIcon == null) {
        break missingId;
      }

      // Nested layouts are looked up like any other child. Unlike layout in EditFoodNameBinding
      // and layoutVideoContent in ParticipantPrimaryBinding, none of these layout fields is the
      // root itself.
      id = R.id.layout_fasting_blood_glucose;
      ConstraintLayout layoutFastingBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastingBloodGlucose == null) {
        break missingId;
      }

      // If every view before this one is present but layout_insulin_content is absent, the message
      // is "Missing required view with ID: " followed by <package>:id/layout_insulin_content.
      // Later ids, such as layout_insulin_dose, are then never checked.
      id = R.id.layout_insulin_content;
      ShimmerFrameLayout layoutInsulinContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsulinContent == null) {
        break missingId;
      }

      id = R.id.layout_insulin_dose;
      ConstraintLayout layoutInsulinDose = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsulinDose == null) {
        break missingId;
      }

      id = R.id.layout_log_history;
      ConstraintLayout layoutLogHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogHistory == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_fasting_blood_glucose;
      TextView textFastingBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textFastingBloodGlucose == null) {
        break missingId;
      }

      id = R.id.text_insulin_dose;
      TextView textInsulinDose = ViewBindings.findChildViewById(rootView, id);
      if (textInsulinDose == null) {
        break missingId;
      }

      id = R.id.text_log_history;
      TextView textLogHistory = ViewBindings.findChildViewById(rootView, id);
      if (textLogHistory == null) {
        break missingId;
      }

      id = R.id.text_recommended_dose_reason_hint;
      TextView textRecommendedDoseReasonHint = ViewBindings.findChildViewById(rootView, id);
      if (textRecommendedDoseReasonHint == null) {
        break missingId;
      }

      id = R.id.text_recommended_dose_reason_message;
      TextView textRecommendedDoseReasonMessage = ViewBindings.findChildViewById(rootView, id);
      if (textRecommendedDoseReasonMessage == null) {
        break missingId;
      }

      // text_title is the last lookup, so it is reported only when all seventeen earlier ids
      // resolved.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups. A root that is not a LinearLayout fails here
      // with ClassCastException, even though every child was found.
      return new TitrationActiveStateBinding((LinearLayout) rootView, imageAddFastingBloodGlucose,
          imageAddInsulinDose, imageFastingBloodGlucoseState, imageInsulinDoseState,
          imageLogHistoryAlert, imagePlanSettings, imageRecommendedDoseReasonIcon,
          layoutFastingBloodGlucose, layoutInsulinContent, layoutInsulinDose, layoutLogHistory,
          layoutTitle, textFastingBloodGlucose, textInsulinDose, textLogHistory,
          textRecommendedDoseReasonHint, textRecommendedDoseReasonMessage, textTitle);
    }
    // getResourceName maps the numeric id to its package:type/entry form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
