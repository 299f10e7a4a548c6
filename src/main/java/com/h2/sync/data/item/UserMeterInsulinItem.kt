/*
 * Models list rows that are either a heading or a selectable insulin entry, each fixing its
 * itemType through the sealed parent.
 */
package com.h2.sync.data.item

import androidx.annotation.StringRes
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine

// Item types: 0 = title row, 1 = content row
sealed class UserMeterInsulinItem(val itemType: Int) {
    data class Content(val insulin: Medicine.Insulin, val injector: InsulinInjector?, var isSelected: Boolean): UserMeterInsulinItem(1) {
        /**
         * Prefers the attached injector's insulin and falls back to insulin when injector is null.
         */
        val safeInsulin: Medicine
            get() = injector?.insulin ?: insulin
    }
    data class Title(@StringRes val titleRestId: Int): UserMeterInsulinItem(0)
}
