package app.health.labs

/**
 * 檢驗項目清單：依分類鍵分組的項目鍵。
 */
object LabTestCatalog {
    /**
     * 分類依序為血糖、血脂、腎、肝、尿、血液細胞、電解質、酶與激素、身體量測、血壓、其他。
     */
    val categories: List<Pair<String, List<String>>> =
        listOf(
            "blood_glucose" to
                listOf(
                    "hba1c",
                    "fpg",
                    "ppg",
                    "glycoalbumin",
                    "c_peptide",
                ),
            "blood_lipids" to
                listOf(
                    "total_cholesterol",
                    "hdl_c",
                    "ldl_c",
                    "tg",
                ),
            "kidney_function" to
                listOf(
                    "creatinine",
                    "egfr",
                    "urine_acr",
                    "urine_pcr",
                    "bun",
                    "uric_acid",
                    "microalbumin",
                ),
            "liver_function" to
                listOf(
                    "got",
                    "gpt",
                    "ggt",
                    "total_protein",
                    "alb",
                    "globulin",
                    "total_bilirubin",
                    "direct_bilirubin",
                    "anti_hbs",
                    "hbsag",
                    "hbeag",
                    "anti_hcv",
                ),
            "urinalysis" to
                listOf(
                    "specific_gravity",
                    "glucose_urine",
                    "protein_urine",
                    "bilirubin_urine",
                    "urobilinogen",
                    "creatinine_urine",
                    "wbc_urine",
                    "rbc_urine",
                ),
            "blood_count" to
                listOf(
                    "wbc_count",
                    "rbc_count",
                    "hemoglobin",
                    "hematocrit",
                    "mcv",
                    "mch",
                    "mchc",
                    "rdw_cv",
                    "rdw_sd",
                    "plt_count",
                    "neutrophil_pct",
                    "lymphocyte_pct",
                    "monocyte_pct",
                    "eosinophil_pct",
                    "basophil_pct",
                ),
            "electrolytes" to
                listOf(
                    "sodium",
                    "potassium",
                    "calcium",
                    "magnesium",
                    "phosphate",
                ),
            "enzyme_markers" to
                listOf(
                    "alp",
                    "amylase",
                    "ck",
                    "ldh",
                ),
            "hormones" to
                listOf(
                    "cortisol",
                    "tsh",
                    "t3_triiodothyronine",
                    "t4_thyroxine",
                    "free_t4",
                    "pth",
                ),
            "body_measurement" to
                listOf(
                    "height",
                    "weight",
                    "abdominal_circumference",
                    "bmi",
                ),
            "blood_pressure" to
                listOf(
                    "systolic_blood_pressure",
                    "diastolic_blood_pressure",
                ),
            "others" to
                listOf(
                    "iron",
                    "tibc",
                    "ferritin",
                    "vitamin_d",
                ),
        )
}
