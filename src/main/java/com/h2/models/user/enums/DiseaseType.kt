/*
 * Maps numeric illness codes to constants, each carrying a separate display order and a string
 * resource. It also converts whole lists between codes and constants. For PRE_DIABETES and
 * DIABETES the code and the order are swapped: code 2 has order 1 and code 1 has order 2.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class DiseaseType (val value: Int, val order: Int, @StringRes val stringResId: Int) {
    PRE_DIABETES(2,1, StringIds.illnesses_pre_diabetes),
    DIABETES(1,2,StringIds.illnesses_diabetes),
    HYPERTENSION(3,3, StringIds.illnesses_hypertension),
    HYPERLIPIDEMIA(4,4, StringIds.illnesses_hyperlipidemia),
    CARDIOVASCULAR(5,5, StringIds.illnesses_cardiovascular_disease),
    HEART_FAILURE(6,6, StringIds.illnesses_heart_failure),
    CHRONIC_KIDNEY(7,7, StringIds.illnesses_chronic_kidney_disease),
    COPD(8,8, StringIds.illnesses_copd),
    CANCER(9,9, StringIds.illnesses_cancer),
    ASTHMA(10,10, StringIds.illnesses_asthma),
    HEPATITIS(11,11, StringIds.illnesses_hepatitis),
    ARTHRITIS(12,12, StringIds.illnesses_arthritis),
    DEPRESSION(13,13, StringIds.illnesses_depression),
    NA(14,14, StringIds.illnesses_none_of_the_above);

    companion object {
        @JvmStatic
        fun enumValueOf(value: Int?): DiseaseType {
            // The null guard means a null argument matches nothing and yields NA. Unknown codes do
            // the same; for example, 99 gives NA.
            return DiseaseType.values().firstOrNull { value != null && it.value == value } ?: NA
        }

        @JvmStatic
        fun enumValueListOf(values: List<Int>?): ArrayList<DiseaseType> {
            // A null or empty input gives a fresh empty list. Otherwise each code maps one-to-one,
            // with unknown codes becoming NA, so the output length equals the input length.
            return if (values == null || values.isEmpty())
                ArrayList()
            else
                ArrayList(values.map { enumValueOf(it) })
        }

        @JvmStatic
        fun toValueList(list: List<DiseaseType>?): ArrayList<Int> {
            return if (list == null || list.isEmpty())
                ArrayList()
            else
                ArrayList(list.map { it.value })
        }
    }
}
