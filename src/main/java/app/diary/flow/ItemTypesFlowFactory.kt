/*
 * Wraps one item type in a single-element list for ItemTypesFlow.
 */
package app.diary.flow

class ItemTypesFlowFactory {

    fun create(diaryItemType: Int): ItemTypesFlow {
        return ItemTypesFlow(itemTypeList = listOf(diaryItemType))
    }
}
