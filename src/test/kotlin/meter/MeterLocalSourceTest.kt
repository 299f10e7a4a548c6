package meter

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import h2.com.basemodule.sync.data.model.Meter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The meters offered when the user picks a meter to pair, read from the bundled meter list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeterLocalSourceTest {

    private fun source(country: String?) = MeterLocalSource.getInstance(
        ApplicationProvider.getApplicationContext<Context>(), "meter_list.json", Gson(), country
    )

    @Test
    fun theUsersCountryDecidesWhichMetersCanBePaired() {
        val inTaiwan = source("TW").getSupportMeters()!!.map { it.number }
        val inTheUs = source("US").getSupportMeters()!!.map { it.number }

        assertTrue(Meter.MALLYA_FLEXTOUCH in inTaiwan)
        assertTrue(Meter.RALNENEX_6_SILVER_NUMBER in inTaiwan)
        assertTrue(Meter.MALLYA_FLEXTOUCH !in inTheUs)
        assertTrue(Meter.RALNENEX_6_SILVER_NUMBER !in inTheUs)
        assertTrue(Meter.OMRON_228T_BLE_NUMBER in inTheUs)
    }

    @Test
    fun aMeterSyncedBeforeIsFoundEvenWhereItIsNotOffered() {
        val source = source("US")

        assertNull(source.getMeter(Meter.MALLYA_FLEXTOUCH, hasBeenSyncedBefore = false))
        val meter = source.getMeter(Meter.MALLYA_FLEXTOUCH, hasBeenSyncedBefore = true)
        assertNotNull(meter)
        // the brand comes from the brand entry around the model
        assertEquals("Biocorp", meter!!.brand)
        assertTrue(meter.isMaintainConnection)
        assertTrue(source.getMeter(Meter.OMRON_228T_BLE_NUMBER, false)!!.isOmronBrand)
    }

    @Test
    fun aMissingListGivesNoMeters() {
        val missing = MeterLocalSource.getInstance(
            ApplicationProvider.getApplicationContext<Context>(), "no_such_list.json", Gson(), "TW"
        )
        assertNull(missing.loadMeters())
        assertNull(missing.getMeter(Meter.MALLYA_FLEXTOUCH, true))
    }
}
