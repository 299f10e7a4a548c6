/*
 * Moves the schema from 38 to 39 by adding JOINED_AT, PENDING_SUBSCRIPTION and ACTIVE_SUBSCRIPTION
 * to PARTNER_CLINIC_RECORD in one alterTable block.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * - PARTNER_CLINIC_RECORDにサブスクリプション関連のカラムを追加
 */
class Migration38To39 : H2Migration() {
  override val startVersion = 38
  override val endVersion = 39

  private fun AlterTableBuilder.addPartnerSubscriptionColumns() {
    addColumn("JOINED_AT", "STRING")
    addColumn("PENDING_SUBSCRIPTION", "STRING")
    addColumn("ACTIVE_SUBSCRIPTION", "STRING")
  }

  override fun migrate(database: SupportSQLiteDatabase) {
    alterTable(database, "PARTNER_CLINIC_RECORD") {
      addPartnerSubscriptionColumns()
    }
  }
}
