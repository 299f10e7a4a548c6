/*
 * Intro page data that carries a policy string resource beside the PageModel fields; chat-room
 * navigation defaults to off unless set.
 */
package com.h2.partner.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

data class IntroPartnerPageModel(
	@DrawableRes override val imageResId: Int,
	@StringRes override val titleStrId: Int,
	@StringRes override val messageStrId: Int,
	@StringRes override val buttonStrId: Int,
	override var isIntroPage: Boolean,
	override var isGoToChatRoom: Boolean = false,
	@StringRes val policyStrId: Int
) : PageModel, Serializable
