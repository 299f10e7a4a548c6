/*
 * Callbacks from diary editing views: show the digit keyboard for an input view or hide it, report
 * a changed value tagged with its value type, and ask to delete an item by its type code.
 */
package com.h2.diary.data.item

import android.view.View
import android.view.inputmethod.EditorInfo
import com.h2.diary.data.annotation.DiaryValueType
import com.h2.diary.view.DigitKeyboardView

interface OnEditDiaryListener {

    fun onShowDigitKeyboard(
        inputView: View,
        listener: DigitKeyboardView.KeyboardListener,
        imeOption: Int = EditorInfo.IME_ACTION_DONE
    )
    fun onHideDigitKeyboard()

    fun onDiaryValueChanged(@DiaryValueType.Type valueType: String, diaryValue: Float)
    fun onDeleteDiaryItemClick(diaryItemType: Int)
}
