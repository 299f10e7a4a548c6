/*
 * Supplies the insurance partner's two pages, an intro page and a terms page with an accept
 * button, and both go to the chat room.
 */
package app.model

import com.evvezo.android.h2syncapp.R

class InsurancePartnerPages(val isPartnerAdded: Boolean) : PartnerPages {

    /**
     * Built once at construction, so the button uses isPartnerAdded at that moment: the
     * add-partner label if false, the see-detail label if true.
     */
    override val primaryPage: PartnerPage =
        PartnerPageModel(
            R.drawable.img_partner_welterex,
            R.string.hl_insurance_product_title,
            R.string.hl_insurance_introduction_content,
            if (!isPartnerAdded) R.string.hl_insurance_product_add_partner
            else R.string.hl_insurance_product_see_detail,
            true,
            true
        )

    override val secondaryPage: PartnerPage =
        PartnerPageModel(
            R.drawable.img_partner_welterex,
            R.string.hl_insurance_product_title,
            R.string.hl_insurance_tou_content,
            R.string.hl_tou_accept,
            false,
            true
        )
}
