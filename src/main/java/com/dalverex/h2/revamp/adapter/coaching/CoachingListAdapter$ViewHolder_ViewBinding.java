/*
 * Wires every annotated view of a coaching list row into the holder's fields by resource id, and
 * unbind nulls the same fields so the holder drops its views. ButterKnife.bind in the holder
 * constructor reaches this class through the holder's class name, and a holder may be unbound only
 * once.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class CoachingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private CoachingListAdapter.ViewHolder holder;

  @UiThread
  public CoachingListAdapter$ViewHolder_ViewBinding(CoachingListAdapter.ViewHolder holder, View view) {
    this.holder = holder;
    // Each lookup throws with the quoted field name when the id is absent from the row layout or
    // the view is not of the given type, so a layout change surfaces when the row is first
    // created.
    holder.coachingImageView = Utils.findRequiredViewAsType(view,R.id.coaching_program_imageview,"field 'coachingImageView'", ImageView.class);
    holder.coachingPriceTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_price_textview,"field 'coachingPriceTextView'", TextView.class);
    holder.coachingDurationTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_duration_textview,"field 'coachingDurationTextView'", TextView.class);
    holder.coachingTitleTextView = Utils.findRequiredViewAsType(view, R.id.coaching_program_title_textview,"field 'coachingTitleTextView'", TextView.class);
    holder.coachingDetailTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_detail_textview,"field 'coachingDetailTextView'", TextView.class);
    // The five star images are bound one by one; the adapter hides all of them on each bind.
    holder.coachingRatingStar1 = Utils.findRequiredViewAsType(view,R.id.coaching_rating_star_1,"field 'coachingRatingStar1'", ImageView.class);
    holder.coachingRatingStar2 = Utils.findRequiredViewAsType(view,R.id.coaching_rating_star_2,"field 'coachingRatingStar2'",ImageView.class);
    holder.coachingRatingStar3 = Utils.findRequiredViewAsType(view,R.id.coaching_rating_star_3,"field 'coachingRatingStar3'",ImageView.class);
    holder.coachingRatingStar4 = Utils.findRequiredViewAsType(view,R.id.coaching_rating_star_4,"field 'coachingRatingStar4'",ImageView.class);
    holder.coachingRatingStar5 = Utils.findRequiredViewAsType(view,R.id.coaching_rating_star_5,"field 'coachingRatingStar5'",ImageView.class);
    // Rating and comment labels and counts, also hidden by the adapter.
    holder.coachingRatingTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_rates_textview,"field 'coachingRatingTextView'",TextView.class);
    holder.coachingRatingCountTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_rates_count_textview,"field 'coachingRatingCountTextView'",TextView.class);
    holder.coachingCommentTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_comments_textview,"field 'coachingCommentTextView'",TextView.class);
    holder.coachingCommentCountTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_comments_count_textview,"field 'coachingCommentCountTextView'",TextView.class);
    // The status label the adapter fills from the subscription's status.
    holder.coachingStatusTextView = Utils.findRequiredViewAsType(view,R.id.coaching_program_status, "field 'coachingStatusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the field already null and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the views, so the guard fires on any later call even though the
    // local copy is still used below.
    CoachingListAdapter.ViewHolder holder = this.holder;
    this.holder = null;

    // Nulls exactly the fifteen fields set in the constructor.
    holder.coachingImageView = null;
    holder.coachingPriceTextView = null;
    holder.coachingDurationTextView = null;
    holder.coachingTitleTextView = null;
    holder.coachingDetailTextView = null;
    holder.coachingRatingStar1 = null;
    holder.coachingRatingStar2 = null;
    holder.coachingRatingStar3 = null;
    holder.coachingRatingStar4 = null;
    holder.coachingRatingStar5 = null;
    holder.coachingRatingTextView = null;
    holder.coachingRatingCountTextView = null;
    holder.coachingCommentTextView = null;
    holder.coachingCommentCountTextView = null;
    holder.coachingStatusTextView = null;
  }
}
