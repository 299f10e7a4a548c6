/*
 * Keeps the state of the meter being synced and coordinates the paired-meter list across a local
 * store (pairBluetoothModel), an in-memory cache, the server and a product store
 * (pairH2ProductModel). setSyncingMeterInfo and setSyncingDiaryBatch fill shared state, and the
 * getters, the upload callbacks and updateUserMeterToLocal read it later, so those setters must
 * run first. getUserMeterList first re-uploads stored entries the server has not acknowledged. It
 * then serves the cache, or fills the cache from LocalLoadTask. Uploads go through
 * ServerUploadTask, and both its success and failure branches write results back to the local
 * store and the product store.
 */
package com.h2.sync.data.repository

import com.dalverex.h2.utils.AppPreferences
import com.h2.baselib.callback.LoadListDataCallback
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryBatchMeter
import com.h2.medication.data.model.Medicine
import com.h2.sync.task.LocalLoadTask
import com.h2.sync.task.ServerUploadTask
import com.h2.sync.data.PairBluetoothModel
import com.h2.sync.data.PairH2ProductModel
import com.h2.sync.data.entity.UserMeterEntity
import com.h2.sync.data.model.PairBluetooth
import com.h2.sync.data.model.PairH2Product
import com.h2.sync.data.model.SyncingMeterInfo
import com.h2.sync.data.model.UserMeterWithProduct
import com.h2.sync.data.source.UserMeterSource
import com.h2.userinfo.data.annotation.H2SyncMethod
import h2.com.basemodule.utils.CoroutinesManager
import h2.com.basemodule.sync.data.model.Meter

class UserMeterRepository : UserMeterSource {
    private val pairBluetoothModel = PairBluetoothModel()
    internal val pairH2ProductModel = PairH2ProductModel()
    /**
     * In-memory copy of the paired meters. getUserMeterList fills it only while it is empty, and
     * saveOrUpdateToCache and removeUserMeter keep it in step afterwards. Nothing in this class
     * clears it, so later getUserMeterList calls return it as it stands.
     */
    internal val cacheUserMeterList = arrayListOf<PairBluetooth>()

    /**
     * getUserMeterList creates this lazily and clean() drops it. While it is null,
     * updateWithSingleThread does nothing because of the safe call.
     */
    private var coroutinesManager: CoroutinesManager<Unit>? = null

    /**
     * A single shared, mutable record of the current meter that lasts as long as the repository.
     * cleanCurrentMeterInfo resets it in place instead of replacing it.
     */
    internal val syncingMeterInfo = SyncingMeterInfo()
    private var syncingDiaryBatch: DiaryBatch? = null

    override fun setSyncingDiaryBatch(syncingDiaryBatch: DiaryBatch?) {
        this.syncingDiaryBatch = syncingDiaryBatch
    }

    override fun setSyncingMeterInfo(
        meterType: String?,
        meter: Meter?,
        userMeter: PairBluetooth?,
        productSerialNumber: String?,
        insulin: Medicine?,
        indexOfDifferentMountingId: Int?
    ) {
        // Each argument is applied only when it is non-null, so a caller can update one field and
        // leave the rest. Passing null never clears a field.
        meterType?.let { syncingMeterInfo.meterType = it }
        meter?.let { syncingMeterInfo.meter = it }
        userMeter?.let { syncingMeterInfo.userMeter = it }
        productSerialNumber?.let { syncingMeterInfo.productSN = it }
        insulin?.let {
            // 同步Insulin
            syncingMeterInfo.userMeter.insulinId = it.id
            // Because userMeter is assigned above, an insulin passed in the same call writes its
            // id onto the new userMeter. A userMeter set in a later call replaces that object and
            // does not carry the id.
            syncingMeterInfo.insulin = it
        }
        indexOfDifferentMountingId?.let { syncingMeterInfo.firstIndexOfDifferentMountingId = it }
    }

    override fun getSyncingInfo(): Pair<DiaryBatch?, SyncingMeterInfo> {
        return Pair(syncingDiaryBatch, syncingMeterInfo)
    }

