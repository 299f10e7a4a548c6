package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

/**
 * The two pages share a title but differ in image (agree vs end) and message.
 */
class OishikenkoPartnerModel : PartnerModel {
	override var introPageModel: PageModel = PartnerPageModel(
		imgResID = R.drawable.img_partner_oishikenko_agree,
		titleStrID = R.string.food_title_oishikenko,
		messageStrID = R.string.food_message_oishikenko_agree,
		buttonStrID = R.string.food_label_oishikenko_join,
		isIntroPage = true
	)
	override var joinPageModel: PageModel = PartnerPageModel(
		imgResID = R.drawable.img_partner_oishikenko_end,
		titleStrID = R.string.food_title_oishikenko,
		messageStrID = R.string.food_message_oishikenko_end,
		buttonStrID = R.string.food_label_oishikenko_done,
		isIntroPage = false
	)
}
