/*
 * Holds the editing state of a widget's shortcut list and exposes it as a StateFlow of
 * WidgetContentUiState. loadData runs first: it fills availableItems with every DiaryShortcutType
 * and reads the saved selection. It then publishes selected and unselected lists. moveItem and
 * toggleItem change the selection in memory only. onDoneClick writes the current selected list
 * back to the repository for that widget id.
 */
package widget.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.type.DiaryShortcutType
import app.shortcut.ui.WidgetContentUiState
import app.shortcut.ui.WidgetState
import app.widget.repository.WidgetSettingRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WidgetSettingViewModel(
    private val widgetSettingRepository: WidgetSettingRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(WidgetContentUiState())
    val state: StateFlow<WidgetContentUiState> = mutableState.asStateFlow()

    /**
     * Every DiaryShortcutType once loadData runs. toggleItem derives the unselected list from it,
     * so toggling before that yields an empty unselected list.
     */
    private val availableItems = CopyOnWriteArrayList<DiaryShortcutType>()

    /**
     * These are used when the repository returns an empty list, so a saved empty selection loads
     * back as these four.
     */
    private fun createDefaultItems() = listOf(
        DiaryShortcutType.BLOOD_GLUCOSE,
        DiaryShortcutType.BLOOD_PRESSURE,
        DiaryShortcutType.DIET,
        DiaryShortcutType.FOOD_CAMERA
    )

    fun loadData(widgetId: Int) {
        // The state resets to Loading with empty lists before the repository read. The screen
        // sees Success only once both lists are built.
        mutableState.value = WidgetContentUiState(workingState = WidgetState.Loading)
        viewModelScope.launch {
            availableItems.clear()
            availableItems.addAll(DiaryShortcutType.entries)
            val selectedItems = widgetSettingRepository.getLocalSelectedShortCuts(
                widgetId
            ).ifEmpty { createDefaultItems() }
            // Subtraction keeps enum order. For example, a selection of DIET and BLOOD_GLUCOSE
            // leaves every other type in declaration order.
            val unSelectedItems = availableItems - selectedItems
            mutableState.value = WidgetContentUiState(
                selectedShortcuts = selectedItems,
                unSelectedShortcuts = unSelectedItems,
                workingState = WidgetState.Success,
            )
        }
    }

    fun onDoneClick(widgetId: Int) {
        // The selection is read when the coroutine runs, and the write is cancelled if
        // viewModelScope is cleared first.
        viewModelScope.launch {
            widgetSettingRepository.setLocalSelectedShortCuts(
                widgetId,
                mutableState.value.selectedShortcuts
            )
        }
    }

    fun moveItem(fromIndex: Int, toIndex: Int) {
        // removeAt runs before add: moving index 0 to 2 in [A, B, C, D] gives [B, C, A, D]. An
        // index outside the list throws IndexOutOfBoundsException.
        val mutableSelectedItems = mutableState.value.selectedShortcuts.toMutableList()
        mutableSelectedItems.add(toIndex, mutableSelectedItems.removeAt(fromIndex))
        mutableState.update { currentState ->
            currentState.copy(selectedShortcuts = mutableSelectedItems)
        }
    }

    fun toggleItem(item: DiaryShortcutType) {
        val selectedShortcuts = mutableState.value.selectedShortcuts
        val isSelected = selectedShortcuts.contains(item)
        // A selected item is removed. An unselected item is appended at the end only while fewer
        // than MAX_SELECTED_ITEMS are chosen. With four selected, tapping a new item changes
        // nothing.
        val newSelectedItems = when {
            isSelected -> selectedShortcuts - item
            selectedShortcuts.size < MAX_SELECTED_ITEMS -> selectedShortcuts + item
            else -> selectedShortcuts
        }
        val newUnselectedItems = availableItems - newSelectedItems
        mutableState.update { currentState ->
            currentState.copy(
                selectedShortcuts = newSelectedItems,
                unSelectedShortcuts = newUnselectedItems
            )
        }
    }

    companion object {
        private const val MAX_SELECTED_ITEMS = 4
    }

}
