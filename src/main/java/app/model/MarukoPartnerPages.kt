/*
 * Fixed pair of partner pages sharing one image and title: an intro page with a join button, then
 * a confirmation page with a done button.
 */
package app.model

import com.evvezo.android.h2syncapp.R

class MarukoPartnerPages : PartnerPages {

    /**
     * Neither page passes isGoToChatRoom, so both keep the default false.
     */
    override val primaryPage: PartnerPage =
        PartnerPageModel(
            R.drawable.img_partner_maruko_manga,
            R.string.maruko_title,
            R.string.maruko_introduction,
            R.string.food_label_oishikenko_join,
            true
        )

    override val secondaryPage: PartnerPage =
        PartnerPageModel(
            R.drawable.img_partner_maruko_manga,
            R.string.maruko_title,
            R.string.maruko_confirmation,
            R.string.food_label_oishikenko_done,
            false
        )
}
