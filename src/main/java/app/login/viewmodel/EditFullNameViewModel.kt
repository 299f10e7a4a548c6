/*
 * Keeps the first and last name being edited in a StateFlow that the setters update atomically. On
 * updateFullName it sends the current pair to the repository and publishes the boolean result as a
 * one-shot event.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.login.repository.LoginRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import user.name.EditNameUiState

class EditFullNameViewModel(
    private val loginRepository: LoginRepository
) : ViewModel() {

    private val _state = MutableStateFlow(EditNameUiState())
    val stateFlow: StateFlow<EditNameUiState> = _state.asStateFlow()

    private val _updateResult = MutableLiveData<ConsumableEvent<Boolean>>()
    val updateResult: LiveData<ConsumableEvent<Boolean>> = _updateResult

    // --- Actions ---

    fun updateName(name: String) {
        _state.update { it.copy(firstName = name) }
    }

    fun updateLastName(name: String) {
        _state.update { it.copy(lastName = name) }
    }

    fun updateFullName(accessToken: String) {
        viewModelScope.launch {
            // Both names are read before the repository call suspends, so edits made after that
            // point do not change this request.
            val fName = _state.value.firstName
            val lName = _state.value.lastName

            val result =
                loginRepository.updateProfileName(accessToken, fName, lName)

            // Each request posts a new event; when calls overlap, each one posts, and the last to
            // finish sets the value.
            _updateResult.value = ConsumableEvent(result)
        }
    }
}
