package repository;

import android.content.Context;
import android.text.TextUtils;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.PaymentInfo;
import com.dalverex.h2.model.payment.ServicePlan;
import com.evvezo.android.h2syncapp.R;
import com.h2.model.payment.Course;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.CoachingListResponse;

/**
 * What the coaching screens share while the app runs: the courses the user has taken, each with
 * its materials, kept in memory; the pricing the course list brought (the saved card and the date
 * a course bought now starts); and the texts for plan prices and payment errors.
 */
public final class CourseRepository {
    private static final CourseRepository INSTANCE = new CourseRepository();

    private final List<Course> courses = new ArrayList<>();

    private CoachingListResponse.Pricing pricing;

    private CourseRepository() {
    }

    public static CourseRepository getInstance() {
        return INSTANCE;
    }

    /** The user's courses; empty until they are known. */
    public List<Course> getCourses() {
        return courses;
    }

    public void setPricing(CoachingListResponse.Pricing pricing) {
        this.pricing = pricing;
    }

    /** The saved card, or null when there is none. */
    public PaymentInfo getPaymentInfo() {
        return pricing == null ? null : pricing.paymentInfo;
    }

    /** The day a course bought now starts, or null when it starts at once. */
    public Calendar getEffectiveDate() {
        if (pricing == null || pricing.effectiveDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pricing.effectiveDate);
        return calendar;
    }

    /**
     * What a plan saves against paying the one-cycle price (the first plan's) for each of its
     * cycles, e.g. 3 cycles at 2,700 against 1,000 save 300; empty when it saves nothing.
     */
    public String getPriceNote(Context context, int unitPrice, ServicePlan plan) {
        int saving = unitPrice * plan.getCycle() - plan.getPrice();
        return saving > 0 ? context.getString(R.string.coaching_list_page_pick_price_dialog_item_discount, saving) : "";
    }

    /** Stripe's message for a card it refused, else the general payment failure. */
    public String getErrorMessage(Exception error) {
        String message = error.getLocalizedMessage();
        return TextUtils.isEmpty(message) ? H2Application.requireInstance().getString(R.string.upgrade_fail_message) : message;
    }
}
