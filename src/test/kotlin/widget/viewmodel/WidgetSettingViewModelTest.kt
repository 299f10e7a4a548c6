package widget.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.diary.type.DiaryShortcutType
import app.labdata.repository.WidgetSettingRepositoryImpl
import app.prefs.WidgetPreferences
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home-screen widget's diary shortcuts: a new widget starts with four shortcuts, a fifth is
 * refused, the user swaps and reorders them, and Done stores the order for that widget.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetSettingViewModelTest {

    private val preferences = WidgetPreferences(ApplicationProvider.getApplicationContext())
    private val viewModel = WidgetSettingViewModel(WidgetSettingRepositoryImpl(preferences, Dispatchers.Unconfined))

    private fun selected() = viewModel.state.value.selectedShortcuts

    @Test
    fun chosenShortcutsAreStoredInTheirOrder() {
        viewModel.loadData(7)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                DiaryShortcutType.BLOOD_GLUCOSE,
                DiaryShortcutType.BLOOD_PRESSURE,
                DiaryShortcutType.DIET,
                DiaryShortcutType.FOOD_CAMERA,
            ),
            selected(),
        )

        // Four is the most a widget holds.
        viewModel.toggleItem(DiaryShortcutType.WEIGHT)
        assertEquals(4, selected().size)

        viewModel.toggleItem(DiaryShortcutType.DIET)
        viewModel.toggleItem(DiaryShortcutType.WEIGHT)
        viewModel.moveItem(3, 0)
        viewModel.onDoneClick(7)
        shadowOf(Looper.getMainLooper()).idle()

        val expected = listOf(
            DiaryShortcutType.WEIGHT,
            DiaryShortcutType.BLOOD_GLUCOSE,
            DiaryShortcutType.BLOOD_PRESSURE,
            DiaryShortcutType.FOOD_CAMERA,
        )
        assertEquals(expected, preferences.getShortcutTypes(7))
        assertEquals(emptyList<DiaryShortcutType>(), preferences.getShortcutTypes(8))
    }

    /** The screen loads again (drawn anew, as after a rotation); each shortcut not chosen is listed once. */
    @Test
    fun shortcutsNotChosenAreListedOnceAfterALoadAgain() {
        viewModel.loadData(7)
        viewModel.loadData(7)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DiaryShortcutType.entries - selected(), viewModel.state.value.unSelectedShortcuts)
    }
}
