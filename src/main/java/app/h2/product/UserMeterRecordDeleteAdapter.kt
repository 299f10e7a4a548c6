/*
 * Supplies the statement that removes one USER_METER_RECORD row by _id; bind fills its only
 * placeholder with the entity's id, or with NULL when the id is null.
 */
package app.h2.product

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.sync.UserMeterRecord

internal class UserMeterRecordDeleteAdapter : EntityDeleteOrUpdateAdapter<UserMeterRecord>() {
	protected override fun createQuery(): String = "DELETE FROM `USER_METER_RECORD` WHERE `_id` = ?"

	protected override fun bind(statement: SQLiteStatement, entity: UserMeterRecord) {
		val _tmpId: Long? = entity.id
		if (_tmpId == null) {
			statement.bindNull(1)
		} else {
			statement.bindLong(1, _tmpId)
		}
	}
}
