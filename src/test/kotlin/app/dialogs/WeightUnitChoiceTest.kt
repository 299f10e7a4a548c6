package app.dialogs

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog5.GenderPickerDialog
import com.evvezo.android.h2syncapp.R
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * Choose the weight unit (kg or lb) from its bottom sheet: the sheet lists the units of the
 * weight_unit array, and a tap reports the row's position and title, then closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeightUnitChoiceTest {

    @Test
    fun tappingLbReportsItAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        var chosen: Triple<Int, String, String>? = null
        ConfirmDialogs.showWeightUnitChoice(activity.supportFragmentManager,
            GenderPickerDialog.GenderPickerListener { which, name, value -> chosen = Triple(which, name, value) })
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager
            .findFragmentByTag("SingleChoiceListBottomSheetDialog") as SingleChoiceListBottomSheetDialog
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Weight units carry no values, so the value is empty.
        assertEquals(Triple(1, "lb", ""), chosen)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog"))
    }
}
