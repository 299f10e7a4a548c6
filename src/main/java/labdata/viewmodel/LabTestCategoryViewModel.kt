/*
 * Holds a lab-test picker screen: a favourites list and a catalogue of categories that can be
 * expanded or collapsed. loadData reads the saved tests from the repository and publishes two
 * lists, listItems (favourites block) and labTestsState (catalogue with each test's favourite
 * flag). switchFavoriteLabTest changes the saved set, then reloads both lists. toggleCategory
 * edits the published catalogue in place and may emit a scroll command through events.
 * expandedCategories is shared state that survives reloads, so rebuilt categories keep their open
 * or closed state.
 */
package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.common2.ConsumableEvent
import app.health.labs.LabTestCatalog
import app.labdata.repository.LabDataRepository
import app.labtest.OperationResult
import app.labtest.ScrollCommand
import app.lab.model.LabEmptyTestItem
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestCategoryItem
import app.lab.model.LabTestCategoryTitleItem
import app.lab.model.LabTestFavoriteItems
import app.lab.model.LabTestItem
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.launch
import lab.ocr.LabTestFactory
import lab.test.LabTest

class LabTestCategoryViewModel(
    private val repository: LabDataRepository
) : ViewModel() {

    companion object {
        private val TAG: String = LabTestCategoryViewModel::class.java.simpleName
    }

    private val _labTestsState =
        MutableLiveData<OperationResult<List<LabTestCategoryEntry>>>()
    val labTestsState: LiveData<OperationResult<List<LabTestCategoryEntry>>> = _labTestsState

    private val _events = MutableLiveData<ConsumableEvent<ScrollCommand>>()
    val events: LiveData<ConsumableEvent<ScrollCommand>> = _events

    private val _listItems = MutableLiveData<List<LabTestCategoryEntry>>()
    val listItems: LiveData<List<LabTestCategoryEntry>> = _listItems

    // Track expanded state using category names as keys
    private val expandedCategories: MutableMap<String, Boolean> =
        LabTest.categoryFlags.toMutableMap()

    /**
     * Reloads after the repository call so both published lists pick up the changed favourite
     * flags.
     */
    private suspend fun removeFavoriteLabTest(labTest: LabTest) {
        repository.resetLabTest(labTest)
        loadData()
    }

    /**
     * Membership is checked against the repository's current list, so the same test flips between
     * the two branches on repeated calls.
     */
    fun switchFavoriteLabTest(labTest: LabTest) {
        viewModelScope.launch {
            if (repository.getLabTests().contains(labTest)) {
                removeFavoriteLabTest(labTest)
            } else {
                addFavoriteLabTest(labTest)
            }
        }
    }

    /**
     * getValue throws for a name missing from expandedCategories; the catch logs it and nothing
     * changes. If labTestsState holds no Success yet, the flag still flips but nothing is
     * published.
     */
    fun toggleCategory(categoryName: String) {
        try {
            val wasExpanded = expandedCategories.getValue(categoryName)
            val isExpanded = wasExpanded.not()
            expandedCategories[categoryName] = isExpanded
            (_labTestsState.value as? OperationResult.Success<List<LabTestCategoryEntry>>)
                ?.data?.toMutableList()
                ?.apply {
                    // Only a category going from collapsed to expanded in the final slot scrolls,
                    // so its newly shown rows can be brought into view.
                    var scrollToLast = false
                    for (i in this.indices) {
                        val item = this[i]
                        when {
                            item is LabTestCategoryItem && item.name == categoryName -> {
                                this[i] = item.copy(isExpanded = isExpanded)
                                // Only scroll if expanding the last category
                                scrollToLast = i == this.lastIndex && !wasExpanded
                            }
                        }
                    }

                    // The edited copy is published before the scroll event, so the position from
                    // findLastPosition uses the updated list.
                    _labTestsState.setValue(OperationResult.Success(this))

                    if (scrollToLast) {
                        findLastPosition()?.let {
                            _events.setValue(ConsumableEvent(ScrollCommand.ScrollTo(it)))
                        }
                    }
                }
        } catch (e: NoSuchElementException) {
            AppLogger.error(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * listItems is set before labTestsState; findLastPosition needs both values present.
     */
    fun loadData() {
        viewModelScope.launch {
            // 1. 查找收藏的化验表集合
            val labTestList = repository.getLabTests()

            // 2. 构造收藏的化验表分组数据
            val favoriteLabTestList = buildFavoriteItems(labTestList)
            _listItems.value = favoriteLabTestList

            // 3. 构造分组数据
            val categoryList =
                buildCategoryItems(labTestList.toSet())
            _labTestsState.value = OperationResult.Success(categoryList)
        }
    }

    private suspend fun addFavoriteLabTest(labTest: LabTest) {
        val labTestList = repository.getLabTests()
        when {
            // With 10 or more saved tests nothing is changed; a ScrollToTop event is sent instead.
            labTestList.size >= 10 -> {
                _events.setValue(ConsumableEvent(ScrollCommand.ScrollToTop))
            }
            else -> {
                // Passes the test to repository.removeLabTest, then rebuilds both lists.
                repository.removeLabTest(labTest)
                loadData()
            }
        }
    }

    /**
     * Index of the last row when the favourites list and the catalogue list sit end to end; e.g. 3
     * favourite rows and 6 catalogue rows give 8. Null if either list has not been published.
     */
    private fun findLastPosition(): Int? =
        _listItems.value?.size?.let { oSize ->
            (_labTestsState.value as? OperationResult.Success<List<LabTestCategoryEntry>>)?.data?.size?.let { rSize ->
                oSize + rSize - 1
            }
        }

    private fun buildFavoriteItems(
        labTestList: List<LabTest>
    ) = ArrayList<LabTestCategoryEntry>().apply {
        val favoritelabTestList = labTestList.map { LabTestItem(it, true) }
        // LabEmptyTestItem is always the first row; with no favourites the list holds only it,
        // with two favourites it holds three rows (empty item, title, one grouped item).
        add(LabEmptyTestItem)
        if (favoritelabTestList.isNotEmpty()) {
            add(LabTestCategoryTitleItem(R.string.favorite_lab_tests))
            add(LabTestFavoriteItems(favoritelabTestList))
        }
    }

    private fun buildCategoryItems(
        favoriteLabTestList: Set<LabTest>
    ): List<LabTestCategoryEntry> {
        // Every catalogue category needs entries in categoryNames, categoryIcons and
        // expandedCategories, or getValue throws here. Expansion comes from the shared map, so
        // reloads keep the user's choices.
        val categoryItems = LabTestCatalog.categories.map { (category, labTypes) ->
            LabTestCategoryItem(
                name = LabTest.categoryNames.getValue(category),
                iconResId = LabTest.categoryIcons.getValue(category),
                items = labTypes.map { labType ->
                    createLabTestItem(
                        LabTestFactory.createTest(labType),
                        favoriteLabTestList
                    )
                },
                isExpanded = expandedCategories.getValue(LabTest.categoryNames.getValue(category))
            )
        }
        return ArrayList<LabTestCategoryEntry>().apply {
            if (categoryItems.isNotEmpty()) {
                add(LabTestCategoryTitleItem(R.string.all_lab_tests))
                addAll(categoryItems)
            }
        }
    }

    /**
     * The favourites are passed as a Set so each test's membership check is a hash lookup.
     */
    private fun createLabTestItem(
        labTest: LabTest,
        favoriteLabTestList: Set<LabTest>
    ): LabTestItem = LabTestItem(
        labTest = labTest,
        isFavorite = favoriteLabTestList.contains(labTest)
    )
}
