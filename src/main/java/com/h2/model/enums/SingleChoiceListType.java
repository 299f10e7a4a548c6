/*
 * Maps each single-choice list to the string-array resource holding its option titles, and for
 * three of the lists also a paired array of stored values. Each constant's constructor records its
 * title array and then derives the value array from it. fromTitleResId reverses the mapping by
 * title array.
 */
package com.h2.model.enums;

import androidx.annotation.ArrayRes;

import com.evvezo.android.h2syncapp.R;

@Deprecated
public enum SingleChoiceListType {
    PHOTO_SOURCE(R.array.photo_source_array),
    PHOTO_SOURCE_WITH_RECOGNITION_JP(R.array.photo_source_with_recognition_jp_array),
    VIEW_PHOTO_AND_SOURCE(R.array.view_photo_and_source_array),
    GENDER(R.array.gender_array),
    DIABETES(R.array.diabetes_type_array),
    DIAGNOSIS(R.array.diagnosis_duration_array),
    GLUCOSE_UNIT(R.array.glucose_unit),
    WEIGHT_UNIT(R.array.weight_unit),
    MESSAGE_ACTION(R.array.message_action),
    DELETE_MY_COMMENT(R.array.peer_guest_book_delete_comment),
    REPORT_MY_GUEST_BOOK_COMMENT(R.array.peer_guest_book_owner_array),
    REPORT_OTHERS_GUEST_BOOK_COMMENT(R.array.peer_guest_book_report_guest_array),
    EXERCISE_INTENSITY(R.array.exercise_intensity),
    MEDICATION_TYPE_CUSTOM(R.array.medication_type_custom),
    MEDICATION_TYPE_ALL(R.array.medication_type_all),
    MEDICATION_TYPE_INJECTION_PRIMING(R.array.medication_type_injection_priming),
    MEDICATION_TYPE_INJECTION(R.array.medication_type_injection),
    REPORT_FORMAT_TYPE(R.array.report_format_type),
    REPORT_DATA_TYPE(R.array.report_data_type),
    REPORT_DATA_TYPE_WITH_CGM(R.array.report_data_type_with_cgm),
    REPORT_DAYS(R.array.report_days),
    PREMIUM_PDF_SAMPLE(R.array.premium_pdf_sample);

    @ArrayRes
    private final int titleResId;

    /**
     * Holds -1 when the list has no separate value array, and hasValue tests for exactly that.
     */
    @ArrayRes
    private int valueResId = -1;

    SingleChoiceListType(@ArrayRes int resId) {
        this.titleResId = resId;
        // Must run after titleResId is assigned, because setValueResId compares titleResId against
        // known arrays.
        setValueResId();
    }

    /**
     * Scans the constants in declaration order and returns the first whose title array matches. It
     * returns null when none matches.
     */
    public static SingleChoiceListType fromTitleResId(@ArrayRes int resId) {
        for (SingleChoiceListType item : SingleChoiceListType.values()) {
            if (item.titleResId == resId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Only the diabetes, diagnosis-duration and gender lists get a value array; for example,
     * GENDER gets gender_value_array. Every other constant keeps -1.
     */
    private void setValueResId() {
        if (titleResId == R.array.diabetes_type_array) {
            this.valueResId = R.array.diabetes_type_value_array;
        } else if (titleResId == R.array.diagnosis_duration_array) {
            this.valueResId = R.array.diagnosis_duration_value_array;
        } else if (titleResId == R.array.gender_array) {
            this.valueResId = R.array.gender_value_array;
        }
    }

    @ArrayRes
    public int getTitleResId() {
        return titleResId;
    }

    @ArrayRes
    public int getValueResId() {
        return valueResId;
    }

    public boolean hasValue() {
        return this.valueResId != -1;
    }
}
