package app.cgm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Unified interface for connectivity configuration options.
 */
sealed interface ConnectOption {
    /**
     * Unique identifier for this connect option.
     */
    val value: String

    /**
     * Display title for this option (string resource ID).
     */
    @get:StringRes
    val titleRes: Int

    /**
     * Icon resource ID for this option.
     */
    @get:DrawableRes
    val iconRes: Int

    /**
     * Text naming the group this option belongs to.
     */
    val description: String

    companion object {

        /**
         * Lazy so the list is built only after every option object exists. An eager list here
         * could pick up nulls if an option object's initialisation reaches this companion first.
         */
        private val optionsLazy = lazy { buildOptions() }
        val options: List<ConnectOption>
            get() = optionsLazy.value

        private fun buildOptions(): List<ConnectOption> {
            // The order decides lookup priority: a ConnectType wins over an exercise or
            // health-data option with the same value.
            return ConnectType.all +
                    ExerciseConnectOption.getAll() +
                    HealthDataConnectOption.getAll()
        }

        /**
         * Find an option by its value string.
         *
         * @param value The value to look for
         * @return The matching ConnectOption, or ConnectType.UnknownConnect if not found
         */
        fun findByValue(value: String?): ConnectOption {
            // A null or unmatched value falls back to UnknownConnect, because equals with a null
            // argument is false.
            return options.find {
                it.value.equals(value, ignoreCase = true)
            } ?: ConnectType.UnknownConnect
        }
    }
}
