/*
 * Each constant pairs a day count with a Guava Predicate on Diary. The predicate keeps diaries
 * recorded strictly after the moment that many days before now. fromDay maps a count back to its
 * constant, and getPredicate lets callers filter diary lists by the chosen window.
 */
package com.h2.dashboard.data.enums;

import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.h2.diary.data.model.Diary;
import com.h2.utils.time.DateUtils;

import java.util.Calendar;
import java.util.Date;

public enum DashboardFilterType {

    SEVEN_DAYS(7, new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            // The cutoff is recomputed from the current time on every apply call. Diaries with no
            // recorded time are always excluded.
            return actual.getRecordedAt() != null && actual.getRecordedAt()
                    .after(createBeforeRangeDate(SEVEN_DAYS.day));
        }
    }),

    FOURTEEN_DAYS(14, new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getRecordedAt() != null && actual.getRecordedAt()
                    .after(createBeforeRangeDate(FOURTEEN_DAYS.day));
        }
    }),

    THIRTY_DAYS(30, new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getRecordedAt() != null && actual.getRecordedAt()
                    .after(createBeforeRangeDate(THIRTY_DAYS.day));
        }
    }),

    SIXTY_DAYS(60, new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getRecordedAt() != null && actual.getRecordedAt()
                    .after(createBeforeRangeDate(SIXTY_DAYS.day));
        }
    }),

    NINETY_DAYS(90, new Predicate<Diary>() {
        @Override
        public boolean apply(Diary actual) {
            return actual.getRecordedAt() != null && actual.getRecordedAt()
                    .after(createBeforeRangeDate(NINETY_DAYS.day));
        }
    });

    private int day;
    /**
     * The predicate is raw-typed, so anything passed to apply must be a Diary or the cast inside
     * the anonymous class fails at runtime.
     */
    private Predicate predicate;

    DashboardFilterType(int day, Predicate filter) {
        this.day = day;
        this.predicate = filter;
    }

    @Nullable
    public static DashboardFilterType fromDay(int day) {
        // Counts without a matching constant fall back to FOURTEEN_DAYS: 14 gives FOURTEEN_DAYS,
        // and 45 also gives FOURTEEN_DAYS. The method therefore never returns null.
        DashboardFilterType eventType = FOURTEEN_DAYS;
        for (DashboardFilterType tab : values()) {
            if (tab.day == day) {
                eventType = tab;
                break;
            }
        }
        return eventType;
    }

    public int getDay() {
        return day;
    }

    public Predicate getPredicate() {
        return predicate;
    }

    /**
     * The cutoff is found by subtracting the day count in calendar days. For SEVEN_DAYS it is
     * exactly seven days before this moment, keeping the current time of day.
     */
    private static Date createBeforeRangeDate(int day) {
        return new DateUtils().add(new Date(), Calendar.DATE, -day);
    }
}
