/*
 * Lists the five record kinds a recommendation can target, each with a sort order, a string value
 * and a diary item number. The companion maps a stored value, or a RecommendRuleType key, onto one
 * of them.
 */
package com.h2.models.obralix.enums

import com.h2.models.obralix.annotation.RecommendRuleType

enum class RecommendRecordType(
    val order: Int,
    val value: String,
    val diaryItemType: Int
) {
    /**
     * diaryItemType does not follow order: DIET has 6 and EXERCISE has 7, so neither value can be
     * derived from the other.
     */
    BLOOD_GLUCOSE(1,"blood_glucose", 1),   //血糖記錄類型
    BLOOD_PRESSURE(2,"blood_pressure", 2), //血壓記錄
    WEIGHT(3,"weight", 3),             //體重記錄
    DIET(4,"diet", 6),             //飲食記錄
    EXERCISE(5,"exercise", 7);        //運動記錄


    companion object {
        /**
         * Ignores case, so "WEIGHT" and "weight" both give WEIGHT. No match gives null.
         */
        fun enumValueOf(value: String): RecommendRecordType? {
            return values().firstOrNull { it.value.equals(value,true) }
        }

        /**
         * Matching is exact and case-sensitive. The eight diabetes keys and the pre-diabetes key
         * map to BLOOD_GLUCOSE, and the three heart keys map to BLOOD_PRESSURE. Any string not
         * listed gives null.
         */
        fun toValueOf(ruleType: String): RecommendRecordType?{
            return when(ruleType){
                RecommendRuleType.DIABETES_TYPE2_NO_INSULIN,
                RecommendRuleType.DIABETES_OTHER_IS_INSULIN,
                RecommendRuleType.PRE_DIABETES_NO_TYPE,
                RecommendRuleType.DIABETES_NOT_SURE_NO_INSULIN,
                RecommendRuleType.DIABETES_NOT_SURE_IS_INSULIN,
                RecommendRuleType.DIABETES_TYPE1,
                RecommendRuleType.DIABETES_GDM,
                RecommendRuleType.DIABETES_TYPE2_IS_INSULIN,
                RecommendRuleType.DIABETES_OTHER_NO_INSULIN-> BLOOD_GLUCOSE
                RecommendRuleType.HYPERTENSION,
                RecommendRuleType.CARDIOVASCULAR_DISEASE,
                RecommendRuleType.HIGH_CHOLESTEROL        -> BLOOD_PRESSURE
                RecommendRuleType.UNDER,
                RecommendRuleType.HIGH,
                RecommendRuleType.TOO_HIGH      -> WEIGHT
                RecommendRuleType.DIET          -> DIET
                RecommendRuleType.EXERCISE      -> EXERCISE
                else                            -> null
            }
        }
    }
}
