/*
 * Turns lab API keys into the key set that LabTestFactory.createTest switches on. Most keys pass
 * through unchanged, but six are renamed: glucose_ac to fpg, glucose_2hr_pc to ppg, cholesterol to
 * total_cholesterol, albumin to alb, alt to gpt and ast to got. Every non-null result of
 * normalizeKey has a matching case in createTest. Normalizing first and calling createTest only on
 * a non-null result therefore never reaches the factory's throwing else branch.
 */
package lab.ocr

import app.analytics2.AppLogger

object LabDataTypeMapper {

    /**
     * Maps lab API keys to the lab test keys used by LabTestFactory.
     * Unknown keys are logged and yield null.
     */
    fun normalizeKey(apiKey: String): String? {
        // Matching is exact and case-sensitive, so "Glucose_AC" yields null. The mapping is not
        // idempotent for renamed keys: normalizeKey("albumin") gives "alb", but
        // normalizeKey("alb") gives null. Never pass an already normalized key back through here.
        return when (apiKey) {
            "total_bilirubin" -> "total_bilirubin"
            "protein_urine" -> "protein_urine"
            "bilirubin_urine" -> "bilirubin_urine"
            "magnesium" -> "magnesium"
            "glucose_ac" -> "fpg"
            "glycoalbumin" -> "glycoalbumin"
            "potassium" -> "potassium"
            "t4_thyroxine" -> "t4_thyroxine"
            "t3_triiodothyronine" -> "t3_triiodothyronine"
            "vitamin_d" -> "vitamin_d"
            "cholesterol" -> "total_cholesterol"
            "hemoglobin" -> "hemoglobin"
            "specific_gravity" -> "specific_gravity"
            "microalbumin" -> "microalbumin"
            "height" -> "height"
            "c_peptide" -> "c_peptide"
            "rdw_cv" -> "rdw_cv"
            "rdw_sd" -> "rdw_sd"
            "albumin" -> "alb"
            "sodium" -> "sodium"
            "phosphate" -> "phosphate"
            "amylase" -> "amylase"
            "wbc_count" -> "wbc_count"
            "wbc_urine" -> "wbc_urine"
            "hematocrit" -> "hematocrit"
            "weight" -> "weight"
            "free_t4" -> "free_t4"
            "neutrophil_pct" -> "neutrophil_pct"
            "globulin" -> "globulin"
            "anti_hbs" -> "anti_hbs"
            "anti_hcv" -> "anti_hcv"
            "cortisol" -> "cortisol"
            "rbc_count" -> "rbc_count"
            "rbc_urine" -> "rbc_urine"
            "lymphocyte_pct" -> "lymphocyte_pct"
            "abdominal_circumference" -> "abdominal_circumference"
            "eosinophil_pct" -> "eosinophil_pct"
            "ck" -> "ck"
            "tg" -> "tg"
            "alp" -> "alp"
            "alt" -> "gpt"
            "ast" -> "got"
            "bmi" -> "bmi"
            "bun" -> "bun"
            "ggt" -> "ggt"
            "ldh" -> "ldh"
            "mch" -> "mch"
            "mcv" -> "mcv"
            "pth" -> "pth"
            "tsh" -> "tsh"
            "egfr" -> "egfr"
            "iron" -> "iron"
            "mchc" -> "mchc"
            "tibc" -> "tibc"
            "hba1c" -> "hba1c"
            "hbeag" -> "hbeag"
            "hbsag" -> "hbsag"
            "hdl_c" -> "hdl_c"
            "ldl_c" -> "ldl_c"
            "ferritin" -> "ferritin"
            "basophil_pct" -> "basophil_pct"
            "monocyte_pct" -> "monocyte_pct"
            "glucose_2hr_pc" -> "ppg"
            "calcium" -> "calcium"
            "urobilinogen" -> "urobilinogen"
            "direct_bilirubin" -> "direct_bilirubin"
            "glucose_urine" -> "glucose_urine"
            "creatinine_urine" -> "creatinine_urine"
            "plt_count" -> "plt_count"
            "creatinine" -> "creatinine"
            "diastolic_blood_pressure" -> "diastolic_blood_pressure"
            "uric_acid" -> "uric_acid"
            "systolic_blood_pressure" -> "systolic_blood_pressure"
            "total_protein" -> "total_protein"
            "urine_acr" -> "urine_acr"
            "urine_pcr" -> "urine_pcr"
            else -> {
                // Logs the raw key on every call with an unknown key, so repeated bad keys log
                // repeatedly. The caller only sees the null.
                AppLogger.error(tag = "LabDataTypeMapper", message = "Parse ocr labtest failed, key:${apiKey}")
                null
            }
        }
    }

    // Extension form of normalizeKey.
    fun String.toLabKey(): String? {
        // This is a member extension of the object, so "x".toLabKey() resolves only where
        // LabDataTypeMapper is the receiver in scope, such as inside with(LabDataTypeMapper).
        return normalizeKey(this)
    }
}
