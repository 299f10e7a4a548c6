package medication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.datetime.setStartOfDay
import app.files3.FileUtils
import app.profile2.MedicineRepository
import app.profile2.PrescriptionRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.PrescriptionDetailItem
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.data.PrescriptionResult
import com.h2.medication.model.data.PrescriptionUiEvent
import com.h2.medication.model.data.PrescriptionUiState
import com.h2.medication.model.enums.EditPrescriptionDateType
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import medicine.toDiaryPhotosFromPrescription
import medicine.toPrescriptionPicturesFromDiary
import medication3.MedicineAlertHandler
import prescription.items.PrescriptionItemsUseCase

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A ViewModel designed to manage and handle the state for prescription-related operations,
 * including viewing, updating, canceling, and adding/editing prescriptions.
 */
class PrescriptionViewModel(
    private val generateItemsUseCase: PrescriptionItemsUseCase,
    private val prescriptionRepository: PrescriptionRepository,
    private val medicineRepository: MedicineRepository,
    private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(PrescriptionUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val mutableUiEvents = MutableSharedFlow<PrescriptionUiEvent>()
    val uiEvents = mutableUiEvents.asSharedFlow()

    /**
     * Snapshot for cancel and for item generation. It is set only by copyPrescriptionForEdit and
     * refreshed after a successful save; it stays null for a freshly created prescription until
     * that prescription is first saved.
     */
    private var originalPrescription: Prescription? = null

    /**
     * Initializes the ViewModel with a specific prescription mode and data.
     * Sets up the initial state of the prescription and updates the UI elements accordingly.
     *
     * @param mode The initial mode of the prescription screen, such as VIEW, EDIT, or ADD_NEW.
     * @param initialPrescription The existing prescription object to display or edit, or null to initialize a new prescription.
     */
    fun initializePrescription(mode: PrescriptionMode, initialPrescription: Prescription?) {
        // copyPrescriptionForEdit sets originalPrescription before updatePrescriptionViews reads
        // it for the params.
        viewModelScope.launch {
            // Branch order matters. VIEW keeps the given object and leaves originalPrescription as
            // it was. A non-null prescription with any other non-EDIT mode becomes ADD_NEW. A null
            // prescription always yields ADD_NEW, whatever mode was asked for.
            val (resolvedMode, prescription) = when {
                mode == PrescriptionMode.VIEW && initialPrescription != null -> {
                    mode to initialPrescription
                }
                mode == PrescriptionMode.EDIT && initialPrescription != null -> {
                    PrescriptionMode.EDIT to copyPrescriptionForEdit(initialPrescription)
                }
                initialPrescription != null -> {
                    PrescriptionMode.ADD_NEW to copyPrescriptionForEdit(initialPrescription)
                }
                else -> {
                    PrescriptionMode.ADD_NEW to createNewPrescription()
                }
            }
            updatePrescriptionViews(resolvedMode, prescription)
        }
    }

    /**
     * Retrieves the date associated with the specified [EditPrescriptionDateType] for the current prescription.
     *
     * @param dateType The type of date to retrieve (START, EXPIRES, or REFILL).
     * @return The corresponding date from the current prescription, or the current date if not set.
     */
    fun getDateForType(dateType: EditPrescriptionDateType): Date {
        // Falls back to today's UTC midnight both when there is no prescription and when the
        // requested date is unset.
        val prescription = mutableUiState.value.prescription ?: return currentDate()

        return when (dateType) {
            EditPrescriptionDateType.START -> prescription.startDate
            EditPrescriptionDateType.EXPIRES -> prescription.expirationDate
            EditPrescriptionDateType.REFILL -> prescription.nextRefillDate
        } ?: currentDate()
    }

    /**
     * Adds the provided photos to the current prescription and updates the photo list.
     *
     * @param newPhotos A list of [DiaryPhoto] objects to be added to the prescription's photo list.
     */
    fun addPhotos(newPhotos: List<DiaryPhoto>) {
        val currentState = mutableUiState.value
        val currentPrescription = currentState.prescription ?: return
        // Appends without de-duplication, so adding the same photo twice keeps both entries.
        val updatedPhotoList = currentState.photoList.filterNotNull() + newPhotos
        val updatedPrescription = currentPrescription.copy(
            photoList = updatedPhotoList.toPrescriptionPicturesFromDiary()
        )
        updatePrescriptionAndPhotos(updatedPrescription, updatedPhotoList)
    }

    /**
     * Replaces the current photo list in the UI state and updates the associated prescription's
     * photo list with the provided diary photos. This ensures synchronization between the UI
     * and the data model.
     *
     * @param photos The list of [DiaryPhoto] to be set as the current photo list.
     */
    fun setPhotos(photos: List<DiaryPhoto>) {
        val currentPrescription = mutableUiState.value.prescription ?: return
        val updatedPrescription = currentPrescription.copy(
            photoList = photos.toPrescriptionPicturesFromDiary()
        )
        updatePrescriptionAndPhotos(updatedPrescription, photos)
    }

    /**
     * Removes a specified medicine from the current prescription.
     *
     * @param medicine The [Medicine] object to be removed from the prescription's medicine list.
     */
    fun removeMedicine(medicine: Medicine) {
        val currentPrescription = mutableUiState.value.prescription ?: return
        // Removes every entry equal to the given medicine. updateMedicine, by contrast, matches on
        // uid.
        val updatedMedicines = currentPrescription.medicines.filterNot { it == medicine }
        val updatedPrescription = currentPrescription.copy(medicines = updatedMedicines)

        viewModelScope.launch {
            updatePrescriptionItems(updatedPrescription)
        }
    }

    /**
     * Cancels the editing of the current prescription, and reverts changes by restoring
     * the original prescription or new prescription. If there is no original prescription,
     * all current photos are deleted. Otherwise, any photos not present in the original
     * prescription are deleted.
     */
    fun cancelEditing() {
        val currentPrescription = mutableUiState.value.prescription ?: return

        // Photos are matched by equality against the snapshot's list. Those found there stay on
        // disk; only photos added during this edit are deleted.
        if (originalPrescription != null) {
            val photosToDelete =
                currentPrescription.photoList.filterNot { photo ->
                    originalPrescription!!.photoList.contains(photo)
                }
            photosToDelete.forEach { photo -> FileUtils.deletePrescriptionPicture(photo) }
        } else {
            currentPrescription.photoList.forEach { photo ->
                FileUtils.deletePrescriptionPicture(photo)
            }
        }
        // With a non-null snapshot this takes the VIEW branch and shows the snapshot itself,
        // without copying it again. With a null snapshot it falls to the last branch and starts a
        // fresh ADD_NEW prescription.
        initializePrescription(PrescriptionMode.VIEW, originalPrescription)
    }

    /**
     * Saves the current prescription. If the start date is missing,
     * emits a `NeedEnterStartDate` event. If medicines exist, emits
     * a `ShowUpdateMedicineDialog` event. Otherwise, saves the prescription.
     */
    fun savePrescription() {
        // The prescription is read before launching, so edits made after this call are not part of
        // the save.
        val currentPrescription = mutableUiState.value.prescription ?: return

        if (currentPrescription.startDate == null) {
            emitEvent(PrescriptionUiEvent.NeedEnterStartDate)
            return
        }

        // Save stops here whenever medicines exist; performSave is then reached only through
        // savePrescriptionWithSyncOption.
        if (currentPrescription.medicines.isNotEmpty()) {
            emitEvent(PrescriptionUiEvent.ShowUpdateMedicineDialog)
            return
        }

        viewModelScope.launch {
            performSave(currentPrescription, false)
        }
    }

    /**
     * Saves the current prescription with an option to sync with the reminder system.
     * Delegates the saving logic to [performSave] with the provided sync preference.
     */
    fun savePrescriptionWithSyncOption(updateMedicineAlerts: Boolean) {
        // Unlike savePrescription, this does no start-date or medicine check.
        val currentPrescription = mutableUiState.value.prescription ?: return

        viewModelScope.launch {
            performSave(currentPrescription, updateMedicineAlerts)
        }
    }

    /**
     * Updates the specified date type for a prescription and validates it against other dates.
     * It performs a validation with specific rules for setting start, expiration, and refill dates.
     * If a validation error occurs, emits a corresponding [PrescriptionUiEvent.DateValidationError].
     * Updates the medicine items for the prescription with the new date.
     *
     */
    fun updateDate(dateType: EditPrescriptionDateType, date: Date) {
        val currentPrescription = mutableUiState.value.prescription ?: return

        val updatedPrescription =
            when (dateType) {
                EditPrescriptionDateType.START -> {
                    // before() and after() are strict, so equal dates pass. With expiration on day
                    // 5, a start on day 10 is rejected and a start on day 5 is accepted.
                    // Expiration and refill are never checked against each other.
                    if ((currentPrescription.expirationDate != null &&
                        currentPrescription.expirationDate!!.before(date)) ||
                        (currentPrescription.nextRefillDate != null &&
                        currentPrescription.nextRefillDate!!.before(date))
                    ) {
                        emitEvent(PrescriptionUiEvent.DateValidationError(R.string.start_date_smg))
                        // This returns from updateDate, so the prescription is left unchanged.
                        return
                    }
                    currentPrescription.copy(startDate = date)
                }
                EditPrescriptionDateType.EXPIRES -> {
                    if (currentPrescription.startDate != null &&
                        currentPrescription.startDate!!.after(date)
                    ) {
                        emitEvent(
                            PrescriptionUiEvent.DateValidationError(R.string.expiration_date_smg)
                        )
                        return
                    }
                    currentPrescription.copy(expirationDate = date)
                }
                EditPrescriptionDateType.REFILL -> {
                    if (currentPrescription.startDate != null &&
                        currentPrescription.startDate!!.after(date)
                    ) {
                        emitEvent(PrescriptionUiEvent.DateValidationError(R.string.refill_date_smg))
                        return
                    }
                    currentPrescription.copy(nextRefillDate = date)
                }
            }

        viewModelScope.launch {
            updatePrescriptionItems(updatedPrescription)
        }
    }

    /**
     * Updates a specific medication in the prescription.
     *
     * @param updatedMedicine The medication to be updated.
     */
    fun updateMedicine(updatedMedicine: Medicine) {
        val currentPrescription = mutableUiState.value.prescription ?: return
        val updatedMedicines =
            currentPrescription.medicines.map {
                // If no uid matches, the list is unchanged; every entry with a matching uid is
                // replaced.
                if (it.uid == updatedMedicine.uid) updatedMedicine else it
            }
        updateMedicines(updatedMedicines)
    }

    /**
     * Updates the list of medicines in the current prescription.
     *
     * @param medicines The updated list of medicines to be associated with the prescription.
     */
    fun updateMedicines(medicines: List<Medicine>) {
        val currentPrescription = mutableUiState.value.prescription ?: return
        val updatedPrescription = currentPrescription.copy(medicines = medicines)
        viewModelScope.launch { updatePrescriptionItems(updatedPrescription) }
    }

    private suspend fun createNewPrescription(): Prescription {
        val currentDate = currentDate()
        val medicines = getPreferenceMedicines()
        return Prescription(startDate = currentDate, medicines = medicines)
    }

    private fun emitEvent(event: PrescriptionUiEvent) {
        viewModelScope.launch {
            mutableUiEvents.emit(event)
        }
    }

    /**
     * Returns the current date with the time set to the start of the day.
     */
    private fun currentDate(): Date {
        // Midnight in UTC. In zones behind UTC this instant falls on the previous local day; for
        // example, in UTC-5 it is 19:00 the day before.
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            setStartOfDay()
        }
        return calendar.time
    }

    private suspend fun getPreferenceMedicines(): List<Medicine> {
        val medicines = medicineRepository.getPreferenceList()
        // Only visible preference medicines are preset on a new prescription.
        return medicines.filter { it.isVisible }
    }

    private suspend fun performSave(currentPrescription: Prescription, isSyncToReminder: Boolean) {
        updateState { startLoading(it) }

        val prescriptionWithSyncFlag =
            currentPrescription.copy(isSyncToReminder = isSyncToReminder)
        // Photos whose file is missing are left out of the upload but stay in the prescription's
        // photo list.
        val photoFiles =
            prescriptionWithSyncFlag.photoList
                .map { File(it.url) }
                .filter { it.exists() }

        when (val result = prescriptionRepository.createPrescription(prescriptionWithSyncFlag, photoFiles)) {
            is PrescriptionResult.DataSuccess -> {
                val savedPrescription = result.prescription

                if (isSyncToReminder) {
                    updateMedicineReminderByPrescription(savedPrescription)
                }

                // A prescription that had no snapshot takes the saved result as its snapshot.
                // Only the listed fields are taken from the saved result.
                originalPrescription =
                    (originalPrescription ?: savedPrescription).copy(
                        id = savedPrescription.id,
                        isSyncToReminder = savedPrescription.isSyncToReminder,
                        photoList = savedPrescription.photoList,
                        startDate = savedPrescription.startDate,
                        expirationDate = savedPrescription.expirationDate,
                        nextRefillDate = savedPrescription.nextRefillDate,
                        medicines = savedPrescription.medicines,
                        clinicName = savedPrescription.clinicName
                    )

                // Keeps the current mode; saving alone does not switch the screen to VIEW.
                updatePrescriptionItems(savedPrescription)
                emitEvent(PrescriptionUiEvent.SaveSuccess(savedPrescription))
            }
            else -> {
                emitEvent(PrescriptionUiEvent.SaveError)
            }
        }

        // Runs after both the success and the error branch.
        updateState { stopLoading(it) }
    }

    /**
     * Sets the loading state of the application by marking the provided [PrescriptionUiState]
     * as not loading. Typically used to signal that a loading task has been completed.
     */
    private fun stopLoading(state: PrescriptionUiState): PrescriptionUiState {
        return state.copy(isLoading = false)
    }

    /**
     * Updates the loading state of the application by marking the provided [PrescriptionUiState]
     * as loading. Used to signal the start of an asynchronous operation or a loading state.
     */
    private fun startLoading(state: PrescriptionUiState): PrescriptionUiState {
        return state.copy(isLoading = true)
    }

    /**
     * Sets the start date to the current date if it is null.
     * Creates a copy of the provided prescription, and deep copies of its photo list and medicines.
     * Stores the copied prescription in the `originalPrescription` variable.
     */
    private fun copyPrescriptionForEdit(prescription: Prescription): Prescription {
        val prescriptionWithDefaults =
            if (prescription.startDate == null) {
                // The default start date is filled in before the snapshot is taken, so cancelling
                // returns to a version that also has a start date.
                prescription.copy(startDate = currentDate())
            } else {
                prescription
            }

        // The snapshot gets its own photo and medicine copies, so later edits to the working copy
        // are not seen through originalPrescription.
        val photoListCopy = prescriptionWithDefaults.photoList.map { it.copy() }
        val medicinesCopy = prescriptionWithDefaults.medicines.map { it.deepCopy() }

        originalPrescription =
            prescriptionWithDefaults.copy(
                photoList = photoListCopy,
                medicines = medicinesCopy
            )

        return prescriptionWithDefaults
    }

    /**
     * Each prescribed medicine is removed from the medicine repository before updateTakeTime runs.
     */
    private suspend fun updateMedicineReminderByPrescription(prescription: Prescription) {
        prescription.medicines.forEach { medicine ->
            medicineRepository.removeMedicine(medicine)
        }
        medicineAlertHandler.updateTakeTime(true)
    }

    private suspend fun updatePrescriptionItems(prescription: Prescription) {
        val currentMode = mutableUiState.value.mode
        val params =
            PrescriptionItemsUseCase.Params(
                mode = currentMode,
                prescription = prescription,
                originPrescription = originalPrescription
            )

        val medicines = generateItemsUseCase(params)

        // Replaces the prescription and the generated items only; the mode and the photo list in
        // the state are kept.
        updateState { state -> state.withPrescriptionItems(prescription, medicines) }
    }

    /**
     * Updates the UI state with the provided prescription and medicines.
     * Creates a copy of the current UI state and applies the given prescription and medicines.
     */
    private fun PrescriptionUiState.withPrescriptionItems(
        prescription: Prescription,
        medicines: List<PrescriptionDetailItem>
    ): PrescriptionUiState {
        return copy(
            prescription = prescription,
            items = medicines
        )
    }

    /**
     * Updates the state with a new prescription and photo list by creating a copy
     * of the current state and applying the provided prescription and photos.
     */
    private fun updatePrescriptionAndPhotos(
        prescription: Prescription,
        photos: List<DiaryPhoto>
    ) {
        updateState { state -> state.withPrescriptionAndPhotos(prescription, photos) }
    }

    /**
     * Updates the state with the given prescription and photo list.
     * Creates a copy of the current state with the
     * provided prescription and photo data.
     */
    private fun PrescriptionUiState.withPrescriptionAndPhotos(
        prescription: Prescription,
        photos: List<DiaryPhoto>
    ): PrescriptionUiState {
        return copy(
            prescription = prescription,
            photoList = photos
        )
    }

    private suspend fun updatePrescriptionViews(
        mode: PrescriptionMode,
        prescription: Prescription
    ) {
        val params =
            PrescriptionItemsUseCase.Params(
                mode = mode,
                prescription = prescription,
                originPrescription = originalPrescription
            )

        val medicines = generateItemsUseCase(params)

        updateState { state -> state.withModeAndPrescription(mode, prescription, medicines) }
    }

    /**
     * Updates the state with a new mode and prescription, and converts the prescription's
     * photo list to a diary format. Creates a copy of the current state with the updated
     * mode, prescription, photo list, and medicines.
     */
    private fun PrescriptionUiState.withModeAndPrescription(
        mode: PrescriptionMode,
        prescription: Prescription,
        medicines: List<PrescriptionDetailItem>
    ): PrescriptionUiState {
        return copy(
            mode = mode,
            prescription = prescription,
            photoList = prescription.photoList.toDiaryPhotosFromPrescription(),
            items = medicines
        )
    }

    /**
     * Updates the current UI state using the provided update function.
     * This function retrieves the current UI state from `mutableUiState`,
     * applies the given update, and assigns the resulting state back
     * to `mutableUiState`.
     */
    private fun updateState(update: (PrescriptionUiState) -> PrescriptionUiState) {
        // Read, transform and write run with no suspension in between. Two coroutines therefore
        // cannot interleave inside one call, but a state captured before a suspension may be stale
        // by the time it is written.
        val currentState = mutableUiState.value
        val newState = update(currentState)
        mutableUiState.value = newState
    }
}
