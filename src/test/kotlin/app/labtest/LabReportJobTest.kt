package app.labtest

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.lab.data.LabData
import app.lab.data.LabDataRange
import lab.test.Hba1cTest
import lab.test.LabDataUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.account.AccountManager
import java.util.Date

/** A day's lab report shows each test in the user's unit and flags values out of range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabReportJobTest {

    @Test
    fun dayReportShowsValuesInTheChosenUnitsAndFlagsThoseOutOfRange() {
        AccountManager.initialize(ApplicationProvider.getApplicationContext())
        val day = Date()
        val manual = LabData(diagnosedAt = day, id = 5L, sourceId = 1, note = "fasting").apply {
            putDoubleLabTest("hba1c", 7.0)
            putDoubleLabTest("got", 30.0)
        }
        val units = LabDataUnit().apply { setPreferredUnit(Hba1cTest(), "mmol/mol") }

        val report = LabReport(diagnosedAt = day)
            .applyRecords(listOf(manual), units, LabDataRange(), AccountManager.getInstance())

        val a1c = report.getTest("hba1c")!!
        assertEquals("53", a1c.value)
        assertEquals("mmol/mol", a1c.unit)
        assertFalse(a1c.isValueNormal) // NTUH: 20-42 mmol/mol
        assertEquals(5L, a1c.examinationId)
        assertTrue(a1c.isEditable)

        val ast = report.getTest("got")!!
        assertEquals("30", ast.value)
        assertTrue(ast.isValueNormal)

        assertNull(report.getTest("egfr")!!.value)
        assertEquals("fasting", report.note)
        assertFalse(report.isEmpty())
    }
}
