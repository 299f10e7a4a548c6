/*
 * Room access to the titration plan table, kept as a single stored plan. savePlanDetail clears
 * every row and then inserts the new plan, so getRecord, which reads at most one row, returns that
 * plan.
 */
package app.titration2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.h2.core.database.records.titration.PlanRecord

@Dao
interface TitrationPlanDao {
	@Query(
		value = "SELECT * FROM TITRATION_PLAN_RECORD" +
				" LIMIT 1",
	)
	suspend fun getRecord(): PlanRecord?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(plan: PlanRecord): Long

	@Query(
		value = "DELETE FROM TITRATION_PLAN_RECORD",
	)
	suspend fun deleteAll(): Int

	/**
	 * Runs delete then insert in one transaction, so a failed insert leaves the old plan in place.
	 */
	@Transaction
	suspend fun savePlanDetail(plan: PlanRecord): Long {
		deleteAll()
		return insert(plan)
	}
}
