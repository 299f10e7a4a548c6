package ble

/**
 * The user's profile as a meter keeps it; birthday as yyyy-MM-dd, gender as GenderType's code. The
 * drivers read it off the meter field by field, so the fields are open to them.
 */
data class UserInfo(
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var birthday: String? = null,
    @JvmField var gender: Int = 0,
    @JvmField var height: Float = 0f
)
