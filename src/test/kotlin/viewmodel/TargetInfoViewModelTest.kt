package viewmodel

import app.settings2.TargetRange
import app.settings2.UserSettings
import com.evvezo.android.h2syncapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import targetrange.data.GlucoseInfoUIState
import targetrange.data.NoneInfoUIState
import targetrange.data.PressureInfoUIState

/** The goal info page (target range "learn more") shows the user's own targets in the user's units. */
class TargetInfoViewModelTest {

    @Test
    fun glucosePageShowsTheBeforeMealTargetInMmolWithOneDecimal() {
        val settings = UserSettings(
            glucoseUnit = 1,
            targetRange = TargetRange(glucose = TargetRange.GlucoseTarget(beforeMealFrom = 72f, beforeMealTo = 180f)),
        )

        val state = TargetInfoViewModel(3, settings).sharedFlow.value as GlucoseInfoUIState

        assertEquals(10.0f, state.high, 0.001f)
        assertEquals(7.0f, state.normal, 0.001f)
        assertEquals(4.0f, state.low, 0.001f)
        assertEquals(1, state.places)
        assertEquals(R.string.unit_mmol, state.unitResId)
    }

    @Test
    fun pressurePageReadsSystolicOverDiastolicAndUnknownTypesShowNothing() {
        val state = TargetInfoViewModel(2, UserSettings()).sharedFlow.value as PressureInfoUIState

        assertEquals(140f, state.highTo)
        assertEquals(90f, state.highFrom)
        assertEquals(90f, state.lowTo)
        assertEquals(60f, state.lowFrom)
        assertSame(NoneInfoUIState, TargetInfoViewModel(9, UserSettings()).sharedFlow.value)
    }
}
