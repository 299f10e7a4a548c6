/*
 * Fixed pair of partner pages with one title and two images: an agree page marked as intro with a
 * join button, then an end page with a done button.
 */
package app.model

import com.evvezo.android.h2syncapp.R

class OishikenkoPartnerPages: PartnerPages {

    /**
     * Neither page passes isGoToChatRoom, so both take the default false, unlike the insurance
     * pages.
     */
    override val primaryPage: PartnerPage =
            PartnerPageModel(
                    R.drawable.img_partner_oishikenko_agree,
                    R.string.food_title_oishikenko,
                    R.string.food_message_oishikenko_agree,
                    R.string.food_label_oishikenko_join,
                    true
            )

    override val secondaryPage: PartnerPage =
            PartnerPageModel(
                    R.drawable.img_partner_oishikenko_end,
                    R.string.food_title_oishikenko,
                    R.string.food_message_oishikenko_end,
                    R.string.food_label_oishikenko_done,
                    false
            )
}