    override fun getSyncingMeterType(): String {
        return syncingMeterInfo.meterType
    }

    override fun getSyncingMeter(): Meter {
        return syncingMeterInfo.meter
    }

    override fun getSyncingUserMeter(): PairBluetooth {
        return syncingMeterInfo.userMeter
    }

    override fun getSyncingInsulinId(): Long {
        // Prefers the selected insulin and otherwise falls back to the id stored on the meter. For
        // example, insulin null and userMeter.insulinId 7 give 7.
        return syncingMeterInfo.insulin?.id ?: syncingMeterInfo.userMeter.insulinId
    }

    override fun isBGSyncing(): Boolean {
        // Literal comparison with the type string, so any other type, including an empty one,
        // gives false.
        return "bg" == syncingMeterInfo.meterType
    }

    override fun getUserMeterList(callback: LoadListDataCallback<PairBluetooth>) {

        // updateWithSingleThread, which runs in the success branch below, needs this manager.
        // After clean(), the next call here builds a new one.
        if (coroutinesManager == null) {
            coroutinesManager = CoroutinesManager()
        }

        // 將還沒有同步到Server,和舊的產品的Bluetooth納入
        getPairBluetoothListAndUpdateToServer { listFromLocal ->
            // 優先使用cache
            if (cacheUserMeterList.isEmpty()) {
                // With an empty cache, the list from LocalLoadTask wins and is written back to the
                // local store and cached. If that load fails, the list read from
                // pairBluetoothModel is used instead. onDataNotAvailable is sent only when that
                // list is empty too.
                LocalLoadTask().onSuccess<ArrayList<PairBluetooth>> { list ->
                    // disk update
                    updateWithSingleThread(list)
                    cacheUserMeterList.addAll(list)
                    callback.onDataLoaded(list)
                }.onFailure { _, _ ->
                    if (!listFromLocal.isEmpty()) {
                        cacheUserMeterList.addAll(listFromLocal)
                        callback.onDataLoaded(listFromLocal)
                    } else {
                        callback.onDataNotAvailable()
                    }
                }.execute()
            } else {
                // The cache list itself is handed over, not a copy, so later cache edits are
                // visible to the caller.
                callback.onDataLoaded(cacheUserMeterList)
            }
        }

    }

    override fun getAutoSyncList(callback: LoadListDataCallback<PairBluetooth>) {
        // Results are passed straight through, with no filtering or caching, unlike
        // getUserMeterList.
        pairBluetoothModel.getAutoSyncList(object : LoadListDataCallback<PairBluetooth> {
            override fun onDataLoaded(list: ArrayList<PairBluetooth>) {
                callback.onDataLoaded(list)
            }

            override fun onDataNotAvailable() {
                callback.onDataNotAvailable()
            }
        })
    }

    override fun getAutoSyncSizeByMeterType(onFinish: (count: Int) -> Unit) {
        pairBluetoothModel.getAutoSyncList(object : LoadListDataCallback<PairBluetooth> {
            override fun onDataLoaded(list: ArrayList<PairBluetooth>) {
                val size =
                    list.filter {
                        // Counts auto-sync meters whose settings include the current meter type,
                        // leaving out the meter being synced by serial number. For example, three
                        // auto-sync meters with bg, one of them the current meter, give 2.
                        it.dataTypesOfSettings.contains(syncingMeterInfo.meterType) &&
                                it.serialNumber != syncingMeterInfo.userMeter.serialNumber
                    }.size
                onFinish(size)

            }

            override fun onDataNotAvailable() {
                // A missing list counts as zero rather than as an error.
                onFinish(0)
            }
        })
    }

    /**
     * 同步完成後的動作
     */
    override fun updateUserMeterToLocal() {
        // Both writes are skipped when the serial number is empty, so a blank meter never enters
        // the cache or the local store.
        if (syncingMeterInfo.userMeter.serialNumber.isNotEmpty()) {
            // The cache is written first, then the local store, and both receive the same
            // userMeter object.
            saveOrUpdateToCache()
            pairBluetoothModel.update(syncingMeterInfo.userMeter)
        }
    }

