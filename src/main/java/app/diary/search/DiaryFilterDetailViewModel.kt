/*
 * Keeps the filter being edited for one diary record category, with 1 to 4 selecting glucose,
 * pressure, weight or body fat, or an insulin list, and turns the user's edits into a
 * DiaryFilterDetail emitted once through filterResultEvent. setFilter must run first, because
 * loadInitialValues, startInInsulinList and updateFilterDetail all branch on the category and
 * filter it stores. Range values reach the UI through the primary and secondary range LiveData,
 * and each category also raises its own one-shot event. Insulin rows live in _items. Edits change
 * the row objects in place and then reassign a copied list so that observers are notified.
 */
package app.diary.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.diary.model.data.DiaryFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.BodyFatFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.GlucoseFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.InsulinFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.PressureFilterDetail
import com.h2.diary.model.data.DiaryFilterDetail.WeightFilterDetail
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import com.h2.medication.model.enums.MedicineUnitType
import app.common2.ConsumableEvent
import app.diary.list.ListItem
import app.profile2.MedicineRepository
import app.settings3.SettingsRepository
import app.units2.toMgPerDl
import app.units2.toPounds
import kotlinx.coroutines.launch
import kotlin.Pair
import kotlin.Unit

class DiaryFilterDetailViewModel(private val settingsRepository: SettingsRepository, private val medicineRepository: MedicineRepository) : ViewModel() {
    val primaryRangeLiveData: LiveData<Pair<Float?, Float?>>
        get() = _primaryRangeLiveData
    val secondaryRangeLiveData: LiveData<Pair<Float?, Float?>>
        get() = _secondaryRangeLiveData
    val glucoseUnitEvent: LiveData<ConsumableEvent<Int>>
        get() = _glucoseUnitEvent
    val pressureEvent: LiveData<ConsumableEvent<Unit>>
        get() = _pressureEvent
    val weightUnitEvent: LiveData<ConsumableEvent<Int>>
        get() = _weightUnitEvent
    val bodyFatEvent: LiveData<ConsumableEvent<Unit>>
        get() = _bodyFatEvent
    val medicineUnitTypeEvent: LiveData<ConsumableEvent<MedicineUnitType>>
        get() = _medicineUnitTypeEvent
    val insulinListEvent: LiveData<ConsumableEvent<Unit>>
        get() = _insulinListEvent
    val itemsLiveData: LiveData<List<ListItem>>
        get() = _items
    val filterResultEvent: LiveData<ConsumableEvent<DiaryFilterDetail>>
        get() = _filterResult
    val confirmEvent: LiveData<ConsumableEvent<Unit>>
        get() = _confirmEvent
    /**
     * Holds the stored filter from setFilter. When it is null or of another category's type,
     * loadInitialValues leaves the range LiveData unchanged and startInInsulinList builds no rows.
     */
    private var diaryFilterDetail: DiaryFilterDetail? = null
    private val _confirmEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _primaryRangeLiveData = MutableLiveData<Pair<Float?, Float?>>()
    private val _secondaryRangeLiveData = MutableLiveData<Pair<Float?, Float?>>()
    private val _items = MutableLiveData<List<ListItem>>()
    private val _glucoseUnitEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val _pressureEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _weightUnitEvent = MutableLiveData<ConsumableEvent<Int>>()
    private val _bodyFatEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _medicineUnitTypeEvent = MutableLiveData<ConsumableEvent<MedicineUnitType>>()
    private val _insulinListEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val _filterResult = MutableLiveData<ConsumableEvent<DiaryFilterDetail>>()
    /**
     * Defaults to 1, so without setFilter the glucose branches run. Any value outside 1 to 4 makes
     * loadInitialValues do nothing and updateFilterDetail emit nothing.
     */
    private var recordCategory = 1

    /**
     * Read from the cached settings on every access, so updateFilterDetail converts with the unit
     * in effect at that call, not the one shown by loadInitialValues.
     */
    private val glucoseUnit: Int
        get() = settingsRepository.getCachedSettings().glucoseUnit

