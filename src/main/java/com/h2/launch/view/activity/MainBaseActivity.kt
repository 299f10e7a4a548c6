/*
 * Bridges event-bus events into the main screens: any MainEvent, delivered on the main thread,
 * calls the subclass's refreshContent, and any BackgroundEvent runs the shared
 * BackgroundEventHandler off the main thread.
 */
package com.h2.launch.view.activity

import backgroundevents.BackgroundEvent
import com.h2.activity.Health2SyncBaseActivity
import core.BackgroundEventHandler
import mainevents.MainEvent
import mainview.MainView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MainBaseActivity : Health2SyncBaseActivity(), MainView {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MainEvent) {
        refreshContent()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(event: BackgroundEvent) {
        BackgroundEventHandler.getInstance().handle()
    }

    abstract fun refreshContent()

}
