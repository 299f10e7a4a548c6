/*
 * Base class for the invitation view models: it exposes a shared error-code event and a loading
 * flag as read-only LiveData, and subclasses set them through the protected mutable accessors.
 */
package invitation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent

open class BaseViewModel : ViewModel() {

    val errorCode: LiveData<ConsumableEvent<Int>>
        get() = _errorCode
    private val _errorCode = MutableLiveData<ConsumableEvent<Int>>()

    val loading: LiveData<Boolean>
        get() = _loading
    private val _loading = MutableLiveData<Boolean>()

    protected fun getMutableErrorCode() = _errorCode
    protected fun getMutableLoading() = _loading

}
