/*
 * Exercise group of connect options, where each object supplies its lookup value and UI resources
 * and shares the group description "exercise". The companion lists both objects, and
 * ConnectOption's option list appends that list after ConnectType.all.
 */
package app.cgm

import com.evvezo.android.h2syncapp.R

/**
 * Exercise integration connect options.
 */
sealed class ExerciseConnectOption : ConnectOption {
    override val description: String = "exercise"

    companion object {
        /**
         * lazy builds the list only on the first getAll call and, in its default synchronized
         * mode, only once.
         */
        private val optionsLazy = lazy { buildOptions() }

        fun getAll(): List<ExerciseConnectOption> = optionsLazy.value

        private fun buildOptions(): List<ExerciseConnectOption> {
            return listOf(
                FitbitConnectOption,
                RecordingStepsConnectOption
            )
        }
    }

    data object FitbitConnectOption : ExerciseConnectOption() {
        override val value: String = VALUE
        override val titleRes: Int = R.string.connect_fitbit
        override val iconRes: Int = R.drawable.ic_fitbit

        private val descriptionRes: Int = R.string.connect_fitbit_introduction

        /**
         * findByValue matches this key ignoring case, so changing it changes which strings resolve
         * to this object.
         */
        private const val VALUE = "fitbit"
        private const val TAG = "Connect_Fitbit"
    }

    data object RecordingStepsConnectOption : ExerciseConnectOption() {
        override val value: String = VALUE
        override val titleRes: Int = R.string.app_integration_my_phone
        override val iconRes: Int = R.drawable.ic_android_robot

        private val descriptionRes: Int = R.string.phone_integration_description

        private const val VALUE = "recording_steps"
        private const val TAG = "Connect_Android_Phone"
    }
}
