/*
 * Binds the fragment_diary_filter_insulin_list layout: inflate creates the view tree without
 * attaching it, optionally adds it to the parent, and passes the root to bind. bind resolves eight
 * children by id, reuses the root itself as layoutMain, and builds a binding whose public fields
 * are fixed for its lifetime. The first missing child aborts binding with an exception naming that
 * child's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryFilterInsulinListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDone;

  /**
   * Refers to the same object that getRoot returns, since bind assigns it from the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerViewInsulin;

  @NonNull
  public final TextView textClear;

  @NonNull
  public final TextView textRangeTitle;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewDividerTitle;

  /**
   * Private, so bind is the only way an instance is created, and each field has passed a null
   * check there before it is stored.
   */
  private DiaryFilterInsulinListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button buttonCancel, @NonNull final Button buttonDone,
      @NonNull final ConstraintLayout layoutMain, @NonNull final ConstraintLayout layoutTitle,
      @NonNull final RecyclerView recyclerViewInsulin, @NonNull final TextView textClear,
      @NonNull final TextView textRangeTitle, @NonNull final View viewDividerBottom,
      @NonNull final View viewDividerTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.layoutMain = layoutMain;
    this.layoutTitle = layoutTitle;
    this.recyclerViewInsulin = recyclerViewInsulin;
    this.textClear = textClear;
    this.textRangeTitle = textRangeTitle;
    this.viewDividerBottom = viewDividerBottom;
    this.viewDividerTitle = viewDividerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryFilterInsulinListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is this layout's root
    // rather than the parent; attaching happens only through addView below.
    final View root = inflater.inflate(R.layout.fragment_diary_filter_insulin_list, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryFilterInsulinListBinding bind(@NonNull final View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that child's
    // resource id, which skips the return at the block's end.
    missingId: {
      id = R.id.button_cancel;
      final Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_done;
      final Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only the root's descendants and would not
      // match the root itself; no id is assigned here, so this step cannot trigger the
      // missing-view error.
      final ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layout_title;
      final ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_insulin;
      final RecyclerView recyclerViewInsulin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInsulin == null) {
        break missingId;
      }

      id = R.id.text_clear;
      final TextView textClear = ViewBindings.findChildViewById(rootView, id);
      if (textClear == null) {
        break missingId;
      }

      id = R.id.text_range_title;
      final TextView textRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRangeTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      final View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      final View viewDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTitle == null) {
        break missingId;
      }

      return new DiaryFilterInsulinListBinding((ConstraintLayout) rootView, buttonCancel, buttonDone,
          layoutMain, layoutTitle, recyclerViewInsulin, textClear, textRangeTitle, viewDividerBottom,
          viewDividerTitle);
    }
    // Example: if text_clear is absent, the checks for button_cancel, button_done, layout_title
    // and recycler_view_insulin pass, id equals R.id.text_clear at the break, and getResourceName
    // turns it into a full name ending in :id/text_clear for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
