/*
 * Gson-mapped model of one subscription a user holds, carrying its plan, dates, prices, and refund
 * and renewal flags. Each field marked @Expose is read from the JSON key named in its
 * @SerializedName, or from the field name when none is given. Status and refund state are kept as
 * raw strings and interpreted on demand by isActive and isRefunded. compareTo orders lists of
 * these objects newest start date first.
 */
package com.dalverex.h2.model.payment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.diary.enums.ActiveStatus;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * It contains payment details and status of users Subscription.
 *
 */

public class SubscribedSubscription extends Subscription implements Serializable, Comparable<SubscribedSubscription> {
    @Expose
    private Category category;
    @Expose
    @SerializedName("due_date")
    private Date dueDate;

    /**
     * ServicePlan instance of user selected ServicePlan.
     */
    @Expose
    @SerializedName("plan")
    private ServicePlan selectServicePlan;

    /**
     * Kept as the raw string from the payload, with no parsing and no getter or setter; only
     * logString reads it.
     */
    @Expose
    @SerializedName("next_billing_date")
    private String nextBillingDate;
    @Expose
    @SerializedName("start_date")
    private Date startDate;
    @Expose
    @SerializedName("clinic_name")
    private String clinicName;
    @Expose
    @SerializedName("order_dates")
    private List<String> orderDateList;
    @Expose
    @SerializedName("final_price")
    private int finalPrice;
    /**
     * Raw status string as received; isActive compares it against the ACTIVE value, and
     * setActiveStatusString changes that answer.
     */
    @Expose
    @SerializedName("status")
    private String activeStatusString;
    @Expose
    @SerializedName("can_refund")
    private boolean canRefund;
    @Expose
    @SerializedName("can_renew")
    private boolean canRenew;
    /**
     * Any non-empty reason marks the subscription as refunded in isRefunded, independent of the
     * canRefund flag.
     */
    @Expose
    @SerializedName("reason")
    private String refundReason;
    @Expose
    private String title;
    @Expose
    private double price;
    @Expose
    private String os;
    @Expose
    @SerializedName("currency_code")
    private String currencyCode;

    @Expose
    @SerializedName("cover_url")
    private String imageUrl;
    @Expose
    @SerializedName("details")
    private List<String> details;

    /**
     * Sorts by start date in descending order: if this one started on 2 March and the other on 1
     * March, calendar0 is after calendar1 and -1 is returned, so this one comes first. Equal
     * instants give 0. Both start dates must be set, since Calendar.setTime dereferences the Date
     * it is given.
     */
    @Override
    public int compareTo(@NonNull SubscribedSubscription subscribedSubscription) {

        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTime(startDate);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(subscribedSubscription.getStartDate());

        if (calendar0.after(calendar1)) {
            return -1;
        } else if (calendar0.before(calendar1)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * True when the refund reason is neither null nor empty, so an empty string counts as not
     * refunded.
     */
    public boolean isRefunded() {
        return !TextUtils.isEmpty(refundReason);
    }

    public boolean canRefund() {
        return canRefund;
    }

    public boolean canRenew() {
        return canRenew;
    }

    public Category getCategory() {
        return category;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<String> getDetails() {
        return details;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getOrderDateList() {
        return orderDateList;
    }

    public String getOs() {
        return os;
    }

    public double getPrice() {
        return price;
    }

    public ServicePlan getSelectServicePlan() {
        return selectServicePlan;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * TextUtils.isEmpty returns false for a null or empty status before equals runs. Otherwise the
     * match against ActiveStatus.ACTIVE.getValue() is exact and case-sensitive, so any other
     * status string counts as inactive.
     */
    public boolean isActive() {
        return !TextUtils.isEmpty(this.activeStatusString) && ActiveStatus.ACTIVE.getValue().equals(activeStatusString);
    }

    /**
     * Builds a single-line dump of every field for logging. Nested objects print through their own
     * toString, and details is rendered with Arrays.deepToString, or as the text null when the
     * list is absent.
     */
    public String logString() {

        return "SubscribedSubscription{" +
                "category=" + category +
                ", dueDate=" + dueDate +
                ", selectServicePlan=" + selectServicePlan +
                ", nextBillingDate='" + nextBillingDate + '\'' +
                ", startDate=" + startDate +
                ", clinicName='" + clinicName + '\'' +
                ", orderDateList=" + orderDateList +
                ", finalPrice=" + finalPrice +
                ", activeStatusString='" + activeStatusString + '\'' +
                ", canRefund=" + canRefund +
                ", canRenew=" + canRenew +
                ", refundReason='" + refundReason + '\'' +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", os='" + os + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", details=" + (details == null ? "null" : Arrays.deepToString(details.toArray())) +
                '}';
    }

    public void setActiveStatusString(String activeStatusString) {
        this.activeStatusString = activeStatusString;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public void setCanRenew(boolean canRenew) {
        this.canRenew = canRenew;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Passing null or an empty string makes isRefunded return false.
     */
    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setSelectServicePlan(ServicePlan selectServicePlan) {
        this.selectServicePlan = selectServicePlan;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
