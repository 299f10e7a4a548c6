package com.h2.models

import android.app.Application
import com.h2.models.unit.utils.HeightUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Heights in inches are converted to centimetres and written as feet and inches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeightUtilsTest {

    @Test
    fun inchesAreConvertedToCentimetresBeforeRounding() {
        assertEquals(177.8f, HeightUtils.valueOfCentimeter(70.0, "in"), 0.0001f)
        assertEquals(177.8f, HeightUtils.valueOfCentimeter(5f, 10f), 0.0001f)
    }

    @Test
    fun inchesAreWrittenAsFeetAndRemainingInches() {
        assertEquals("5'10.5\"", HeightUtils.toFeetAndInchString(70.5f, isUseSeparator = false))
    }

    @Test
    fun noHeightIsWrittenAsEmpty() {
        assertEquals("", HeightUtils.toFeetAndInchString(0f))
    }
}
