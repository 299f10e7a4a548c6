/*
 * Models the rows of a diary filter list as one sealed hierarchy. Each subclass passes a fixed
 * itemType code from the companion, and most carry mutable selection flags that callers set and
 * later clear. Clearing also resets any attached DiaryFilterDetail.
 */
package app.diary.list

import androidx.annotation.StringRes
import com.h2.diary.model.data.DiaryFilterDetail
import com.h2.medication.model.data.Medicine

/**
 * itemType is fixed by each subclass's constructor call, so codes are shared: Group and
 * InsulinGroup both report ITEM_GROUP.
 */
sealed class ListItem(val itemType: Int) {

    companion object {
        //group header
        const val ITEM_GROUP = 1

        //group participant
        const val ITEM_PARTICIPANT = 2

        const val ITEM_SUB_PARTICIPANT = 3

        const val ITEM_EXPAND_OR_COLLAPSE= 4
    }

    data class Group(@StringRes val titleResId: Int) : ListItem(ITEM_GROUP)

    data class InsulinGroup(@StringRes val titleResId: Int,
                            val isFirstItem: Boolean): ListItem(ITEM_GROUP)

    data class ExpandOrCollapseItem(var isExpanded: Boolean = false) : ListItem(ITEM_EXPAND_OR_COLLAPSE)

    /**
     * isSelected is a var in a data class, so equals and hashCode change whenever selection
     * changes.
     */
    data class PeriodItem(val periodType: Int, var isSelected: Boolean): ListItem(ITEM_PARTICIPANT) {
        fun deselect() {
            this.isSelected = false
        }
    }

    data class RecordCategoryItem(var recordCategoryPair: Pair<Int, DiaryFilterDetail?>,
                                  val hasSubItem: Boolean = false,
                                  var isSelected: Boolean = false,
                                  var isIndeterminateState: Boolean = false) : ListItem(ITEM_PARTICIPANT) {

        fun clearSelection() {
            this.isSelected = false
            this.isIndeterminateState = false;
            // A null detail in the pair skips the reset, leaving only the two flags cleared.
            recordCategoryPair.second?.reset()
        }
    }

    data class RecordCategorySubItem(val parentRecordCategory: Int,
                                     var recordCategoryPair: Pair<Int, DiaryFilterDetail?>,
                                     var isSelected: Boolean) : ListItem(ITEM_SUB_PARTICIPANT) {

        fun clearSelection() {
            this.isSelected = false
            this.recordCategoryPair.second?.reset()
        }
    }

    data class InsulinItem(
        val insulin: Medicine.Insulin,
        val filterDetail: DiaryFilterDetail.MedicineFilterDetail,
        var isSelected: Boolean
    ) : ListItem(ITEM_PARTICIPANT) {
        /**
         * filterDetail is non-null here, so reset always runs, unlike in the record-category
         * items.
         */
        fun resetSelection() {
            this.isSelected = false
            this.filterDetail.reset()
        }
    }
}
