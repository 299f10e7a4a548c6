/*
 * Moves the schema from 35 to 36 in one fixed order. LAB_DATA_RECORD gets nine DOUBLE columns
 * through an alterTable block. dropTable is then called for PARTNER, INVITATION and
 * PROMOTION_RECORD. After that, four record tables are created with raw SQL, three of them with an
 * ascending index on their lookup id. The drop of PROMOTION_RECORD must come before its CREATE
 * TABLE IF NOT EXISTS: if a table of that name were still present, SQLite would skip the CREATE
 * and keep the old columns.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * - LAB_DATA_RECORDにカラムを追加
 * - INVITATION、PARTNER、PROMOTION_RECORDを削除し、招待・プロモーション・パートナー用のテーブルを作成
 */
class Migration35To36 : H2Migration() {
  override val startVersion = 35
  override val endVersion = 36

  /**
   * Declared as an AlterTableBuilder extension, so it can only be called inside an alterTable
   * block; each call passes a column name and its SQL type.
   */
  private fun AlterTableBuilder.addLabDataColumns() {
    addColumn("HEIGHT", "DOUBLE")
    addColumn("WEIGHT", "DOUBLE")
    addColumn("ABDOMINAL_CIRCUMFERENCE", "DOUBLE")
    addColumn("BMI", "DOUBLE")
    addColumn("SYSTOLIC", "DOUBLE")
    addColumn("DIASTOLIC", "DOUBLE")
    addColumn("GLYCOALBUMIN", "DOUBLE")
    addColumn("C_PEPTIDE", "DOUBLE")
    addColumn("VITAMIN_D", "DOUBLE")
  }

  override fun migrate(database: SupportSQLiteDatabase) {
    alterTable(database, "LAB_DATA_RECORD") {
      addLabDataColumns()
    }
    // These drops run before any CREATE below, so the new PROMOTION_RECORD never collides with the
    // old one of the same name.
    dropTable(database, "PARTNER")
    dropTable(database, "INVITATION")
    dropTable(database, "PROMOTION_RECORD")
    // With AUTOINCREMENT, SQLite does not hand out the _id of a deleted row again.
    database.execSQL("""
      CREATE TABLE IF NOT EXISTS INVITATION_RECORD (
          _id INTEGER PRIMARY KEY AUTOINCREMENT,
          INVITATION_ID INTEGER,
          STATUS TEXT,
          INVITER TEXT,
          INVITE_CODE TEXT
      )
    """.trimIndent())
    database.execSQL("""
      CREATE INDEX IF NOT EXISTS IDX_INVITATION_RECORD_INVITATION_ID ON INVITATION_RECORD (INVITATION_ID ASC)
    """.trimIndent())
    // IS_UNREAD is the only NOT NULL column and has no default, so every insert into this table
    // must supply it.
    database.execSQL("""
      CREATE TABLE IF NOT EXISTS PROMOTION_RECORD (
          _id INTEGER PRIMARY KEY AUTOINCREMENT,
          NAME TEXT,
          ICON_URL TEXT,
          LINK_URL TEXT,
          REDIRECT_URL TEXT,
          HIGHLIGHT_TIME TEXT,
          IS_UNREAD INTEGER NOT NULL
      )
    """.trimIndent())
    // The three IS_ flags are NOT NULL INTEGER with no default, so inserts must set each one; the
    // subscription fields are plain TEXT.
    database.execSQL("""
      CREATE TABLE IF NOT EXISTS PARTNER_CLINIC_RECORD (
          _id INTEGER PRIMARY KEY AUTOINCREMENT,
          PARTNER_ID INTEGER,
          PICTURE_URL TEXT,
          CATEGORY TEXT,
          NAME TEXT,
          EXTRA_LINK_LIST TEXT,
          UPLOAD_PHOTO_BUTTON TEXT,
          IS_PAYMENT_REQUIRED INTEGER NOT NULL,
          IS_ALLOW_DELETE INTEGER NOT NULL,
          IS_HIDE_INPUT_BAR INTEGER NOT NULL,
          BELONGS TEXT,
          JOINED_AT TEXT,
          PENDING_SUBSCRIPTION TEXT,
          ACTIVE_SUBSCRIPTION TEXT
      )
    """.trimIndent())
    // IF NOT EXISTS turns a repeat of this statement into a no-op instead of an error.
    database.execSQL("""
      CREATE INDEX IF NOT EXISTS IDX_PARTNER_CLINIC_RECORD_PARTNER_ID ON PARTNER_CLINIC_RECORD (PARTNER_ID ASC)
    """.trimIndent())
    database.execSQL("""
      CREATE TABLE IF NOT EXISTS PARTNER_FRIEND_RECORD (
          _id INTEGER PRIMARY KEY AUTOINCREMENT,
          PARTNER_ID INTEGER,
          PICTURE_URL TEXT,
          FIRST_NAME TEXT,
          LAST_NAME TEXT,
          GENDER TEXT,
          IDENTIFY TEXT,
          NICKNAME TEXT
      )
    """.trimIndent())
    database.execSQL("""
      CREATE INDEX IF NOT EXISTS IDX_PARTNER_FRIEND_RECORD_PARTNER_ID ON PARTNER_FRIEND_RECORD (PARTNER_ID ASC)
    """.trimIndent())
  }
}
