package com.h2.diary.model.enums

/**
 * The reference a meal's glucose-impact prediction is shown against: people in general or people
 * with diabetes. AppSettings stores the chosen one by its name.
 */
enum class MealGlucoseImpactReference {
    GENERAL,
    DIABETES;

    companion object {
        /**
         * Null or unknown names fall back to GENERAL, the reference AppSettings uses when nothing
         * is stored.
         */
        fun fromName(name: String?): MealGlucoseImpactReference {
            return entries.firstOrNull { it.name == name } ?: GENERAL
        }
    }
}
