/*
 * Models a peer's summary parsed from JSON by Gson, whose @Expose and @SerializedName annotations
 * map keys such as "a1c_unit", "average_bg" and "recent_status" to fields. Callers read it through
 * getters that reach into the nested profile and average-glucose objects and return fallback
 * values when those objects are absent. Callers therefore need not check whether the nested
 * objects exist. The string constants list the known recent-status types and glucose states;
 * isUserExperienceUpdated compares the status type against them, and logString builds a debug
 * summary.
 */
package com.h2.model.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h2.model.UserEnumeration;
import com.h2.peer.data.emuns.DiabetesType;

public class PeerSimpleInfo {

    /**
     * Values expected in Status.type; isUserExperienceUpdated matches them ignoring case.
     */
    public static final String TYPE_NEW_COMMENT = "new_comment";
    public static final String TYPE_AVG_BG = "average_bg_decline";
    public static final String TYPE_A1C = "a1c_decline";
    public static final String TYPE_EXP_FOOD = "experience_food_updated";
    public static final String TYPE_EXP_SPORT = "experience_sport_updated";
    public static final String TYPE_EXP_MEDICATION = "experience_medication_updated";
    public static final String TYPE_EXP_STORY = "experience_story_updated";

    /**
     * Values expected in the average-glucose state. NORMAL is also the fallback when average_bg is
     * absent.
     */
    public static final String HYPO = "hypo";
    public static final String NORMAL = "normal";
    public static final String HYPER = "hyper";


    /**
     * Marker annotations with no members, placed on String fields and getters to tag which
     * constant set they hold. They declare no checks of their own.
     */
    public @interface UpdateStatusType {
    }

    public @interface BloodGlucoseState {

    }

    @Expose
    @SerializedName("profile")
    private SimpleProfile profile;

    @Expose
    @SerializedName("a1c_unit")
    private String a1cUnit;

    @Expose
    private String identify;

    @Expose
    private float a1c;

    @Expose
    @SerializedName("average_bg")
    private AverageBloodGlucose averageBloodGlucose;

    @Expose
    @SerializedName("recent_status")
    private Status recentStatus;


    /**
     * Each profile getter has its own fallback for a missing profile: "" for the picture, 0 for
     * age, and null for nickname, diabetes type and gender.
     */
    public String getPicture() {
        return profile == null ? "" : profile.getPicture();
    }

    public int getAge() {
        return profile == null ? 0 : profile.getAge();
    }

    public String getNickname() {
        return profile == null ? null : profile.getNickname();
    }

    public DiabetesType getDiabetesType() {
        return profile == null ? null : profile.getDiabetesType();
    }

    @UserEnumeration.Gender
    public String getGender() {
        return profile == null ? null : profile.getGender();
    }

    public String getA1cUnit() {
        return a1cUnit;
    }

    public String getIdentify() {
        return identify;
    }

    public float getA1c() {
        return a1c;
    }

    /**
     * Returns NORMAL only when average_bg is missing entirely. If it is present without a state,
     * the null state is passed through.
     */
    @BloodGlucoseState
    public String getAverageBGState() {
        return averageBloodGlucose == null ? NORMAL : averageBloodGlucose.getState();
    }

    public double getAverageBGValue() {
        return averageBloodGlucose == null ? 0.0 : averageBloodGlucose.getValue();
    }

    public String getAverageBGUnit() {
        return averageBloodGlucose == null ? "" : averageBloodGlucose.getUnit();
    }

    public Status getRecentStatus() {
        return recentStatus;
    }

    /**
     * True only for the four experience-updated types and new_comment, compared ignoring case. So
     * "Experience_Food_Updated" counts, while "a1c_decline" or "average_bg_decline" do not. A null
     * status or an empty type gives false before any comparison is made.
     */
    public boolean isUserExperienceUpdated() {
        return recentStatus != null && !TextUtils.isEmpty(recentStatus.getType()) &&
                (recentStatus.getType().equalsIgnoreCase(TYPE_EXP_FOOD)
                        || recentStatus.getType().equalsIgnoreCase(TYPE_EXP_MEDICATION)
                        || recentStatus.getType().equalsIgnoreCase(TYPE_EXP_SPORT)
                        || recentStatus.getType().equalsIgnoreCase(TYPE_EXP_STORY)
                        || recentStatus.getType().equalsIgnoreCase(TYPE_NEW_COMMENT));
    }

    /**
     * Nested objects print through their own logString, or as empty text when absent. recentStatus
     * is concatenated directly, so it prints through Status's toString.
     */
    public String logString() {
        return "PeerSimpleInfo{" +
                "profile=" + (profile == null ? "" : profile.logString()) +
                ", a1c_unit='" + a1cUnit + '\'' +
                ", identify='" + identify + '\'' +
                ", a1c=" + a1c +
                ", averageBloodGlucose=" + (averageBloodGlucose == null ? "" : averageBloodGlucose.logString()) +
                ", recentStatus=" + recentStatus +
                '}';
    }


    /**
     * Inner class filled by Gson from the "average_bg" object; outside code reaches it only
     * through the outer getters.
     */
    private class AverageBloodGlucose {

        @Expose
        @BloodGlucoseState
        private String state;

        @Expose
        private String unit;

        @Expose
        private double value;

        @BloodGlucoseState
        public String getState() {
            return state;
        }

        public String getUnit() {
            return unit;
        }

        public double getValue() {
            return value;
        }

        public String logString() {
            return "AverageBloodGlucose{" +
                    "state='" + state + '\'' +
                    ", unit='" + unit + '\'' +
                    ", value=" + value +
                    '}';
        }
    }

    private class SimpleProfile {

        @Expose
        private String picture;

        @Expose
        private int age;

        @Expose
        private String nickname;

        @Expose
        @UserEnumeration.Gender
        private String gender;

        @Expose
        @SerializedName("diabetes_type")
        private DiabetesType diabetesType;

        /**
         * Turns a null picture into "" as well, so the outer getPicture never returns null.
         */
        public String getPicture() {
            return TextUtils.isEmpty(picture) ? "" : picture;
        }

        public int getAge() {
            return age;
        }

        public String getNickname() {
            return nickname;
        }

        public DiabetesType getDiabetesType() {
            return diabetesType;
        }

        public String getGender() {
            return gender;
        }

        public String logString() {
            return "SimpleProfile{" +
                    "picture='" + picture + '\'' +
                    ", age=" + age + "\'" +
                    ", gender=" + gender + "\'" +
                    ", nickname='" + nickname + '\'' +
                    ", diabetesType=" + diabetesType +
                    '}';
        }
    }

    /**
     * Public so that callers of getRecentStatus can read its type, value, from, to, unit and
     * content fields through the getters below.
     */
    public static class Status {

        @Expose
        @UpdateStatusType
        private String type;

        @Expose
        private double value;

        @Expose
        private double from;

        @Expose
        private double to;

        @Expose
        private String unit;

        @Expose
        private String content;

        @UpdateStatusType
        public String getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        public double getFrom() {
            return from;
        }

        public double getTo() {
            return to;
        }

        public String getUnit() {
            return unit;
        }

        public String getContent() {
            return content;
        }
    }
}
