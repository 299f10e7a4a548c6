/*
 * Wraps a Medicine as a list row. The default constructor leaves medicine unset, so only the
 * Medicine constructor gives a readable row.
 */
package com.h2.medication.data.item

import com.h2.medication.data.model.Medicine

class MedicineReminderListItem(var type: TYPE = TYPE.MEDICINE_REMINDER) {

    lateinit var medicine: Medicine

    enum class TYPE(val value: Int) {
        MEDICINE_LIST(0),
        MEDICINE_REMINDER(1)
    }

    constructor(medicine: Medicine) : this() {
        type = TYPE.MEDICINE_REMINDER
        this.medicine = medicine
    }
}
