/*
 * Intro and join pages for one partner, both using the same banner; only the intro page carries a
 * policy text.
 */
package com.h2.partner.data.model

import com.evvezo.android.h2syncapp.R

class QuakerPartnerModel : PartnerModel {
	/**
	 * Built as IntroPartnerPageModel rather than PartnerPageModel so the policy string resource
	 * travels with it.
	 */
	override var introPageModel: PageModel = IntroPartnerPageModel(
		imageResId = R.drawable.img_partner_quaker_banner,
		titleStrId = R.string.standard_foods_name,
		messageStrId = R.string.standard_foods_introduction,
		buttonStrId = R.string.standard_foods_agree_add_partner,
		isIntroPage = true,
		policyStrId = R.string.standard_foods_policy
	)
	override var joinPageModel: PageModel = PartnerPageModel(
		imageResId = R.drawable.img_partner_quaker_banner,
		titleStrId = R.string.standard_foods_form_title,
		messageStrId = R.string.standard_foods_form_hint,
		buttonStrId = R.string.standard_foods_form_submit,
		isIntroPage = false
	)
}
