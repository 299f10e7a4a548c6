package bolus.usecase

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.bolus.IncrementOption
import app.prefs.AppSettings
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import app.profile2.MedicineRepository
import bolus.BolusCalculation
import bolus.BolusCalculationInput
import bolus.quicksetup.viewmodel.BolusCalculatorViewModel
import com.h2.core.network.base.awaitMain
import com.h2.models.unit.mgdL
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.boluscalculator.model.data.BolusCalculatorLaunchData
import com.h2.boluscalculator.view.activity.BolusCalculatorActivity
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import com.h2.db.H2RoomDb
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext

/**
 * Calculate an insulin bolus: correction plus meal dose minus the insulin on board,
 * rounded as the user set it and capped at 50 units.
 */
@RunWith(AppStartRunner::class)
class CalculateBolusCalculatorResultUseCaseTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        signOutForTest()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * From the calculator page: BG 200 (opened with none, the latest CGM reading) and 60 g of carbs with target 110,
     * ISF 50 and ICR 10 make 7.8 U, rounded to 8; the result sheet names the dose it was rounded from.
     */
    @Test
    @Config(qualifiers = "h1200dp") // tall enough for the page's list to lay out its input rows
    fun theResultSheetShowsTheDoseBeforeRounding() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        HealthSyncSettings(AppSettings(context)).setUserSettings(
            UserSettings(
                icr = UserSettings.BolusTimePeriodSetting(allDay = 10),
                isf = UserSettings.BolusTimePeriodSetting(allDay = 50),
                targetBloodGlucose = 110,
            )
        )
        // A reading ten minutes ago, stored in seconds as the CGM sync stores it.
        runBlocking { H2RoomDb.getInstance().cgmEntryDao().upsert(CGMEntryRecord().apply { timestamp = System.currentTimeMillis() / 1000 - 600; value = 200f }) }
        val launch = BolusCalculatorLaunchData(carbsFromDietNetCarbs = 60f)
        val activity = Robolectric.buildActivity(
            BolusCalculatorActivity::class.java, BolusCalculatorActivity.createIntent(context, launch)
        ).setup().get()
        // The page fills in the glucose and the carbs it was opened with.
        compose.waitUntil(10_000) { idle(); texts(activity.window.decorView).containsAll(listOf("200", "60")) }

        compose.onAllNodesWithText(activity.getString(R.string.bc_calculate_btn))[0].performClick()

        val roundedFrom = activity.getString(R.string.bc_result_normal, "7.8")
        assertTrue(roundedFrom, "7.8" in roundedFrom)
        compose.waitUntil(10_000) { idle(); compose.onAllNodesWithText(roundedFrom, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The glucose shown in mg/dL is kept when the user switches to mmol/L and comes back: BG 200
     * (11.1 mmol/L) with 60 g of carbs still makes 7.8 U instead of asking for a glucose value.
     */
    @Test
    fun theShownGlucoseStillCountsAfterTheUnitChanges() {
        signInForTest()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = HealthSyncSettings(AppSettings(context))
        settings.setUserSettings(
            UserSettings(
                icr = UserSettings.BolusTimePeriodSetting(allDay = 10),
                isf = UserSettings.BolusTimePeriodSetting(allDay = 50),
                targetBloodGlucose = 110,
            )
        )
        val viewModel = GlobalContext.get().get<BolusCalculatorViewModel>()
        val launch = BolusCalculatorLaunchData(currentBloodGlucose = 200f.mgdL, carbsFromDietNetCarbs = 60f)
        viewModel.loadData(launch)
        awaitMain { viewModel.uiState.value.valueFields.isNotEmpty() }

        // The page loads again when the user comes back from the settings with mmol/L chosen.
        settings.setUserSettings(settings.getUserSettings().apply { glucoseUnit = 1 })
        viewModel.loadData(launch)
        awaitMain { viewModel.uiState.value.summary.targetBloodGlucose?.preferredUnit == 1 }
        viewModel.onCalculateClick()
        awaitMain { viewModel.uiState.value.resultData.totalDose > 0f }

        assertEquals(7.8f, viewModel.uiState.value.resultData.totalDose, 0.05f)
    }

    /** The user's own insulin list is empty, so no insulin is preferred. */
    private val noPreferredInsulin = Proxy.newProxyInstance(
        medication.MedicineRepository::class.java.classLoader,
        arrayOf(medication.MedicineRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getSkippedRecords") emptyList<Any>() else throw AssertionError(method.name)
    } as medication.MedicineRepository

    private val useCase = CalculateBolusCalculatorResultUseCase(
        MedicineRepository(
            InsulinJsonSource("{}", Dispatchers.Unconfined),
            OralJsonSource("{}"),
            InsulinInjectorJsonSource("{}", InsulinJsonSource("{}", Dispatchers.Unconfined)),
            noPreferredInsulin,
            Proxy.newProxyInstance(
                medication.MedicineLocalDataSource::class.java.classLoader,
                arrayOf(medication.MedicineLocalDataSource::class.java)
            ) { _, method, _ -> throw AssertionError(method.name) } as medication.MedicineLocalDataSource
        ),
        Dispatchers.Unconfined
    )

    private fun calculate(
        current: Float,
        meal: Float,
        iob: Float = 0f,
        rounding: IncrementOption = IncrementOption.WHOLE_NUMBER,
    ) = runBlocking {
        useCase(BolusCalculationInput(100f, 40f, 10f, current, meal, iob, rounding))
    }

    @Test
    fun correctionAndMealDosesAddUp() {
        // (180 - 100) / 40 = 2.0 and 60 / 10 = 6.0.
        val result = calculate(current = 180f, meal = 60f)

        assertEquals(8.0f, result.dose)
        assertEquals(BolusCalculation.DoseCorrection.MatchedCorrection, result.doseCorrection)
        assertNull(result.warning)
    }

    @Test
    fun insulinOnBoardIsCappedAtTheCorrectionAndHalfUnitsRoundUp() {
        // Correction 1.0, meal 2.3, IOB 3.0 counts only as 1.0: 2.3 rounds to 2.5.
        val result = calculate(current = 140f, meal = 23f, iob = 3f, rounding = IncrementOption.NEAREST_HALF)

        assertEquals(1.0f, result.iob)
        assertEquals(2.5f, result.dose)
        assertEquals(BolusCalculation.DoseCorrection.AdjustedCorrection(2.3f), result.doseCorrection)
    }

    @Test
    fun largeDosesAreCutAndNoDoseIsNotLogged() {
        val large = calculate(current = 400f, meal = 500f)
        assertEquals(50.0f, large.dose)
        assertEquals(BolusCalculation.DoseWarning.MaximumDose, large.warning)

        val none = calculate(current = 80f, meal = 0f)
        assertEquals(0.0f, none.dose)
        assertEquals(BolusCalculation.DoseWarning.NoDose, none.warning)
        assertFalse(none.addLog)
    }
}
