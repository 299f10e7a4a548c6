/*
 * Runs profile reads and writes on a coroutine dispatcher, IO by default. It combines the user
 * held by AccountManager with remote calls on UserRepository. A profile update first normalises
 * the diabetes fields, then saves the user through the remote source and caches whatever user the
 * remote call returns.
 */
package profile3

import user.account.AccountManager
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import user.UserRepository
import java.io.File

class ProfileRepository(
    private val accountManager: AccountManager,
    private val remoteSource: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  suspend fun deleteProfilePicture(): Boolean = withContext(dispatcher) {
    remoteSource.hasPendingChanges()
  }

  suspend fun getCurrentProfile(): User? {
    return withContext(dispatcher) {
      return@withContext accountManager.getUser()
    }
  }

  suspend fun updateProfileData(
      editUser: User,
      isFromOnBoarding: Boolean
  ): User? {
    return withContext(dispatcher) {
      // When DIABETES is absent from the disease list, the diabetes type, duration and medication
      // are reset to NA or NONE, so earlier answers are not sent.
      if (!editUser.disease.contains(DiseaseType.DIABETES)) {
        editUser.diabetesType = DiabetesType.NA
        editUser.diabetesDuration = DiabetesDuration.NA
        editUser.diabetesMedicationType = DiabetesMedicationType.NONE
      }

      editUser.isOnBoard = isFromOnBoarding

      // During onboarding the edited user is cached before the remote call, so it stays stored
      // even if updateUser returns null.
      if (isFromOnBoarding) {
        accountManager.setUser(editUser)
      }

      val updatedUser = remoteSource.updateUser(editUser = editUser, isFromOnBoarding = isFromOnBoarding)
      updatedUser?.let { accountManager.setUser(it) }

      return@withContext updatedUser
    }
  }

  suspend fun uploadProfilePicture(file: File): String? {
    return withContext(dispatcher) {
      val url = remoteSource.uploadPhoto(file)
      // Only a non-empty URL is written to the cached user's picture; a null or empty result
      // leaves the picture unchanged but is still returned.
      if (!url.isNullOrEmpty()) {
        accountManager.getUser()?.picture = url
      }
      return@withContext url
    }
  }
}
