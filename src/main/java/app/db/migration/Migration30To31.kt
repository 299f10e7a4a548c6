package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31 : H2Migration() {
    override val startVersion: Int = 30
    override val endVersion: Int = 31

    private fun addAbdominalCircumferenceColumn(builder: AlterTableBuilder) {
        // Every existing row gets -1 here. The UPDATE below then changes it to -2 where all the
        // other measurement columns are -2.
        builder.addColumn("ABDOMINAL_CIRCUMFERENCE", "FLOAT", "NOT NULL DEFAULT(-1)")
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The column has to exist before the UPDATE below refers to it.
        alterTable(database, "DIARY_RECORD") {
            addAbdominalCircumferenceColumn(this)
        }

        // Note: Since the values of ABDOMINAL_CIRCUMFERENCE is unspecified here, but default -1
        //       So we need to change the values from -1 to -2, they should meet following condition.
        //       (GLUCOSE = -2 AND SYSTOLIC = -2 AND DIASTOLIC = -2 AND PULSE = -2 AND WEIGHT = -2 AND BODY_FAT = -2)
        database.execSQL("""
                UPDATE DIARY_RECORD
                SET ABDOMINAL_CIRCUMFERENCE = -2
                WHERE GLUCOSE = -2
                  AND SYSTOLIC = -2
                  AND DIASTOLIC = -2
                  AND PULSE = -2
                  AND WEIGHT = -2
                  AND BODY_FAT = -2
            """.trimIndent())
    }
}
