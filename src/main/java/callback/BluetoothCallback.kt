package callback

import h2.com.basemodule.sync.data.model.BluetoothProperty

/** What a Bluetooth meter that keeps user profiles reports while connected. */
interface BluetoothCallback {
    fun onConnected()
    fun onDisconnected()
    fun onUserProfileRequested(userProfile: BluetoothProperty.UserProfile)
    fun onUserTagSelected(id: Int)
}
