package com.h2.dashboard.model.cgm.item

sealed class CGMDailyItem(val itemType: Int) {
    fun areItemsTheSame(item: CGMDailyItem): Boolean {
        return item.itemType == this.itemType
    }

    /**
     * Returns true when the items are equal; subclasses may override for a finer comparison.
     */
    open fun areContentsTheSame(item: CGMDailyItem): Boolean {
        return item == this
    }
}
