/*
 * Builds the HbA1c dashboard card from locally stored lab results, and can run a lab data sync
 * first. createCard reads only local results. fetchCards syncs, compares the last sync date before
 * and after the sync, and then either calls deliver or rebuilds from local data. Every rebuild
 * ends in A1cCreatorHelper.buildCard, which reports through onResult; when there are no local
 * results the placeholder path builds the card from an empty list. The unit and range type are
 * looked up once per instance and reused on every build.
 */
package dashboard.card.factory

import android.util.Log
import app.analytics2.AppLogger
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import app.lab.data.LabDataRangeType
import app.labdata.repository.LabDataRepository
import lab.test.Hba1cTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sync.SyncLabDataUseCase

class A1cCreator(
    private val labDataRepository: LabDataRepository,
    private val syncLabDataUseCase: SyncLabDataUseCase,
    private val a1cCreatorHelper: A1cCreatorHelper = A1cCreatorHelper()
) : DataCreator() {
    /**
     * The same test query is passed to every repository lookup, so the card only ever shows this
     * one test.
     */
    private val labDataQuery = Hba1cTest()
    /**
     * Computed lazily on first use, then reused for every card; the display name serves as the
     * unit string.
     */
    private val unit by lazy { labDataRepository.getLabTestDisplayName(labDataQuery) }
    private val rangeType: LabDataRangeType by lazy { labDataRepository.getLabDataRangeType(labDataQuery) }

    override fun createCard(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // Each call launches in a new Main-dispatcher scope that is not stored, so nothing in this
        // class cancels the work.
        CoroutineScope(Dispatchers.Main).launch {
            createSelfByLocalData(cardParameter, onResult)
        }
    }

    override fun createPlaceholder(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        a1cCreatorHelper.buildCard(
            a1cs = emptyList(),
            a1cUnit = unit,
            rangeType = rangeType,
            onResult = onResult
        )
    }

    override fun fetchCards(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Read before the sync so that the second read can show whether the sync moved the
            // date.
            val previousLastSyncDate = labDataRepository.getLastSyncDate()

            // fetchLabData catches its own exceptions, so a failed sync still reaches the second
            // read and the comparison.
            fetchLabData()

            val lastSyncDate = labDataRepository.getLastSyncDate()

            // Rebuild from local data only when the sync moved the last sync date forward
            if (previousLastSyncDate != null && (lastSyncDate == null || lastSyncDate <= previousLastSyncDate)) {
                deliver(onResult)
            } else {
                // This branch also runs when no earlier sync date existed. The first sync
                // therefore always rebuilds, even if the date is still null afterwards.
                createSelfByLocalData(cardParameter, onResult)
            }
        }
    }

    private suspend fun createSelfByLocalData(
        cardParameter: CardParameter,
        onResult: (DashboardState) -> Unit
    ) {
        // A null result counts as empty and leads to the placeholder.
        val labDatas = labDataRepository.getLabTestResults(labDataQuery).orEmpty()

        if (labDatas.isNotEmpty()) {
            val a1cInfos = a1cCreatorHelper.createInfos(
                list = labDatas,
                unit = unit,
            )

            a1cCreatorHelper.buildCard(
                a1cs = a1cInfos,
                a1cUnit = unit,
                rangeType = rangeType,
                onResult = onResult
            )
        } else {
            // The placeholder passes an empty list, so the card carries only the unit.
            createPlaceholder(
                cardParameter = cardParameter,
                onResult = onResult
            )
        }
    }

    private suspend fun fetchLabData() {
        try {
            // The flags are set only when the sync reports data; a false result leaves them as
            // they were.
            val hasData = syncLabDataUseCase.execute()

            if (hasData) {
                labDataRepository.setNewDataAvailable(true)
                labDataRepository.setShowNotification(true)
            }
        } catch (e: Exception) {
            // The full stack trace is logged and the error is not rethrown.
            AppLogger.error(tag, Log.getStackTraceString(e))
        }
    }

    companion object {
        private val tag: String = A1cCreator::class.java.simpleName
    }
}
