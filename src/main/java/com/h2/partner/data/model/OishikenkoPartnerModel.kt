/*
 * Fixed intro and join pages for one partner; both share a title, but each uses its own image and
 * message.
 */
package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

class OishikenkoPartnerModel : PartnerModel {
	override var introPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_oishikenko_agree,
		titleStrId = R.string.food_title_oishikenko,
		messageStrId = R.string.food_message_oishikenko_agree,
		buttonStrId = R.string.food_label_oishikenko_join,
		isIntroPage = true
	)
	/**
	 * Join page: isIntroPage is false, with an end image and a done button label.
	 */
	override var joinPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_oishikenko_end,
		titleStrId = R.string.food_title_oishikenko,
		messageStrId = R.string.food_message_oishikenko_end,
		buttonStrId = R.string.food_label_oishikenko_done,
		isIntroPage = false
	)
}
