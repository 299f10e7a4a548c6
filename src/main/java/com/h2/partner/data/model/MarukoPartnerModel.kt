package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

class MarukoPartnerModel : PartnerModel {
	/**
	 * Reuses the Oishikenko join and done button labels, not strings of its own.
	 */
	override var introPageModel: PageModel = PartnerPageModel(
		imgResID = R.drawable.img_partner_maruko_manga,
		titleStrID = R.string.maruko_title,
		messageStrID = R.string.maruko_introduction,
		buttonStrID = R.string.food_label_oishikenko_join,
		isIntroPage = true
	)
	/**
	 * Same image as the intro page, with confirmation text.
	 */
	override var joinPageModel: PageModel = PartnerPageModel(
		imgResID = R.drawable.img_partner_maruko_manga,
		titleStrID = R.string.maruko_title,
		messageStrID = R.string.maruko_confirmation,
		buttonStrID = R.string.food_label_oishikenko_done,
		isIntroPage = false
	)
}
