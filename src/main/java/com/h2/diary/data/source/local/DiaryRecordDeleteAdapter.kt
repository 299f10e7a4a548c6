/*
 * Room adapter that deletes a DiaryRecord's row from DIARY_RECORD by its id.
 */
package com.h2.diary.data.source.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.diary.data.record.DiaryRecord

internal class DiaryRecordDeleteAdapter : EntityDeleteOrUpdateAdapter<DiaryRecord>() {
  protected override fun createQuery(): String = "DELETE FROM `DIARY_RECORD` WHERE `_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DiaryRecord) {
    val _tmpId: Long? = entity.id
    // A null id binds SQL NULL, and `_id = NULL` matches no row, so deleting an unsaved record
    // removes nothing.
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
