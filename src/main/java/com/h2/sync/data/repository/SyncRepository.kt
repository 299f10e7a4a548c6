package com.h2.sync.data.repository

import android.content.Context
import androidx.annotation.RestrictTo
import user.account.AccountManager
import app.country5.CountryRepository
import app.files3.GsonFactory
import app.profile2.MedicineRepository
import meter.MeterLocalDataSource
import meter.MeterLocalSource
import app.network.MeterInfoListApi
import app.network.ProductApi
import app.network.UpdateMeterApi
import com.h2.db.H2RoomDb
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.MaintainConnectDevice
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.model.UserMeterWithProduct
import com.h2.sync.data.source.H2ProductDataSource
import com.h2.sync.data.source.MaintainConnectDataSource
import com.h2.sync.data.source.UserMeterDataSource
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Provides the user meters, products and meter parameters from:
 * 1. Local data sources: save user meters, products and maintain connect devices.
 * 2. Remote APIs: fetch and update user meters and products on the server.
 * 3. Local JSON data source: meter parameters from meter_list.json.
 * 4. Medicine repository: insulin and injector related data.
 */
class SyncRepository private constructor(
    private val meterLocalSource: MeterLocalDataSource,
    internal val userMeterLocalSource: UserMeterDataSource,
    private val productLocalSource: H2ProductDataSource,
    private val maintainConnectLocalSource: MaintainConnectDataSource,
    private val medicineRepository: MedicineRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        /**
         * Each call builds a new repository with new data sources and a new Gson instance.
         */
        fun getInstance(context: Context): SyncRepository {
            val accountManager = AccountManager.getInstance()
            val countryRepository = CountryRepository.create(context)
            return SyncRepository(
                meterLocalSource = MeterLocalSource.getInstance(
                    context = context,
                    jsonFileName = "meter_list.json",
                    gson = GsonFactory().buildGson(),
                    countryIso2 = countryRepository.getCachedCountry()
                ),
                userMeterLocalSource = UserMeterLocalSource(
                    gson = GsonFactory().buildGson(),
                    accountManager = accountManager,
                    userMeterDao = H2RoomDb.getInstance().userMeterRecordDao(),
                    userMeterRemoteSource = UserMeterRemoteSource()
                ),
                productLocalSource = H2ProductLocalSource(accountManager),
                maintainConnectLocalSource = MaintainConnectLocalSource(H2RoomDb.getInstance().maintainConnectDeviceRecordDao()),
                medicineRepository = GlobalContext.get().get<MedicineRepository>(),
            )
        }

        /**
         * This overload is for tests only, and lets them inject the sources and the dispatcher.
         */
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getInstance(
            meterLocalSource: MeterLocalDataSource,
            userMeterLocalSource: UserMeterDataSource,
            productLocalSource: H2ProductDataSource,
            maintainConnectLocalSource: MaintainConnectLocalSource,
            medicineRepository: MedicineRepository,
            dispatcher: CoroutineDispatcher,
        ): SyncRepository {
            return SyncRepository(
                meterLocalSource = meterLocalSource,
                userMeterLocalSource = userMeterLocalSource,
                productLocalSource = productLocalSource,
                maintainConnectLocalSource = maintainConnectLocalSource,
                medicineRepository = medicineRepository,
                dispatcher = dispatcher
            )
        }
    }

    /**
     * Fetch user meter list from remote service and will save to local database.
     */
    suspend fun fetchUserMeterList() {
        // When the remote call fails, the result is null and the local list is left untouched.
        getUserMeterListFromRemote()?.also {
            userMeterLocalSource.syncRemoteList(it)
        }
    }

    /**
     * @return List<UserMeter> that are set to auto sync.
     */
    suspend fun getAutoSyncList(): List<UserMeter> = withContext(dispatcher) {
        // Insulin data is filled in on each item before the list is returned.
        val autoList = userMeterLocalSource.getAutoSyncUserMeterList().onEach { userMeter ->
            setInsulin(userMeter)
        }
        autoList
    }

    suspend fun getAutoSyncSize(serialNumber: String): Int = withContext(dispatcher) {
        val autoList = userMeterLocalSource.getAutoSyncUserMeterList()
        /**
         * Find user meter is not this user meter with the serial number.
         */
        autoList.filter {
            // Meters with the given serial number are left out, so the count covers only the other
            // auto-sync meters.
            it.serialNumber != serialNumber
        }.size
    }

    /**
     * @return H2Product belongs to the productId (called h2ProductId in user meter entity)
     */
    suspend fun getH2ProductByProductId(productId: Int): H2Product? = withContext(dispatcher) {
        productLocalSource.getProductByProductId(productId)
    }

    /**
     * @return H2Product that has the given serial number.
     */
    suspend fun getH2ProductBySerialNumber(serialNumber: String): H2Product? =
        withContext(dispatcher) {
            productLocalSource.getProductBySerialNumber(serialNumber)
        }

    /**
     * Return a list that contains all imported products with selected product.
     * @param selectedProductId is the default selected product id.
     * @param selectedProductSerialNumber is the default selected product serial number.
     */
    suspend fun getH2ProductList(
        selectedProductId: Int,
        selectedProductSerialNumber: String
    ): List<H2Product> = withContext(dispatcher) {
        val productList = productLocalSource.getProductList().toMutableList()
        // Returning early on an empty list keeps first() below from throwing.
        if (productList.isEmpty()) return@withContext productList

        val defaultSelectedProduct = getH2Product(selectedProductId, selectedProductSerialNumber)
        defaultSelectedProduct?.also {
            productList.forEach { product ->
                product.isSelected = product.isSame(defaultSelectedProduct)
            }
        }
        // If no product matches the default selection, or none was found, the first product
        // becomes the selected one.
        val hasSelected = productList.firstOrNull { it.isSelected } != null
        if (!hasSelected) {
            productList.first().isSelected = true
        }
        val h2Product = productList.firstOrNull {
            it.isSelected
        } ?: return@withContext productList

        // Saving the selection may also upload the product when it has no id.
        updateSelectedProduct(h2Product)
        productList
    }

    /**
     * @return Given user meter's local data with insulin and maintain connect data
     */
    suspend fun getLocalUserMeter(userMeter: UserMeter): UserMeter? = withContext(dispatcher) {
        // When the meter is not stored locally, null is returned and nothing is filled in.
        val localUserMeter = userMeterLocalSource.getUserMeter(userMeter) ?: return@withContext null
        setInsulin(localUserMeter)
        setMaintainConnectDevice(localUserMeter)
        localUserMeter
    }

    /**
     * @return List<UserMeter> that are selected to sync
     */
    suspend fun getLocalUserMeterList(): List<UserMeter>? = withContext(dispatcher) {
        // Insulin and maintain connect data are filled in on each returned item.
        userMeterLocalSource.getUserMeterList().onEach { userMeter ->
            setInsulin(userMeter)
            setMaintainConnectDevice(userMeter)
        }
    }

    /**
     * @return List<UserMeter> that are selected to sync and support maintain connection
     */
    suspend fun getMaintainConnectList(): List<UserMeter>? = withContext(dispatcher) {
        val allSelectedList = userMeterLocalSource.getUserMeterList()
        // The filter reads meter_list.json with hasBeenSyncedBefore set to true. Meters that are
        // missing there are left out.
        allSelectedList.filter { userMeter ->
            getMeterFromJsonByNumber(userMeter.referNumber, true)?.isMaintainConnection == true
        }.onEach { userMeter ->
            setInsulin(userMeter)
            setMaintainConnectDevice(userMeter)
        }
    }

    // --------------------------------------------------------------------------------------------
    // Parameters related methods
    // --------------------------------------------------------------------------------------------

    /**
     * @return Given meter parameters from meter_list.json
     * @param referNumber is the refer number of the user meter.
     */
    suspend fun getMeterFromJsonByNumber(referNumber: Long, hasBeenSyncedBefore: Boolean): Meter? =
        withContext(dispatcher) {
            meterLocalSource.getMeter(referNumber, hasBeenSyncedBefore)
        }

    /**
     * Get all meter's parameters from meter_list.json.
     */
    suspend fun getMeterListFromJson(): List<Meter>? = withContext(dispatcher) {
        meterLocalSource.loadMeters()
    }

    /**
     * @return H2Product selected by the user for syncing data.
     */
    suspend fun getSelectedH2Product(): H2Product? = withContext(dispatcher) {
        productLocalSource.getSelectedProduct()
    }

    /**
     * @return Supported meters' parameters from meter_list.json
     */
    suspend fun getSupportMeterListFromJson(): List<Meter>? = withContext(dispatcher) {
        meterLocalSource.getSupportMeters()
    }

    /**
     * @return All UserMeter list that user imported from local storage filtered by the meter refer number.
     */
    suspend fun getUserMeterListByReferNumber(referNumber: Long): List<UserMeter>? =
        withContext(dispatcher) {
            userMeterLocalSource.getUserMeterListByReferNumber(referNumber).onEach { userMeter ->
                setInsulin(userMeter)
                setMaintainConnectDevice(userMeter)
            }
        }

    /**
     * @return UserMeter list belongs to the meter serial number and user tag.
     */
    suspend fun getUserMeterListBySerialNumberAndUserTagId(
        serialNumber: String,
        userTagId: Int
    ): List<UserMeter> = withContext(dispatcher) {
        userMeterLocalSource.getUserMeterListBySerialNumberAndUserTagId(serialNumber, userTagId)
            .onEach { userMeter ->
                setInsulin(userMeter)
                setMaintainConnectDevice(userMeter)
            }
    }

    /**
     * Remove user meter and its maintain connect devices.
     * @param userMeter this user meter that user removed.
     * @param isOmron is to identify that remove action comes from Omron.
     */
    suspend fun removeUserMeter(userMeter: UserMeter, isOmron: Boolean): Unit = withContext(dispatcher) {
        val userMeterList = userMeterLocalSource.getUserMeterListBySerialNumberAndUserTagId(
            userMeter.serialNumber,
            userMeter.userTagId
        )
        // The matching user meters are looked up before the meter is removed, and their maintain
        // connect devices are removed first.
        maintainConnectLocalSource.remove(userMeterList)
        userMeterLocalSource.remove(userMeter, isOmron)
    }

    /**
     * Upload user meters and products that are not uploaded yet to the server.
     */
    suspend fun retryUploadUserMeterAndProduct() = withContext(dispatcher) {
        val unsyncedMeterList = userMeterLocalSource.getUnuploadedUserMeterList()
        // Each meter is cleaned of zero bytes before upload. Whatever the server returns is then
        // saved locally.
        unsyncedMeterList.forEach { userMeter ->
            filterDirtyData(userMeter)

            val h2ProductId = userMeter.h2ProductId
            val h2ProductSerialNumber = userMeter.h2ProductSerialNumber
            val h2Product = getH2Product(h2ProductId, h2ProductSerialNumber)
            h2Product?.also { product ->
                // filter dirty data before uploading to server
                filterDirtyData(product)
            }
            val result = updateUserMeterToServer(userMeter, h2Product)
            updateUserMeterToLocal(userMeter, h2Product, result)
        }

        // Upload products cached in local storage to the server
        val unsyncedProductList = productLocalSource.getUnuploadedProductList()
        // Products are handled after the meters, because uploading a meter can already set its
        // product's id.
        unsyncedProductList.forEach { unsyncedH2Product ->
            val productId = updateH2ProductToServer(unsyncedH2Product)
            updateH2ProductToLocal(unsyncedH2Product, productId)
        }
    }

    /**
     * Import user product list to local storage.
     * @param h2ProductList is data consumed on the local storage.
     */
    suspend fun saveOrUpdateH2ProductList(h2ProductList: List<H2Product>): Unit =
        withContext(dispatcher) {
            productLocalSource.saveOrUpdate(h2ProductList)
        }

    /**
     * Import user meter to cache storage.
     * @param userMeter is data consumed on the local storage and the server.
     */
    suspend fun saveOrUpdateUserMeter(userMeter: UserMeter): Unit = withContext(dispatcher) {
        // The work is delegated to saveOrUpdateUserMeterTask, with this repository passed in.
        SaveOrUpdateUserMeterBlock(userMeter, this@SyncRepository).run()
    }

    /**
     * Save maintain connect device by user meter.
     */
    suspend fun updateMaintainConnectDevice(device: MaintainConnectDevice): Unit =
        withContext(dispatcher) {
            maintainConnectLocalSource.saveOrUpdate(device)
        }

    /**
     * Update the selected H2Product to local cache and the server
     */
    suspend fun updateSelectedProduct(h2Product: H2Product): Unit = withContext(dispatcher) {
        productLocalSource.updateSelectedProduct(h2Product)
        // The product is sent to the server only when it has no id yet. The returned id is then
        // saved back to local storage.
        if (h2Product.isIdNotExisted) {
            val productId = updateH2ProductToServer(h2Product)
            updateH2ProductToLocal(h2Product, productId)
        }
    }

    /**
     * Update user meter property through Settings.
     * @param userMeter is data consumed on the local storage and the server.
     */
    suspend fun updateUserMeterFromSettings(userMeter: UserMeter): Unit = withContext(dispatcher) {
        val h2ProductId = userMeter.h2ProductId
        val h2ProductSerialNumber = userMeter.h2ProductSerialNumber
        val h2Product = getH2Product(h2ProductId, h2ProductSerialNumber)

        val result = updateUserMeterToServer(userMeter, h2Product)
        updateUserMeterToLocal(userMeter, h2Product, result)
    }

    /**
     * Update user meter property after meter synced.
     */
    suspend fun updateUserMeterFromSynced(diaryBatch: DiaryBatch): UserMeter? =
        withContext(dispatcher) {
            // The work is delegated to updateUserMeterFromSyncedTask, with this repository passed
            // in.
            UpdateUserMeterFromSyncedBlock(diaryBatch, this@SyncRepository).run()
        }

    //region private methods

    private fun filterDirtyData(userMeter: UserMeter) {
        // Zero bytes are cut from the identifying text fields before they are uploaded.
        userMeter.serialNumber = userMeter.serialNumber.trimZeroByte()
        userMeter.softwareVersion = userMeter.softwareVersion.trimZeroByte()
        userMeter.firmwareVersion = userMeter.firmwareVersion.trimZeroByte()
        userMeter.model = userMeter.model.trimZeroByte()
        userMeter.h2ProductSerialNumber = userMeter.h2ProductSerialNumber.trimZeroByte()
    }

    /**
     * Product text fields are cleaned the same way before upload.
     */
    private fun filterDirtyData(h2Product: H2Product) {
        h2Product.serialNumber = h2Product.serialNumber.trimZeroByte()
        h2Product.firmware = h2Product.firmware.trimZeroByte()
        h2Product.name = h2Product.name.trimZeroByte()
    }

    /**
     * @return H2Product that has the same product id or serial number.
     */
    private suspend fun getH2Product(
        h2ProductId: Int,
        productSerialNumber: String
    ): H2Product? =
        if (h2ProductId > 0) {
            getH2ProductByProductId(h2ProductId)
        } else if (productSerialNumber.isNotEmpty()) {
            getH2ProductBySerialNumber(productSerialNumber)
        } else {
            null
        }

    /**
     * @return List<UserMeter> from the remote server.
     */
    private suspend fun getUserMeterListFromRemote(): List<UserMeter>? =
        suspendCoroutine { cont ->
            MeterInfoListApi()
                .success { cont.resume(it) }
                .fail { _, _ -> cont.resume(null) }
                .start()
        }

    /**
     * Set up with insulin and injector for user meter if selected this meter.
     */
    private suspend fun setInsulin(userMeter: UserMeter) {
        val meter = getMeterFromJsonByNumber(userMeter.referNumber, true)
        // The insulin id is used when the meter is missing from meter_list.json or is marked as an
        // insulin injector. Only otherwise is the injector id used, and it sets both the injector
        // and its insulin.
        if (meter?.isInsulinInjector != false && userMeter.isInsulinIdExisted()) {
            userMeter.insulinInjector = null
            userMeter.insulin = medicineRepository.getInsulinFromJson(userMeter.insulinId)
        } else if (userMeter.isInsulinInjectorIdExisted()) {
            val insulinPair = medicineRepository.getInsulinByInjector(userMeter.insulinInjectorId)
            userMeter.insulinInjector = insulinPair?.first
            userMeter.insulin = insulinPair?.second
        } else {
            // Neither id is set, so any insulin values left on the object are cleared.
            userMeter.insulinInjector = null
            userMeter.insulin = null
        }
    }

    /**
     * Set up the maintain connect device for user meter when one is saved locally.
     */
    private suspend fun setMaintainConnectDevice(userMeter: UserMeter) {
        // When no maintain connect device is saved for this record and user meter id, the user
        // meter is left unchanged.
        val maintainConnectDevice = maintainConnectLocalSource.getMaintainConnectDevice(
            userMeter.recordId,
            userMeter.userMeterId
        ) ?: return
        val meter = getMeterFromJsonByNumber(userMeter.referNumber, true)
        // The localized name from meter_list.json is preferred. The user meter's own name is the
        // fallback.
        val displayName = meter?.displayNameByLocal ?: userMeter.name
        maintainConnectDevice.displayName = displayName
        userMeter.maintainConnectDevice = maintainConnectDevice
    }

    // Removes the zero bytes from the string's UTF-8 bytes.
    private fun String.trimZeroByte(): String {
        // The non-zero bytes are kept in order. For example, "AB" followed by two zero bytes is 4
        // bytes, and the result is "AB".
        val outputBytes = this.encodeToByteArray().filter { it != 0.toByte() }.toByteArray()
        return String(outputBytes, Charsets.UTF_8)
    }

    /**
     * Update H2 Product to local cache storage.
     * @param productId is the product id from the server.
     */
    private suspend fun updateH2ProductToLocal(product: H2Product, productId: Int?) {
        // A null or non-positive id means the server gave no usable id. The product is left as it
        // was and is not saved.
        if (productId == null || productId <= 0) return
        product.productId = productId
        productLocalSource.saveOrUpdate(listOf(product))
    }

    /**
     * Update H2 Product to the server
     */
    private suspend fun updateH2ProductToServer(product: H2Product): Int? =
        suspendCoroutine { cont ->
            ProductApi(product)
                .success { cont.resume(it?.productId) }
                .fail { _, _ -> cont.resume(null) }
                .start()
        }

    /**
     * Update user meter property to local cache storage.
     * @param userMeter is user meter that be imported to local cache storage
     * @param product H2 Product belongs to the user meter.
     * @param remoteIdsPair Remote user_meter_id and h2_product_id on the server.
     */
    internal suspend fun updateUserMeterToLocal(
        userMeter: UserMeter,
        product: H2Product?,
        remoteIdsPair: Pair<Int, Int>?
    ) {
        // A null pair means the server update failed. The meter is saved with syncedToServer false
        // so it can be uploaded again later.
        if (remoteIdsPair == null) {
            // User meter is just saving in the local storage.
            userMeter.isSyncedToServer = false
            saveOrUpdateUserMeter(userMeter)
        } else {
            // User meter has been synced to the server.
            userMeter.userMeterId = remoteIdsPair.first
            userMeter.h2ProductId = remoteIdsPair.second
            userMeter.isSyncedToServer = true
            saveOrUpdateUserMeter(userMeter)
            // The server's product id is set before updateSelectedProduct runs, so the selection
            // is stored with that id.
            product?.productId = remoteIdsPair.second
        }
        product?.also { updateSelectedProduct(it) }
    }

    internal suspend fun updateUserMeterToServer(
        userMeter: UserMeter,
        product: H2Product?
    ): Pair<Int, Int>? = suspendCoroutine { cont ->
        val userMeterWithProduct = UserMeterWithProduct(userMeter, product)
        UpdateMeterApi(userMeterWithProduct)
            .success { cont.resume(it) }
            .fail { _, _ -> cont.resume(null) }
            .start()
    }
    //endregion
}
