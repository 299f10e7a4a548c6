package app.auth3

import app.food.PhoneInfo as PhoneContent
import app.region.RegionConfigs

/**
 * Default phone content comes from the current region's country code, resolved each time an
 * instance is built.
 */
data class PhoneInfo(var phoneContent: PhoneContent = RegionConfigs.instance.phoneContentOf(RegionConfigs.instance.currentRegion().countryCode),
                     var phoneNumber: String = "")
