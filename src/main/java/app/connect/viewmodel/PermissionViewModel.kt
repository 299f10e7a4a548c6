/*
 * Reduces granted permission names to a numeric access level and publishes it once per update as a
 * ConsumableEvent.
 */
package app.connect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent

class PermissionViewModel : ViewModel() {

    private val accessLevel = MutableLiveData<ConsumableEvent<Int>>()

    fun getAccessLevel(): LiveData<ConsumableEvent<Int>> {
        return accessLevel
    }

    // 1 when any read permission is granted, 2 when only write permissions are granted, 3 otherwise
    fun updateAccessLevel(grantedPermissions: Set<String>) {
        // Checks run in order and match substrings case-insensitively: READ_STEPS with WRITE_STEPS
        // yields 1, WRITE_STEPS alone yields 2, an empty set yields 3.
        val level = when {
            grantedPermissions.any { it.contains("read", ignoreCase = true) } -> 1
            grantedPermissions.any { it.contains("write", ignoreCase = true) } -> 2
            else -> 3
        }
        accessLevel.value = ConsumableEvent(level)
    }
}
