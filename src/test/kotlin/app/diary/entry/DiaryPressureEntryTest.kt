package app.diary.entry

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ItemDiaryBloodPressureBinding
import app.diary.ui.DiaryPressureViewHolder
import com.h2.diary.view.DigitKeyboardView
import com.h2.diary.data.item.DiaryPressureItem
import com.h2.diary.data.item.OnEditDiaryListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Typing blood pressure and pulse into a diary entry's pressure card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryPressureEntryTest {

    private val changes = mutableListOf<Pair<String, Float>>()

    private val listener = object : OnEditDiaryListener {
        override fun onShowDigitKeyboard(inputView: View, listener: DigitKeyboardView.KeyboardListener, imeOption: Int) {}
        override fun onHideDigitKeyboard() {}
        override fun onDiaryValueChanged(valueType: String, diaryValue: Float) {
            changes += valueType to diaryValue
        }
        override fun onDeleteDiaryItemClick(diaryItemType: Int) {}
    }

    private fun card(item: DiaryPressureItem): ItemDiaryBloodPressureBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val binding = ItemDiaryBloodPressureBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        DiaryPressureViewHolder(binding, listener).bind(item)
        return binding
    }

    @Test
    fun typedValuesGoIntoTheEntryAndAreReported() {
        val item = DiaryPressureItem(0f, 0f, 0, false, false, isEditable = true)
        val binding = card(item)

        binding.layoutSystolic.editValue.setText("128")
        binding.layoutDiastolic.editValue.setText("82")
        binding.layoutPulse.editValue.setText("71")

        assertEquals(128f, item.systolic)
        assertEquals(82f, item.diastolic)
        assertEquals(71, item.pulse)
        assertEquals(listOf("systolic" to 128f, "diastolic" to 82f, "pulse" to 71f), changes.takeLast(3))
    }

    @Test
    fun aFourthDigitIsRefused() {
        val item = DiaryPressureItem(120f, 80f, 70, false, false, isEditable = true)
        val binding = card(item)

        // the digit keyboard types at the cursor
        binding.layoutSystolic.editValue.apply { setSelection(text!!.length) }.insertText("5")

        assertEquals("120", binding.layoutSystolic.editValue.text.toString())
        assertEquals(120f, item.systolic)
    }
}
