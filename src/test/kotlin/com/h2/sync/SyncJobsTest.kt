package com.h2.sync

import android.app.Application
import android.content.Intent
import app.sync.usecase.MountingIdChangesUseCase
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import h2.com.basemodule.sync.data.model.Insulin
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sync.screens.MeterSyncSettingsFragment
import com.h2.models.user.User
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import com.h2.core.network.base.awaitSuspending
import java.util.Collections
import kotlinx.coroutines.runBlocking
import user.account.AccountManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sync.screens.InsulinSelectFragment
import app.sync.screens.MeterListFragment
import app.sync.screens.SyncDeviceListFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.clickPositive
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.texts
import com.dalverex.h2.views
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
    /** The HTTP status the server answers a meter delete with. */
    @Volatile private var deleteStatus = 200

    @Before
    fun setUp() {
        backgroundFailures = collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                paths += path
                val status = if (path == "/meter/user_meter/delete") deleteStatus else 200
                return MockResponse().setResponseCode(status).setBody("""{"return_code":0,"data":{}}""")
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

    /**
     * Remove a meter (J094): Delete on a stored meter's settings page, once confirmed, removes it on the server and
     * back on the meter list, which lists it no more.
     */
    @Test
    fun deletingAMeterRemovesItOnTheServerAndFromTheList() {
        val activity = openStoredMeterAndDelete()
        awaitMain { paths.contains("/meter/user_meter/delete") }
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SyncDeviceListFragment }
        idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SyncDeviceListFragment)
        assertTrue(activity.findViewById<View>(R.id.view_empty).isShown)
        assertEquals(emptyList<UserMeter>(), runBlocking { SyncRepository.getInstance(activity).getLocalUserMeterList() })
    }

    /** J094's error path: a delete the server fails (500) says so, and the meter stays on its settings page. */
    @Test
    fun aFailedDeleteSaysSoAndKeepsTheMeter() {
        deleteStatus = 500
        val activity = openStoredMeterAndDelete()
        awaitMain { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }.orEmpty().contains(activity.getString(R.string.general_server_error_dialog)) }

        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.general_server_error_dialog)))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is MeterSyncSettingsFragment)
        val stored = runBlocking { SyncRepository.getInstance(activity).getLocalUserMeterList() }!!
        deleteStatus = 200
        awaitSuspending { SyncRepository.getInstance(activity).removeUserMeter(stored.single(), false) }
    }

    /** With a stored NFC insulin pen: the meter list as More opens it, the pen's settings page, Delete, confirmed. */
    private fun openStoredMeterAndDelete(): SyncActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        runBlocking {
            SyncRepository.getInstance(context).saveOrUpdateUserMeter(
                UserMeter(userMeterId = 7, referNumber = 44140103, serialNumber = "SN-1") // an NFC insulin pen
            )
        }
        val activity = Robolectric.buildActivity(SyncActivity::class.java, SyncActivity.createIntent(context, 5007)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_sync_device_list)
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        laidOut(list)
        list.getChildAt(0).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is MeterSyncSettingsFragment } }
        idle()
        activity.findViewById<View>(R.id.button_delete).performClick()
        idle()
        clickPositive(ShadowDialog.getLatestDialog())
        return activity
    }

    /**
     * Sensor ID change (J095): a pen's readings that come with a new mounting ID are recorded as a change, and the
     * pen then shows in the list of devices that need attention.
     */
    @Test
    fun aPenWhoseMountingIdChangedIsListedAsNeedingAttention() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val repository = SyncRepository.getInstance(context)
        val mountingIds = MountingIdChangedInfoLocalSource.instance
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        runBlocking { repository.saveOrUpdateUserMeter(UserMeter(referNumber = 42020201, serialNumber = "PEN-1")) } // FlexTouch
        val pen = runBlocking { repository.getLocalUserMeterList() }!!.single { it.serialNumber == "PEN-1" }
        val doses = listOf(Insulin(value = 4f, mountingId = 1), Insulin(value = 6f, mountingId = 2))
        val synced = runBlocking { MountingIdChangesUseCase(mountingIds)(MountingIdChangesUseCase.Params(1, pen, doses)) }
        assertEquals(listOf(null, 2), synced.map { it.mountingIdChangedInfo?.mountingId })

        try {
            val intent = Intent(context, SyncActivity::class.java).putExtra("bundle_page_type", 5011)
            val activity = Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_device_list)
            awaitMain { (list.adapter?.itemCount ?: 0) > 0 }

            assertEquals(1, list.adapter!!.itemCount)
        } finally {
            awaitSuspending { // the server's answer to the delete lands on the main looper
                mountingIds.removeByRecordId(synced[1].mountingIdChangedInfo!!.recordId)
                repository.removeUserMeter(pen, false)
            }
        }
    }


    private fun laidOut(root: View): List<View> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return views(root)
    }
}
