package app.diary.search

import app.diary.list.ListItem

/**
 * Finds the insulin item whose medicine has the given uid.
 */
internal fun List<ListItem>.findItemByUid(uid: Long): ListItem.InsulinItem? {
    // Returns the first match; group items are skipped.
    for (item in this) {
        if (item is ListItem.InsulinItem && uid == item.insulin.uid) return item
    }
    return null
}
