/*
 * Moves the version from 50 to 51; migrate returns Unit and runs no SQL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * スキーマの変更なし
 */
class Migration50To51 : H2Migration() {
  override val startVersion = 50
  override val endVersion = 51

  override fun migrate(database: SupportSQLiteDatabase) =
    Unit
}
