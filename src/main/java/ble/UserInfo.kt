package ble

/** The user's profile as a meter keeps it; birthday as yyyy-MM-dd, gender as GenderType's code. */
data class UserInfo(
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: Int?,
    val height: Float?
)
