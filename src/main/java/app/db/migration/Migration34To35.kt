/*
 * Marks the step from schema version 34 to 35; migrate runs no SQL, so only the version number
 * changes.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34To35 : H2Migration() {
  override val startVersion = 34
  override val endVersion = 35

  override fun migrate(database: SupportSQLiteDatabase) {
    // スキーマの変更なし
  }
}
