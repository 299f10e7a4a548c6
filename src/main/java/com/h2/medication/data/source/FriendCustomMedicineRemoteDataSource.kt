/*
 * Keeps one lazily created, process-wide cache of friends' custom medicines keyed by id, which
 * setFriendCustomMedicine replaces wholesale and getFriendCustomMedicine reads.
 */
package com.h2.medication.data.source

import androidx.compose.runtime.internal.StabilityInferred
import com.h2.medication.data.model.CustomMedicine

@StabilityInferred(parameters = 0)
class FriendCustomMedicineRemoteDataSource private constructor() {
    companion object {
        val INSTANCE: FriendCustomMedicineRemoteDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FriendCustomMedicineRemoteDataSource()
        }
    }

    var friendCustomMedicineMap: MutableMap<Long, CustomMedicine> = mutableMapOf()

    fun getFriendCustomMedicine(id: Long): CustomMedicine? {
        // Null when the id is absent; callers get the entry's clone() result, not the stored map
        // value.
        return friendCustomMedicineMap[id]?.clone()
    }

    fun release() {
        friendCustomMedicineMap.clear()
    }

    fun setFriendCustomMedicine(friendCustomMedicineList: List<CustomMedicine>) {
        // Clears first so entries from an earlier list don't linger; with duplicate ids, the later
        // item wins.
        release()
        friendCustomMedicineList.forEach { friendCustomMedicine ->
            friendCustomMedicineMap[friendCustomMedicine.id] = friendCustomMedicine
        }
    }
}
