package feature

import android.content.Context
import app.cgm.ConnectOption
import app.cgm.ConnectType
import app.config2.RemoteConfigManager
import app.country5.CountryRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Which connect types the user's country may use. Remote Config's "feature_availability_config"
 * names, for each connect type's key, the countries where it is offered; a type it does not name
 * is offered everywhere, and a named one is offered only where the user's country is listed.
 */
class FeatureAvailabilityRepository(
    private val remoteConfig: RemoteConfigManager,
    private val countryRepository: CountryRepository,
) {

    fun isAvailable(option: ConnectOption): Boolean {
        val key = (option as? ConnectType)?.key ?: return true
        val feature = remoteConfig.featureAvailabilityConfig?.firstOrNull { it.key == key } ?: return true
        val country = countryRepository.countryIso2 ?: return false
        return feature.regions.countries.any { it.equals(country, ignoreCase = true) }
    }

    /**
     * True when the user's country may connect at least one CGM.
     */
    fun isCgmAvailable(): Boolean = ConnectType.all.any { isAvailable(it) }

    companion object {
        @Volatile
        private var instance: FeatureAvailabilityRepository? = null

        @JvmStatic
        fun getInstance(context: Context): FeatureAvailabilityRepository =
            instance ?: synchronized(this) {
                instance ?: FeatureAvailabilityRepository(
                    RemoteConfigManager(FirebaseRemoteConfig.getInstance()),
                    CountryRepository.create(context.applicationContext),
                ).also { instance = it }
            }
    }
}
