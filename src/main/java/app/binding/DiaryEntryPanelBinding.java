/*
 * Wraps the view tree of the diary entry panel layout so callers get typed references to its
 * children, such as the record-suggestion card, the title and week-count texts, the promoted and
 * tooltip views, and the item views for glucose, pressure, weight, diet, exercise, food camera,
 * lab, medication, device sync and voice diary. Callers either call inflate, which builds the
 * layout and hands it to bind, or call bind on a tree they already inflated. bind looks up every
 * child by ID and fails with a named exception on the first one it cannot find. Only a complete
 * set reaches the private constructor, so every public field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.customview.DiaryEntryPanelItemView;
import com.h2.diary.view.custom.DiaryEntryPromotedView;
import com.h2.diary.view.custom.DiaryEntryTooltipView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryEntryPanelBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is the same object as
   * layoutDiaryEntryPanel.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewRecordSuggestion;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageDoctor;

  @NonNull
  public final ImageView imageSuggestionArrow;

  @NonNull
  public final ConstraintLayout layoutDiaryScope;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it refers to the same
   * instance as getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutDiaryEntryPanel;

  @NonNull
  public final ConstraintLayout layoutRecordSuggestion;

  @NonNull
  public final ConstraintLayout layoutShortcutScope;

  @NonNull
  public final Space spaceBottomMargin;

  @NonNull
  public final TextView textRecordSuggestion;

  @NonNull
  public final TextView textSuggestion;

  @NonNull
  public final TextView textTitleDiary;

  @NonNull
  public final TextView textTitleShortcut;

  @NonNull
  public final TextView textWeekCount;

  @NonNull
  public final View viewBottomSpace;

  @NonNull
  public final DiaryEntryPromotedView viewDiaryEntryPromoted;

  @NonNull
  public final DiaryEntryTooltipView viewDiaryEntryTooltip;

  @NonNull
  public final DiaryEntryPanelItemView viewItemBloodGlucose;

  @NonNull
  public final DiaryEntryPanelItemView viewItemBloodPressure;

  @NonNull
  public final DiaryEntryPanelItemView viewItemBodyWeight;

  @NonNull
  public final DiaryEntryPanelItemView viewItemDiet;

  @NonNull
  public final DiaryEntryPanelItemView viewItemExercise;

  @NonNull
  public final DiaryEntryPanelItemView viewItemFoodAiCamera;

  @NonNull
  public final DiaryEntryPanelItemView viewItemLab;

  @NonNull
  public final DiaryEntryPanelItemView viewItemMedication;

  @NonNull
  public final DiaryEntryPanelItemView viewItemSyncDevice;

  @NonNull
  public final DiaryEntryPanelItemView viewItemVoiceDiary;

  @NonNull
  public final View viewTopSpace;

  /**
   * Stores the views exactly in the order bind passes them. Many parameters share a type, such as
   * the ConstraintLayouts, TextViews and item views, so two swapped arguments would still compile
   * but would point fields at the wrong widgets.
   */
  private DiaryEntryPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewRecordSuggestion, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageDoctor, @NonNull ImageView imageSuggestionArrow,
      @NonNull ConstraintLayout layoutDiaryScope, @NonNull ConstraintLayout layoutDiaryEntryPanel,
      @NonNull ConstraintLayout layoutRecordSuggestion,
      @NonNull ConstraintLayout layoutShortcutScope, @NonNull Space spaceBottomMargin,
      @NonNull TextView textRecordSuggestion, @NonNull TextView textSuggestion,
      @NonNull TextView textTitleDiary, @NonNull TextView textTitleShortcut,
      @NonNull TextView textWeekCount, @NonNull View viewBottomSpace,
      @NonNull DiaryEntryPromotedView viewDiaryEntryPromoted,
      @NonNull DiaryEntryTooltipView viewDiaryEntryTooltip,
      @NonNull DiaryEntryPanelItemView viewItemBloodGlucose,
      @NonNull DiaryEntryPanelItemView viewItemBloodPressure,
      @NonNull DiaryEntryPanelItemView viewItemBodyWeight, @NonNull DiaryEntryPanelItemView viewItemDiet,
      @NonNull DiaryEntryPanelItemView viewItemExercise,
      @NonNull DiaryEntryPanelItemView viewItemFoodAiCamera,
      @NonNull DiaryEntryPanelItemView viewItemLab,
      @NonNull DiaryEntryPanelItemView viewItemMedication,
      @NonNull DiaryEntryPanelItemView viewItemSyncDevice,
      @NonNull DiaryEntryPanelItemView viewItemVoiceDiary, @NonNull View viewTopSpace) {
    this.rootView = rootView;
    this.cardViewRecordSuggestion = cardViewRecordSuggestion;
    this.constraintLayout = constraintLayout;
    this.imageDoctor = imageDoctor;
    this.imageSuggestionArrow = imageSuggestionArrow;
    this.layoutDiaryScope = layoutDiaryScope;
    this.layoutDiaryEntryPanel = layoutDiaryEntryPanel;
    this.layoutRecordSuggestion = layoutRecordSuggestion;
    this.layoutShortcutScope = layoutShortcutScope;
    this.spaceBottomMargin = spaceBottomMargin;
    this.textRecordSuggestion = textRecordSuggestion;
    this.textSuggestion = textSuggestion;
    this.textTitleDiary = textTitleDiary;
    this.textTitleShortcut = textTitleShortcut;
    this.textWeekCount = textWeekCount;
    this.viewBottomSpace = viewBottomSpace;
    this.viewDiaryEntryPromoted = viewDiaryEntryPromoted;
    this.viewDiaryEntryTooltip = viewDiaryEntryTooltip;
    this.viewItemBloodGlucose = viewItemBloodGlucose;
    this.viewItemBloodPressure = viewItemBloodPressure;
    this.viewItemBodyWeight = viewItemBodyWeight;
    this.viewItemDiet = viewItemDiet;
    this.viewItemExercise = viewItemExercise;
    this.viewItemFoodAiCamera = viewItemFoodAiCamera;
    this.viewItemLab = viewItemLab;
    this.viewItemMedication = viewItemMedication;
    this.viewItemSyncDevice = viewItemSyncDevice;
    this.viewItemVoiceDiary = viewItemVoiceDiary;
    this.viewTopSpace = viewTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView; with false, parent may be null and only supplies layout parameters to the
   * inflater.
   */
  @NonNull
  public static DiaryEntryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the panel's own root rather than
    // the parent; attaching happens on the next lines, which keeps bind working on the right view.
    View root = inflater.inflate(R.layout.layout_diary_entry_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child below rootView in a fixed order and returns a binding that holds
   * them all; throws NullPointerException naming the first ID that is absent.
   */
  @NonNull
  public static DiaryEntryPanelBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so a break leaves it holding the ID that failed and
    // the code after the block can report it.
    int id;
    // Each failed lookup breaks out of this labelled block instead of returning, which skips the
    // constructor call and falls through to the error path.
    missingId: {
      id = R.id.card_view_record_suggestion;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no match exists, which the check below turns into a break.
      CardView cardViewRecordSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRecordSuggestion == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image_doctor;
      ImageView imageDoctor = ViewBindings.findChildViewById(rootView, id);
      if (imageDoctor == null) {
        break missingId;
      }

      id = R.id.image_suggestion_arrow;
      ImageView imageSuggestionArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSuggestionArrow == null) {
        break missingId;
      }

      id = R.id.layout_diary_scope;
      ConstraintLayout layoutDiaryScope = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiaryScope == null) {
        break missingId;
      }

      // Casting here, before the remaining lookups, means a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-ID error, even if later children are
      // also absent.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      id = R.id.space_bottom_margin;
      Space spaceBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottomMargin == null) {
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

      id = R.id.text_week_count;
      TextView textWeekCount = ViewBindings.findChildViewById(rootView, id);
      if (textWeekCount == null) {
        break missingId;
      }

      id = R.id.view_bottom_space;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      id = R.id.view_diary_entry_promoted;
      DiaryEntryPromotedView viewDiaryEntryPromoted = ViewBindings.findChildViewById(rootView, id);
      if (viewDiaryEntryPromoted == null) {
        break missingId;
      }

      id = R.id.view_diary_entry_tooltip;
      DiaryEntryTooltipView viewDiaryEntryTooltip = ViewBindings.findChildViewById(rootView, id);
      if (viewDiaryEntryTooltip == null) {
        break missingId;
      }

      id = R.id.view_item_blood_glucose;
      DiaryEntryPanelItemView viewItemBloodGlucose = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBloodGlucose == null) {
        break missingId;
      }

      id = R.id.view_item_blood_pressure;
      DiaryEntryPanelItemView viewItemBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBloodPressure == null) {
        break missingId;
      }

      id = R.id.view_item_body_weight;
      DiaryEntryPanelItemView viewItemBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBodyWeight == null) {
        break missingId;
      }

      id = R.id.view_item_diet;
      DiaryEntryPanelItemView viewItemDiet = ViewBindings.findChildViewById(rootView, id);
      if (viewItemDiet == null) {
        break missingId;
      }

      id = R.id.view_item_exercise;
      DiaryEntryPanelItemView viewItemExercise = ViewBindings.findChildViewById(rootView, id);
      if (viewItemExercise == null) {
        break missingId;
      }

      id = R.id.view_item_food_ai_camera;
      DiaryEntryPanelItemView viewItemFoodAiCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewItemFoodAiCamera == null) {
        break missingId;
      }

      id = R.id.view_item_lab;
      DiaryEntryPanelItemView viewItemLab = ViewBindings.findChildViewById(rootView, id);
      if (viewItemLab == null) {
        break missingId;
      }

      id = R.id.view_item_medication;
      DiaryEntryPanelItemView viewItemMedication = ViewBindings.findChildViewById(rootView, id);
      if (viewItemMedication == null) {
        break missingId;
      }

      id = R.id.view_item_sync_device;
      DiaryEntryPanelItemView viewItemSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSyncDevice == null) {
        break missingId;
      }

      id = R.id.view_item_voice_diary;
      DiaryEntryPanelItemView viewItemVoiceDiary = ViewBindings.findChildViewById(rootView, id);
      if (viewItemVoiceDiary == null) {
        break missingId;
      }

      id = R.id.view_top_space;
      View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpace == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; rootView_ is passed as layoutDiaryEntryPanel, so
      // that field and the root refer to the same view.
      return new DiaryEntryPanelBinding((ConstraintLayout) rootView, cardViewRecordSuggestion,
          constraintLayout, imageDoctor, imageSuggestionArrow, layoutDiaryScope, rootView_,
          layoutRecordSuggestion, layoutShortcutScope, spaceBottomMargin, textRecordSuggestion,
          textSuggestion, textTitleDiary, textTitleShortcut, textWeekCount, viewBottomSpace,
          viewDiaryEntryPromoted, viewDiaryEntryTooltip, viewItemBloodGlucose,
          viewItemBloodPressure, viewItemBodyWeight, viewItemDiet, viewItemExercise,
          viewItemFoodAiCamera, viewItemLab, viewItemMedication, viewItemSyncDevice,
          viewItemVoiceDiary, viewTopSpace);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name; for example, if
    // text_week_count is missing, the message ends with the package-qualified name of the id entry
    // text_week_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
