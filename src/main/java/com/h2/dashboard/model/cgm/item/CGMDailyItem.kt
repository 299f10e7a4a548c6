package com.h2.dashboard.model.cgm.item

sealed class CGMDailyItem(val itemType: Int) {
    fun areItemsTheSame(item: CGMDailyItem): Boolean {
        return item.itemType == this.itemType
    }

    /**
     * Returns true unconditionally; subclasses without an override never report content changes.
     */
    open fun areContentsTheSame(item: CGMDailyItem): Boolean {
        return true
    }
}
