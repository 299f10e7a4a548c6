package login.usecase

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * Factory for creating UseCase instances.
 */
class UseCaseFactory(private val context: Context) {

    /**
     * Create AlarmUseCase — uses [GlobalContext] internally for the medicine alert handler.
     */
    fun createAlarmUseCase(): AlarmUseCase = AlarmUseCase(context)

    /**
     * Create LocalDataUseCase — resolved from [GlobalContext].
     */
    fun getLocalDataUseCase(): LocalDataUseCase = GlobalContext.get().get()

    /**
     * Create AppResetHelper.
     */
    fun createAppResetHelper(): AppResetHelper = AppResetHelper()

    /**
     * Create LogoutAuthUseCase.
     */
    fun createLogoutAuthUseCase(): LogoutAuthUseCase = LogoutAuthUseCase()
}
