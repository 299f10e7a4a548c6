/*
 * Shows the available coaching subscriptions in a RecyclerView. onCreateViewHolder inflates a row
 * and records the parent's context; onBindViewHolder hands the item to the holder, which keeps it
 * for clicks and loads its cover image, then fills title, detail, first-plan price and duration
 * and a colored status line, and hides the rating and comment widgets. A tap on a row passes the
 * holder's current subscription to the listener.
 */
package com.dalverex.h2.revamp.adapter.coaching;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.AvailableSubscription;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.model.payment.Subscription;
import com.dalverex.h2.revamp.fragment.coaching.CoachingListFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.List;

import imageloader.ImageLoader;

/**
 * Adapter to display a list of available subscriptions
 */
public class CoachingListAdapter extends RecyclerView.Adapter<CoachingListAdapter.ViewHolder> {
  private final List<AvailableSubscription> subscriptions;
  private final CoachingListFragment.SubscriptionSelectListener listener;
  /**
   * Captured from the parent in onCreateViewHolder, which RecyclerView calls before binding a new
   * holder; it stays null until the first row is created.
   */
  private Context context;

  public CoachingListAdapter(List<AvailableSubscription> subscriptions,
                             CoachingListFragment.SubscriptionSelectListener listener) {
    this.subscriptions = subscriptions;
    this.listener = listener;
  }

