/*
 * Binds a row whose LinearLayout root holds an image view, four text views and a divider view, and
 * also exposes the root a second time as contentLayout. There is no inflate method, so the caller
 * must supply an already inflated view to bind. bind checks the children by id in order. It
 * returns the binding only when all five lookups succeed; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class OtherPeriodRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOther;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textPeriod;

  @NonNull
  public final TextView textRight;

  /**
   * The root itself under a second name; contentLayout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View viewDividerOther;

  /**
   * Parameter order differs from the field order, with contentLayout second, so callers passing
   * views positionally must follow this signature.
   */
  private OtherPeriodRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imageOther,
      @NonNull TextView textDate, @NonNull TextView textLeft, @NonNull TextView textPeriod,
      @NonNull TextView textRight, @NonNull View viewDividerOther) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageOther = imageOther;
    this.textDate = textDate;
    this.textLeft = textLeft;
    this.textPeriod = textPeriod;
    this.textRight = textRight;
    this.viewDividerOther = viewDividerOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory here, so the row view must already exist, for example after the caller
   * inflates it inside an adapter.
   */
  @NonNull
  public static OtherPeriodRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_other;
      ImageView imageOther = ViewBindings.findChildViewById(rootView, id);
      if (imageOther == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_period;
      TextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // This step is not a lookup and does not update id. A root that is not a LinearLayout throws
      // ClassCastException here, before the divider is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The divider is checked last. A row missing both it and an earlier child reports the
      // earlier one.
      id = R.id.view_divider_other;
      View viewDividerOther = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerOther == null) {
        break missingId;
      }

      return new OtherPeriodRowBinding((LinearLayout) rootView, contentLayout, imageOther, textDate,
          textLeft, textPeriod, textRight, viewDividerOther);
    }
    // id holds the last id assigned, which is the lookup that failed, because the cast step above
    // never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
