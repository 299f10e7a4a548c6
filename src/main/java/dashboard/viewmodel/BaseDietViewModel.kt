package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.dashboard.usecase.GetDietDiariesUseCase
import app.dashboard.usecase.GetDietDiariesUseCase.GetDietDiariesUseCaseParam
import com.h2.dashboard.model.diet.DietResult
import java.util.Date

/**
 * Base ViewModel for diet-related data management
 */
abstract class BaseDietViewModel(
    private val useCase: GetDietDiariesUseCase,
) : ViewModel() {

    /**
     * Subclasses set these mutable holders; observers see only the read-only LiveData views below.
     */
    protected val _events = MutableLiveData<ConsumableEvent<Unit>>()
    protected val _errors = MutableLiveData<ConsumableEvent<Unit>>()
    /**
     * Has no value until a subclass first sets it.
     */
    protected val _loading = MutableLiveData<Boolean>()

    val events: LiveData<ConsumableEvent<Unit>> = _events
    val errors: LiveData<ConsumableEvent<Unit>> = _errors
    val loading: LiveData<Boolean> = _loading

    /**
     * Fetches diet data for the specified date range
     * @param startDate Start date for data retrieval
     * @param endDate End date for data retrieval
     * @return Diet result for the date range
     */
    protected suspend fun fetchDietResult(startDate: Date, endDate: Date): DietResult {
        // Both dates are passed through unchanged; any range checks are left to the use case.
        return useCase.execute(GetDietDiariesUseCaseParam(startDate, endDate))
    }

    /**
     * Checks if the feature is available
     * @return true if the feature is available
     */
    abstract fun isAvailable(): Boolean
}
