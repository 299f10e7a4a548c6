package app.ui.util

import org.junit.Assert.assertEquals
import org.junit.Test

/** Version checks of the upgrade runners: numbers compare as numbers, other forms never order. */
class VersionComparatorTest {

    @Test
    fun partsCompareAsNumbersNotAsText() {
        assertEquals(-1, VersionComparator.compareVersions("2.9.9", "2.10.0"))
        assertEquals(1, VersionComparator.compareVersions("3.0.0", "2.99.99"))
        assertEquals(0, VersionComparator.compareVersions("2.10.0", "2.10.0"))
    }

    @Test
    fun versionsNotOfTheFormXYZAreNeverOlderOrNewer() {
        assertEquals(0, VersionComparator.compareVersions("2.10", "3.0.0"))
        assertEquals(0, VersionComparator.compareVersions("", "1.0.0"))
        assertEquals(0, VersionComparator.compareVersions("1.0.0-beta", "2.0.0"))
    }
}
