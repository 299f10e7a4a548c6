/*
 * Holds the editing state for one medicine's reminder screen. It starts from a passed-in medicine
 * (prescription flow) or one loaded from the repository, keeps the result of deepCopy as the
 * working copy, and keeps the source object for comparison. Each expand toggle, take-time edit or
 * frequency change replaces the working copy and rebuilds or patches the list in uiState. Either
 * initFromMedicine or loadMedicine must run before any other public call, because only they assign
 * the two lateinit fields. Saving settles the picture first, then either emits a merged medicine
 * or writes through the repository and emits null.
 */
package medication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files3.FileUtils
import app.profile2.MedicineRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicinePicture
import com.h2.medication.model.data.MedicineReminderDetailUiState
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.enums.TakeTimeType
import com.h2.medication.model.item.MedicineReminderDetailItem
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import medication3.MedicineAlertHandler

/**
 * 服藥提醒詳細頁的狀態管理類別，管理服藥時間、頻率與圖片的更新邏輯
 */
class MedicineReminderDetailViewModel(
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {
    /**
     * Each edit replaces this through copyWith rather than changing it in place; reading it before
     * an init call throws UninitializedPropertyAccessException.
     */
    private lateinit var currentMedicine: Medicine  // 正在編輯的藥品資料
    private lateinit var originalMedicine: Medicine  // 編輯前的原始資料

    private val mutableUiState = MutableStateFlow(MedicineReminderDetailUiState())
    val uiState: StateFlow<MedicineReminderDetailUiState> = mutableUiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing is collecting is dropped, so the screen must
     * be collecting before loadMedicine or saveMedicine emit.
     */
    private val mutableSaveEvents = MutableSharedFlow<Medicine?>()

    /** 儲存結果事件（處方箋流程傳出編輯後的 Medicine，其餘情況為 null） */
    val saveEvents: SharedFlow<Medicine?> = mutableSaveEvents.asSharedFlow()

    /** 從 Medicine 物件初始化（來自處方箋流程） */
    fun initFromMedicine(medicine: Medicine) {
        // A group starts expanded only when the medicine already has at least one take time in
        // that group; for example, a reminder with only BEDTIME leaves both groups collapsed.
        val isBeforeExpanded = hasTakeTimes(MedicineReminderDetailItem.TakeTimeTitle.Type.BEFORE, medicine)
        val isAfterExpanded = hasTakeTimes(MedicineReminderDetailItem.TakeTimeTitle.Type.AFTER, medicine)
        // currentMedicine must be assigned before buildListItems runs below, since every row reads
        // its checked state, serving and units from it.
        currentMedicine = medicine.deepCopy()
        originalMedicine = medicine
        mutableUiState.value = MedicineReminderDetailUiState(
            medicineName = medicine.name,
            medicinePicture = medicine.picture,
            listItems = buildListItems(isBeforeExpanded, isAfterExpanded),
            isFromPrescription = true,
            isBeforeExpanded = isBeforeExpanded,
            isAfterExpanded = isAfterExpanded,
            isDoneButtonEnabled = medicine.hasTakeTime
        )
    }

    /** 從資料庫載入藥品資料以構建 ListItem */
    fun loadMedicine(id: Long, medicineType: MedicineType) {
        viewModelScope.launch {
            val medicine = medicineRepository.getMedicine(id, medicineType)
            if (medicine == null) {
                // A missing medicine emits null, the same value a successful non-prescription save
                // emits, so collectors react to both the same way.
                mutableSaveEvents.emit(null)
            } else {
                val isBeforeExpanded = hasTakeTimes(MedicineReminderDetailItem.TakeTimeTitle.Type.BEFORE, medicine)
                val isAfterExpanded = hasTakeTimes(MedicineReminderDetailItem.TakeTimeTitle.Type.AFTER, medicine)
                currentMedicine = medicine.deepCopy()
                originalMedicine = medicine
                mutableUiState.value = MedicineReminderDetailUiState(
                    medicineName = medicine.name,
                    medicinePicture = medicine.picture,
                    listItems = buildListItems(isBeforeExpanded, isAfterExpanded),
                    isFromPrescription = false,
                    isBeforeExpanded = isBeforeExpanded,
                    isAfterExpanded = isAfterExpanded,
                    isDoneButtonEnabled = medicine.hasTakeTime
                )
            }
        }
    }

    /** 儲存服藥提醒設定 */
    fun saveMedicine() {
        // Loading is set before launching and cleared in each branch just before the emit, so the
        // flag is down by the time collectors get the result.
        setLoading(isLoading = true)
        viewModelScope.launch {
            savePicture()
            when (mutableUiState.value.isFromPrescription) {
                true -> {
                    // 處方箋流程：同步提醒設定與照片
                    val medicineResult = originalMedicine.copyWith(
                        reminder = currentMedicine.reminder,
                        picture = currentMedicine.picture
                    )
                    setLoading(isLoading = false)
                    mutableSaveEvents.emit(medicineResult)
                }
                false -> {
                    // 一般流程：更新 DB 並更新提醒
                    updateReminder()
                    setLoading(isLoading = false)
                    mutableSaveEvents.emit(null)
                }
            }
        }
    }

    /** 儲存照片：處理新增、替換與刪除各種情況 */
    private suspend fun savePicture() {

        // Three cases: a picture that was removed is deleted and the method returns; a current
        // picture is passed to updateReminderPhoto; if both are empty nothing happens.
        when (currentMedicine.picture.isEmpty() && originalMedicine.picture.isNotEmpty()) {
            true -> {
                medicineRepository.deleteReminderPhoto(currentMedicine)
                return
            }
            else -> {}
        }

        when (currentMedicine.picture.isNotEmpty()) {
            true -> {
                // takeIf yields null when no file exists at the picture's path, so the repository
                // may receive a null file alongside the medicine.
                val photoFile = File(currentMedicine.picture.url).takeIf { it.exists() }
                medicineRepository.updateReminderPhoto(photoFile = photoFile, medicine = currentMedicine)
            }
            else -> {}
        }
    }

    private fun setLoading(isLoading: Boolean) = mutableUiState.update { current ->
        current.copy(isLoading = isLoading)
    }

    /** 切換服藥時機分組的展開/收合狀態 */
    fun toggleExpanded(type: MedicineReminderDetailItem.TakeTimeTitle.Type) {
        // Only the toggled group's flag flips. The list is rebuilt from currentMedicine, so rows
        // that reappear show the latest checked states and servings.
        mutableUiState.update { current ->
            val (isBeforeExpanded, isAfterExpanded) = when (type) {
                MedicineReminderDetailItem.TakeTimeTitle.Type.BEFORE ->
                    !current.isBeforeExpanded to current.isAfterExpanded
                MedicineReminderDetailItem.TakeTimeTitle.Type.AFTER ->
                    current.isBeforeExpanded to !current.isAfterExpanded
            }
            current.copy(
                listItems = buildListItems(isBeforeExpanded, isAfterExpanded),
                isBeforeExpanded = isBeforeExpanded,
                isAfterExpanded = isAfterExpanded
            )
        }
    }

    /** 更新服藥頻率（每日或每週） */
    fun updateFrequency(frequencyType: FrequencyType) {
        mutableUiState.update { current ->
            val newReminder = currentMedicine.reminder.copy(frequencyType = frequencyType)
            // Only Frequency rows are copied; both the DAILY and WEEKLY rows get the same new
            // frequencyType, and every other row is kept as is.
            val newListItems = current.listItems.updateItems<MedicineReminderDetailItem.Frequency> { item ->
                item.copy(frequencyType = frequencyType)
            }
            currentMedicine = currentMedicine.copyWith(reminder = newReminder)
            current.copy(listItems = newListItems)
        }
    }

    /** 更新照片狀態 */
    fun updatePicture(medicinePicture: MedicinePicture) = mutableUiState.update { current ->
        currentMedicine = currentMedicine.copyWith(picture = medicinePicture)
        current.copy(medicinePicture = medicinePicture)
    }

    /** 更新服藥時間與份量 */
    fun updateTakeTime(takeTimeType: TakeTimeType, isChecked: Boolean, serving: Float?) {
        mutableUiState.update { current ->
            val newReminder = currentMedicine.reminder.copy()
            when (isChecked) {
                // A checked time with a null serving is stored as 0f.
                true -> newReminder.addTakeTime(takeTimeType, serving ?: 0f)
                false -> newReminder.removeTakeTime(takeTimeType)
            }
            val newListItems = current.listItems.updateItems<MedicineReminderDetailItem.TakeTime> { item ->
                when (item.timeType) {
                    // Only the row whose timeType matches is changed. When unchecked, the row
                    // keeps the passed serving even though the reminder no longer has that time;
                    // for example, (BEFORE_LUNCH, false, 1.5f) shows an unchecked row with 1.5.
                    takeTimeType -> item.copy(isChecked = isChecked, serving = if (isChecked) serving ?: 0f else serving)
                    else -> item
                }
            }
            currentMedicine = currentMedicine.copyWith(reminder = newReminder)

            // The done button follows hasTakeTime after the edit, so it turns off once the last
            // time is unchecked.
            current.copy(listItems = newListItems, isDoneButtonEnabled = currentMedicine.hasTakeTime)
        }
    }

    /** 檢查特定分組是否有已選中的服藥時間 */
    private fun hasTakeTimes(
        groupTitle: MedicineReminderDetailItem.TakeTimeTitle.Type,
        medicine: Medicine
    ): Boolean {
        // A take time counts as selected when its map entry is non-null; the serving value itself
        // is not checked.
        val takeTimes = medicine.reminder.takeTimes
        return when (groupTitle) {
            MedicineReminderDetailItem.TakeTimeTitle.Type.BEFORE -> {
                takeTimes[TakeTimeType.BEFORE_BREAKFAST] != null ||
                takeTimes[TakeTimeType.BEFORE_LUNCH] != null ||
                takeTimes[TakeTimeType.BEFORE_DINNER] != null
            }
            MedicineReminderDetailItem.TakeTimeTitle.Type.AFTER -> {
                takeTimes[TakeTimeType.AFTER_BREAKFAST] != null ||
                takeTimes[TakeTimeType.AFTER_LUNCH] != null ||
                takeTimes[TakeTimeType.AFTER_DINNER] != null
            }
        }
    }

    /** 構建 ListItem（摺疊/展開過程由該方法產生，使用者每次點擊摺疊/展開以達到重新 map 的目的） */
    private fun buildListItems(
        isBeforeExpanded: Boolean,
        isAfterExpanded: Boolean
    ): List<MedicineReminderDetailItem> = buildList {
        // Row order is fixed. With both groups collapsed there are 8 rows (title, before header,
        // after header, bedtime, frequency title, daily, weekly, rule); expanding both adds 6 for
        // 14. Bedtime is always shown, outside both groups.
        add(MedicineReminderDetailItem.GroupTitle(type = MedicineReminderDetailItem.GroupTitle.Type.TAKE_TITLE))
        add(MedicineReminderDetailItem.TakeTimeTitle(type = MedicineReminderDetailItem.TakeTimeTitle.Type.BEFORE, isExpand = isBeforeExpanded))
        if (isBeforeExpanded) {
            add(createTakeTimeItem(TakeTimeType.BEFORE_BREAKFAST))
            add(createTakeTimeItem(TakeTimeType.BEFORE_LUNCH))
            add(createTakeTimeItem(TakeTimeType.BEFORE_DINNER))
        }
        add(MedicineReminderDetailItem.TakeTimeTitle(type = MedicineReminderDetailItem.TakeTimeTitle.Type.AFTER, isExpand = isAfterExpanded))
        if (isAfterExpanded) {
            add(createTakeTimeItem(TakeTimeType.AFTER_BREAKFAST))
            add(createTakeTimeItem(TakeTimeType.AFTER_LUNCH))
            add(createTakeTimeItem(TakeTimeType.AFTER_DINNER))
        }
        add(createTakeTimeItem(TakeTimeType.BEDTIME))
        add(MedicineReminderDetailItem.GroupTitle(type = MedicineReminderDetailItem.GroupTitle.Type.FREQUENCY_TITLE))
        add(MedicineReminderDetailItem.Frequency(type = MedicineReminderDetailItem.Frequency.Type.DAILY, frequencyType = currentMedicine.reminder.frequencyType))
        add(MedicineReminderDetailItem.Frequency(type = MedicineReminderDetailItem.Frequency.Type.WEEKLY, frequencyType = currentMedicine.reminder.frequencyType))
        add(MedicineReminderDetailItem.ReminderRule)
    }

    /** 建立服藥時間項目（每個時間類型一筆） */
    private fun createTakeTimeItem(timeType: TakeTimeType): MedicineReminderDetailItem.TakeTime {
        // A null record means the time is unselected, and that null is also passed as the serving.
        // Only a Medicine.Custom supplies customUnit; every other type gets the result of orEmpty.
        val record = currentMedicine.reminder.takeTimes[timeType]
        return MedicineReminderDetailItem.TakeTime(
            timeType = timeType,
            isChecked = record != null,
            medicineType = currentMedicine.medicineType,
            serving = record,
            unitType = currentMedicine.unitType,
            customUnit = (currentMedicine as? Medicine.Custom)?.customUnit.orEmpty()
        )
    }

    /** 新增服藥時間到目前編輯的藥品中 */
    fun addTakeTime(takeTimeType: TakeTimeType, serving: Float) {
        // Only currentMedicine changes here; uiState, listItems and the done button are not
        // refreshed until a later rebuild or update.
        val newReminder = currentMedicine.reminder.copy()
        newReminder.addTakeTime(takeTimeType, serving)
        currentMedicine = currentMedicine.copyWith(reminder = newReminder)
    }

    /** 將服藥提醒設定寫入資料庫並通知提醒處理器更新 */
    private suspend fun updateReminder() {
        // The saved copy always has enabled set to true, while currentMedicine itself stays
        // unchanged.
        val medicineResult = currentMedicine.copyWith(
            reminder = currentMedicine.reminder.copy(enabled = true)
        )
        medicineRepository.updateReminder(medicineResult)
        // The alert handler is called only after the repository write has returned, since both run
        // in sequence in this suspend function.
        medicineAlertHandler.updateTakeTime()
    }

    /** 刪除目前編輯中的照片（處方箋流程或照片與原始資料相同時略過） */
    fun deleteReplacedPicture() {
        // Outside the prescription flow, the current picture is deleted unless the original
        // picture is non-empty and equal to it.
        if (mutableUiState.value.isFromPrescription) return

        if (!originalMedicine.picture.isEmpty() && originalMedicine.picture == currentMedicine.picture) return

        FileUtils.deleteMedicinePicture(currentMedicine.picture)
    }

    /** 更新 ListItem（型別安全）：只轉換指定型別的項目，其餘保持不變 */
    private inline fun <reified T : MedicineReminderDetailItem> List<MedicineReminderDetailItem>.updateItems(
        transform: (T) -> MedicineReminderDetailItem
    ): List<MedicineReminderDetailItem> {
        // The reified T makes the is check work at runtime; items of other types are returned as
        // the same instances, in the same order.
        return map { item ->
            when (item is T) {
                true -> transform(item as T)
                else -> item
            }
        }
    }
}
