/*
 * Fetches the user's custom info from the server and reconciles it with local food, custom
 * exercise, medicine and medicine alert settings. syncCustomInfo asks DataSyncController for
 * changes since the stored refresh time. On success it launches a coroutine that converts the
 * entity, then syncs food, exercises, medicines and the alert setting, in that order. For food and
 * medicines, local changes still waiting to upload take priority: they are pushed, and that run
 * does not save the server copy. cancelSync stops both the remote request and the running
 * coroutine.
 */
package userinfo.controller

import android.content.Context
import app.diary.enums.ChangeAction
import app.exercise.repository.ExerciseRepository
import app.medication.model.AlertSetting
import app.medication.model.CustomInfo
import app.profile2.MedicineRepository
import app.sync3.DataSyncController
import app.analytics2.getCrashlytics
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.Food
import com.h2.food.model.repository.FoodRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineUploadType
import app.files3.ConnectivityUtils
import app.files3.FileUtils
import custominfo.entity.CustomInfoEntity
import org.koin.core.context.GlobalContext
import medicine.containsMedicine
import medication3.MedicineAlertHandler
import preferences.AccountPreferences
import preferences.accountPreferences
import user.account.AccountManager
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from getInstance. The dispatcher defaults to
 * Dispatchers.IO and runs the sync coroutine.
 */
