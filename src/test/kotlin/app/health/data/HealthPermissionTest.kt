package app.health.data

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthPermissionTest {

    @Test
    fun eachEntryIsOneHealthConnectPermissionForItsRecordAndDirection() {
        assertEquals(setOf("android.permission.health.READ_STEPS"), HealthPermission.STEP_READ.permissions)
        assertEquals(setOf("android.permission.health.WRITE_BLOOD_GLUCOSE"), HealthPermission.BLOOD_GLUCOSE_WRITE.permissions)
    }

    @Test
    fun allAsksForEveryPermissionOfTheOtherEntries() {
        val all = HealthPermission.ALL.toPermissionSet()

        assertEquals(HealthPermission.entries.size - 1, all.size)
        HealthPermission.entries.filter { it != HealthPermission.ALL }
            .forEach { assertTrue(it.name, all.containsAll(it.permissions)) }
    }
}
