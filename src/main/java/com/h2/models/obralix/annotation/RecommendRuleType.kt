/*
 * Turns a user's health profile into a string rule key: disease list, diabetes type and medication
 * give a diabetes or blood pressure key, and a BMI checked against ranges gives a weight key. Each
 * lookup tests its cases in a fixed order, returns the first match, and returns null when nothing
 * matches. The weight lookup reads its ranges from a map keyed by the same weight constants.
 * RecommendRecordType.toValueOf later maps each key to a record type.
 */
package com.h2.models.obralix.annotation

import androidx.annotation.StringDef
import com.h2.models.obralix.entity.RecommendEntity
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType

class RecommendRuleType {
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    /**
     * StringDef lets lint flag any string that is not one of these constants where Type is
     * applied. SOURCE retention means nothing checks these values at runtime.
     */
    @StringDef(
        DIABETES_TYPE1,                 /* 1 型糖尿病 */
        DIABETES_TYPE2_NO_INSULIN,      /* 2 型非胰島素使用者 */
        DIABETES_TYPE2_IS_INSULIN,      /* 2 型胰島素 or 口服併用 */
        DIABETES_GDM,                   /* 妊娠糖尿病 */
        DIABETES_OTHER_NO_INSULIN,      /* 其他類型糖尿病 並且 非胰島素使用者 */
        DIABETES_OTHER_IS_INSULIN,      /* 其他類型糖尿病 並且 胰島素使用者 */
        DIABETES_NOT_SURE_NO_INSULIN,   /* 不確定類型糖尿病 並且 非胰島素使用者 */
        DIABETES_NOT_SURE_IS_INSULIN,   /* 不確定類型糖尿病 並且 胰島素使用者 */
        PRE_DIABETES_NO_TYPE,           /* 前期糖尿病 沒有類型 */
        HYPERTENSION,                   /* 高血壓 */
        CARDIOVASCULAR_DISEASE,         /* 心血管病症 */
        HIGH_CHOLESTEROL,               /* 高膽固醇 */
        UNDER,                          /* 體重不足 */
        HIGH,                           /* 超重 */
        TOO_HIGH,                       /* 過胖 */
        DIET,                           /* 飲食 */
        EXERCISE                        /* 運動 */
    )
    annotation class Type

