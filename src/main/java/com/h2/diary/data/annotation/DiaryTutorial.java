/*
 * Maps a tutorial page index from 0 to 4 to the title string, body string and image drawable for
 * that page. Callers reach the three lookups through the static Companion instance. Each lookup
 * has its own switch over the same five constants, so a new page needs a case added to all three,
 * or that lookup throws for it.
 */
package com.h2.diary.data.annotation;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class DiaryTutorial {

    /**
     * Page indices run from 0 to 4 with no gaps, and each lookup below has a case for every one of
     * them.
     */
    public static final int FIRST_PAGE = 0;

    public static final int SECOND_PAGE = 1;

    public static final int THIRD_PAGE = 2;

    public static final int FOURTH_PAGE = 3;

    public static final int FIFTH_PAGE = 4;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Resource names count from one while pages count from zero, so THIRD_PAGE, value 2,
         * returns R.string.tutorial_3_enter_data.
         */
        @StringRes
        public final int toTitleResId(@Type int type) {
            switch (type) {
                case FIRST_PAGE:
                    return R.string.tutorial_1_add_diary;
                case SECOND_PAGE:
                    return R.string.tutorial_2_edit_time_period;
                case THIRD_PAGE:
                    return R.string.tutorial_3_enter_data;
                case FOURTH_PAGE:
                    return R.string.tutorial_4_add_item;
                case FIFTH_PAGE:
                    return R.string.tutorial_5_edit_diary;
                // Values outside 0 to 4 throw instead of getting a placeholder resource, because
                // the @Type annotation does not limit what an int argument can hold.
                default:
                    throw new IllegalArgumentException("Wrong Diary Tutorial Type");
            }
        }


        @StringRes
        public final int toContentResId(@Type int type) {
            switch (type) {
                case FIRST_PAGE:
                    return R.string.tutorial_1_content;
                case SECOND_PAGE:
                    return R.string.tutorial_2_content;
                case THIRD_PAGE:
                    return R.string.tutorial_3_content;
                case FOURTH_PAGE:
                    return R.string.tutorial_4_content;
                case FIFTH_PAGE:
                    return R.string.tutorial_5_content;
                default:
                    throw new IllegalArgumentException("Wrong Diary Tutorial Type");
            }
        }


        /**
         * Follows the same index-to-number offset as the title lookup, so FIFTH_PAGE, value 4,
         * gives R.drawable.tutorial_5.
         */
        @DrawableRes
        public final int toImageResId(@Type int type) {
            switch (type) {
                case FIRST_PAGE:
                    return R.drawable.tutorial_1;
                case SECOND_PAGE:
                    return R.drawable.tutorial_2;
                case THIRD_PAGE:
                    return R.drawable.tutorial_3;
                case FOURTH_PAGE:
                    return R.drawable.tutorial_4;
                case FIFTH_PAGE:
                    return R.drawable.tutorial_5;
                default:
                    throw new IllegalArgumentException("Wrong Diary Tutorial Type");
            }
        }
    }

    /**
     * Marks ints that are meant to be one of the page constants and is kept at runtime, but no
     * shown code checks the value against it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    public @interface Type {

    }

}
