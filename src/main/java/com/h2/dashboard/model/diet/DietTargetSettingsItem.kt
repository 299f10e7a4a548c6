package com.h2.dashboard.model.diet

/**
 * Diet daily list entry asking the user to set the diet goals; shown while they are not set up.
 */
object DietTargetSettingsItem : DietDailyItem()