class UserInfoController private constructor(
    private val context: Context,
    private val accountManager: AccountManager,
    private val foodRepository: FoodRepository,
    private val exerciseRepository: ExerciseRepository,
    private val medicineRepository: MedicineRepository,
    private val accountPreferences: AccountPreferences,
    private val customInfoRemoteSource: DataSyncController,
    private val medicineAlertHandler: MedicineAlertHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Holds the most recently launched sync coroutine so cancelSync can stop it. Each successful
     * refresh overwrites it, so only the latest job is tracked.
     */
    private var syncJob: Job? = null

    companion object {
        /**
         * Builds a new controller on every call rather than caching one, so syncJob is not shared
         * between instances. Koin's GlobalContext must already be started, or these lookups fail.
         */
        fun getInstance(context: Context): UserInfoController {
            return UserInfoController(
                context,
                AccountManager.getInstance(),
                GlobalContext.get().get<FoodRepository>(),
                GlobalContext.get().get<ExerciseRepository>(),
                GlobalContext.get().get<MedicineRepository>(),
                context.accountPreferences(),
                DataSyncController(),
                GlobalContext.get().get<MedicineAlertHandler>(),
            )
        }
    }

    /**
     * Null entity lists become empty lists. Insulin and oral entries are kept only when the
     * repository returns a stored detail for their uid; a missing uid is looked up as -1L, and a
     * null result drops that entry silently. Custom medicines and exercises are mapped without any
     * lookup.
     */
    private suspend fun toCustomInfo(customInfoEntity: CustomInfoEntity) = CustomInfo(
        customInfoEntity.foodEntities?.map { Food(it) } ?: listOf(),
        customInfoEntity.medicinesEntity?.insulins?.mapNotNull { insulinEntity ->
            medicineRepository.getInsulinFromJson(insulinEntity.uid ?: -1L)?.let {
                Medicine.Insulin(insulinEntity, it)
            }
        } ?: listOf(),
        customInfoEntity.medicinesEntity?.oralMedicines?.mapNotNull { oralEntity ->
            medicineRepository.getOralFromJson(oralEntity.uid ?: -1L)?.let {
                Medicine.Oral(oralEntity, it)
            }
        } ?: listOf(),
        customInfoEntity.medicinesEntity?.customMedicines?.map { Medicine.Custom(it) }
            ?: listOf(),
        customInfoEntity.exerciseEntities?.map { Exercise.Custom.fromEntity(it) } ?: listOf(),
        AlertSetting(customInfoEntity.alertSettingEntity)
    )

    // Pushes every pending local change of each medicine to the server.
    private suspend fun handleUnSyncMedicineList(unSyncList: List<Medicine>) {
        for (item in unSyncList) {
            // filterValues keeps only the flags set to true. For example, {REMINDER=true,
            // UPDATE_PHOTO=false} leads to a single updateReminder call.
            item.medicineUploadTypes
                .filterValues { it }
                .forEach {
                    when (it.key) {
                        // This pushes the whole preference list rather than this item. It can
                        // therefore run once for every medicine that carries this flag.
                        MedicineUploadType.PREFERENCE_MEDICINE -> medicineRepository.updatePreferenceMedicinesToServer()
                        // Non-Custom medicines that carry this flag cause no call.
                        MedicineUploadType.CUSTOM_MEDICINE -> if (item is Medicine.Custom) medicineRepository.updateCustomMedicine(
                            item,
                        )

                        MedicineUploadType.REMINDER -> medicineRepository.updateReminder(item)
                        MedicineUploadType.UPDATE_PHOTO -> {
                            // When the picture path has no local file, null is passed as the
                            // photo.
                            medicineRepository.updateReminderPhoto(
                                photoFile = File(item.picture.url).takeIf { it.exists() },
                                medicine = item,
                            )
                        }

                        MedicineUploadType.DELETE_PHOTO -> medicineRepository.deleteReminderPhoto(
                            item,
                        )
                    }
                }
        }
    }

    private suspend fun saveFoodListToDB(foodList: List<Food>) {
        for (food in foodList) {
            // The first missing-session check ends the loop. Foods saved before it stay saved.
            if (accountManager.isSessionMissing()) {
                return
            }
            foodRepository.saveOrUpdate(food, "default")
        }
    }

    // A local setting that still needs uploading wins over the one from the server.
    private fun updateAlertSetting(alertSetting: AlertSetting) {
        val localAlertSetting = ConnectivityUtils.getMedicineAlertSetting()
        if (localAlertSetting.isNeedToUpload) {
            // The server's setting is ignored entirely in this branch.
            customInfoRemoteSource.upload(AlertSetting(localAlertSetting))
        } else {
            // If the server setting has no medicineAlertSetting, nothing is written locally.
            alertSetting.medicineAlertSetting?.let { ConnectivityUtils.saveMedicineAlertSetting(it) }
        }
    }

    private suspend fun syncCustomExerciseList(customExerciseList: List<Exercise.Custom>) {
        // The local cache is read once, before the loop. Local exercises that are absent from the
        // server list are left untouched.
        val dbCustomExerciseList = exerciseRepository.getCachedCustomExerciseList()
        for (exercise in customExerciseList) {
            if (accountManager.isSessionMissing()) break
            val dbExercise =
                dbCustomExerciseList.firstOrNull { it.id == exercise.id }
            if (dbExercise != null) {
                // A local match with a pending UPDATE or DELETE is pushed. A match with no pending
                // action needs nothing.
                when (dbExercise.uploadType) {
                    ChangeAction.UPDATE -> exerciseRepository.updateCustomExercise(dbExercise)
                    ChangeAction.DELETE -> exerciseRepository.deleteCustomExercise(dbExercise)
                    null -> {}
                }
            } else {
                // Server exercises with no local id match go to createCustomExercise.
                exerciseRepository.createCustomExercise(exercise)
            }
        }
    }

    private suspend fun syncFoodList(foodList: List<Food>) {
        val needToUploadFoodList = foodRepository.getNeedToUploadFoods()
        // Server foods are saved only when nothing waits to upload. Otherwise the pending foods
        // are uploaded and the server list is skipped this run.
        if (needToUploadFoodList.isEmpty()) {
            saveFoodListToDB(foodList)
        } else {
            for (food in needToUploadFoodList) {
                // Photo files are gathered from the food's photo references before upload.
                val photos = FileUtils.collectLocalPhotoFiles(context, food.photos)
                foodRepository.uploadCustomFood(food, photos)
            }
        }
    }

    private suspend fun syncInsulinList(insulinList: List<Medicine.Insulin>) {
        val preferenceList = medicineRepository.getPreferenceInsulinList()
        // Selects preference insulins that no longer appear in the server's list.
        val needDeleteList =
            preferenceList.filter { !insulinList.containsMedicine(it) }
        for (insulin in needDeleteList) {
            // The exception is built only to be recorded, not thrown. It captures the uid and the
            // reminder's update time and take times for diagnosis.
            val exception =
                Exception("Remove preference insulin ${insulin.uid} from custom info. (${insulin.reminder.updateAt}: ${insulin.reminder.takeTimes})")
            getCrashlytics()?.recordException(exception)
            medicineRepository.syncMedicine(insulin, false)
        }
    }

    private suspend fun syncMedicineInfo(
        insulinList: List<Medicine.Insulin>,
        oralMedicineList: List<Medicine.Oral>,
        customMedicineList: List<Medicine.Custom>,
    ) {
        val needToSyncList = medicineRepository.getNeedToSyncList()
        // Pending local changes win. The server lists are neither compared nor saved until nothing
        // is left to sync.
        if (needToSyncList.isNotEmpty()) {
            handleUnSyncMedicineList(needToSyncList)
        } else {
            syncInsulinList(insulinList)
            syncOralMedicineList(oralMedicineList)
            (insulinList + oralMedicineList + customMedicineList).forEach {
                if (accountManager.isSessionMissing()) {
                    // This skips only the current item. Each later item checks again, so once the
                    // session is gone every remaining save is skipped.
                    return@forEach
                }
                medicineRepository.saveMedicine(it)
            }
        }
    }

    private suspend fun syncOralMedicineList(oralMedicineList: List<Medicine.Oral>) {
        val preferenceList = medicineRepository.getPreferenceOralList()
        val needDeleteList =
            preferenceList.filter { !oralMedicineList.containsMedicine(it) }
        // Same removal rule as for insulin, but nothing is recorded to Crashlytics.
        needDeleteList.forEach { medicineRepository.syncMedicine(it, false) }
    }

    fun cancelSync() {
        // The remote request is cancelled first, so a refresh still pending cannot launch a new
        // job afterwards.
        customInfoRemoteSource.cancel()
        syncJob?.let {
            // Only a job that has not completed is cancelled.
            if (it.isCompleted.not()) it.cancel()
        }
    }

    fun syncCustomInfo(listener: CustomInfoListener) {
        // The success callback starts the local sync. On failure, errorCode is converted with
        // toInt and passed to onError.
        customInfoRemoteSource.refresh(accountPreferences.lastCustomInfoRefreshTime, {
            // Each sync gets a fresh CoroutineScope that is not tied to any lifecycle. It can only
            // be stopped through cancelSync.
            syncJob = CoroutineScope(dispatcher).launch {
                // An early return here skips the refresh-time update and never calls the listener.
                if (accountManager.isSessionMissing()) {
                    return@launch
                }
                val customInfo = toCustomInfo(it)

                syncFoodList(customInfo.foodList)
                syncCustomExerciseList(customInfo.customExerciseList)
                syncMedicineInfo(
                    insulinList = customInfo.insulinList,
                    oralMedicineList = customInfo.oralMedicineList,
                    customMedicineList = customInfo.customMedicineList,
                )
                updateAlertSetting(customInfo.alertSetting)

                // The refresh time advances only after every step has finished. A failure or
                // cancellation partway through leaves the old time for the next refresh.
                accountPreferences.lastCustomInfoRefreshTime = Date()
                // Take-time updates and the listener callback run on the main thread.
                withContext(Dispatchers.Main) {
                    medicineAlertHandler.updateTakeTime(useDefaultTakeTime = true)
                    listener.onSuccess(customInfo)
                }
            }
        }) { errorCode, errorMessage ->
            listener.onError(errorCode.toInt(), errorMessage)
        }
    }
}
