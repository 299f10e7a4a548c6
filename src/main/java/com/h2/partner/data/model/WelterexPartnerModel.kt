/*
 * Partner pages whose intro button depends on whether the partner was already added; both pages
 * enable chat-room navigation.
 */
package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

class WelterexPartnerModel(
	val isPartnerAdded: Boolean
) : PartnerModel {
	/**
	 * The button is chosen once, at construction: isPartnerAdded false shows the add-partner label
	 * and true shows see-detail, so a new instance is needed to change it.
	 */
	override var introPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_welterex,
		titleStrId = R.string.hl_insurance_product_title,
		messageStrId = R.string.hl_insurance_introduction_content,
		buttonStrId = if (!isPartnerAdded) R.string.hl_insurance_product_add_partner else R.string.hl_insurance_product_see_detail,
		isIntroPage = true,
		isGoToChatRoom = true
	)
	override var joinPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_welterex,
		titleStrId = R.string.hl_insurance_product_title,
		messageStrId = R.string.hl_insurance_tou_content,
		buttonStrId = R.string.hl_tou_accept,
		isIntroPage = false,
		isGoToChatRoom = true
	)
}
