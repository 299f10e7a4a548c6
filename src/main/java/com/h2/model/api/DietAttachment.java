/*
 * Serializable Gson model of one day's diet record: a date string and a list of meal periods. Each
 * period carries images, before- and after-meal readings and a status string. Period turns its
 * readings into display text, maps its period name to a string resource and maps its status to a
 * color resource. The record, each Period and each Image build logString output, with the outer
 * levels joining their children's logString followed by a comma.
 */
package com.h2.model.api;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import format.number.NumberTextKtKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.util.CollectionUtils;

public class DietAttachment implements Serializable {
    @Expose
    private String date;

    @Expose
    @SerializedName("periods")
    private ArrayList<Period> periodList;

    public String getDate() {
        return date;
    }

    public ArrayList<Period> getPeriodList() {
        return periodList;
    }

    /**
     * A null or empty period list yields an empty periodList section; otherwise each entry is
     * followed by a comma, including the last.
     */
    public String logString() {
        StringBuilder periodLog = new StringBuilder();
        if (CollectionUtils.isNotEmpty(periodList)) {
            for (Period each : periodList) {
                periodLog.append(each.logString());
                periodLog.append(",");
            }
        }
        return
                "DietAttachment{"
                        + "date='" + date + '\''
                        + ", periodList=" + periodLog
                        + '}';
    }

    @SuppressWarnings("WeakerAccess")
    public static class Period implements Serializable {
        /**
         * Lower-case period names matched by getLocalizedPeriod; NORMAL, HYPO and HYPER are the
         * status values matched by getStatusColor.
         */
        public static final String BREAKFAST = "breakfast";
        public static final String DINNER = "dinner";
        public static final String HYPER = "hyper";
        public static final String HYPO = "hypo";
        public static final String LUNCH = "lunch";
        public static final String NONE = "";
        public static final String NORMAL = "normal";
        public static final String SNACKS = "snacks";

        @Expose
        @PeriodName
        private String period;

        @Expose
        @SerializedName("images")
        private ArrayList<Image> imageList;

        @Expose
        @SerializedName("before_meal")
        private double beforeMeal;

        @Expose
        @SerializedName("after_meal")
        private double afterMeal;

        @Expose
        @Status
        private String status;

        public double getAfterMeal() {
            return afterMeal;
        }

        public double getBeforeMeal() {
            return beforeMeal;
        }

        /**
         * Returns the signed change from beforeMeal to afterMeal, or null unless both are
         * non-zero, since zero is treated as a missing reading. For 120 before and 145.5 after,
         * the difference 25.5 goes through formatFloat and gets a + prefix; when the two are equal
         * the else branch runs, so the prefix is -.
         */
        @Nullable
        public String getDisplayBgAmount() {
            if (beforeMeal != 0 && afterMeal != 0) {
                if (beforeMeal < afterMeal) {
                    return "+" + NumberTextKtKt.formatFloat((float) (afterMeal - beforeMeal), 1);
                } else {
                    return "-" + NumberTextKtKt.formatFloat((float) (beforeMeal - afterMeal), 1);
                }
            }
            return null;
        }

        /**
         * Builds text of the form (before → after), passing each number through formatFloat and
         * printing ? for a zero reading, so 120 and 0 give (120 → ?). Returns null only when both
         * readings are zero.
         */
        @Nullable
        public String getDisplayBgProgress() {
            if (beforeMeal == 0 && afterMeal == 0) {
                return null;
            }

            String display = "(";

            if (beforeMeal != 0) {
                display += NumberTextKtKt.formatFloat((float) beforeMeal, 1);
            } else {
                display += "?";
            }

            display += " \u2192 ";

            if (afterMeal != 0) {
                display += NumberTextKtKt.formatFloat((float) afterMeal, 1);
            } else {
                display += "?";
            }

            display += ")";

            return display;
        }

        public ArrayList<Image> getImageList() {
            return imageList;
        }

        /**
         * The name is lower-cased before matching, so Lunch and LUNCH both resolve; any other
         * value, such as a status word, falls back to the breakfast string.
         */
        @StringRes
        public int getLocalizedPeriod() {
            switch (period.toLowerCase()) {
                case BREAKFAST:
                    return R.string.period_breakfast;
                case LUNCH:
                    return R.string.period_lunch;
                case DINNER:
                    return R.string.period_dinner;
                case SNACKS:
                    return R.string.period_snacks;
            }

            return R.string.period_breakfast;
        }

        public String getPeriod() {
            return period;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Unlike the period lookup, matching here is case-sensitive, so only the exact lower-case
         * status words get their colors; null and anything else map to black_alpha_15.
         */
        @ColorRes
        public int getStatusColor() {
            if (status == null) {
                return R.color.black_alpha_15;
            }

            switch (status) {
                case NORMAL:
                    return R.color.seafoam_blue_75;
                case HYPO:
                    return R.color.light_purple_75;
                case HYPER:
                    return R.color.pumpkin_orange_75;
                default:
                    return R.color.black_alpha_15;
            }
        }

        public String logString() {
            StringBuilder imageLog = new StringBuilder();
            if (CollectionUtils.isNotEmpty(imageList)) {
                for (Image each : imageList) {
                    imageLog.append(each.logString());
                    imageLog.append(",");
                }
            }
            return
                    "Period{"
                            + "period='" + period + '\''
                            + ", imageList=" + imageLog
                            + ", beforeMeal=" + beforeMeal
                            + ", afterMeal=" + afterMeal
                            + ", status='" + status + '\''
                            + '}';
        }

        /**
         * Member-less annotation that only labels the status field; it carries no values and
         * nothing in this code checks it.
         */
        public @interface Status {}

        public @interface PeriodName {}
    }

    /**
     * Image is an inner class rather than a static one, so each instance is tied to an enclosing
     * DietAttachment; its fields are only read back through getters and logString.
     */
    public class Image implements Serializable {
        @Expose
        private int id;

        @Expose
        private String source;

        @Expose
        private String url;

        @Expose
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getSource() {
            return source;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }

        public String logString() {
            return
                    "Image{"
                            + "id=" + id
                            + ", source='" + source + '\''
                            + ", url='" + url + '\''
                            + ", thumbnail='" + thumbnail + '\''
                            + '}';
        }
    }
}
