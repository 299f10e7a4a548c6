package app.connect.repository

import wearable.api.DisconnectWearableApi
import wearable.api.FitbitAuthUriApi
import com.h2.core.database.records.connect.WearableRecord
import com.h2.db.H2RoomDb
import app.cgm.ConnectOption
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import app.healthconnect.database.WearableDao
import model.WearableRecord2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sync.healthconnect.DeviceStatusProvider
import app.common.result.ApiResult
import app.healthconnect.source.HealthConnectSource
import app.wearable.Wearable
import app.wearable.SyncTypes

/**
 * Keeps a local table of wearable connection flags in step with server answers. Suspend methods
 * switch to dispatcher themselves, and the observe and callback methods launch in scope and
 * deliver results on Main. The constructor is private, so instances come only from the companion's
 * create().
 */
class WearableRepository private constructor(
    private val wearableDao: WearableDao,
    private val connectRemoteSource: HealthConnectSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Created once per instance. After cancelRequests() cancels it, launches from this instance no
     * longer run their blocks, so observe callbacks stop firing. The suspend methods still work
     * because they use withContext directly.
     */
    private val scope = CoroutineScope(dispatcher)
    /**
     * Holds the in-flight disconnect call, so startConnectRequest can ignore repeats while it is
     * loading and cancelRequests can cancel it.
     */
    private var activeRequest: DisconnectWearableApi? = null
    /**
     * Holds the in-flight OAuth URL call so fetchOAuthUrl can drop repeats. cancelRequests neither
     * cancels nor clears it.
     */
    private var pendingRequest: FitbitAuthUriApi? = null

    // Runs the call and, on success, marks the type as disconnected in the local store.
    private suspend fun disconnectWearableAndUpdateDao(
        type: ConnectOption,
        apiCall: suspend () -> ApiResult<String>,
    ): ApiResult<String> = withContext(dispatcher) {
        // also returns the API result unchanged. The DAO write is only a side effect on Success,
        // so an Error leaves the stored flag as it was.
        apiCall().also { result ->
            if (result is ApiResult.Success) {
                wearableDao.updateConnectionState(type.value, false)
            }
        }
    }

    // Runs the call and, on success, stores the returned connection state locally.
    private suspend fun getStatusAndUpdateDao(
        type: ConnectOption,
        apiCall: suspend () -> ApiResult<Boolean>,
    ): ApiResult<Boolean> = withContext(dispatcher) {
        // Writes whatever flag the server returned, so a Success carrying false also clears a flag
        // that was stored as true.
        apiCall().also { result ->
            if (result is ApiResult.Success) {
                wearableDao.updateConnectionState(type.value, result.data)
            }
        }
    }

    /**
     * A null or empty URL counts as failure, so onSuccess only ever receives a non-empty string.
     */
    fun fetchOAuthUrl(onSuccess: (String) -> Unit, onFail: () -> Unit) {
        // While a prior request is still loading, the call returns at once, and neither of its
        // callbacks is ever invoked.
        if (pendingRequest?.isLoading == true) return
        pendingRequest = FitbitAuthUriApi()
            .success { url ->
                if (url.isNullOrEmpty()) onFail() else onSuccess(url)
            }
            .fail { _, _ -> onFail() }
            .start()
    }

    /**
     * Goes through the server list, which also upserts every known wearable into the DAO. It then
     * reports only the Fitbit entry, so a list without one yields false rather than onFail.
     */
    fun checkWearableConnected(onSuccess: (Boolean) -> Unit, onFail: () -> Unit) {
        observeWearableStatusListFromServer(
            onSuccess = { wearables ->
                val fitbit =
                    wearables.firstOrNull { it.connectType == ExerciseConnectOption.FitbitConnectOption }
                onSuccess(fitbit?.isConnected ?: false)
            },
            onFail = onFail,
        )
    }

    suspend fun getWearableOAuthUrl(type: ConnectOption): ApiResult<String> =
        withContext(dispatcher) {
            // Types outside these four branches return an Error without any remote call.
            when (type) {
                ConnectType.LibreView -> connectRemoteSource.getRegionCode()
                ConnectType.Dexcom -> connectRemoteSource.getAppVersion()
                ConnectType.CareSens -> connectRemoteSource.getStatus()
                ConnectType.Barozen -> connectRemoteSource.getAccountId()
                else -> ApiResult.Error(Exception("Not supported type"))
            }
        }

    suspend fun getWearableStatusFromLocal(type: ConnectOption): Boolean =
        withContext(dispatcher) {
            // A missing record and a record whose flag is null both yield false.
            wearableDao.findByName(type.value)?.toWearableStatus()?.isConnected ?: false
        }

    /**
     * If scope has been cancelled, onFinish is never called.
     */
    fun observeWearableStatusFromLocal(type: ConnectOption, onFinish: (Boolean) -> Unit) {
        scope.launch {
            val status = getWearableStatusFromLocal(type)
            withContext(Dispatchers.Main) { onFinish(status) }
        }
    }

    suspend fun getWearableStatusFromServer(type: ConnectOption): ApiResult<Boolean> =
        withContext(dispatcher) {
            // Each branch goes through getStatusAndUpdateDao, so a successful answer is also
            // written to the DAO before it is returned.
            when (type) {
                ConnectType.LibreView -> getLibreStatusFromServer()
                ConnectType.Dexcom -> getDexcomStatusFromServer()
                ConnectType.CareSens -> getCareSensStatusFromServer()
                ConnectType.Barozen -> getBarozenStatusFromServer()
                else -> ApiResult.Error(Exception("Not supported type"))
            }
        }

    suspend fun getWearableStatusListFromLocal(): List<Wearable> =
        withContext(dispatcher) {
            // Rows whose name maps to UnknownConnect are dropped, so a stored row with an
            // unrecognised name never reaches callers.
            wearableDao.findAll()
                .map { it.toWearableStatus() }
                .filterNot { it.connectType == ConnectType.UnknownConnect }
        }

    fun observeWearableStatusListFromLocal(onSuccess: (wear: List<Wearable>) -> Unit) {
        scope.launch {
            val wearables = getWearableStatusListFromLocal()
            withContext(Dispatchers.Main) { onSuccess(wearables) }
        }
    }

    suspend fun getWearableStatusListFromServer(): ApiResult<List<Wearable>> =
        withContext(dispatcher) {
            // An Error is returned as is and the DAO is not touched.
            when (val result = connectRemoteSource.getConnectedRecords()) {
                is ApiResult.Success -> {
                    // Unknown types are filtered out before the upsert loop, so they are never
                    // written locally.
                    val mapped = result.data
                        .map { it.toWearableStatusFromDto() }
                        .filter { it.connectType != ConnectType.UnknownConnect }
                    // Upserts one at a time, each a lookup plus a write. Three wearables cost
                    // three lookups and three writes. Local rows missing from the server list are
                    // left untouched.
                    for (wearable in mapped) {
                        upsertDao(wearable)
                    }
                    ApiResult.Success(mapped)
                }

                is ApiResult.Error -> result
            }
        }

    fun observeWearableStatusListFromServer(
        onSuccess: (List<Wearable>) -> Unit,
        onFail: () -> Unit,
    ) {
        scope.launch {
            // Both outcomes switch to Main before the callback, so UI code can be called directly.
            when (val result = getWearableStatusListFromServer()) {
                is ApiResult.Success -> withContext(Dispatchers.Main) {
                    onSuccess(result.data)
                }

                is ApiResult.Error -> withContext(Dispatchers.Main) {
                    onFail()
                }
            }
        }
    }

    suspend fun hasCGMConnected(): Boolean =
        withContext(dispatcher) {
            // True as soon as the DAO returns any row for "cgm". The rows' connection flags are
            // not checked here.
            wearableDao.findByCategory("cgm").isNotEmpty()
        }

    fun cancelRequests() {
        // The API call is cancelled before scope. Once scope is cancelled it cannot be restarted,
        // which is why the companion hands out a new instance each time.
        activeRequest?.cancel()
        activeRequest = null
        scope.cancel()
    }

    /**
     * Sends DisconnectWearableApi. On success it clears the Fitbit flag locally and then calls
     * onSuccess; on failure it calls onFail directly with no DAO change.
     */
    fun startConnectRequest(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (activeRequest?.isLoading == true) return
        activeRequest = DisconnectWearableApi()
            .success { _ ->
                scope.launch {
                    wearableDao.updateConnectionState(
                        ExerciseConnectOption.FitbitConnectOption.value,
                        false,
                    )
                    withContext(Dispatchers.Main) { onSuccess() }
                }
            }
            .fail { _, _ -> onFail() }
            .start()
    }

    suspend fun disconnectWearable(type: ConnectOption): ApiResult<String> =
        withContext(dispatcher) {
            // Types outside these four branches return an Error, and no local flag changes.
            when (type) {
                ConnectType.LibreView -> disconnectLibre()
                ConnectType.Dexcom -> disconnectDexcom()
                ConnectType.CareSens -> disconnectCareSens()
                ConnectType.Barozen -> disconnectBarozen()
                else -> ApiResult.Error(Exception("Not supported type"))
            }
        }

    /**
     * Each status helper pairs one connect type with one remote call, so the DAO key always comes
     * from the type named here.
     */
    private suspend fun getLibreStatusFromServer(): ApiResult<Boolean> =
        getStatusAndUpdateDao(ConnectType.LibreView) {
            connectRemoteSource.requestPermissions()
        }

    private suspend fun getDexcomStatusFromServer(): ApiResult<Boolean> =
        getStatusAndUpdateDao(ConnectType.Dexcom) { connectRemoteSource.hasPermissions() }

    private suspend fun getCareSensStatusFromServer(): ApiResult<Boolean> =
        getStatusAndUpdateDao(ConnectType.CareSens) { connectRemoteSource.isSyncEnabled() }

    private suspend fun getBarozenStatusFromServer(): ApiResult<Boolean> =
        getStatusAndUpdateDao(ConnectType.Barozen) { connectRemoteSource.checkAvailability() }

    /**
     * Each disconnect helper clears the local flag for its own type, and only when its remote call
     * succeeds.
     */
    private suspend fun disconnectLibre(): ApiResult<String> =
        disconnectWearableAndUpdateDao(ConnectType.LibreView) { connectRemoteSource.getSourceId() }

    private suspend fun disconnectDexcom(): ApiResult<String> =
        disconnectWearableAndUpdateDao(ConnectType.Dexcom) { connectRemoteSource.getDeviceName() }

    private suspend fun disconnectCareSens(): ApiResult<String> =
        disconnectWearableAndUpdateDao(ConnectType.CareSens) { connectRemoteSource.getLastSyncToken() }

    private suspend fun disconnectBarozen(): ApiResult<String> =
        disconnectWearableAndUpdateDao(ConnectType.Barozen) { connectRemoteSource.getAccountName() }

    // Updates the stored connection flag, or inserts a new record when none exists yet.
    private suspend fun upsertDao(wearable: Wearable) {
        // Records are keyed by connectType.value. An update changes only isConnected and keeps the
        // record's other fields.
        val record = wearableDao.findByName(wearable.connectType.value)
        if (record != null) {
            record.isConnected = wearable.isConnected
            wearableDao.updateWearable(record)
        } else {
            wearableDao.insertWearable(wearable.toWearableRecord())
        }
    }

    private fun WearableRecord.toWearableStatus(): Wearable =
        Wearable(ConnectOption.findByValue(name), isConnected ?: false, SyncTypes.normalizeType(category))

    private fun WearableRecord2.toWearableStatusFromDto(): Wearable =
        Wearable(ConnectOption.findByValue(name), isConnected ?: false, SyncTypes.normalizeType(category))

    private fun Wearable.toWearableRecord(): WearableRecord =
        WearableRecord(connectType.value, isConnected, category)

    companion object {
        // One instance a caller: cancelRequests() ends an instance's scope for good.
        val instance: WearableRepository get() = create()

        // Java callers see this as requireInstance(). Like instance, it builds a new repository on
        // every call.
        @JvmName("requireInstance")
        fun getInstance(): WearableRepository = instance

        // Takes its DAO from the shared H2RoomDb and creates a new DeviceStatusProvider each time,
        // leaving dispatcher at Dispatchers.IO.
        fun create(): WearableRepository {
            return WearableRepository(
                wearableDao = H2RoomDb.getInstance().wearableDao(),
                connectRemoteSource = DeviceStatusProvider(),
            )
        }
    }
}
