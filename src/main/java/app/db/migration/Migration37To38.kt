/*
 * Moves the schema from 37 to 38 by dropping SSO_RECORD with one raw SQL statement.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * - SSO_RECORDテーブルを削除
 */
class Migration37To38 : H2Migration() {
  override val startVersion = 37
  override val endVersion = 38

  override fun migrate(database: SupportSQLiteDatabase) {
    // Requires SSO_RECORD to exist: with no IF EXISTS, SQLite raises an error when the table is
    // absent.
    database.execSQL("""
      DROP TABLE SSO_RECORD
    """.trimIndent())
  }
}