    companion object {

        /**
         * These strings are the keys read from the map in getWeightRuleType and the values matched
         * in RecommendRecordType.toValueOf, so changing one changes both lookups.
         */
        const val DIABETES_TYPE1: String = "diabetes_type1"
            const val DIABETES_TYPE2_NO_INSULIN: String = "diabetes_type2_no_insulin"
            const val DIABETES_TYPE2_IS_INSULIN: String = "diabetes_type2_is_insulin"
            const val DIABETES_GDM: String = "diabetes_gdm"
            const val DIABETES_OTHER_NO_INSULIN: String = "diabetes_other_no_insulin"
            const val DIABETES_OTHER_IS_INSULIN: String = "diabetes_other_is_insulin"
            const val DIABETES_NOT_SURE_NO_INSULIN: String = "diabetes_not_sure_no_insulin"
            const val DIABETES_NOT_SURE_IS_INSULIN: String = "diabetes_not_sure_is_insulin"
            const val PRE_DIABETES_NO_TYPE: String = "pre_diabetes_no_type"
            const val HYPERTENSION: String = "hypertension"
            const val CARDIOVASCULAR_DISEASE: String = "cardiovascular_disease"
            const val HIGH_CHOLESTEROL: String = "high_cholesterol"
            const val UNDER: String = "under"
            const val HIGH: String = "high"
            const val TOO_HIGH: String = "too_high"
            const val DIET: String = "diet"
            const val EXERCISE: String = "exercise"

        @RecommendRuleType.Type
        fun getBloodPressureRuleType(diseaseTypeList: List<DiseaseType>): String? {
            // The first match wins: a list holding both HYPERTENSION and HYPERLIPIDEMIA yields
            // HYPERTENSION. An empty list yields null.
            return when {
                diseaseTypeList.contains(DiseaseType.HYPERTENSION) -> HYPERTENSION
                diseaseTypeList.contains(DiseaseType.CARDIOVASCULAR) -> CARDIOVASCULAR_DISEASE
                diseaseTypeList.contains(DiseaseType.HYPERLIPIDEMIA) -> HIGH_CHOLESTEROL
                else -> null
            }
        }


        @RecommendRuleType.Type
        fun getDiabetesRuleType(diseaseTypeList: List<DiseaseType>, diabetesType: DiabetesType, diabetesMedicationType: DiabetesMedicationType): String? {
            // Only INSULIN_ONLY and INSULIN_AND_ORAL count as insulin; every other medication type
            // takes the no-insulin branch.
            val isInsulin = (DiabetesMedicationType.INSULIN_ONLY == diabetesMedicationType || DiabetesMedicationType.INSULIN_AND_ORAL == diabetesMedicationType)
            return when {
                // Every diabetes branch needs DIABETES in the list. For each type the insulin
                // branch comes before the plain one, which then catches the rest. Example:
                // [DIABETES], TYPE2, INSULIN_AND_ORAL gives DIABETES_TYPE2_IS_INSULIN. TYPE1 and
                // GESTATIONAL ignore medication.
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.TYPE1 == diabetesType -> DIABETES_TYPE1
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.TYPE2 == diabetesType && isInsulin -> DIABETES_TYPE2_IS_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.TYPE2 == diabetesType -> DIABETES_TYPE2_NO_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.NOT_SURE == diabetesType && isInsulin -> DIABETES_NOT_SURE_IS_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.NOT_SURE == diabetesType -> DIABETES_NOT_SURE_NO_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.OTHER == diabetesType && isInsulin -> DIABETES_OTHER_IS_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.OTHER == diabetesType -> DIABETES_OTHER_NO_INSULIN
                diseaseTypeList.contains(DiseaseType.DIABETES) && DiabetesType.GESTATIONAL == diabetesType -> DIABETES_GDM
                // This branch is reached only when no diabetes branch matched, including when
                // DIABETES is listed with a type none of those branches name.
                diseaseTypeList.contains(DiseaseType.PRE_DIABETES) -> PRE_DIABETES_NO_TYPE
                else -> null
            }
        }

        /**
         * 依 BMI 與 hashMap 中過輕、超重、過胖的區間 (min, max) 比對，回傳對應的體重規則類型
         */
        @RecommendRuleType.Type
        fun getWeightRuleType(hashMap: HashMap<String, RecommendEntity>, bmi: Double): String? {

            // A range counts only when its entry exists and both bounds are set. A missing key or
            // a null bound skips that category.
            val isRangeValid: (range: RecommendEntity?) -> Boolean = { range ->
                (range != null && range.min != null && range.max != null)
            }
            val underWeightRule: RecommendEntity? = hashMap[UNDER]
            val highWeightRule: RecommendEntity? = hashMap[HIGH]
            val tooHighWeightRule: RecommendEntity? = hashMap[TOO_HIGH]

            // Under excludes both bounds, while high and too-high include their max. With under
            // (0, 18.5) and high (18.5, 24), a BMI of 18.5 matches neither.
            if (isRangeValid(underWeightRule) && (bmi > underWeightRule!!.min!! && bmi < underWeightRule.max!!)) {
                return UNDER
            }

            // Checked after under, so when ranges overlap the earlier category wins.
            if (isRangeValid(highWeightRule) && (bmi > highWeightRule!!.min!! && bmi <= highWeightRule.max!!)) {
                return HIGH
            }

            if (isRangeValid(tooHighWeightRule) && (bmi > tooHighWeightRule!!.min!! && bmi <= tooHighWeightRule.max!!)) {
                return TOO_HIGH
            }

            // Reached when the BMI is outside every valid range or when no range is valid.
            return null
        }

    }
}
