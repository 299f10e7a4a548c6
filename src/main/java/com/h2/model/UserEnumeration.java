/*
 * Holds the string codes used for a user's age band, gender and medication, and groups them into
 * Android string-def annotations so lint can check that an annotated String only takes one of the
 * listed codes.
 */
package com.h2.model;

import androidx.annotation.StringDef;

public class UserEnumeration {
    public static final String NA = "";


    public static final String LESS_THAN_20 = "less_than_20";
    public static final String _20_29 = "_20_29";
    public static final String _30_39 = "_30_39";
    public static final String _40_49 = "_40_49";
    public static final String _50_59 = "_50_59";
    public static final String MORE_THAN_60 = "more_than_60";
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    public static final String ORAL = "oral";
    public static final String INSULIN = "insulin";

    /**
     * Six age-band codes; values read from JSON are not checked against this list, only annotated
     * literals in code.
     */
    @StringDef({LESS_THAN_20, _20_29, _30_39, _40_49, _50_59, MORE_THAN_60})
    public @interface Age {
    }

    @StringDef({MALE, FEMALE})
    public @interface Gender {
    }

    @StringDef({ORAL, INSULIN})
    public @interface Medication {

    }
}
