package com.h2.sync.data.model

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which stored meter a synced or listed meter is taken for, and how a new copy is merged in. */
class UserMeterMatchingTest {

    private fun meter(serial: String = "SN1", mac: String = "AA:BB", tag: Int = 1) =
        UserMeter(referNumber = 42L, serialNumber = serial, macAddress = mac, userTagId = tag, model = "M1")

    @Test
    fun omronMetersMatchOnMacOrSerialOthersOnlyOnSerial() {
        val stored = meter(serial = "SN1", mac = "AA:BB")
        val sameMacNewSerial = meter(serial = "SN2", mac = " aa:bb ")

        assertTrue(stored.isSameToDisplay(sameMacNewSerial, isOmron = true))
        assertFalse(stored.isSameToDisplay(sameMacNewSerial, isOmron = false))
        assertTrue(stored.isSameToDisplay(meter(serial = " sn1", mac = "CC"), isOmron = false))
        // another user slot of the same meter is another entry
        assertFalse(stored.isSameToDisplay(meter(tag = 2), isOmron = true))
    }

    @Test
    fun localMatchNeedsModelAndMacToo() {
        assertTrue(meter().isSameToLocal(meter()))
        assertFalse(meter().isSameToLocal(meter(mac = "CC:DD")))
    }

    @Test
    fun mergeKeepsStoredValuesAgainstUnsetOnesAndNeverSwitchesAutoSyncOff() {
        val stored = meter().apply {
            name = "Kitchen meter"
            isAutoSync = true
            lastIndexOfRecord = hashMapOf("bg" to 5, "bp" to 3)
            lastDateTime = hashMapOf("bg" to Date(1_000L))
        }
        val incoming = UserMeter(serialNumber = "", userTagId = -1, isAutoSync = false).apply {
            lastIndexOfRecord = hashMapOf("bg" to 6)
            lastDateTime = hashMapOf("bg" to Date(500L))
        }

        stored.setNewData(incoming)

        assertEquals("SN1", stored.serialNumber)
        assertEquals("Kitchen meter", stored.name)
        assertEquals(1, stored.userTagId)
        assertTrue(stored.isAutoSync)
        // a newer index replaces the whole map; an older date does not
        assertEquals(hashMapOf("bg" to 6), stored.lastIndexOfRecord)
        assertEquals(Date(1_000L), stored.lastDateTime["bg"])
    }
}