    private val weightUnit: Int
        get() = settingsRepository.getCachedSettings().weightUnit

    fun triggerConfirm() {
        _confirmEvent.value = ConsumableEvent(Unit)
    }

    /**
     * The copy is shallow. resetSelection acts on the same row objects the old list holds, and the
     * reassignment only serves to notify observers. Nothing happens before the rows exist.
     */
    fun clearSelections() {
        _items.value?.let { currentItems ->
            val newItems = currentItems.toMutableList()
            for (item in newItems) {
                if (item is ListItem.InsulinItem) {
                    item.resetSelection()
                }
            }
            _items.value = newItems
        }
    }

    /**
     * An unknown uid still reassigns the list, so observers fire with unchanged rows. Deselecting
     * goes through resetSelection, as clearSelections does.
     */
    fun setItemSelected(uid: Long, selected: Boolean) {
        _items.value?.let { currentItems ->
            val mutable = currentItems.toMutableList()
            val item = mutable.findItemByUid(uid)
            if (item != null) {
                if (selected) {
                    item.isSelected = true
                } else {
                    item.resetSelection()
                }
            }
            _items.value = mutable
        }
    }

    fun setFilter(category: Int, filter: DiaryFilterDetail?) {
        recordCategory = category
        diaryFilterDetail = filter
    }

    /**
     * Rows are built only when none exist yet, so coming back to the list keeps earlier selections
     * and ranges. It runs in viewModelScope because createInsulinItems suspends.
     */
    fun startInInsulinList() {
        viewModelScope.launch {
            _insulinListEvent.value = ConsumableEvent(Unit)
            val currentItems = _items.value
            val itemsToSet = if (currentItems.isNullOrEmpty()) {
                val pressureFilter = diaryFilterDetail as? DiaryFilterDetail.InsulinFilterDetail
                if (pressureFilter != null) {
                    createInsulinItems(pressureFilter)
                } else null
            } else {
                _items.value
            }
            // With no insulin filter the list becomes empty, so a later call passes the
            // isNullOrEmpty check and tries to build the rows again.
            _items.value = itemsToSet ?: emptyList()
        }
    }

    /**
     * Pushes the row's unit type and current range to the range editor. An unknown uid changes
     * nothing.
     */
    fun selectInsulinItem(uid: Long) {
        _items.value?.let { currentItems ->
            val item = currentItems.findItemByUid(uid)
            if (item != null) {
                _medicineUnitTypeEvent.value = ConsumableEvent(item.insulin.unitType)
                _primaryRangeLiveData.value = item.filterDetail.min to item.filterDetail.max
            }
        }
    }

    /**
     * Each branch emits its unit or category event even with no stored filter. The ranges are set
     * only when the stored filter's type matches the category.
     */
    fun loadInitialValues() {
        when (recordCategory) {
            1 -> {
                _glucoseUnitEvent.value = ConsumableEvent(glucoseUnit)
                val pressureFilter = diaryFilterDetail as? GlucoseFilterDetail
                if (pressureFilter != null) {
                    _primaryRangeLiveData.value = pressureFilter.displayMin to pressureFilter.displayMax
                }
            }
            2 -> {
                _pressureEvent.value = ConsumableEvent(Unit)
                val pressureFilter = diaryFilterDetail as? PressureFilterDetail
                if (pressureFilter != null) {
                    _primaryRangeLiveData.value = pressureFilter.sbpMin to pressureFilter.sbpMax
                    _secondaryRangeLiveData.value = pressureFilter.dbpMin to pressureFilter.dbpMax
                }
            }
            3 -> {
                _weightUnitEvent.value = ConsumableEvent(weightUnit)
                val weightFilter = diaryFilterDetail as? WeightFilterDetail
                if (weightFilter != null) {
                    _primaryRangeLiveData.value = weightFilter.displayMin to weightFilter.displayMax
                }
            }
            4 -> {
                _bodyFatEvent.value = ConsumableEvent(Unit)
                val bodyFatFilter = diaryFilterDetail as? BodyFatFilterDetail
                if (bodyFatFilter != null) {
                    _primaryRangeLiveData.value = bodyFatFilter.min to bodyFatFilter.max
                }
            }
        }
    }