    override fun updateUserMeterFromSettings(onFinish: () -> Unit) {
        this.pairBluetoothModel.getList(object : LoadListDataCallback<PairBluetooth> {
            override fun onDataLoaded(list: ArrayList<PairBluetooth>) {
                // Only the h2 brand gets a product lookup. Other brands receive null, so their
                // upload carries empty product fields.
                getCurrentH2Product { relatedProduct ->
                    // 查看是否有此同型號且序列號相符合的設備
                    val relatedProductList = list.filter {
                        it.isSameToDisplay(
                            syncingMeterInfo.userMeter,
                            syncingMeterInfo.meter.isOmron()
                        )
                    }
                    // With no stored match, the current meter is copied through PairBluetooth's
                    // copy constructor. The copy replaces userMeter and is uploaded as a new
                    // entry.
                    if (relatedProductList.isEmpty()) {
                        // 新增產品
                        syncingMeterInfo.userMeter = PairBluetooth(syncingMeterInfo.userMeter)
                        updateUserMeterWithProductToServer(
                            syncingMeterInfo.userMeter,
                            relatedProduct
                        ) {
                            onFinish()
                        }
                    } else {
                        // 已有同樣產品，僅更新設定參數
                        relatedProductList.forEach {
                            // Each matching stored entry takes the synced meter's settings, while
                            // fields not listed here, such as serialNumber and userMeterId, keep
                            // their stored values.
                            it.lastDateTime = syncingMeterInfo.userMeter.lastDateTime
                            it.lastIndexOfRecord = syncingMeterInfo.userMeter.lastIndexOfRecord
                            it.userTagId = syncingMeterInfo.userMeter.userTagId
                            it.isAutoSync = syncingMeterInfo.userMeter.isAutoSync
                            it.dataTypesOfSettings = syncingMeterInfo.userMeter.dataTypesOfSettings
                            it.syncMethod = syncingMeterInfo.userMeter.syncMethod
                            it.h2ProductId = syncingMeterInfo.userMeter.h2ProductId
                            // With no insulin selected the stored meter keeps its own insulinId.
                            it.insulinId = syncingMeterInfo.insulin?.id ?: it.insulinId

                            updateUserMeterWithProductToServer(it, relatedProduct) {
                                // onFinish fires once, when the upload of the first matching entry
                                // completes, whether it succeeded or failed. Uploads for the other
                                // entries may still be running.
                                if (relatedProductList.first() == it) {
                                    onFinish()
                                }
                            }
                        }
                    }
                }

            }

            override fun onDataNotAvailable() {
                // Nothing is stored, so the caller is released without any upload.
                onFinish()
            }
        })

    }

    /**
     * 將同步後的 user meter 上傳至 Server
     */
    override fun updateUserMeterFromSynced(diaryBatch: DiaryBatch) {
        // The payload is built from the diary batch, but the ids that come back are written onto
        // syncingMeterInfo.userMeter.
        val uploadDataToWebAPI = UserMeterWithProduct(diaryBatch)
        ServerUploadTask(uploadDataToWebAPI)
            .onSuccess { uesrMeterEntity: UserMeterEntity ->
                // update related info
                syncingMeterInfo.userMeter.userMeterId = uesrMeterEntity.meterId ?: -1
                syncingMeterInfo.userMeter.h2ProductId = uesrMeterEntity.h2ProductId ?: -1
                syncingMeterInfo.userMeter.isSyncedToServer = true
                updateUserMeterToLocal()
                updateH2ProductModel(uploadDataToWebAPI, syncingMeterInfo.userMeter.h2ProductId)
            }
            .onFailure { _, _ ->
                syncingMeterInfo.userMeter.isSyncedToServer = false
                // The meter is still saved locally on failure, flagged unsynced, so the next
                // getUserMeterList uploads it again. The product is stored under the meter's
                // existing h2ProductId.
                updateUserMeterToLocal()
                updateH2ProductModel(uploadDataToWebAPI, syncingMeterInfo.userMeter.h2ProductId)
            }
            .execute()
    }

