/*
 * Fixed intro and join pages for one partner, sharing one image and title; only the message and
 * button text differ.
 */
package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

class MarukoPartnerModel : PartnerModel {
	override var introPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_maruko_manga,
		titleStrId = R.string.maruko_title,
		messageStrId = R.string.maruko_introduction,
		buttonStrId = R.string.food_label_oishikenko_join,
		isIntroPage = true
	)
	/**
	 * Shown after joining: isIntroPage is false, with a confirmation message and a done label.
	 */
	override var joinPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_maruko_manga,
		titleStrId = R.string.maruko_title,
		messageStrId = R.string.maruko_confirmation,
		buttonStrId = R.string.food_label_oishikenko_done,
		isIntroPage = false
	)
}