    /**
     * Storing a range always marks the row selected, even when both bounds are null.
     */
    fun updateItemRange(uid: Long, min: Float?, max: Float?) {
        _items.value?.let { currentItems ->
            val mutable = currentItems.toMutableList()
            val item = mutable.findItemByUid(uid)
            if (item != null) {
                item.filterDetail.min = min
                item.filterDetail.max = max
                item.isSelected = true
            }
            _items.value = mutable
        }
    }

    override fun onCleared() {
        _primaryRangeLiveData.value = null to null
        _secondaryRangeLiveData.value = null to null
        _items.value = emptyList()
    }

    /**
     * Visible insulins are sorted by category order and then by name, with null keys first. A
     * group header goes in whenever the category differs from the last header's. For example, A
     * and B in category X and C in category Y give [header X (true), A, B, header Y (false), C],
     * since only the first header gets true. An insulin without a category gets no header and
     * leaves lastCategory unchanged. A row starts selected, with the stored min and max, when its
     * uid appears in the given filter's medicineList.
     */
    private suspend fun createInsulinItems(filterDetail: InsulinFilterDetail): List<ListItem> {
        val typeArray = medicineRepository.getInsulinListFromJson()
        // Updated inside flatMap, so header placement depends on walking the sorted list in order.
        var lastCategory: InsulinCategory? = null
        return typeArray.filter { it.isVisible }.sortedWith(
                compareBy<Medicine.Insulin>(
                    { x ->
                        x.insulinCategory?.order
                    },
                    { x ->
                        x.name
                    }
                )
            )
            .flatMap { insulin ->
                listOfNotNull(
                    insulin.insulinCategory?.takeIf { it != lastCategory }?.let { category ->
                        ListItem.InsulinGroup(category.titleRestId, lastCategory == null)
                            .also { lastCategory = category }
                    },
                    insulin.run {
                        val selectedInsulin = filterDetail.medicineList.find { it.uid == uid }
                        ListItem.InsulinItem(insulin, DiaryFilterDetail.MedicineFilterDetail(uid, selectedInsulin?.min, selectedInsulin?.max), selectedInsulin != null)
                    }
                )
            }
    }

    /**
     * Collects the filter details of the selected rows only, and emits a filter with an empty
     * medicine list when no rows exist or none are selected.
     */
    fun applyInsulinFilter() {
        val filter = _items.value?.let {
                it.filterIsInstance<ListItem.InsulinItem>()
                    .filter(ListItem.InsulinItem::isSelected)
                    .map(ListItem.InsulinItem::filterDetail)
            } ?: emptyList()
        _filterResult.value = ConsumableEvent(DiaryFilterDetail.InsulinFilterDetail(medicineList = filter))
    }

    /**
     * Null bounds stay null. Glucose and weight bounds go through toMgPerDl and toPounds with the
     * current unit, which is stored in the result as well. Pressure and body fat bounds pass
     * through unchanged.
     */
    fun updateFilterDetail(primaryRange: Pair<Float?, Float?>, secondaryRange: Pair<Float?, Float?>) {
        val filterDetail = when (recordCategory) {
            1 -> {
                val unit = glucoseUnit
                GlucoseFilterDetail(
                     unit,
                     primaryRange.first?.toMgPerDl(unit),
                     primaryRange.second?.toMgPerDl(unit)
                )
            }
            2 -> PressureFilterDetail(primaryRange.first, primaryRange.second, secondaryRange.first, secondaryRange.second)
            3 -> {
                val unit = weightUnit
                WeightFilterDetail(
                     unit,
                     primaryRange.first?.toPounds(unit),
                     primaryRange.second?.toPounds(unit)
                )
            }
            4 -> BodyFatFilterDetail(primaryRange.first, primaryRange.second)
            else -> null
        }
        if (filterDetail != null) {
            _filterResult.value = ConsumableEvent(filterDetail)
        }
    }
}
