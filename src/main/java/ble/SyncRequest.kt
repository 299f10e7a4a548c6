package ble

/**
 * What the app asks of a Bluetooth meter when it connects: the meter's address, how long to wait
 * for it, which user slot to read, the user's profile for meters that keep one, and which record
 * types to read (the bits of MeterType.recordTypeOf; 0 reads every type).
 */
class SyncRequest @JvmOverloads constructor(
    val address: String,
    val timeout: Int = 0,
    var userTagId: Int = 0
) {
    @JvmField var userInfo: UserInfo? = null
    var recordType: Int = 0

    /** A request that also writes the user's profile to the meter. */
    constructor(
        address: String,
        timeout: Int,
        firstName: String,
        lastName: String,
        birthday: String,
        gender: Int,
        height: Float
    ) : this(address, timeout) {
        userInfo = UserInfo(firstName, lastName, birthday, gender, height)
    }
}
