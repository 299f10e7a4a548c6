/*
 * Deletes one mapping row per entity by matching HEALTH_CONNECT_RECORD_ID, binding only that
 * field; the DAO's delete sums the rows each statement removes.
 */
package app.healthconnect.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.connect.HealthConnectMappingRecord

public class RecordDeleteAdapter : EntityDeleteOrUpdateAdapter<HealthConnectMappingRecord>() {
  protected override fun createQuery(): String = "DELETE FROM `HEALTH_CONNECT_MAPPING_RECORD` WHERE `HEALTH_CONNECT_RECORD_ID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: HealthConnectMappingRecord) {
    statement.bindText(1, entity.healthConnectRecordId)
  }
}
