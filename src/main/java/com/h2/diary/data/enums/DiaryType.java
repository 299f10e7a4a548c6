/*
 * Classifies diary entries by which readings they carry, treating any reading above -1 as present.
 * Each constant holds a title and a Guava Predicate on Diary. The plain variants test readings
 * only. The INCLUDE_OTHERS variants also accept entries that DiaryHelper.matchesType reports for
 * that constant. fromTitle maps a stored title back to its constant.
 */
package com.h2.diary.data.enums;

import com.google.common.base.Predicate;
import com.h2.diary.data.model.Diary;
import com.h2.diary.helper.DiaryHelper;

public enum DiaryType {

    BG_INCLUDE_OTHERS("BG_INCLUDE_OTHERS", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            // Besides a glucose reading, this predicate also accepts a diary whose six readings
            // are all -1, so entries with no readings at all land in the glucose group. For
            // example, a diary with glucose -1 and systolic 120 fails BG and passes BP. It passes
            // this predicate only if matchesType accepts it.
            return DiaryHelper.matchesType(actual, BG_INCLUDE_OTHERS) || actual.getGlucoseValue() > -1f
                    || (actual.getGlucoseValue() == -1f && actual.getSystolic() == -1f && actual.getDiastolic() == -1f
                    && actual.getPulse() == -1f && actual.getWeight() == -1f && actual.getBodyFat() == -1f);
        }
    }),

    BG("BG", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getGlucoseValue() > -1f;
        }
    }),

    BP_INCLUDE_OTHERS("BP_INCLUDE_OTHERS", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            // Any one of systolic, diastolic or pulse above -1 is enough. A diary carrying only a
            // pulse of 70 passes.
            return DiaryHelper.matchesType(actual, BP_INCLUDE_OTHERS)
                    || actual.getSystolic() > -1f
                    || actual.getDiastolic() > -1f
                    || actual.getPulse() > -1f;
        }
    }),

    BP("BP", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getSystolic() > -1f
                    || actual.getDiastolic() > -1f
                    || actual.getPulse() > -1f;
        }
    }),

    WEIGHT_INCLUDE_OTHERS("WEIGHT_INCLUDE_OTHERS", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return DiaryHelper.matchesType(actual, WEIGHT_INCLUDE_OTHERS)
                    || actual.getWeight() > -1f
                    || actual.getBodyFat() > -1f;
        }
    }),

    WEIGHT("WEIGHT", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getWeight() > -1f
                    || actual.getBodyFat() > -1f;
        }
    }),

    BODY_FAT("BODY_FAT", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            // Unlike the weight predicates, a body-fat reading counts here only when the diary
            // also has a non-empty state string. The int -1 is widened to float for the
            // comparison.
            return (actual.getState() != null && !actual.getState().isEmpty()
                    && actual.getBodyFat() != -1);
        }
    }),

    PULSE("PULSE", new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            // A pulse alone is not enough: the state must also be non-null and non-empty.
            return actual.getPulse() != -1f && (actual.getState() != null
                    && !actual.getState().isEmpty());
        }
    });

    private String title;
    private Predicate predicate;

    DiaryType(String title, Predicate predicate) {
        this.title = title;
        this.predicate = predicate;
    }

    /**
     * The match is exact and case-sensitive. An unknown or null title falls back to
     * BG_INCLUDE_OTHERS.
     */
    public static DiaryType fromTitle(String title) {
        DiaryType eventType = BG_INCLUDE_OTHERS;
        for (DiaryType tab : values()) {
            if (tab.title.equals(title)) {
                eventType = tab;
                break;
            }
        }
        return eventType;
    }

    public Predicate getPredicate() {
        return predicate;
    }

    public String getTitle() {
        return title;
    }

}
