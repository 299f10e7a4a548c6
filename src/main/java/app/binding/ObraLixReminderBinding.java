/*
 * Binds a layout rooted at a ConstraintLayout that holds three buttons, a card, eleven image
 * views, eight nested layouts, sixteen text views and two plain views. inflate builds the tree
 * from the layout resource and passes its root to bind. bind looks up all 41 children by ID in a
 * fixed order and stops at the first absent one with a NullPointerException that names it.
 * Otherwise it passes every view to the private constructor, which stores each in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind,
 * directly or through inflate, and always hold a full set of views.
 */
public final class ObraLixReminderBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ConstraintLayout; it is kept private and
   * returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Declared ImageButton, unlike the two Button fields after it, so the view at button_close must
   * be an ImageButton or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonGotIt;

  @NonNull
  public final Button buttonSwitchPage;

  /**
   * Typed as the androidx CardView, so the layout must use that class or a subclass at
   * card_view_record_suggestion.
   */
  @NonNull
  public final CardView cardViewRecordSuggestion;

  /**
   * First of eleven ImageView fields running to imageVoiceDiary; each is filled from the ID with
   * the matching snake_case name, for example imageFoodCamera from image_food_camera.
   */
  @NonNull
  public final ImageView imageBloodGlucose;

  @NonNull
  public final ImageView imageBloodPressure;

  @NonNull
  public final ImageView imageBodyWeight;

  @NonNull
  public final ImageView imageDiet;

  /**
   * The only image without a text field of the same suffix; the other ten each have one, such as
   * imageLab with textLab.
   */
  @NonNull
  public final ImageView imageDoctor;

  @NonNull
  public final ImageView imageExercise;

  @NonNull
  public final ImageView imageFoodCamera;

  @NonNull
  public final ImageView imageLab;

  @NonNull
  public final ImageView imageMedication;

  @NonNull
  public final ImageView imageSyncDevice;

  @NonNull
  public final ImageView imageVoiceDiary;

  /**
   * The eight layout fields mix LinearLayout and ConstraintLayout, and each declared type must
   * match the class the layout uses at that ID.
   */
  @NonNull
  public final LinearLayout layoutCamera;

  /**
   * Filled from the view with ID layout_diary_panel, not from an ID built from this field's name,
   * so any search by ID must use that name.
   */
  @NonNull
  public final ConstraintLayout layoutBraneVia;

  @NonNull
  public final ConstraintLayout layoutDiaryScope;

  @NonNull
  public final LinearLayout layoutLab;

  @NonNull
  public final ConstraintLayout layoutRecordSuggestion;

  @NonNull
  public final ConstraintLayout layoutShortcutScope;

  @NonNull
  public final LinearLayout layoutSync;

  @NonNull
  public final LinearLayout layoutVoiceDiary;

  /**
   * First of sixteen TextView fields. Ten share suffixes with the images above; textTitle,
   * textTitleDiary, textTitleShortcut, textSuggestion, textRecordSuggestion and textWeekCount have
   * no image counterpart.
   */
  @NonNull
  public final TextView textBloodGlucose;

  @NonNull
  public final TextView textBloodPressure;

  @NonNull
  public final TextView textBodyWeight;

  @NonNull
  public final TextView textDiet;

  @NonNull
  public final TextView textExercise;

  @NonNull
  public final TextView textFoodCamera;

  @NonNull
  public final TextView textLab;

  @NonNull
  public final TextView textMedication;

  @NonNull
  public final TextView textRecordSuggestion;

  @NonNull
  public final TextView textSuggestion;

  @NonNull
  public final TextView textSyncDevice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleDiary;

  @NonNull
  public final TextView textTitleShortcut;

  @NonNull
  public final TextView textVoiceDiary;

  @NonNull
  public final TextView textWeekCount;

  /**
   * Typed as plain View, so any widget at view_frame_1 satisfies bind; only its presence is
   * checked, never its class.
   */
  @NonNull
  public final View viewFrame1;

  @NonNull
  public final View viewFrame2;

  /**
   * Private, so bind is the only caller. Many parameters share a type, so swapping two of the same
   * type, such as two TextViews, still compiles but stores the wrong view in each field; the
   * argument order in bind must follow this list.
   */
  private ObraLixReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull Button buttonGotIt,
      @NonNull Button buttonSwitchPage, @NonNull CardView cardViewRecordSuggestion,
      @NonNull ImageView imageBloodGlucose, @NonNull ImageView imageBloodPressure,
      @NonNull ImageView imageBodyWeight, @NonNull ImageView imageDiet,
      @NonNull ImageView imageDoctor, @NonNull ImageView imageExercise,
      @NonNull ImageView imageFoodCamera, @NonNull ImageView imageLab,
      @NonNull ImageView imageMedication, @NonNull ImageView imageSyncDevice,
      @NonNull ImageView imageVoiceDiary, @NonNull LinearLayout layoutCamera,
      @NonNull ConstraintLayout layoutBraneVia, @NonNull ConstraintLayout layoutDiaryScope,
      @NonNull LinearLayout layoutLab, @NonNull ConstraintLayout layoutRecordSuggestion,
      @NonNull ConstraintLayout layoutShortcutScope, @NonNull LinearLayout layoutSync,
      @NonNull LinearLayout layoutVoiceDiary, @NonNull TextView textBloodGlucose,
      @NonNull TextView textBloodPressure, @NonNull TextView textBodyWeight,
      @NonNull TextView textDiet, @NonNull TextView textExercise, @NonNull TextView textFoodCamera,
      @NonNull TextView textLab, @NonNull TextView textMedication,
      @NonNull TextView textRecordSuggestion, @NonNull TextView textSuggestion,
      @NonNull TextView textSyncDevice, @NonNull TextView textTitle,
      @NonNull TextView textTitleDiary, @NonNull TextView textTitleShortcut,
      @NonNull TextView textVoiceDiary, @NonNull TextView textWeekCount,
      @NonNull View viewFrame1, @NonNull View viewFrame2) {
    // rootLayout receives the root itself; the other 41 assignments copy the children found by
    // lookup.
    this.rootLayout = rootView;
    this.buttonClose = buttonClose;
    this.buttonGotIt = buttonGotIt;
    this.buttonSwitchPage = buttonSwitchPage;
    this.cardViewRecordSuggestion = cardViewRecordSuggestion;
    this.imageBloodGlucose = imageBloodGlucose;
    this.imageBloodPressure = imageBloodPressure;
    this.imageBodyWeight = imageBodyWeight;
    this.imageDiet = imageDiet;
    this.imageDoctor = imageDoctor;
    this.imageExercise = imageExercise;
    this.imageFoodCamera = imageFoodCamera;
    this.imageLab = imageLab;
    this.imageMedication = imageMedication;
    this.imageSyncDevice = imageSyncDevice;
    this.imageVoiceDiary = imageVoiceDiary;
    this.layoutCamera = layoutCamera;
    this.layoutBraneVia = layoutBraneVia;
    this.layoutDiaryScope = layoutDiaryScope;
    this.layoutLab = layoutLab;
    this.layoutRecordSuggestion = layoutRecordSuggestion;
    this.layoutShortcutScope = layoutShortcutScope;
    this.layoutSync = layoutSync;
    this.layoutVoiceDiary = layoutVoiceDiary;
    this.textBloodGlucose = textBloodGlucose;
    this.textBloodPressure = textBloodPressure;
    this.textBodyWeight = textBodyWeight;
    this.textDiet = textDiet;
    this.textExercise = textExercise;
    this.textFoodCamera = textFoodCamera;
    this.textLab = textLab;
    this.textMedication = textMedication;
    this.textRecordSuggestion = textRecordSuggestion;
    this.textSuggestion = textSuggestion;
    this.textSyncDevice = textSyncDevice;
    this.textTitle = textTitle;
    this.textTitleDiary = textTitleDiary;
    this.textTitleShortcut = textTitleShortcut;
    this.textVoiceDiary = textVoiceDiary;
    this.textWeekCount = textWeekCount;
    this.viewFrame1 = viewFrame1;
    this.viewFrame2 = viewFrame2;
  }

  /**
   * Returns the view bind received; after inflate with attachToParent true, it is already a child
   * of parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each call inflates a new tree, so two calls give two independent bindings with separate views.
   */
  @NonNull
  public static ObraLixReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the new layout's root rather than parent, and
    // that root is the view bind must get; parent, when given, still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_diary_entry_guide_reminder, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * A null rootView makes the first lookup return null, so control reaches the failure path and
   * throws a NullPointerException when it reads the root's resources.
   */
  @NonNull
  public static ObraLixReminderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in ascending order of ID name, from button_close to view_frame_2, so when
    // several views are missing, the one reported comes first alphabetically; id always holds the
    // ID of the last lookup made.
    missingId: {
      // findChildViewById scans only the root's descendants and returns null if none has the ID.
      // The result is cast to the declared type, so a wrong class fails with a ClassCastException
      // rather than the missing-view message.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_got_it;
      Button buttonGotIt = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotIt == null) {
        break missingId;
      }

      id = R.id.button_switch_page;
      Button buttonSwitchPage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchPage == null) {
        break missingId;
      }

      id = R.id.card_view_record_suggestion;
      CardView cardViewRecordSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRecordSuggestion == null) {
        break missingId;
      }

      // Image lookups follow in the same order as their fields, from image_blood_glucose through
      // image_voice_diary.
      id = R.id.image_blood_glucose;
      ImageView imageBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (imageBloodGlucose == null) {
        break missingId;
      }

      id = R.id.image_blood_pressure;
      ImageView imageBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (imageBloodPressure == null) {
        break missingId;
      }

      id = R.id.image_body_weight;
      ImageView imageBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageBodyWeight == null) {
        break missingId;
      }

      id = R.id.image_diet;
      ImageView imageDiet = ViewBindings.findChildViewById(rootView, id);
      if (imageDiet == null) {
        break missingId;
      }

      id = R.id.image_doctor;
      ImageView imageDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imageDoctor == null) {
        break missingId;
      }

      id = R.id.image_exercise;
      ImageView imageExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageExercise == null) {
        break missingId;
      }

      id = R.id.image_food_camera;
      ImageView imageFoodCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageFoodCamera == null) {
        break missingId;
      }

      id = R.id.image_lab;
      ImageView imageLab = ViewBindings.findChildViewById(rootView, id);
      if (imageLab == null) {
        break missingId;
      }

      id = R.id.image_medication;
      ImageView imageMedication = ViewBindings.findChildViewById(rootView, id);
      if (imageMedication == null) {
        break missingId;
      }

      id = R.id.image_sync_device;
      ImageView imageSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageSyncDevice == null) {
        break missingId;
      }

      id = R.id.image_voice_diary;
      ImageView imageVoiceDiary = ViewBindings.findChildViewById(rootView, id);
      if (imageVoiceDiary == null) {
        break missingId;
      }

      id = R.id.layout_camera;
      LinearLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      // This ID fills layoutBraneVia; its place in the sequence follows the ID name, between
      // layout_camera and layout_diary_scope.
      id = R.id.layout_diary_panel;
      ConstraintLayout layoutBraneVia = ViewBindings.findChildViewById(rootView, id);
      if (layoutBraneVia == null) {
        break missingId;
      }

      id = R.id.layout_diary_scope;
      ConstraintLayout layoutDiaryScope = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiaryScope == null) {
        break missingId;
      }

      id = R.id.layout_lab;
      LinearLayout layoutLab = ViewBindings.findChildViewById(rootView, id);
      if (layoutLab == null) {
        break missingId;
      }

      id = R.id.layout_record_suggestion;
      ConstraintLayout layoutRecordSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordSuggestion == null) {
        break missingId;
      }

      id = R.id.layout_shortcut_scope;
      ConstraintLayout layoutShortcutScope = ViewBindings.findChildViewById(rootView, id);
      if (layoutShortcutScope == null) {
        break missingId;
      }

      id = R.id.layout_sync;
      LinearLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
      if (layoutSync == null) {
        break missingId;
      }

      id = R.id.layout_voice_diary;
      LinearLayout layoutVoiceDiary = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceDiary == null) {
        break missingId;
      }

      // Text lookups start here and keep the ID order, so text_title is checked before
      // text_title_diary and text_title_shortcut.
      id = R.id.text_blood_glucose;
      TextView textBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (textBloodGlucose == null) {
        break missingId;
      }

      id = R.id.text_blood_pressure;
      TextView textBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (textBloodPressure == null) {
        break missingId;
      }

      id = R.id.text_body_weight;
      TextView textBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (textBodyWeight == null) {
        break missingId;
      }

      id = R.id.text_diet;
      TextView textDiet = ViewBindings.findChildViewById(rootView, id);
      if (textDiet == null) {
        break missingId;
      }

      id = R.id.text_exercise;
      TextView textExercise = ViewBindings.findChildViewById(rootView, id);
      if (textExercise == null) {
        break missingId;
      }

      id = R.id.text_food_camera;
      TextView textFoodCamera = ViewBindings.findChildViewById(rootView, id);
      if (textFoodCamera == null) {
        break missingId;
      }

      id = R.id.text_lab;
      TextView textLab = ViewBindings.findChildViewById(rootView, id);
      if (textLab == null) {
        break missingId;
      }

      id = R.id.text_medication;
      TextView textMedication = ViewBindings.findChildViewById(rootView, id);
      if (textMedication == null) {
        break missingId;
      }

      id = R.id.text_record_suggestion;
      TextView textRecordSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textRecordSuggestion == null) {
        break missingId;
      }

      id = R.id.text_suggestion;
      TextView textSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (textSuggestion == null) {
        break missingId;
      }

      id = R.id.text_sync_device;
      TextView textSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (textSyncDevice == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_diary;
      TextView textTitleDiary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDiary == null) {
        break missingId;
      }

      id = R.id.text_title_shortcut;
      TextView textTitleShortcut = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShortcut == null) {
        break missingId;
      }

      id = R.id.text_voice_diary;
      TextView textVoiceDiary = ViewBindings.findChildViewById(rootView, id);
      if (textVoiceDiary == null) {
        break missingId;
      }

      id = R.id.text_week_count;
      TextView textWeekCount = ViewBindings.findChildViewById(rootView, id);
      if (textWeekCount == null) {
        break missingId;
      }

      // The two frame lookups come last; each only needs a view with the ID, of any class.
      id = R.id.view_frame_1;
      View viewFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame1 == null) {
        break missingId;
      }

      id = R.id.view_frame_2;
      View viewFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame2 == null) {
        break missingId;
      }

      // The root is cast only here, after all 41 lookups succeed, so a root that is not a
      // ConstraintLayout fails with a ClassCastException only when every child exists.
      return new ObraLixReminderBinding((ConstraintLayout) rootView, buttonClose,
          buttonGotIt, buttonSwitchPage, cardViewRecordSuggestion, imageBloodGlucose,
          imageBloodPressure, imageBodyWeight, imageDiet, imageDoctor, imageExercise,
          imageFoodCamera, imageLab, imageMedication, imageSyncDevice, imageVoiceDiary,
          layoutCamera, layoutBraneVia, layoutDiaryScope, layoutLab, layoutRecordSuggestion,
          layoutShortcutScope, layoutSync, layoutVoiceDiary, textBloodGlucose, textBloodPressure,
          textBodyWeight, textDiet, textExercise, textFoodCamera, textLab, textMedication,
          textRecordSuggestion, textSuggestion, textSyncDevice, textTitle, textTitleDiary,
          textTitleShortcut, textVoiceDiary, textWeekCount, viewFrame1, viewFrame2);
    }
    // Reached only through a break. getResourceName turns id into package:type/entry form; for
    // example, a missing text_week_count gives a name ending in id/text_week_count.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins this fixed prefix with that name; no view after the first missing one is
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
