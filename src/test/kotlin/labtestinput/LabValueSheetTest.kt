package labtestinput

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.dalverex.h2.customview.CustomEditText
import com.evvezo.android.h2syncapp.R
import lab.test.Hba1cTest
import lab.test.LabTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Enter a lab report value: the sheet offers the test's units with the preferred one
 * checked, and the value typed in is saved with the checked unit; another unit clears it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabValueSheetTest {

    @Test
    fun typedValueIsSavedWithTheCheckedUnit() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val saved = mutableListOf<Triple<String, String, String>>()
        val sheet = DismissibleDialog.newInstance(Hba1cTest(), null, "mmol/mol", false, false)
        sheet.setActionListener(object : DismissibleDialog.ActionListener {
            override fun onSave(value: String, preferUnit: String, labTest: LabTest) {
                saved += Triple(value, preferUnit, labTest.name)
            }

            override fun onDelete(labTest: LabTest) {}
        })

        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        val view = sheet.requireView()

        val percent = view.findViewById<RadioButton>(R.id.radio_unit_1)
        val mmol = view.findViewById<RadioButton>(R.id.radio_unit_2)
        assertEquals("%", percent.text.toString())
        assertTrue(mmol.isChecked)
        assertEquals(View.GONE, view.findViewById<View>(R.id.radio_unit_3).visibility)

        val value = view.findViewById<CustomEditText>(R.id.edit_lab_test)
        value.insertText("53")
        view.findViewById<View>(R.id.button_complete).performClick()
        assertEquals(listOf(Triple("53", "mmol/mol", "hba1c")), saved)

        percent.performClick()
        assertEquals("", value.text.toString())
    }
}