    override fun removeUserMeter(userMeter: PairBluetooth, isOmron: Boolean, onFinish: () -> Unit) {
        // The model reports the entries it deleted. For each one, only the first cache entry
        // matching by isSameToDisplay is removed.
        pairBluetoothModel.remove(userMeter, isOmron) {
            // remove deleteItems from cache first
            it.forEach { item ->
                val cacheItem = cacheUserMeterList.find { cacheItem ->
                    cacheItem.isSameToDisplay(item, isOmron)
                }
                if (cacheItem != null) {
                    cacheUserMeterList.remove(cacheItem)
                }
            }
            onFinish()
        }
    }

    override fun cleanCurrentMeterInfo() {
        // Only the current-meter state is reset; the cache and the saved diary batch are kept.
        syncingMeterInfo.clean()
    }

    override fun clean() {
        // Cancels pending background updates. The cache and syncing state remain, and
        // getUserMeterList recreates the manager.
        coroutinesManager?.cancelAll()
        coroutinesManager = null
    }

    internal fun updateWithSingleThread(pairBluetoothList: ArrayList<PairBluetooth>) {

        // All updates run one after another inside a single launched block. Once shouldStopSync
        // returns true, the manager is cancelled and dropped.
        coroutinesManager?.launch {
            pairBluetoothList.forEach {
                if (!AppPreferences.shouldStopSync()) {
                    pairBluetoothModel.update(it)
                } else {
                    // destroy all thread
                    clean()
                }
            }
        }

    }

    private fun saveOrUpdateToCache() {
        // Gets the index of the first entry matching by isSameToLocal, or -1. A match is replaced
        // by the current object; otherwise the object is appended.
        val isInList =
            cacheUserMeterList.indexOfFirst { it.isSameToLocal(syncingMeterInfo.userMeter) }
        if (isInList > -1) {
            cacheUserMeterList[isInList] = syncingMeterInfo.userMeter
        } else {
            cacheUserMeterList.add(syncingMeterInfo.userMeter)
        }
    }

    /**
     * 上傳 user meter 與產品資訊至 Server
     */
    internal fun updateUserMeterWithProductToServer(
        bluetooth: PairBluetooth,
        relatedProduct: PairH2Product?,
        onFinish: () -> Unit
    ) {

        val diaryMeter = DiaryBatchMeter(bluetooth)
        // Without a product, each product field is sent as an empty string.
        val serialNumber = relatedProduct?.serialNumber ?: ""
        val firmware = relatedProduct?.firmware ?: ""
        val macAddress = relatedProduct?.macAddress ?: ""
        val productName = relatedProduct?.name ?: ""
        val serverMeterRequestBody = UserMeterWithProduct(
            diaryMeter,
            serialNumber,
            firmware,
            macAddress,
            productName
        )

        ServerUploadTask(serverMeterRequestBody)
            .onSuccess { userMeterEntity ->
                // update userMeter and H2 Product Id
                var userMeterId = userMeterEntity.meterId
                var h2ProductId = userMeterEntity.h2ProductId
                // Null ids from the server are stored as -1. For example, meterId 12 and
                // h2ProductId null give userMeterId 12 and h2ProductId -1.
                userMeterId = userMeterId ?: -1
                h2ProductId = h2ProductId ?: -1

                // If the uploaded entry is the meter being synced, the shared userMeter is updated
                // and saved through updateUserMeterToLocal, which also refreshes the cache. Other
                // entries go only to the local store, not the cache.
                if (bluetooth.isSameToDisplay(syncingMeterInfo.userMeter, syncingMeterInfo.meter.isOmron())) {
                    syncingMeterInfo.userMeter.userMeterId = userMeterId
                    syncingMeterInfo.userMeter.h2ProductId = h2ProductId
                    syncingMeterInfo.userMeter.isSyncedToServer = true
                    updateUserMeterToLocal()
                } else {
                    bluetooth.userMeterId = userMeterId
                    bluetooth.h2ProductId = h2ProductId
                    bluetooth.isSyncedToServer = true
                    pairBluetoothModel.update(bluetooth)
                }

                // update h2 product model
                updateH2ProductModel(serverMeterRequestBody, h2ProductId)

                onFinish()
            }
            .onFailure { _, _ ->
                bluetooth.isSyncedToServer = false
                pairBluetoothModel.update(bluetooth)
                // On failure the product is stored under this bluetooth's own h2ProductId.
                updateH2ProductModel(
                    serverMeterRequestBody,
                    bluetooth.h2ProductId
                )
                onFinish()
            }
            .execute()
    }

