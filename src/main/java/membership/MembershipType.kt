package membership

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * The user's membership as the toolbar button shows it: its label, its colour (text and icon)
 * and the top-to-bottom colours of the button's background.
 */
enum class MembershipType(
    @StringRes val titleRes: Int,
    @ColorRes val colorRes: Int,
    val gradientColors: List<Int>,
) {
    BASIC(
        R.string.more_membership_basic_badge,
        R.color.membership_basic,
        listOf(R.color.membership_basic_background, R.color.white),
    ),
    PREMIUM(
        R.string.more_membership_premium_badge,
        R.color.membership_premium,
        listOf(R.color.membership_premium_background, R.color.white),
    ),
}
