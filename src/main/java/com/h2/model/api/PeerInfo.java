/*
 * Holds one peer's diabetes summary as Gson reads it from JSON. It covers reading counts, A1c and
 * glucose trend, measurement, medication and exercise frequencies, meal averages, privacy and
 * notification flags, and recommendation preferences. The serialized keys come from @Expose and
 * @SerializedName. PeerInfo exposes the parsed values through getters, some of them null-tolerant.
 * It derives the partner state from the relationship string combined with the Privacy flags.
 * logString builds one diagnostic line by calling the logString of each nested value, and each
 * nested type formats only its own fields.
 */
package com.h2.model.api;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h2.peer.data.emuns.DiabetesDuration;
import com.h2.peer.data.emuns.DiabetesType;
import com.h2.peer.data.model.User;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.ui.util.CollectionUtils;

public class PeerInfo implements Serializable {

    /**
     * Relationship values matched case-insensitively by isPartnerFriend, isPartnerInvited and
     * isPartnerAddable. NA is also the text that logString writes in place of a null sub-object.
     */
    public static final String FRIEND = "friend";
    public static final String INVITED = "invited";
    public static final String NA = "";

    /**
     * A marker annotation with no members, placed on the relationship field. Being empty, it
     * checks nothing about the string it marks.
     */
    public @interface Relationship {
    }

    /**
     * Follower and comment totals. It may be absent, so read it through getFollowerCount and
     * getCommentCount, which turn null into 0.
     */
    @Expose
    private Count count;

    @Expose
    private float a1c;

    @Expose
    @SerializedName(value = "a1c_unit")
    private String a1cUnit;

    @Expose
    @SerializedName(value = "bg_trends")
    private Trend bgTrends;

    @Expose
    @SerializedName(value = "bg_unit")
    private String bgUnit;

    @Expose
    @SerializedName(value = "profile")
    private User profile;

    @Expose
    @SerializedName(value = "measurement_freq")
    private ArrayList<MeasurementFrequency> measurementFrequencyList;

    @Expose
    @SerializedName(value = "medication_freq")
    private MedicationFrequency medicationFrequency;

    @Expose
    @SerializedName(value = "sport_freq")
    private ArrayList<ExerciseFrequency> exerciseFrequencyList;

    @Expose
    @SerializedName(value = "food_attachments")
    private ArrayList<DietAttachment> dietAttachmentList;

    @Expose
    @SerializedName(value = "average_carbs")
    private AverageMealValue averageCarbs;

    @Expose
    @SerializedName(value = "average_calories")
    private AverageMealValue averageCalories;

    /**
     * Starts false, so a peer whose JSON lacks is_following reads as not followed; setFollowing
     * lets the caller change it locally afterwards.
     */
    @Expose
    @SerializedName(value = "is_following")
    private boolean isFollowing = false;

    @Expose
    private Privacy privacy;

    @Expose
    private Notification notification;

    /**
     * Holds FRIEND, INVITED, NA or null, compared without regard to case, so "Friend" counts as a
     * friend.
     */
    @Relationship
    @Expose
    private String relationship;

    @Expose
    @SerializedName(value = "identify")
    private String identify;

    @Expose
    @SerializedName(value = "preference")
    private RecommendationPref recommendationPref;

    public Count getCount() {
        return count;
    }

    /**
     * Returns 0 when count was not sent, so callers can print the number without a null check.
     */
    public int getFollowerCount() {
        if (count == null) {
            return 0;
        }
        return count.getFollowers();
    }

    /**
     * Null-tolerant like getFollowerCount: an absent count yields 0.
     */
    public int getCommentCount() {
        if (count == null) {
            return 0;
        }
        return count.getComments();
    }

    public float getA1c() {
        return a1c;
    }

    public String getAlcUnit() {
        return a1cUnit;
    }

    public Trend getBgTrends() {
        return bgTrends;
    }

    public String getBgUnit() {
        return bgUnit;
    }

    public ArrayList<MeasurementFrequency> getMeasurementFrequencyList() {
        return measurementFrequencyList;
    }

    public MedicationFrequency getMedicationFrequency() {
        return medicationFrequency;
    }

