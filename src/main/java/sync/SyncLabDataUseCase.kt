package sync

import app.labdata.repository.LabDataRepository
import java.util.Date

/**
 * Use case for syncing lab data through the repository.
 */
class SyncLabDataUseCase(
    private val repository: LabDataRepository
) {
    /**
     * Perform data synchronization.
     * Returns true when the date read after syncing is later than the one read before.
     */
    suspend fun execute(): Boolean {
        // A missing date becomes Long.MAX_VALUE, which no later value can exceed, so no date
        // before syncing always returns false.
        val beforeSyncDate = repository.getNextReminderDate()?.time ?: Long.MAX_VALUE

        // 1. Refresh lab data
        repository.refreshLabData()

        // 2. Delete all stored lab data
        repository.deleteAllLabData()

        // 3. Read the date again and compare it with the one read before
        val afterSyncDate = repository.getNextReminderDate()?.time ?: 0L

        // A missing date after syncing counts as 0, which also gives false. Example: 1000 before
        // and 2000 after gives true.
        return afterSyncDate > beforeSyncDate
    }
}
