/*
 * Health data group of connect options, holding only the Health Connect object under the
 * description "health_data". Its companion builds the one-element list lazily, and ConnectOption
 * appends it last, after the exercise options.
 */
package app.cgm

import com.evvezo.android.h2syncapp.R

/**
 * Health data integration connect options.
 */
sealed class HealthDataConnectOption : ConnectOption {
    override val description: String = "health_data"

    companion object {
        private val optionsLazy = lazy { buildOptions() }

        fun getAll(): List<HealthDataConnectOption> = optionsLazy.value

        private fun buildOptions(): List<HealthDataConnectOption> {
            return listOf(
                HealthConnectOption
            )
        }
    }

    data object HealthConnectOption : HealthDataConnectOption() {
        override val value: String = VALUE
        override val titleRes: Int = R.string.app_integration_health_connect
        override val iconRes: Int = R.drawable.ic_health_connect

        private val descriptionRes: Int = R.string.health_connect_integration_policy

        /**
         * findByValue compares against this key ignoring case, so "HEALTH_CONNECT" also resolves
         * to this object.
         */
        private const val VALUE = "health_connect"
        private const val TAG = "Connect_Health_Connect"
    }
}
