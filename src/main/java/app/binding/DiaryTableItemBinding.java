/*
 * Binds a layout with a ConstraintLayout root to 12 typed child fields. These are three
 * FrameLayout containers with their matching texts, date and period texts, an image, a
 * LinearLayout content view and two plain dividers. inflate builds the view and delegates to bind,
 * which looks up each child in a fixed order. bind then either builds the binding through the
 * private constructor or throws, naming the first missing ID. Once built, the fields never change,
 * and getRoot returns the ConstraintLayout bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Field order, constructor parameter order and lookup order in bind all follow alphabetical field
 * names. Keep them aligned when adding or removing a view.
 */
public final class DiaryTableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOther;

  @NonNull
  public final FrameLayout layoutLeft;

  @NonNull
  public final FrameLayout layoutMergeCell;

  @NonNull
  public final FrameLayout layoutRight;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textMergeCell;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final LinearLayout viewDiaryTableContent;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewOtherDivider;

  /**
   * Only bind calls this. There are five TextViews, three FrameLayouts and two plain Views among
   * the parameters, so a reordered argument of the same type would compile but bind the wrong
   * view.
   */
  private DiaryTableItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOther,
      @NonNull FrameLayout layoutLeft, @NonNull FrameLayout layoutMergeCell,
      @NonNull FrameLayout layoutRight, @NonNull TextView textDate, @NonNull TextView textLeft,
      @NonNull TextView textMergeCell, @NonNull TextView textPeriod, @NonNull TextView textRight,
      @NonNull LinearLayout viewDiaryTableContent, @NonNull View viewDivider,
      @NonNull View viewOtherDivider) {
    this.rootView = rootView;
    this.imageOther = imageOther;
    this.layoutLeft = layoutLeft;
    this.layoutMergeCell = layoutMergeCell;
    this.layoutRight = layoutRight;
    this.textDate = textDate;
    this.textLeft = textLeft;
    this.textMergeCell = textMergeCell;
    this.textPeriod = textPeriod;
    this.textRight = textRight;
    this.viewDiaryTableContent = viewDiaryTableContent;
    this.viewDivider = viewDivider;
    this.viewOtherDivider = viewOtherDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   * Otherwise it is only used for LayoutParams.
   */
  @NonNull
  public static DiaryTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_diary_table, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Stops at the first absent child. For example, if image_other, layout_left and
   * layout_merge_cell exist but layout_right does not, id holds R.id.layout_right at the break.
   * The eight later lookups are skipped, and the error names layout_right.
   */
  @NonNull
  public static DiaryTableItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.image_other;
      ImageView imageOther = ViewBindings.findChildViewById(rootView, R.id.image_other);
      if (imageOther == null) {
        break missingId;
      }

      id = R.id.layout_left;
      FrameLayout layoutLeft = ViewBindings.findChildViewById(rootView, R.id.layout_left);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_merge_cell;
      FrameLayout layoutMergeCell = ViewBindings.findChildViewById(rootView, R.id.layout_merge_cell);
      if (layoutMergeCell == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout layoutRight = ViewBindings.findChildViewById(rootView, R.id.layout_right);
      if (layoutRight == null) {
        break missingId;
      }

      // text_date and view_divider are also looked up by DashboardDietItemBinding. Reusing an ID
      // across layouts works because each lookup is scoped to the rootView passed in.
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, R.id.text_date);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, R.id.text_left);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_merge_cell;
      TextView textMergeCell = ViewBindings.findChildViewById(rootView, R.id.text_merge_cell);
      if (textMergeCell == null) {
        break missingId;
      }

      id = R.id.text_period;
      TextView textPeriod = ViewBindings.findChildViewById(rootView, R.id.text_period);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, R.id.text_right);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.view_diary_table_content;
      LinearLayout viewDiaryTableContent = ViewBindings.findChildViewById(rootView, R.id.view_diary_table_content);
      if (viewDiaryTableContent == null) {
        break missingId;
      }

      // Both dividers are typed as plain View, so any view class with these IDs passes the lookup.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_other_divider;
      View viewOtherDivider = ViewBindings.findChildViewById(rootView, R.id.view_other_divider);
      if (viewOtherDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all lookups succeeded.
      return new DiaryTableItemBinding((ConstraintLayout) rootView, imageOther, layoutLeft,
          layoutMergeCell, layoutRight, textDate, textLeft, textMergeCell, textPeriod, textRight,
          viewDiaryTableContent, viewDivider, viewOtherDivider);
    }
    // The resource name, not the raw integer, goes into the message, so the log shows which entry
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
