package device.sync.callback

import h2.com.basemodule.sync.data.model.NfcProperty

/** An NFC meter session as the sync screens drive it. */
interface NfcSyncApi {
    fun getResults(): HashMap<String, Int>
    fun setProperty(nfcProperty: NfcProperty): NfcSyncApi
    fun setValues(map: HashMap<String, Int>): NfcSyncApi
}
