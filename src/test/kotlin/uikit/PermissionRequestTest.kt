package uikit

import bluetooth.permission.PermissionRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The outcome of a permission request, as the activity and fragment launchers report it. */
class PermissionRequestTest {
    private val calls = mutableListOf<String>()

    private fun listen() = PermissionRequest
        .setGrantedCallback { calls += "granted" }
        .setDeniedCallback { calls += "denied" }
        .setCompletedCallback { calls += "completed" }

    @After
    fun tearDown() {
        PermissionRequest.reset()
    }

    @Test
    fun oneDeniedPermissionDeniesTheWholeSetAndCompletesAfterwards() {
        listen().onPermissionResult(mapOf("android.permission.CAMERA" to true, "android.permission.RECORD_AUDIO" to false))

        assertEquals(listOf("denied", "completed"), calls)
    }

    @Test
    fun allGrantedCallsGrantedThenCompleted() {
        listen().onPermissionResult(mapOf("android.permission.CAMERA" to true))

        assertEquals(listOf("granted", "completed"), calls)
    }

    @Test
    fun anEmptyResultClearsTheCallbacksWithoutNotifying() {
        listen().onPermissionResult(emptyMap())
        PermissionRequest.onPermissionResult(mapOf("android.permission.CAMERA" to true))

        assertEquals(emptyList<String>(), calls)
    }
}
