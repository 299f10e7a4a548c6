/*
 * Builds NhiViewModel and NhiViewModel2, both sharing the one NhiRepository fetched when the
 * factory is constructed. The Firebase-backed RemoteConfigManager is created on the first
 * NhiViewModel2 request and then reused by this factory.
 */
package app.nhi

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.RemoteConfigManager
import app.prefs.getSecureStore
import app.sdk2.SdkVersionChecker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fetch.FetchDataLoopManager
import nhi2.NhiRepository

class NhiViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    private val nhiRepository: NhiRepository = NhiRepository.getInstance(context)

    private val remoteConfigRepo: RemoteConfigManager by lazy {
        createRemoteConfigRepo()
    }

    private fun createRemoteConfigRepo(): RemoteConfigManager {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        return RemoteConfigManager(firebaseRemoteConfig)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (when {
            // isAssignableFrom matches supertypes, so a request for ViewModel itself takes this
            // branch and returns an NhiViewModel2.
            modelClass.isAssignableFrom(NhiViewModel2::class.java) ->
                NhiViewModel2(nhiRepository,
                    settingsPreferences = context.getSecureStore(),
                    nhiSdkVersionValidateUseCase = SdkVersionChecker(remoteConfigRepo),
                    fetchDataLoopManager = FetchDataLoopManager(nhiRepository))
            // Any class matching neither branch ends in the exception. The unchecked cast to T is
            // valid because each branch returns a subtype of the requested class.
            modelClass.isAssignableFrom(NhiViewModel::class.java) -> NhiViewModel(nhiRepository)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }) as T
}
