package userprofile

import h2.com.basemodule.sync.data.model.BluetoothProperty

/** Whether a user profile can be written to a meter that keeps one: it needs a birthday, a gender and a height. */
object UserProfileValidator {

    fun isValid(profile: BluetoothProperty.UserProfile): Boolean =
        profile.birthday != null && !profile.gender.isNullOrEmpty() && profile.height > 0f
}
