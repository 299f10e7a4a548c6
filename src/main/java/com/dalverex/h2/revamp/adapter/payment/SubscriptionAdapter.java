/*
 * Shows a list of subscribed subscriptions with sticky section headers grouped by category.
 * getView fills a row with the plan name, a price string and the last order date, and picks column
 * titles and pricing by category. getHeaderView labels a section as coaching, clinic or premium.
 * getHeaderId gives the grouping key. Every method reads rows by index from the list given to the
 * constructor, and views are reused through holders kept in each view's tag.
 */
package com.dalverex.h2.revamp.adapter.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.model.payment.SubscribedSubscription;
import com.dalverex.h2.model.payment.Subscription;
import com.h2.payment.util.currency.CurrencyFormatter;
import com.h2.utils.time.DateUtils;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.utils.CollectionUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SubscriptionAdapter extends ArrayAdapter<SubscribedSubscription> implements
   StickyListHeadersAdapter {

    private Context context;
    private List<SubscribedSubscription> subscriptions;
    /**
     * Groups thousands and keeps at most one decimal digit, e.g. 1234.5 prints as "1,234.5" and
     * 1200 as "1,200".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#,###.#");


    public SubscriptionAdapter(Context context, List<SubscribedSubscription> objects) {
        super(context, R.layout.subscription_item_layout, objects);
        this.context = context;
        this.subscriptions = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribedSubscription subscription = subscriptions.get(position);
        ViewHolder viewHolder;
        // A new row is inflated with its holder stored as the tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscription_item_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clears text a recycled row may still show; each field is set again below.
        viewHolder.paymentInPayout.setVisibility(View.GONE);
        viewHolder.column1TitleText.setText("");
        viewHolder.column2TitleText.setText("");
        viewHolder.paidDateTextView.setText("");
        viewHolder.paidTextView.setText("");

        viewHolder.paymentInPayout.setVisibility(View.VISIBLE);
        viewHolder.column1TitleText.setText(context.getString(R.string.subscription_info_coaching_original_price_title));
        String paidDateTitle = context.getString(R.string.payment_paid_date);
        // Clinic rows label the date column as a start date; all other categories keep the
        // paid-date title.
        paidDateTitle = subscription.getCategory() == Subscription.Category.CLINIC ? context.getString(R.string.start_date) : paidDateTitle;

        viewHolder.column2TitleText.setText(paidDateTitle);
        String date = "";

        // Only the last entry of the order date list is shown, e.g. for dates [d1, d2] it is d2
        // with its year. If parsing throws, the trace is printed and the date text stays empty
        // from the reset above.
        try {
            List<String> dates = subscription.getOrderDateList();
            if (CollectionUtils.isNotEmpty(dates)) {
                Date lastDate = DateUtils.parseDate(dates.get(dates.size() - 1));
                date = DateUtils.formatDate(lastDate, "date_with_year");
            }

            viewHolder.paidDateTextView.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String plan = "";
        int price = -1;
        // The plan name comes from the selected service plan, or from the subscription title when
        // no plan is selected.
        ServicePlan servicePlan = subscription.getSelectServicePlan();
        if (servicePlan == null) {
            plan = subscription.getTitle();
        } else {
            plan = servicePlan.getName();
        }

        // Clinic rows change the first column title, combine plan and clinic name in the section
        // format string, and take the plan's special price when a plan exists.
        if (subscription.getCategory() == Subscription.Category.CLINIC) {
            viewHolder.column1TitleText.setText(context.getString(R.string.subscription_info_clinic_original_price_title));
            String clinicName = subscription.getClinicName();

            plan = String.format(context.getString(R.string.subscription_section_clinic_title), plan, clinicName);

            if (servicePlan != null) {
                price = servicePlan.getSpecialPrice();
            }
        } else if(subscription.getCategory() == Subscription.Category.COACH){
            price = subscription.getFinalPrice();
            // A negative coach final price is shown as 0, e.g. -5 becomes 0.
            if(price < 0) {
                price = 0;
            }
        }
        String costString;
        // With a service plan, the price is placed in a format resource chosen by the plan's
        // currency code. Without a plan, the text is the subscription's currency code, a space and
        // its price through priceFormat, e.g. "USD 1,234.5".
        if(servicePlan != null) {
            int currencyKey = CurrencyFormatter.CurrencyFormatterHelper.getFormatResId(servicePlan.getCurrencyCode());
            costString = String.format(context.getString(currencyKey), price);
        } else {
            costString = subscription.getCurrencyCode() + " " + priceFormat.format(subscription.getPrice());
        }


        // The coach text view is hidden on every row.
        viewHolder.coacherTextView.setVisibility(View.GONE);
        viewHolder.planTextView.setText(plan);
        viewHolder.paidTextView.setText(costString);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_subscription_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Categories other than coach, clinic and premium get an empty header.
        String headerTitle = "";
        if (subscriptions.get(position).getCategory() == Subscription.Category.COACH) {
            headerTitle = context.getString(R.string.subscription_section_coaching);
        } else if (subscriptions.get(position).getCategory() == Subscription.Category.CLINIC) {
            headerTitle = context.getString(R.string.subscription_section_clinic);
        } else if (subscriptions.get(position).getCategory() == Subscription.Category.PREMIUM) {
            headerTitle = context.getString(R.string.more_after_premium_upgrade);
        }

        holder.headerText.setText(headerTitle);

        return convertView;
    }

    /**
     * COACH maps to 2, CLINIC to 1 and every other category, premium included, to 0. The sticky
     * list starts a new header where this id changes, so rows of one category must be adjacent to
     * share a header.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId;

        if (subscriptions.get(position).getCategory() == Subscription.Category.COACH) {
            headerId = 2;
        } else if (subscriptions.get(position).getCategory() == Subscription.Category.CLINIC) {
            headerId = 1;
        } else {
            headerId = 0;
        }

        return headerId;
    }

    /**
     * ButterKnife fills these fields from the row view given to the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.payment_info_layout) LinearLayout paymentInPayout;
        @BindView(R.id.text_coacher) TextView coacherTextView;
        @BindView(R.id.text_plan) TextView planTextView;
        @BindView(R.id.text_monthly_cost) TextView paidTextView;
        @BindView(R.id.text_next_billing_date) TextView paidDateTextView;
        @BindView(R.id.column1_title) TextView column1TitleText;
        @BindView(R.id.column2_title) TextView column2TitleText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolder {
        @BindView(R.id.header_text) TextView headerText;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
