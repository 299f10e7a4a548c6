/*
 * Holds the data for one banner card, with nested enums that turn a raw entry count into a card
 * size and a raw string into a content type.
 */
package com.h2.dashboard.model.programandsupplement

data class BannerItem(
    val contentType: ItemContentType,
    val cardType: CardType = CardType.SMALL,
    val bannerTitle: BannerText,
    val bannerSubtitle: BannerText? = null,
    val bannerButton: BannerButton? = null,
    val bannerTag: BannerTag? = null,
    val maskColorDark: String,
    val maskColorLight: String,
    val imageUrl: String,
    val linkUrl: String,
    val isExternalBrowser: Boolean,
    val campaignId: String,
    val maxTitleText: String = "",
) {
    enum class CardType(val spanCount: Int) {
        /**
         * 小卡
         */
        SMALL(2),

        /**
         * 大卡
         */
        LARGE(1);

        companion object {
            /**
             * Only a count of exactly 1 gives LARGE; zero, negative or larger counts fall back to
             * SMALL, so fromSize(3) is SMALL.
             */
            fun fromSize(entrySize: Int): CardType =
                when (entrySize) {
                    1 -> LARGE
                    else -> SMALL
                }
        }
    }

    enum class ItemContentType(val text: String) {
        /**
         * 課程
         */
        PROGRAM("program"),

        /**
         * 商城營養品
         */
        EC_SHOP("ec_shop"),

        /**
         * 商城連續血糖監測
         */
        CGM_SHOP("cgm_shop");

        companion object {
            /**
             * Matches each entry's text exactly and case-sensitively, so null or "Program" returns
             * null.
             */
            fun from(value: String?): ItemContentType? = entries.firstOrNull { it.text == value }
        }
    }
}
