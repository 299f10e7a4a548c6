/*
 * Names which of three prescription dates is being edited: start, expiry or refill.
 */
package com.h2.medication.model.enums

enum class EditPrescriptionDateType {
    START, EXPIRES, REFILL
}
