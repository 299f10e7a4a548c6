/*
 * Creates the LAB_DATA_RECORD table when the schema moves from version 27 to 28. Each row holds
 * one lab report: a source id, a clinic name, a diagnosis time, creation and update times, a note,
 * and one column per measurement. Most results are stored as REAL, and a few, such as ANTI_HBS or
 * RBC_URINE, are stored as TEXT.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs a single CREATE statement and changes no existing table.
 */
class Migration27To28 : H2Migration() {
    override val startVersion: Int = 27
    override val endVersion: Int = 28

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes this a no-op when LAB_DATA_RECORD is already present, so a rerun
        // does not throw, but an existing table keeps its old columns. DIAGNOSED_AT is the only
        // NOT NULL column, so every insert must supply it. _id is INTEGER PRIMARY KEY, which makes
        // it the rowid, so SQLite picks the next id when an insert leaves it out.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS LAB_DATA_RECORD (
                _id INTEGER PRIMARY KEY,
                SOURCE_ID INTEGER,
                CLINIC_NAME TEXT,
                DIAGNOSED_AT INTEGER NOT NULL,
                CREATED_AT INTEGER,
                UPDATED_AT INTEGER,
                NOTE TEXT,
                ABDOMINAL_CIRCUMFERENCE REAL,
                ALBUMIN REAL,
                ALT REAL,
                ALP REAL,
                AMYLASE REAL,
                AST REAL,
                ANTI_HBS TEXT,
                ANTI_HCV TEXT,
                BASOPHIL_PCT REAL,
                BILIRUBIN_URINE TEXT,
                BMI REAL,
                BUN REAL,
                CALCIUM REAL,
                CHOLESTEROL REAL,
                CK REAL,
                CORTISOL REAL,
                C_PEPTIDE REAL,
                CREATININE REAL,
                CREATININE_URINE REAL,
                DIASTOLIC REAL,
                DIRECT_BILIRUBIN REAL,
                EGFR REAL,
                EOSINOPHIL_PCT REAL,
                FERRITIN REAL,
                FREE_T4 REAL,
                GGT REAL,
                GLUCOSE_URINE TEXT,
                GLUCOSE2HR_PC REAL,
                GLUCOSE_AC REAL,
                GLOBULIN REAL,
                GLYCOALBUMIN REAL,
                HBA1C REAL,
                HDL_C REAL,
                HEIGHT REAL,
                HEMATOCRIT REAL,
                HEMOGLOBIN REAL,
                HBEAG TEXT,
                HBSAG TEXT,
                IRON REAL,
                LDL_C REAL,
                LDH REAL,
                LYMPHOCYTE_PCT REAL,
                MAGNESIUM REAL,
                MCH REAL,
                MCHC REAL,
                MCV REAL,
                MICROALBUMIN REAL,
                MONOCYTE_PCT REAL,
                NEUTROPHIL_PCT REAL,
                PHOSPHATE REAL,
                PLT_COUNT REAL,
                POTASSIUM REAL,
                PTH REAL,
                RBC_COUNT REAL,
                RBC_URINE TEXT,
                RDW_CV REAL,
                RDW_SD REAL,
                SODIUM REAL,
                SPECIFIC_GRAVITY REAL,
                SYSTOLIC REAL,
                TG REAL,
                T3_TRIIODOTHYRONINE REAL,
                T4_THYROXINE REAL,
                TIBC REAL,
                TOTAL_BILIRUBIN REAL,
                TOTAL_PROTEIN REAL,
                TSH REAL,
                URINE_ACR REAL,
                PROTEIN_URINE TEXT,
                URIC_ACID REAL,
                URINE_PCR REAL,
                UROBILINOGEN TEXT,
                VITAMIN_D REAL,
                WBC_URINE TEXT,
                WBC_COUNT REAL,
                WEIGHT REAL
            )
            """.trimIndent()
        )
    }
}
