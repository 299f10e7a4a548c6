/*
 * Defines two string constants for the display mode of diaries, and a parser that maps any string
 * onto one of them.
 */
package com.h2.diary.data.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class DiariesDisplayType {

    public static final String LIST = "list";

    public static final String TABLE = "table";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        @Type
        public final String valueOf(@NonNull String value) {
            // Only an exact, case-sensitive match on "table" gives TABLE, so "Table", an empty
            // string or any other value falls back to LIST.
            return value.equals(TABLE) ? TABLE : LIST;
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    public @interface Type {

    }

}
