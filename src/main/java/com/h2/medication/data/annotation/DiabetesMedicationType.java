/*
 * Maps a free-text diabetes medication answer to one of four int codes, and tells whether a code
 * belongs to the onboarding flow. The Type annotation marks ints that carry these codes, and the
 * helpers are reached through the static Companion instance.
 */
package com.h2.medication.data.annotation;

import kotlin.text.StringsKt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class DiabetesMedicationType {

    public static final Companion Companion = new Companion();
    public static final int NONE = 0;
    public static final int INSULIN_ONLY = 1;
    public static final int ORAL_ONLY = 2;
    public static final int BOTH = 3;

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    public @interface Type {
    }

    public static final class Companion {

        @Type
        public final int toType(String str) {
            // Matching ignores case, so "YES_INSULIN_ONLY" gives 1; a null or unmatched string
            // falls through to NONE.
            if (StringsKt.equals("yes_insulin_only", str, true)) {
                return INSULIN_ONLY;
            }
            if (StringsKt.equals("yes_oral_medication_only", str, true)) {
                return ORAL_ONLY;
            }
            if (StringsKt.equals("both_insulin_and_oral_medication", str, true)) {
                return BOTH;
            }
            return NONE;
        }

        public final boolean isOnBoardingFlow(@Type Integer type) {
            // True only for codes 1, 2 and 3, so null, NONE and any other int give false.
            return (type != null && type == INSULIN_ONLY) || (type != null && type == ORAL_ONLY) || (type != null && type == BOTH);
        }

        private Companion() {}
    }
}
