/*
 * Adds meter fetching, user-tag assignment and auto-sync reporting to BaseService. The two fetches
 * suspend, while assignUserTag and reportAutoSync are plain calls.
 */
package dependencies

import com.h2.sync.data.model.AutoSyncResult
import com.h2.sync.data.model.UserMeter
import h2.com.basemodule.sync.data.model.Meter

interface MeterSyncService : BaseService {
    suspend fun fetchMeters(): List<Meter>
    suspend fun fetchUserMeters() : List<UserMeter>
    fun assignUserTag(macAddress: String, userTagId: Int)
    fun reportAutoSync(result: AutoSyncResult)

}
