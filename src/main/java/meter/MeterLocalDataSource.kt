package meter

import h2.com.basemodule.sync.data.model.Meter

/** The meters the app knows, with their parameters, as the bundled meter list describes them. */
interface MeterLocalDataSource {
    /** Every meter of the list, or null when the list can't be read. */
    fun loadMeters(): List<Meter>?

    /** The meters this app can pair in the user's country. */
    fun getSupportMeters(): List<Meter>?

    /**
     * The meter with this refer number. A meter the user has synced before is found in the
     * whole list; a new one only among the supported meters.
     */
    fun getMeter(referNumber: Long, hasBeenSyncedBefore: Boolean): Meter?
}
