/*
 * Three screen modes for a prescription: viewing it, editing an existing one, or adding a new one.
 */
package com.h2.medication.model.enums

enum class PrescriptionMode {
    VIEW,
    EDIT,
    ADD_NEW
}
