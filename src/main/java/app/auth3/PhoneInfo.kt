/*
 * Holds a mutable phone number, empty by default, and phone content that defaults to
 * RegionConfigs' config for the user's status level, looked up anew each construction.
 */
package app.auth3

import app.food.PhoneInfo as PhoneContent
import app.region.RegionConfigs

data class PhoneInfo(var phoneContent: PhoneContent = RegionConfigs.instance.getOffsetConfig(RegionConfigs.instance.getUserStatus().level),
                     var phoneNumber: String = "")
