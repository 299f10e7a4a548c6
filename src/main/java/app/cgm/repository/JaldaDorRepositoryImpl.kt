/*
 * Increments a per-section count stored in HealthSyncSettings, running on the given dispatcher, IO
 * by default.
 */
package app.cgm.repository

import app.jaldador.JaldaDorType
import app.settings.data.HealthSyncSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class JaldaDorRepositoryImpl(
    private val settingsLocalDataSource: HealthSyncSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : JaldaDorRepository {

    /**
     * Serializes the read-then-write in incrementSectionEntryCount so two concurrent calls on this
     * instance each add one; without it both could read 3 and write 4.
     */
    private val mutex = Mutex()

    override suspend fun incrementSectionEntryCount(sectionType: JaldaDorType) {
        withContext(dispatcher) {
            mutex.withLock {
                var currentCount = settingsLocalDataSource.getSectionDisplayCount(sectionType)
                settingsLocalDataSource.setSectionDisplayCount(sectionType, ++currentCount)
            }
        }
    }
}
