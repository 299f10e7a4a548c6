/*
 * Holds the state of a name and birthday verification screen and saves the outcome to the current
 * profile. Input arrives through the setters and updateVerificationData into one
 * VerificationUiState flow that the screen observes. saveProfile reads that state, writes the
 * profile, reports the birthday match to CodeVerifier and then signals completion once on
 * savedEvents. startLoading and resetFields only open or close the birthday confirmation dialog,
 * and resetFields also clears the names after a birthday mismatch.
 */
package app.garvalio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datetime.parseDateFlexible
import app.datetime.toLocalDate2
import com.h2.garvalio.model.data.GarvalioVerificationData
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.GenderType
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile3.ProfileRepository
import verification2.VerificationUiState
import verify.CodeVerifier

class GarvalioVerificationViewModel(private val remoteSource: CodeVerifier, private val profileRepository: ProfileRepository) :
    ViewModel() {

    private val mutableUiState = MutableStateFlow(VerificationUiState())
    val uiState = mutableUiState.asStateFlow()

    private val saved = MutableSharedFlow<Unit>()
    val savedEvents = saved.asSharedFlow()

    fun updateVerificationData(data: GarvalioVerificationData) {
        // Incomplete data is ignored entirely, so fields set earlier stay as they were.
        if (!data.isComplete) {
            return
        }
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    firstName = data.firstName,
                    lastName = data.lastName,
                    birthday = data.birthday.parseDateFlexible().toLocalDate2()
                )
            }
        }
    }

    fun resetFields() {
        // A matched birthday keeps the entered names, so closing the dialog leaves them in place
        // for saving.
        if (uiState.value.isBirthdayMatched) {
            mutableUiState.update { it.copy(showBirthdayConfirmDialog = false) }
        } else {
            mutableUiState.update { it.copy(firstName = "", lastName = "", showBirthdayConfirmDialog = false) }
        }
    }

    fun startLoading() {
        mutableUiState.update { it.copy(showBirthdayConfirmDialog = true) }
    }


    fun setFirstName(firstName: String) {
        mutableUiState.update { it.copy(firstName = firstName) }
    }


    fun setLastName(lastName: String) {
        mutableUiState.update { it.copy(lastName = lastName) }

    }

    fun saveProfile() {
        viewModelScope.launch {
            // With no current profile, nothing is written, loading is never raised and no saved
            // event is emitted.
            val user = profileRepository.getCurrentProfile() ?: return@launch
            // The state is read once here, so edits made after this point do not reach this save.
            var data = mutableUiState.value

            // Without a birthday match the personal profile values are cleared.
            (if (data.isBirthdayMatched) {
                user.copy(
                    firstName = data.firstName,
                    lastName = data.lastName
                )
            } else {
                user.copy(
                    firstName = data.firstName,
                    lastName = data.lastName,
                    height = 0.0,
                    weight = 0.0,
                    birthday = null,
                    gender = GenderType.NA,
                    diabetesType = DiabetesType.NA
                )
            }).let { profile ->

                mutableUiState.update { it.copy(isLoading = true) }

                profileRepository.updateProfileData(profile, false)

                // The same snapshot decides both which profile shape is written and what match
                // result is reported.
                remoteSource.onIdentityChecked(data.isBirthdayMatched)

                mutableUiState.update { it.copy(isLoading = false) }

                // Emitted only after loading is cleared, so collectors see the finished state when
                // they react.
                saved.emit(Unit)

            }

        }
    }

    fun setBirthDate(newDate: LocalDate) {
        mutableUiState.update { it.copy(selectedBirthday = newDate) }
    }
}
