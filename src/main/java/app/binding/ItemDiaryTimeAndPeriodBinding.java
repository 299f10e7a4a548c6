/*
 * Binds the item_diary_time_and_period layout to a FrameLayout root and six children. These are
 * date and period texts typed as AppCompatTextView, their title TextViews, a divider view and a
 * tooltip anchor view. inflate builds the tree and passes it to bind. bind checks the six children
 * by id in declaration order and returns a binding only when all are found. The first absent id
 * ends the search and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemDiaryTimeAndPeriodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textPeriod;

  @NonNull
  public final TextView textPeriodTitle;

  @NonNull
  public final TextView textTimeTitle;

  /**
   * Held as a plain View, so callers get no subtype-specific API. bind only checks that a view
   * with this id exists under the root.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Also a plain View, located the same way as the divider. bind only confirms it exists.
   */
  @NonNull
  public final View viewTooltipAnchor;

  private ItemDiaryTimeAndPeriodBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textPeriod,
      @NonNull TextView textPeriodTitle, @NonNull TextView textTimeTitle,
      @NonNull View viewDivider, @NonNull View viewTooltipAnchor) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textPeriod = textPeriod;
    this.textPeriodTitle = textPeriodTitle;
    this.textTimeTitle = textTimeTitle;
    this.viewDivider = viewDivider;
    this.viewTooltipAnchor = viewTooltipAnchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryTimeAndPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diary_time_and_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryTimeAndPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The result type is inferred from the variable. A view with this id that is not an
      // AppCompatTextView therefore fails with ClassCastException rather than the missing-view
      // error.
      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_period;
      AppCompatTextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.text_period_title;
      TextView textPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPeriodTitle == null) {
        break missingId;
      }

      id = R.id.text_time_title;
      TextView textTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTimeTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_tooltip_anchor;
      View viewTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewTooltipAnchor == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after every child lookup has passed.
      return new ItemDiaryTimeAndPeriodBinding((FrameLayout) rootView, textDate, textPeriod,
          textPeriodTitle, textTimeTitle, viewDivider, viewTooltipAnchor);
    }
    // id still holds the value set just before the failed search, so the message names that exact
    // view, such as text_period_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
