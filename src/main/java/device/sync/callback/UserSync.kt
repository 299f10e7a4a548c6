package device.sync.callback

import callback.BluetoothCallback
import h2.com.basemodule.sync.data.model.BluetoothProperty

/** The user-profile part of a Bluetooth meter session. */
interface UserSync {
    fun startSync()
    fun selectUserTag(userTagId: Int)
    fun setSyncListener(listener: BluetoothCallback): UserSync
    fun setUserProfile(userProfile: BluetoothProperty.UserProfile)
    fun removeUser(referNumber: Long)
}
