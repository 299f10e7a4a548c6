package app.data

import android.content.Context
import app.launch.repository.LaunchRepository
import org.koin.core.context.GlobalContext

/**
 * Fetches the signed-in user's data from the server again, the way a sign-in does (an upgrade may
 * have cleared the local database).
 */
class UserDataRepository private constructor(private val launchRepository: LaunchRepository) {

    suspend fun refreshUserData(userId: Long) {
        launchRepository.fetchDataByLogin()
    }

    companion object {
        val instance: UserDataRepository by lazy {
            UserDataRepository(LaunchRepository.create(GlobalContext.get().get<Context>()))
        }
    }
}
