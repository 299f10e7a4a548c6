package more.settings

import com.h2.models.user.enums.GenderType

/**
 * The More tab's profile header: the user's first name, photo, gender (for the default photo)
 * and whether premium is active.
 */
data class HeaderProfileItem(
    val name: String,
    val photoUrl: String,
    val genderType: GenderType,
    val isPremium: Boolean,
)
