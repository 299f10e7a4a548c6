package bolus.usecase

import android.app.Application
import app.bolus.IncrementOption
import app.profile2.MedicineRepository
import bolus.BolusCalculation
import bolus.BolusCalculationInput
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Calculate an insulin bolus (J077): correction plus meal dose minus the insulin on board,
 * rounded as the user set it and capped at 50 units.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalculateBolusCalculatorResultUseCaseTest {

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
