/*
 * Moves the schema from 36 to 37 by adding two reply columns to MESSAGE_RECORD and one CLINIC_ID
 * column to PROGRAM_RECORD.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * - MESSAGE_RECORDに返信用のカラムを追加
 * - PROGRAM_RECORDにCLINIC_IDカラムを追加
 */
class Migration36To37 : H2Migration() {
  override val startVersion = 36
  override val endVersion = 37

  private fun AlterTableBuilder.addMessageReplyColumns() {
    addColumn("REPLY_TO_MESSAGE_ID", "LONG")
    addColumn("REPLY_MESSAGE", "STRING")
  }

  private fun AlterTableBuilder.addClinicIdColumn() {
    addColumn("CLINIC_ID", "LONG")
  }

  /**
   * Each table gets its own alterTable block, and neither block reads anything the other writes.
   */
  override fun migrate(database: SupportSQLiteDatabase) {
    alterTable(database, "MESSAGE_RECORD") {
      addMessageReplyColumns()
    }

    alterTable(database, "PROGRAM_RECORD") {
      addClinicIdColumn()
    }
  }
}
