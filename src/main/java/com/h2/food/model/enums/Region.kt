/*
 * Lists regions with a two-letter iso2 code plus title and icon resources. enumValueOf looks a
 * region up by code and returns null on a miss. safeFind wraps it so that a caller always gets a
 * region.
 */
package com.h2.food.model.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import app.files3.LanguageHelper

enum class Region(
    val iso2: String,
    @StringRes
    val titleResId: Int,
    @DrawableRes
    val iconResId: Int,
) {

    TAIWAN(iso2 = "TW", titleResId = R.string.food_search_list_tw, iconResId = R.drawable.icon_region_tw),
    JAPAN(iso2 = "JP", titleResId = R.string.food_search_list_jp, iconResId = R.drawable.icon_region_jp),
    KOREA(iso2 = "KR", titleResId = R.string.food_search_list_kr, iconResId = R.drawable.icon_region_kr),
    EGYPT(iso2 = "EG", titleResId = R.string.food_search_list_eg, iconResId = R.drawable.icon_region_eg),
    UNITED_STATES(iso2 = "US", titleResId = R.string.food_search_list_us, iconResId = R.drawable.icon_region_us),
    AUSTRALIA(iso2 = "AU", titleResId = R.string.food_search_list_au, iconResId = R.drawable.icon_region_au),
    SINGAPORE(iso2 = "SG", titleResId = R.string.food_search_list_sg, iconResId = R.drawable.icon_region_sg),
    HONG_KONG(iso2 = "HK", titleResId = R.string.food_search_list_hk, iconResId = R.drawable.icon_region_hk),
    MALAYSIA(iso2 = "MY", titleResId = R.string.food_search_list_my, iconResId = R.drawable.icon_region_my),

    ;

    companion object {

        /**
         * Matching is exact and case-sensitive, so "tw" or null gives null; with duplicate codes
         * the first entry would win.
         */
        fun enumValueOf(value: String?): Region? {
            return entries.firstOrNull { it.iso2 == value }
        }

        /**
         * Never null: a known code gives its region, otherwise EGYPT when LanguageHelper.isArabic
         * is true, else UNITED_STATES; for example, "XX" in a non-Arabic setting gives
         * UNITED_STATES.
         */
        fun safeFind(value: String?): Region {
            return enumValueOf(value) ?: if (LanguageHelper.isArabic) {
                EGYPT
            } else {
                UNITED_STATES
            }
        }
    }
}
