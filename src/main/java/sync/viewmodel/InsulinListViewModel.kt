/*
 * Holds the insulin or injector rows a user picks from for a meter and reports the picked one.
 * setData resolves each id through the meter lookup use case, builds rows from the resolved pairs
 * and publishes them in insulinItems. selectInsulin flags rows by insulin uid, hasSelectedItem
 * follows those flags, and emitSelectedInjector sends the flagged row as a one-shot event. The
 * selection calls act on the list setData last published, so they do nothing before it completes.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.CreateInsulinItemsUseCase
import app.sync.usecase.InsulinOfUserMeterUseCase
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine.Insulin
import com.h2.sync.data.item.UserMeterInsulinItem
import com.h2.sync.data.model.InsulinListData
import dependencies.StoreProvider
import kotlinx.coroutines.launch

class InsulinListViewModel(private val useCases: StoreProvider) : ViewModel() {
    private val _insulinItems = MutableLiveData<List<UserMeterInsulinItem>>()
    private val _injectorResult =
        MutableLiveData<ConsumableEvent<Pair<InsulinInjector?, Insulin>>>()

    val insulinItems: LiveData<List<UserMeterInsulinItem>>
        get() = _insulinItems

    val injectorResult: LiveData<ConsumableEvent<Pair<InsulinInjector?, Insulin>>>
        get() = _injectorResult

    /**
     * A new mapped LiveData is built on every read; it is true when any Content row has isSelected
     * set.
     */
    val hasSelectedItem: LiveData<Boolean>
        get() = _insulinItems.map { list ->
            list.filterIsInstance<UserMeterInsulinItem.Content>().find { it.isSelected } != null
        }

    /**
     * The lookups run one after another, so the result keeps the length and order of
     * insulinListIds; either side of a pair may be null.
     */
    private suspend fun getInjectorWithInsulinList(
        isInjector: Boolean,
        insulinListIds: List<Long>
    ): List<Pair<InsulinInjector?, Insulin?>> =
        insulinListIds.map { id ->
            // the id that does not apply to the query is passed as -1
            val info = useCases.insulinOfUserMeterUseCase.invoke(
                InsulinOfUserMeterUseCase.Params(
                    isInsulinInjector = isInjector,
                    insulinId = if (isInjector) id else -1,
                    insulinInjectorId = if (isInjector) -1 else id,
                )
            )
            info
        }

    private fun findSelectedInjector(): Pair<InsulinInjector?, Insulin>? =
        _insulinItems.value?.filterIsInstance<UserMeterInsulinItem.Content>()
            ?.find { it.isSelected }
            ?.let { it.injector to it.insulin }

    fun selectInsulin(insulinId: Long) {
        _insulinItems.value?.let {
            val contents = it.filterIsInstance<UserMeterInsulinItem.Content>()
            // Example: with rows whose safeInsulin.uid are 3 and 5, selecting 5 clears the first
            // flag and sets the second.
            contents.forEach { item ->
                item.isSelected = insulinId == item.safeInsulin.uid
            }
            // The same list is set back because the rows were changed in place; setValue still
            // notifies observers.
            _insulinItems.value = it
        }
    }

    fun emitSelectedInjector() {
        findSelectedInjector()?.let {
            _injectorResult.value = ConsumableEvent(it)
        }
    }

    fun setData(insulinListData: InsulinListData) {
        viewModelScope.launch {
            val insulinList: List<Pair<InsulinInjector?, Insulin?>> =
                getInjectorWithInsulinList(
                    insulinListData.isInsulinInjector,
                    insulinListData.insulinIdList
                )
            // Example: (A, i1), (null, i2), (B, null) yields i1 and i2 in injector mode, but only
            // (A, i1) otherwise.
            _insulinItems.value = useCases.createInsulinItemsUseCase.invoke(
                if (insulinListData.isInsulinInjector) {
                    CreateInsulinItemsUseCase.InsulinQueryParams.InsulinParams(
                        insulinList.mapNotNull { it.second },
                        insulinListData.selectedInsulinId
                    )
                } else {
                    CreateInsulinItemsUseCase.InsulinQueryParams.InjectorParams(insulinList.mapNotNull {
                        val insulin = it.second
                        val injector = it.first
                        if (insulin != null && injector != null) {
                            injector to insulin
                        } else {
                            null
                        }
                    }, insulinListData.selectedInsulinId)
                }
            )
        }
    }
}
