/*
 * Creates two tables for version 32 to 33. PROGRAM_RECORD holds one row per program with its
 * duration, status, end message and clinic. PROGRAM_TASK_RECORD holds one row per task in a
 * program, linked by PROGRAM_ID. No foreign key ties the two tables, so the statements may run in
 * either order and SQLite does not check that a PROGRAM_ID matches a program.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33 : H2Migration() {
    override val startVersion: Int = 32
    override val endVersion: Int = 33

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS PROGRAM_RECORD (
                _id INTEGER PRIMARY KEY NOT NULL,
                CREATED_AT TEXT NOT NULL,
                DISPLAY_NAME TEXT,
                DURATION_UNIT TEXT NOT NULL,
                STATUS TEXT,
                UPDATED_AT TEXT,
                DURATION_QUANTITY INTEGER NOT NULL,
                END_MESSAGE TEXT,
                END_MESSAGE_READ_AT TEXT,
                ANDROID_VERSION TEXT,
                TASK_IDS_BY_DATE TEXT,
                CLINIC_ID INTEGER
            )
        """.trimIndent())

        // AUTOINCREMENT stops SQLite from reusing the id of a deleted task row. IS_NEED_TO_UPLOAD
        // defaults to 1, so an insert that omits it stores 1.
        database.execSQL("""
            CREATE TABLE IF NOT EXISTS PROGRAM_TASK_RECORD (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                PROGRAM_ID INTEGER NOT NULL,
                TASK_ID INTEGER NOT NULL,
                TASK_RECORD_ID INTEGER NOT NULL,
                TASK_TYPE TEXT NOT NULL,
                CONTENT TEXT,
                DURATION_UNIT TEXT NOT NULL,
                START_DATE TEXT NOT NULL,
                END_DATE TEXT NOT NULL,
                DATA_TYPE TEXT,
                FILTER TEXT,
                DATA_NEEDED TEXT,
                TEMPLATE_TYPE INTEGER NOT NULL,
                GOAL TEXT,
                THUMBNAIL_RES_ID INTEGER NOT NULL,
                THUMBNAIL TEXT NOT NULL,
                ACTION_URL TEXT,
                ACTION_ENTRY TEXT,
                IS_VISIBLE_ON_CARD INTEGER NOT NULL,
                TASK_RECORD TEXT,
                IS_NEED_TO_UPLOAD INTEGER NOT NULL DEFAULT 1
            )
        """.trimIndent())
    }
}
