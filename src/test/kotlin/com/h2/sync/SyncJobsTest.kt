package com.h2.sync

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.sync.screens.MeterSyncSettingsFragment
import com.h2.models.user.User
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import java.util.Collections
import kotlinx.coroutines.runBlocking
import user.account.AccountManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sync.screens.InsulinSelectFragment
import app.sync.screens.MeterListFragment
import app.sync.screens.SyncDeviceListFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.sync.activity.SyncActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The meter screens of the sync activity. */
@RunWith(AppStartRunner::class)
class SyncJobsTest {

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        backgroundFailures = collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path.orEmpty().substringAfter("/api").substringBefore('?')
                return MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        startLocalApiServer(server)
        announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
        assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Choose a meter (J085): with no meter yet, the user picks a device type and sees that type's models. */
    @Test
    fun pickingADeviceTypeListsItsModels() {
        val activity = Robolectric.buildActivity(SyncActivity::class.java).setup().get()

        val models = chooseDeviceType(activity, 0) // weight scales
        assertEquals(2, models.adapter!!.itemCount)
    }

    /**
     * Read an NFC insulin pen (J090): an insulin pen picked from the models asks first which insulin it holds, before any
     * reading (on this host no pen answers).
     */
    @Test
    fun pickingAnInsulinPenAsksForItsInsulin() {
        val activity = Robolectric.buildActivity(SyncActivity::class.java).setup().get()

        val models = chooseDeviceType(activity, 1) // insulin pens
        laidOut(models)
        models.getChildAt(0).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is InsulinSelectFragment } }

        assertTrue(activity.supportFragmentManager.fragments.last() is InsulinSelectFragment)
    }

    /** From the empty meter list: Add, the device type at [position] (weight scale, insulin pen), and that type's model list. */
    private fun chooseDeviceType(activity: SyncActivity, position: Int): RecyclerView {
        awaitMain { activity.supportFragmentManager.fragments.any { it is SyncDeviceListFragment } }
        idle()
        activity.findViewById<View>(R.id.view_empty).performClick()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        val types = laidOut(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        assertEquals(2, types.adapter!!.itemCount) // the meter list holds weight scales and insulin pens
        types.getChildAt(position).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is MeterListFragment } }
        idle()
        val models = activity.findViewById<RecyclerView>(R.id.meter_list)
        awaitMain { models.adapter!!.itemCount > 0 }
        return models
    }

    private fun clickPositive(dialog: Dialog) {
        when (dialog) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    private fun laidOut(root: View): List<View> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return views(root)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
