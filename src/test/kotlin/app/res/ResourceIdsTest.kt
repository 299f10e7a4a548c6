package app.res

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.strings.ColorResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The numeric ids the code holds (StringResources, ColorResources) name the resources the build packages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {
    private val resources = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun numericStringIdReadsItsString() {
        assertEquals("sdk_paired_request", resources.getResourceEntryName(StringResources.sdk_paired_request))
        assertTrue(resources.getString(StringResources.sdk_paired_request).isNotBlank())
    }

    @Test
    fun numericColourIdReadsItsColour() {
        assertEquals("a1c_dangerous", resources.getResourceEntryName(ColorResources.a1c_dangerous))
        assertEquals(0xFF, resources.getColor(ColorResources.a1c_dangerous, null) ushr 24)
    }
}