    public ArrayList<ExerciseFrequency> getExerciseFrequencyList() {
        return exerciseFrequencyList;
    }

    public ArrayList<DietAttachment> getDietAttachmentList() {
        return dietAttachmentList;
    }

    public AverageMealValue getAverageCarbs() {
        return averageCarbs;
    }

    public AverageMealValue getAverageCalories() {
        return averageCalories;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public RecommendationPref getRecommendationPref() {
        return recommendationPref;
    }

    public void setRecommendationPref(RecommendationPref recommendationPref) {
        this.recommendationPref = recommendationPref;
    }

    public String getIdentify() {
        return identify;
    }

    /**
     * Checks for null first, since relationship is null whenever the JSON omitted it; for example
     * "FRIEND" and "friend" both return true.
     */
    public boolean isPartnerFriend() {
        return relationship != null && relationship.equalsIgnoreCase(FRIEND);
    }

    public boolean isPartnerInvited() {
        return relationship != null && relationship.equalsIgnoreCase(INVITED);
    }

    /**
     * True only when no relationship exists (null or the empty NA string) and the peer's Privacy
     * is present with allow_add_partner set. A null privacy makes this false even though a new
     * Privacy defaults to true. For example, relationship "" with the flag true gives true,
     * "invited" gives false, and null with privacy null gives false. The Privacy field is read
     * directly, which the enclosing class may do.
     */
    public boolean isPartnerAddable() {
        return (relationship == null || relationship.equalsIgnoreCase(NA)) && privacy != null && privacy.isAddPartnerEnabled;
    }

    public User getProfile() {
        return profile;
    }

    public void setProfile(User profile) {
        this.profile = profile;
    }

    /**
     * Builds three bracketed frequency sections into sb, then embeds sb in the final summary. Each
     * list item is followed by a comma, so two measurement entries give
     * "MeasurementFrequency[A,B,],". An empty or null list gives "MeasurementFrequency[],".
     */
    public String logString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MeasurementFrequency[");
        if (CollectionUtils.isNotEmpty(measurementFrequencyList)) {
            for (MeasurementFrequency item : measurementFrequencyList) {
                sb.append(item.logString());
                sb.append(",");
            }
        }
        sb.append("],");
        sb.append("[");
        // The medication section has no label; a null medication object leaves the brackets empty,
        // giving "[],".
        sb.append(medicationFrequency == null ? NA : medicationFrequency.logString());
        sb.append("],");
        sb.append("ExerciseFrequency[");
        if (CollectionUtils.isNotEmpty(exerciseFrequencyList)) {
            for (ExerciseFrequency item : exerciseFrequencyList) {
                sb.append(item.logString());
                sb.append(",");
            }
        }
        sb.append("],");
        sb.append("DietAttachment[");
        // Diet attachments have no logString of their own here, so each one prints as its date
        // followed by its joined period list in parentheses.
        if (CollectionUtils.isNotEmpty(dietAttachmentList)) {
            for (DietAttachment item : dietAttachmentList) {
                sb.append(item.getDate());
                sb.append("(");
                sb.append(CollectionUtils.join(item.getPeriodList()));
                sb.append(")");
                sb.append(",");
            }
        }
        sb.append("]");

        // Counts go through the null-tolerant getters, so a missing count prints as followers=0,
        // comments=0. Null meal averages print as the empty NA text.
        return "PeerInfo{" +
                "followers=" + getFollowerCount() +
                ", comments=" + getCommentCount() +
                ", identify=" + this.identify +
                ", profile =" + (getProfile() == null ? "null" : getProfile()) +
                ", alc=" + a1c +
                ", alcUnit='" + a1cUnit + '\'' +
                ", bgTrends=" + bgTrends +
                ", bgUnit='" + bgUnit + '\'' +
                ", FrequencyList=" + sb.toString() +
                "'" +
                ", averageCarbs=" + (averageCarbs == null ? NA : averageCarbs.logString()) +
                ", averageCalories=" + (averageCalories == null ? NA : averageCalories.logString()) +
                '}';
    }

    /**
     * Five on/off notification settings, each bound to its own JSON key and compared field by
     * field in equals.
     */
    public static class Notification implements Serializable {

        @Expose
        @SerializedName(value = "new_recommend")
        private boolean newRecommendations;

        @Expose
        @SerializedName(value = "new_follower")
        private boolean newFollower;

        @Expose
        @SerializedName(value = "new_comment")
        private boolean receivedComment;

        @Expose
        @SerializedName(value = "new_reply")
        private boolean receivedReply;

        @Expose
        @SerializedName(value = "status_update")
        private boolean statusUpdate;

        public void setNewRecommendations(boolean newRecommendations) {
            this.newRecommendations = newRecommendations;
        }

        public void setNewFollower(boolean newFollower) {
            this.newFollower = newFollower;
        }

        public void setReceivedComment(boolean receivedComment) {
            this.receivedComment = receivedComment;
        }

        public void setReceivedReply(boolean receivedReply) {
            this.receivedReply = receivedReply;
        }

        public void setStatusUpdate(boolean statusUpdate) {
            this.statusUpdate = statusUpdate;
        }

        public boolean isNewRecommendations() {
            return newRecommendations;
        }

        public boolean isNewFollower() {
            return newFollower;
        }

        public boolean isReceivedComment() {
            return receivedComment;
        }

        public boolean isReceivedReply() {
            return receivedReply;
        }

        public boolean isStatusUpdate() {
            return statusUpdate;
        }

        /**
         * Two instances are equal only when they have the same runtime class and all five flags
         * match; a subclass instance never equals a plain Notification.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            Notification that = (Notification) object;

            if (newRecommendations != that.newRecommendations) {
                return false;
            }
            if (newFollower != that.newFollower) {
                return false;
            }
            if (receivedComment != that.receivedComment) {
                return false;
            }
            if (receivedReply != that.receivedReply) {
                return false;
            }
            if (statusUpdate != that.statusUpdate) {
                return false;
            }

            return true;
        }

        /**
         * Folds the flags in declaration order with multiplier 31, agreeing with equals. With all
         * five true the result goes 1, 32, 993, 30784, 954305; with all false it is 0.
         */
        @Override
        public int hashCode() {
            int result = (newRecommendations ? 1 : 0);
            result = 31 * result + (newFollower ? 1 : 0);
            result = 31 * result + (receivedComment ? 1 : 0);
            result = 31 * result + (receivedReply ? 1 : 0);
            result = 31 * result + (statusUpdate ? 1 : 0);
            return result;
        }

        public String logString() {
            return "Notification{" +
                    "newRecommendations=" + newRecommendations +
                    ", newFollower=" + newFollower +
                    ", receivedComment=" + receivedComment +
                    ", receivedReply=" + receivedReply +
                    ", statusUpdate=" + statusUpdate +
                    '}';
        }
    }


    /**
     * Sharing settings for the peer. All three flags start true when built with the implicit
     * no-argument constructor. isPartnerAddable reads isAddPartnerEnabled directly.
     */
    public static class Privacy implements Serializable {

        @Expose
        @SerializedName(value = "allow_comment")
        private boolean isCommentEnabled = true;

        @Expose
        @SerializedName(value = "enable_sharing_link")
        private boolean isShareLinkEnabled = true;

        @Expose
        @SerializedName(value = "allow_add_partner")
        private boolean isAddPartnerEnabled = true;

        public boolean isCommentEnabled() {
            return isCommentEnabled;
        }

        public void setCommentEnabled(boolean commentEnabled) {
            isCommentEnabled = commentEnabled;
        }

        public boolean isShareLinkEnabled() {
            return isShareLinkEnabled;
        }

        public void setShareLinkEnabled(boolean shareLinkEnabled) {
            isShareLinkEnabled = shareLinkEnabled;
        }

        public boolean isAddPartnerEnabled() {
            return isAddPartnerEnabled;
        }

        public void setAddPartnerEnabled(boolean addPartnerEnabled) {
            isAddPartnerEnabled = addPartnerEnabled;
        }

        /**
         * Same-class check, then all three flags must match, which keeps it consistent with
         * hashCode.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            Privacy privacy = (Privacy) object;

            if (isCommentEnabled != privacy.isCommentEnabled) {
                return false;
            }
            if (isShareLinkEnabled != privacy.isShareLinkEnabled) {
                return false;
            }
            return isAddPartnerEnabled == privacy.isAddPartnerEnabled;
        }

        /**
         * Combines the three flags with multiplier 31; with all true it gives 1, then 32, then
         * 993.
         */
        @Override
        public int hashCode() {
            int result = (isCommentEnabled ? 1 : 0);
            result = 31 * result + (isShareLinkEnabled ? 1 : 0);
            result = 31 * result + (isAddPartnerEnabled ? 1 : 0);
            return result;
        }

        public String logString() {
            return "Privacy{" +
                    "isCommentEnabled=" + isCommentEnabled +
                    ", isShareLinkEnabled=" + isShareLinkEnabled +
                    ", isAddPartnerEnabled=" + isAddPartnerEnabled +
                    '}';
        }
    }

    /**
     * Follower and comment totals; both default to 0 when not set.
     */
    public class Count implements Serializable {

        @Expose
        private int followers;

        @Expose
        private int comments;

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }
    }


