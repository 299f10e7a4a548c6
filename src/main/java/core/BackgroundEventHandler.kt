package core

import com.dalverex.h2.H2Application

/**
 * Handles the background events the main screen receives: the screens listening for push
 * notification events are told to refresh.
 */
class BackgroundEventHandler private constructor() {

    fun handle() {
        H2Application.requireInstance().reportManager.notifyRefresh()
    }

    companion object {
        private val instance = BackgroundEventHandler()

        @JvmStatic
        fun getInstance(): BackgroundEventHandler = instance
    }
}
