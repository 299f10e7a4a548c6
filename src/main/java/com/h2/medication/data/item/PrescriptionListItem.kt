/*
 * Base for prescription list entries. type defaults to PRESCRIPTION and sectionGroup to -1, and
 * subclasses may change either.
 */
package com.h2.medication.data.item

abstract class PrescriptionListItem {

    var type = Type.PRESCRIPTION

    open var sectionGroup = -1

    object Type {
        const val HEADER = 1

        const val SECTION = 2

        const val PRESCRIPTION = 3
    }
}
