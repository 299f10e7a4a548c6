/*
 * Implements HealthConnectSource by forwarding each member straight to call with a wearable
 * request object, returning whatever call yields for that request. Connection-status, disconnect
 * and OAuth-URL requests are each built for one of four CgmVendor values, and one member sends a
 * WearableStatusRequest with no vendor. The class holds no state, so members can be invoked in any
 * order.
 */
package app.sync.healthconnect

import app.common.result.call
import app.health.data.CgmVendor
import app.healthconnect.source.HealthConnectSource
import app.healthsync.WearableConnectionStatusRequest
import app.healthsync.WearableDisconnectRequest
import app.healthsync.WearableOauthUrlRequest
import app.healthsync.WearableStatusRequest

class DeviceStatusProvider : HealthConnectSource {
    /**
     * Across the twelve vendor-bound members, each of the three request kinds is paired with each
     * of BAROZEN, LIBRE, DEXCOM and CARESENS exactly once; the member name does not determine the
     * request kind.
     */
    override suspend fun checkAvailability()     = call(WearableConnectionStatusRequest(CgmVendor.BAROZEN))
    override suspend fun requestPermissions()    = call(WearableConnectionStatusRequest(CgmVendor.LIBRE))
    override suspend fun hasPermissions()        = call(WearableConnectionStatusRequest(CgmVendor.DEXCOM))
    override suspend fun getDeviceName()         = call(WearableDisconnectRequest(CgmVendor.DEXCOM))
    override suspend fun getAppVersion()         = call(WearableOauthUrlRequest(CgmVendor.DEXCOM))
    override suspend fun getSourceId()           = call(WearableDisconnectRequest(CgmVendor.LIBRE))
    override suspend fun isSyncEnabled()         = call(WearableConnectionStatusRequest(CgmVendor.CARESENS))
    override suspend fun getLastSyncToken()      = call(WearableDisconnectRequest(CgmVendor.CARESENS))
    override suspend fun getAccountId()          = call(WearableOauthUrlRequest(CgmVendor.BAROZEN))
    override suspend fun getAccountName()        = call(WearableDisconnectRequest(CgmVendor.BAROZEN))
    override suspend fun getRegionCode()         = call(WearableOauthUrlRequest(CgmVendor.LIBRE))
    /**
     * The only member whose request carries no vendor argument.
     */
    override suspend fun getConnectedRecords()   = call(WearableStatusRequest())
    override suspend fun getStatus()             = call(WearableOauthUrlRequest(CgmVendor.CARESENS))
}
