/*
 * Cancels every kind of scheduled alarm the app keeps through one suspend call, cancelAll, which
 * runs on the injected IO dispatcher. Only the medicine alert handler is passed in, and by default
 * it comes from Koin's global context. The other three collaborators are built lazily by private
 * companion factories, so none of them exists until cancelAll first touches it. The cache alarm
 * handler is given every device record that the maintain-connect local source reads from the Room
 * database.
 */
package login.usecase

import android.content.Context
import app.sync.maintain.MaintainConnectAlarmHandler
import app.reminder2.ReminderAlarmScheduler
import com.h2.db.H2RoomDb
import com.h2.sync.data.repository.MaintainConnectLocalSource
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calrifen.data.CalriFenRepository
import medication3.MedicineAlertHandler

/**
 * UseCase for canceling all alarms.
 * Cancels medicine alerts, measurement plan alarms, cache service alarms, and local store alarms.
 */
class AlarmUseCase(
    context: Context,
    private val medicineAlertHandler: MedicineAlertHandler = GlobalContext.get().get(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Created through CalriFenRepository.create on first use; until then the lazy initializer
     * keeps a reference to the constructor context.
     */
    private val alarmManager: CalriFenRepository by lazy { createAlarmManager(context) }
    private val cacheService: MaintainConnectAlarmHandler by lazy { createCacheService(context) }
    /**
     * Needs no context, but it relies on the H2RoomDb singleton being available when cancelAll
     * first runs.
     */
    private val maintainConnectLocalSource: MaintainConnectLocalSource by lazy { createMaintainSource() }
    private val medicineLocalStore: ReminderAlarmScheduler by lazy { createMedicineStore(context) }

    /**
     * Cancel all alarms: medicine, measurement plan, cache, and local store.
     */
    suspend fun cancelAll() {
        // The four cancellations run one after another in this order; if one throws, the later
        // ones are skipped.
        withContext(ioDispatcher) {
            medicineAlertHandler.cancelAll()
            alarmManager.cancelAlarms()
            // queryAll reads the database, which is one reason the whole block runs on the IO
            // dispatcher.
            cacheService.cancelAll(maintainConnectLocalSource.queryAll())
            medicineLocalStore.cancel()
        }
    }

    /**
     * The factories are private, so these lazy properties are the only way the collaborators get
     * created.
     */
    private companion object {
        fun createAlarmManager(context: Context): CalriFenRepository =
            CalriFenRepository.create(context)

        fun createCacheService(context: Context): MaintainConnectAlarmHandler =
            MaintainConnectAlarmHandler(context)

        fun createMaintainSource(): MaintainConnectLocalSource =
            MaintainConnectLocalSource(H2RoomDb.getInstance().maintainConnectDeviceRecordDao())

        fun createMedicineStore(context: Context): ReminderAlarmScheduler =
            ReminderAlarmScheduler(context)
    }
}