    /**
     * A glucose trend over a date range: from and to bound the range, and monthlyValueList carries
     * one number per entry.
     */
    public class Trend implements Serializable {

        @Expose
        private Date from;

        @Expose
        private Date to;

        @Expose
        @SerializedName(value = "values")
        private ArrayList<Float> monthlyValueList;

        @Expose
        private String unit;

        public ArrayList<Float> getMonthlyValueList() {
            return monthlyValueList;
        }

        public Date getFrom() {
            return from;
        }

        public Date getTo() {
            return to;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * False for a null or empty list, and also when every entry equals 0. For example, [0, 0,
         * 5.2] gives true and [0, 0] gives false. Float.equals compares bit patterns, so -0.0f is
         * not equal to 0 and counts as a value. Every element must be non-null, because each one
         * is dereferenced.
         */
        public boolean hasValues() {
            if (CollectionUtils.isEmpty(monthlyValueList)) {
                return false;
            }

            for (Float value : monthlyValueList) {
                if (!value.equals(new Float(0))) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The peer's recommendation filters: diabetes types, ages, diabetes durations and medications.
     * Each is a list that stays null until it is set or parsed.
     */
    public static class RecommendationPref implements Serializable {

        @Expose
        @SerializedName(value = "diabetes_type")
        private ArrayList<DiabetesType> diabetesTypeList;

        @Expose
        @SerializedName(value = "age")
        private ArrayList<String> ageList;

        @Expose
        @SerializedName(value = "diabetes_duration")
        private ArrayList<DiabetesDuration> durationList;

        @Expose
        @SerializedName(value = "medication")
        private ArrayList<String> medicationList;

        /**
         * Stores the caller's list reference as given, so later changes to that list show here
         * too.
         */
        public void setDiabetesTypeList(
                ArrayList<DiabetesType> diabetesTypeList) {
            this.diabetesTypeList = diabetesTypeList;
        }

        public ArrayList<DiabetesType> getDiabetesTypeList() {
            return diabetesTypeList;
        }

        public void setAgeList(ArrayList<String> ageList) {
            this.ageList = ageList;
        }

        public ArrayList<String> getAgeList() {
            return ageList;
        }

        public void setDurationList(
                ArrayList<DiabetesDuration> durationList) {
            this.durationList = durationList;
        }

        public ArrayList<DiabetesDuration> getDurationList() {
            return durationList;
        }

        public void setMedicationList(
                ArrayList<String> medicationList) {
            this.medicationList = medicationList;
        }

        public ArrayList<String> getMedicationList() {
            return medicationList;
        }

        /**
         * Relies on ArrayList's own toString, so an unset list prints as "null" and a filled one
         * as "[a, b]".
         */
        public String logString() {
            return "RecommendationPref{" +
                    "diabetesTypeList=" + diabetesTypeList +
                    ", ageList=" + ageList +
                    ", durationList=" + durationList +
                    ", medicationList=" + medicationList +
                    '}';
        }
    }

    /**
     * The medication names the peer uses, grouped as insulin, oral and custom lists.
     */
    public class MedicationFrequency implements Serializable {

        @Expose
        @SerializedName(value = "insulin")
        private ArrayList<String> insulinList;

        @Expose
        @SerializedName(value = "oral_medicine")
        private ArrayList<String> oralList;

        @Expose
        @SerializedName(value = "custom")
        private ArrayList<String> customList;

        public MedicationFrequency() {
        }

        public ArrayList<String> getInsulinList() {
            return insulinList;
        }

        public ArrayList<String> getOralList() {
            return oralList;
        }

        public ArrayList<String> getCustomList() {
            return customList;
        }

        /**
         * True when at least one of the three lists has an element; null lists count as empty, so
         * a fresh instance gives false.
         */
        public boolean hasMedicationData() {
            return CollectionUtils.isNotEmpty(insulinList) ||
                    CollectionUtils.isNotEmpty(oralList) ||
                    CollectionUtils.isNotEmpty(customList);
        }

        /**
         * An empty or null list leaves nothing after its label. For example, one insulin entry "a"
         * gives "MedicationFrequency{insulinList=[a], oralList=, customList=}".
         */
        public String logString() {
            StringBuilder sb = new StringBuilder();
            sb.append("insulinList=");
            if (CollectionUtils.isNotEmpty(insulinList)) {
                sb.append(Arrays.deepToString(insulinList.toArray()));
            }
            sb.append(", oralList=");
            if (CollectionUtils.isNotEmpty(oralList)) {
                sb.append(Arrays.deepToString(oralList.toArray()));
            }
            sb.append(", customList=");
            if (CollectionUtils.isNotEmpty(customList)) {
                sb.append(Arrays.deepToString(customList.toArray()));
            }

            return "MedicationFrequency{" + sb.toString() + "}";
        }
    }

    /**
     * One exercise entry: name, thumbnail, times and average, plus an integer icon code read from
     * the tag_value key.
     */
    public class ExerciseFrequency implements Serializable {

        @Expose
        private String thumbnail;

        @Expose
        private int average;

        @Expose
        private int times;

        @Expose
        private String name;

        @Expose
        @SerializedName(value = "tag_value")
        private int iconId;


        public String getThumbnail() {
            return thumbnail;
        }

        public int getAverage() {
            return average;
        }

        public int getTimes() {
            return times;
        }

        public String getName() {
            return name;
        }

        public int getIconId() {
            return iconId;
        }

        public String logString() {
            return "ExerciseFrequency{" +
                    "thumbnail='" + thumbnail + '\'' +
                    ", average=" + average +
                    ", times=" + times +
                    ", name='" + name + '\'' +
                    ", iconId=" + iconId +
                    '}';
        }
    }

    /**
     * Per-meal average values; this is the type of both averageCarbs and averageCalories.
     */
    public static class AverageMealValue implements Serializable {

        @Expose
        private int breakfast;

        @Expose
        private int lunch;

        @Expose
        private int dinner;

        @Expose
        private int snacks;

        public AverageMealValue(int breakfast,
                                int lunch,
                                int dinner,
                                int snacks) {
            this.breakfast = breakfast;
            this.lunch = lunch;
            this.dinner = dinner;
            this.snacks = snacks;
        }

        public int getBreakfast() {
            return breakfast;
        }

        public int getLunch() {
            return lunch;
        }

        public int getDinner() {
            return dinner;
        }

        public int getSnacks() {
            return snacks;
        }

        /**
         * True only when all four meals are exactly 0. For example, (0, 0, 0, 1) is not empty, and
         * neither is any set holding a negative number.
         */
        public boolean isEmpty() {
            return breakfast == 0 && lunch == 0 && dinner == 0 && snacks == 0;
        }

        public boolean isNotEmpty() {
            return !isEmpty();
        }

        public String logString() {
            return "AverageMealValue{" +
                    "breakfast=" + breakfast +
                    ", lunch=" + lunch +
                    ", dinner=" + dinner +
                    ", snacks=" + snacks +
                    '}';
        }
    }

    /**
     * The number of readings taken in one meal-related period. Instances order by the period's
     * index, not by times.
     */
    public static class MeasurementFrequency implements Serializable, Comparable<MeasurementFrequency>{

        @Expose
        private Period period;

        @Expose
        private int times;

        public Period getPeriod() {
            return period;
        }

        public int getTimes() {
            return times;
        }

        /**
         * Subtracts the fixed indexes, which lie in 0..13, so the result stays in -13..13 and
         * cannot overflow. PRE_LUNCH (2) against WAKEUP (10) gives -8, so pre-lunch sorts first.
         * Equal periods compare as 0 whatever their times, and both periods must be non-null.
         */
        @Override
        public int compareTo(@NonNull MeasurementFrequency o) {
            return period.index - o.getPeriod().index;
        }

        public String logString() {
            return "MeasurementFrequency{" +
                    "period=" + period +
                    ", times=" + times +
                    '}';
        }

        public enum Period {
            @SerializedName(value = "pre_breakfast")
            PRE_BREAKFAST("pre_breakfast", 0),

            @SerializedName(value = "post_breakfast")
            POST_BREAKFAST("post_breakfast", 1),

            @SerializedName(value = "pre_lunch")
            PRE_LUNCH("pre_lunch", 2),

            @SerializedName(value = "post_lunch")
            POST_LUNCH("post_lunch", 3),

            @SerializedName(value = "pre_dinner")
            PRE_DINNER("pre_dinner", 4),

            @SerializedName(value = "post_dinner")
            POST_DINNER("post_dinner", 5),

            @SerializedName(value = "pre_snacks")
            PRE_SNACKS("pre_snacks", 6),

            @SerializedName(value = "post_snacks")
            POST_SNACKS("post_snacks", 7),

            @SerializedName(value = "pre_exercise")
            PRE_EXERCISE("pre_exercise", 8),

            @SerializedName(value = "post_exercise")
            POST_EXERCISE("post_exercise", 9),

            @SerializedName(value = "wakeup")
            WAKEUP("wakeup", 10),

            @SerializedName(value = "bedtime")
            BEDTIME("bedtime", 11),

            @SerializedName(value = "midnight")
            MIDNIGHT("midnight", 12),

            @SerializedName(value = "other")
            OTHERS("other", 13),
            ;

            /**
             * Sort key for MeasurementFrequency.compareTo; it is set apart from declaration order,
             * so reordering constants does not change sorting unless the numbers change too.
             */
            final int index;
            final String value;

            Period(String value, int index) {
                this.index = index;
                this.value = value;
            }

            /**
             * Scans the constants in order and matches case-insensitively, so "Pre_Lunch" returns
             * PRE_LUNCH. It returns null for null input or an unknown string: "other" gives
             * OTHERS, but "others" gives null.
             */
            public static Period fromValue(String v) {
                if (v != null) {
                    for (Period p : Period.values()) {
                        if (v.equalsIgnoreCase(p.value)) {
                            return p;
                        }
                    }
                }
                return null;
            }

            /**
             * Maps each period to its display string resource. All fourteen constants have a case,
             * so the default branch is reached by none of them and only falls back to the "other"
             * text.
             */
            @StringRes
            public int getStringResource() {
                switch (this) {
                    case WAKEUP:
                        return R.string.diary_period_wake_up_fasting;
                    case BEDTIME:
                        return R.string.diary_period_bedtime;
                    case MIDNIGHT:
                        // MIDNIGHT is shown with the small-hours string rather than one named
                        // after midnight.
                        return R.string.diary_period_small_hours;
                    case OTHERS:
                        return R.string.diary_period_other;
                    case PRE_LUNCH:
                        return R.string.diary_period_before_lunch;
                    case POST_LUNCH:
                        return R.string.diary_period_after_lunch;
                    case PRE_DINNER:
                        return R.string.diary_period_before_dinner;
                    case POST_DINNER:
                        return R.string.diary_period_after_dinner;
                    case PRE_SNACKS:
                        return R.string.diary_period_before_snack;
                    case POST_SNACKS:
                        return R.string.diary_period_after_snack;
                    case PRE_EXERCISE:
                        return R.string.diary_period_before_exercise;
                    case POST_EXERCISE:
                        return R.string.diary_period_after_exercise;
                    case PRE_BREAKFAST:
                        return R.string.diary_period_before_breakfast;
                    case POST_BREAKFAST:
                        return R.string.diary_period_after_breakfast;
                    default:
                        return R.string.diary_period_other;
                }
            }
        }
    }
}
