/*
 * Backs the medicine reminder screen and exposes the reminder list and a loading flag as LiveData.
 * Each public action starts a coroutine in viewModelScope, changes data through the repository,
 * and then calls refreshReminders. That call rebuilds the whole list from getPreferenceList. Only
 * switchReminder toggles the loading flag and asks the alert handler to update take times.
 */
package medication.viewmodel

import medication3.MedicineAlertHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.item.MedicineReminderListItem
import app.files3.FileUtils
import java.io.File
import kotlinx.coroutines.launch
import app.profile2.MedicineRepository

/**
 * ViewModel class that handles the interaction logic for the medicine reminder screen.
 */
class MedicineReminderViewModel(
	private val medicineRepository: MedicineRepository,
	private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {
	private val _reminders = MutableLiveData<List<MedicineReminderListItem>>()
	val reminders: LiveData<List<MedicineReminderListItem>>
		get() = _reminders

	private val _loading = MutableLiveData<Boolean>()
	val loading: LiveData<Boolean>
		get() = _loading

	private suspend fun refreshReminders() {
		val reminderList = medicineRepository.getPreferenceList()
			.map { MedicineReminderListItem.MedicineReminder(it) }
		// Setting value requires the main thread, and viewModelScope runs on the main dispatcher.
		// An empty list is published with no header item; two preferences produce three items,
		// with UpdateMedication first.
		_reminders.value = if (reminderList.isEmpty()) {
			reminderList
		} else {
			listOf(MedicineReminderListItem.UpdateMedication) + reminderList
		}
	}

	fun deleteMedicine(medicine: Medicine) {
		viewModelScope.launch {
			// The picture file at the medicine's url path is deleted before the repository sync
			// and the list refresh.
			FileUtils.deleteFile(File(medicine.picture.url))
			medicineRepository.syncMedicine(medicine, true)
			refreshReminders()
		}
	}

	fun loadMedicineReminders() {
		viewModelScope.launch {
			refreshReminders()
		}
	}

	fun switchReminder(medicine: Medicine, isChecked: Boolean) {
		// The copy is built before launching, so the caller's medicine object is left unchanged.
		val reminder = medicine.reminder.copy(enabled = isChecked)

		viewModelScope.launch {
			_loading.value = true
			val updatedMedicine = medicine.copyWith(reminder = reminder)
			medicineRepository.updateReminder(updatedMedicine)
			// Take times are updated after the repository holds the new enabled state, and the
			// list is refreshed last.
			medicineAlertHandler.updateTakeTime()
			refreshReminders()
			_loading.value = false
		}
	}
}
