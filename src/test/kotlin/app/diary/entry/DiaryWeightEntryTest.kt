package app.diary.entry

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ItemDiaryBodyWeightBinding
import app.diary.ui.DiaryWeightViewHolder
import com.h2.diary.data.item.DiaryWeightItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.view.DigitKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Typing weight and body fat into a diary entry's weight card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryWeightEntryTest {

    private val changes = mutableListOf<Pair<String, Float>>()

    private val listener = object : OnEditDiaryListener {
        override fun onShowDigitKeyboard(inputView: View, listener: DigitKeyboardView.KeyboardListener, imeOption: Int) {}
        override fun onHideDigitKeyboard() {}
        override fun onDiaryValueChanged(valueType: String, diaryValue: Float) {
            changes += valueType to diaryValue
        }
        override fun onDeleteDiaryItemClick(diaryItemType: Int) {}
    }

    private fun card(vararg items: DiaryWeightItem): ItemDiaryBodyWeightBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val binding = ItemDiaryBodyWeightBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        val unitListener = object : DiaryWeightViewHolder.WeightCardListener {
            override fun onChangeUnit() {}
        }
        val holder = DiaryWeightViewHolder(binding, listener, unitListener)
        items.forEach { holder.bind(it) }
        return binding
    }

    @Test
    fun weightAndBodyFatGoIntoTheEntry() {
        val item = DiaryWeightItem(0f, 0f, 0, false, false, false, isEditable = true)
        val binding = card(item)

        binding.layoutWeight.editValue.setText("72.5")
        binding.layoutBodyFat.editValue.setText("21.3")

        assertEquals(72.5f, item.weight)
        assertEquals(21.3f, item.bodyFat)
        assertEquals(listOf("body_weight" to 72.5f, "body_fat" to 21.3f), changes.takeLast(2))
    }

    @Test
    fun bodyFatTakesOneDecimalOnly() {
        val item = DiaryWeightItem(70f, 20.5f, 0, false, false, false, isEditable = true)
        val binding = card(item)

        binding.layoutBodyFat.editValue.apply { setSelection(text!!.length) }.insertText("5")

        assertEquals(20.5f, item.bodyFat)
    }

    @Test
    fun aCardShownReadOnlyBeforeTakesTheWeightTyped() {
        val item = DiaryWeightItem(0f, 0f, 0, false, false, false, isEditable = true)
        val binding = card(DiaryWeightItem(70f, 20f, 0, false, false, false, isEditable = false), item)

        assertTrue(binding.layoutWeight.editValue.isEnabled)
        binding.layoutWeight.editValue.setText("72.5")
        assertEquals(72.5f, item.weight)
    }

    @Test
    fun aReadOnlyWeightShownAfterAnEditableOneIsNotReportedAsAnEdit() {
        val readOnly = DiaryWeightItem(70.25f, 0f, 0, false, false, false, isEditable = false)
        card(DiaryWeightItem(0f, 0f, 0, false, false, false, isEditable = true), readOnly)

        assertEquals(70.25f, readOnly.weight)
        assertEquals(emptyList<Pair<String, Float>>(), changes)
    }
}