  @Override
  public CoachingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.row_coaching_list_item, parent, false);
    // Each new row overwrites it with its parent's context, which loadImage and the price strings
    // use.
    this.context = context;
    return new CoachingListAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final AvailableSubscription subscription = subscriptions.get(position);
    // Runs first so the click listener and the cover image refer to this position's item, not the
    // one the recycled holder showed before.
    holder.bindSubscription(subscription);
    TextView coachingTitleTextView = holder.coachingTitleTextView;
    TextView coachingDetailTextView = holder.coachingDetailTextView;
    TextView coachingPriceTextView = holder.coachingPriceTextView;
    TextView coachingDurationTextView = holder.coachingDurationTextView;
    ImageView coachingRatingStar1 = holder.coachingRatingStar1;
    ImageView coachingRatingStar2 = holder.coachingRatingStar2;
    ImageView coachingRatingStar3 = holder.coachingRatingStar3;
    ImageView coachingRatingStar4 = holder.coachingRatingStar4;
    ImageView coachingRatingStar5 = holder.coachingRatingStar5;
    TextView coachingRatingTextView = holder.coachingRatingTextView;
    TextView coachingRatingCountTextView = holder.coachingRatingCountTextView;
    TextView coachingCommentTextView = holder.coachingCommentTextView;
    TextView coachingCommentCountTextView = holder.coachingCommentCountTextView;

    coachingTitleTextView.setText(subscription.getTitle());
    coachingDetailTextView.setText(subscription.getDetail());

    List<ServicePlan> servicePlans =subscription.getServicePlanList();
    // A null or empty plan list leaves the price and duration views as they were.
    if (servicePlans != null && servicePlans.size() > 0) {
      // Only the first plan is shown; a special price of 990, for example, becomes the string
      // "990" placed into the price format.
      String price = String.valueOf(servicePlans.get(0).getSpecialPrice());
      String priceString = String.format(context.getResources().getString(R.string.coaching_list_page_offer_price), price);
      // The first plan's cycle goes through Integer.valueOf before being formatted into the
      // duration text.
      String durationString = String.format(context.getResources().getString(R.string.coaching_list_page_offer_duration), Integer.valueOf(servicePlans.get(0).getCycle()));
      coachingPriceTextView.setText(priceString);
      coachingDurationTextView.setText(durationString);
    }

    // Status strings and colors come from the application instance rather than the stored row
    // context.
    Context c = H2Application.requireInstance();
    Subscription.Status status = subscription.getStatus();
    // REMAIN gives an orange line and CLOSE a red one, both built from the shared coaching_status
    // format; any other status, including null, clears the text.
    if (status == Subscription.Status.REMAIN) {
      String state = c.getString(R.string.coaching_status_remain);
      String remainInfo = String.format(c.getString(R.string.coaching_status), state);
      holder.coachingStatusTextView.setText(remainInfo);
      holder.coachingStatusTextView.setTextColor(c.getResources().getColor(R.color.coaching_remain_orange));
    } else if (status == Subscription.Status.CLOSE) {
      String state = c.getString(R.string.coaching_status_close);
      String closeInfo = String.format(c.getString(R.string.coaching_status), state);
      holder.coachingStatusTextView.setText(closeInfo);
      holder.coachingStatusTextView.setTextColor(c.getResources().getColor(R.color.coaching_close_red));
    } else {
      holder.coachingStatusTextView.setText("");
    }

    // Rating and comment widgets are hidden on every bind, whatever the item holds.
    coachingRatingStar1.setVisibility(View.GONE);
    coachingRatingStar2.setVisibility(View.GONE);
    coachingRatingStar3.setVisibility(View.GONE);
    coachingRatingStar4.setVisibility(View.GONE);
    coachingRatingStar5.setVisibility(View.GONE);
    coachingRatingTextView.setVisibility(View.GONE);
    coachingRatingCountTextView.setVisibility(View.GONE);
    coachingCommentTextView.setVisibility(View.GONE);
    coachingCommentCountTextView.setVisibility(View.GONE);
  }

  @Override
  public int getItemCount() {
    // Row count follows the list passed in; the adapter keeps no copy.
    return subscriptions.size();
  }


  /**
   * An inner class, so its click listener and loadImage reach the adapter's listener and context.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by bindSubscription and read when the row is tapped or its image is loaded; null until
     * the first bind.
     */
    public AvailableSubscription subscription;
    @BindView(R.id.coaching_program_imageview)
    ImageView coachingImageView;
    @BindView(R.id.coaching_program_price_textview)
    TextView coachingPriceTextView;
    @BindView(R.id.coaching_program_duration_textview)
    TextView coachingDurationTextView;
    @BindView(R.id.coaching_program_title_textview)
    TextView coachingTitleTextView;
    @BindView(R.id.coaching_program_detail_textview)
    TextView coachingDetailTextView;
    @BindView(R.id.coaching_rating_star_1)
    ImageView coachingRatingStar1;
    @BindView(R.id.coaching_rating_star_2)
    ImageView coachingRatingStar2;
    @BindView(R.id.coaching_rating_star_3)
    ImageView coachingRatingStar3;
    @BindView(R.id.coaching_rating_star_4)
    ImageView coachingRatingStar4;
    @BindView(R.id.coaching_rating_star_5)
    ImageView coachingRatingStar5;
    @BindView(R.id.coaching_program_rates_textview)
    TextView coachingRatingTextView;
    @BindView(R.id.coaching_program_rates_count_textview)
    TextView coachingRatingCountTextView;
    @BindView(R.id.coaching_program_comments_textview)
    TextView coachingCommentTextView;
    @BindView(R.id.coaching_program_comments_count_textview)
    TextView coachingCommentCountTextView;
    @BindView(R.id.coaching_program_status)
    TextView coachingStatusTextView;

    private final View.OnClickListener clickListener =
        new View.OnClickListener() {
          @Override
          public void onClick(final View itemView) {
            // The listener may be null, in which case taps do nothing.
            if (null != listener) {
              listener.onSubscriptionSelected(subscription);
            }
          }
        };

    /**
     * Binds the annotated views, then makes the whole row clickable; the listener reads the
     * subscription at tap time, so later binds need no new listener.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(clickListener);
    }

    private void loadImage() {
      String imageUrl = subscription.getImageUrl();
      // A null or empty URL skips loading and clears whatever the recycled row last showed.
      if (TextUtils.isEmpty(imageUrl)) {
        coachingImageView.setImageDrawable(null);
        return;
      }
      // Uses the adapter's context, set when the holder was created.
      ImageLoader.Companion.with(context)
          .loadUrl(imageUrl)
          .into(coachingImageView);
    }

    /**
     * Stores the item before loading, since loadImage reads the URL from the stored field.
     */
    public void bindSubscription(AvailableSubscription subscription) {
      this.subscription = subscription;
      loadImage();
    }
  }
}
