/*
 * Holds the region options and the selected region, defaulting to an empty list and UNITED_STATES.
 */
package com.h2.food.model.data

import com.h2.food.model.enums.Region

data class RegionOptionData(
    val regionList: List<Region> = listOf(),
    val currentRegion: Region = Region.UNITED_STATES,
)
