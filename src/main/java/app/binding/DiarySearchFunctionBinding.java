/*
 * Resolves the seven child views of the view_diary_search_function layout into final fields,
 * either from a freshly inflated tree through inflate or from an existing view through bind. bind
 * checks each child in a fixed order and throws a NullPointerException naming the first absent id.
 * A returned instance therefore always has every field set, and its references never change
 * afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiarySearchFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final FrameLayout layoutCount;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final TextView textFilterCount;

  /**
   * Kept as a plain View, so only general View operations such as visibility are available without
   * a cast.
   */
  @NonNull
  public final View viewDivider;

  private DiarySearchFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCancel, @NonNull ImageView imageFilter,
      @NonNull FrameLayout layoutCount, @NonNull ConstraintLayout layoutFilter,
      @NonNull TextView textFilter, @NonNull TextView textFilterCount, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageCancel = imageCancel;
    this.imageFilter = imageFilter;
    this.layoutCount = layoutCount;
    this.layoutFilter = layoutFilter;
    this.textFilter = textFilter;
    this.textFilterCount = textFilterCount;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiarySearchFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call yields the layout root for bind; the manual
    // addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_diary_search_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiarySearchFunctionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that was not found.
    // For example, if text_filter is absent, text_filter_count and view_divider are never looked
    // up, and the message names text_filter.
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.layout_count;
      // The lookup's return type is inferred from this variable, so a view with this id that is
      // not a FrameLayout fails here with ClassCastException instead of reaching the null check.
      FrameLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      ConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.text_filter_count;
      TextView textFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (textFilterCount == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all the lookups have passed.
      return new DiarySearchFunctionBinding((ConstraintLayout) rootView, imageCancel, imageFilter,
          layoutCount, layoutFilter, textFilter, textFilterCount, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