    private fun updateH2ProductModel(
        uploadDataToWebAPI: UserMeterWithProduct,
        h2ProductId: Int
    ) {
        // The sync method is read from the current syncing meter even when the upload was for
        // another stored entry, such as one re-uploaded by getUserMeterList.
        val syncMethod = syncingMeterInfo.userMeter.syncMethod

        // update h2 product model
        if (uploadDataToWebAPI.productSN.isNotEmpty() && syncMethod != null) {
            // Reached only with a non-empty product serial number and a non-null sync method;
            // otherwise no product record is written.
            val productSerialNumber = uploadDataToWebAPI.productSN
            val productFirmware = uploadDataToWebAPI.firmware
            val productMacAddress = uploadDataToWebAPI.productMacAddress
            val productName = uploadDataToWebAPI.productName
            // The Bluetooth flag is derived from the sync method through H2SyncMethod.
            val isBluetooth = H2SyncMethod.isBluetooth(syncMethod)
            val h2Product = PairH2Product(
                h2ProductId,
                productSerialNumber,
                productFirmware,
                productMacAddress,
                productName,
                isBluetooth
            )

            pairH2ProductModel.update(h2Product)
        }
    }

    internal fun getCurrentH2Product(callback: (relatedProduct: PairH2Product?) -> Unit) {
        // Only the h2 brand is looked up, by the current meter's h2ProductId. Every other brand
        // gets null at once.
        if ("h2" == syncingMeterInfo.meter.getBrand()) {
            pairH2ProductModel.getItemByProductId(syncingMeterInfo.userMeter.h2ProductId, callback)
        } else {
            callback(null)
        }
    }

    /**
     * 將還沒有同步到Server的Bluetooth上傳至Server
     */
    private fun getPairBluetoothListAndUpdateToServer(onFinish: (ArrayList<PairBluetooth>) -> Unit) {
        // 查看是否有未同步的 Bluetooth
        this.pairBluetoothModel.getList(object : LoadListDataCallback<PairBluetooth> {
            override fun onDataLoaded(list: ArrayList<PairBluetooth>) {

                if (list.isNotEmpty()) {
                    // An entry needs upload if it has no server id (-1) or is flagged unsynced.
                    // For example, userMeterId 5 with isSyncedToServer false is included.
                    val notSyncedBluetoothList = arrayListOf<PairBluetooth>().apply {
                        list.forEach {
                            if (it.userMeterId == -1 || !it.isSyncedToServer) {
                                // 將還沒有同步到Server的Bluetooth
                                add(it)
                            }
                        }
                    }

                    notSyncedBluetoothList.forEach {
                        // When the entry has an h2ProductId, its stored product is fetched first
                        // so the product fields go with the upload. With -1, the upload carries
                        // none.
                        if (it.h2ProductId != -1) {
                            pairH2ProductModel.getItemByProductId(it.h2ProductId) { relatedProduct ->
                                // update user meter to Web API
                                updateUserMeterWithProductToServer(it, relatedProduct) {}
                            }
                        } else {
                            updateUserMeterWithProductToServer(it, null) {}
                        }
                    }
                }

                // The loaded list is passed on without waiting for the uploads above, whose
                // completion callbacks are empty.
                onFinish(list)

            }

            override fun onDataNotAvailable() {
                // A missing list is reported as an empty one, so getUserMeterList sends
                // onDataNotAvailable if its own load also fails.
                onFinish(arrayListOf())
            }
        })
    }
}
