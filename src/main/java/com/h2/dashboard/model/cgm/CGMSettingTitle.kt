/*
 * Defines a settings-list item holding an integer title type, constructed with 0.
 */
package com.h2.dashboard.model.cgm

data class CGMSettingTitle(val titleType: Int) : CGMSettingListItem(0)
