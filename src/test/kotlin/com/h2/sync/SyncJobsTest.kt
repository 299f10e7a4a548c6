package com.h2.sync

import android.app.Application
import android.Manifest
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import app.sync.screens.SyncInstructionsFragment2
import app.sync.screens.SyncInstructionsFragment3
import app.ui.ext.isHtmlTag
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import java.time.Duration
import org.robolectric.shadows.ShadowNfcAdapter
import android.content.Intent
import app.sync.usecase.MountingIdChangesUseCase
import app.sync.usecase.UpdateMaintainConnectDeviceUseCase
import app.sync.usecase.UpdateDiariesInjectorUseCase
import com.h2.medication.model.data.InsulinInjector
import com.h2.sync.data.item.MountingIdChangeItem
import com.h2.sync.data.model.MountingIdChangedInfo
import com.h2.sync.data.repository.MountingIdChangedInfoLocalSource
import h2.com.basemodule.sync.data.model.Insulin
import android.os.Looper
import android.media.AudioDeviceInfo
import android.media.AudioManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioRecord
import androidx.test.core.app.ApplicationProvider
import app.sync.screens.MeterSyncSettingsFragment
import app.prefs.SyncPreferences
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import java.util.Date
import org.koin.core.context.GlobalContext
import com.h2.models.user.User
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import com.h2.core.network.base.awaitSuspending
import java.util.Collections
import kotlinx.coroutines.runBlocking
import user.account.AccountManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.screens.InsulinSelectFragment
import app.sync.screens.MeterListFragment
import app.sync.screens.SyncDeviceListFragment
import app.sync.screens.SyncStatusFragment
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.model.SyncedResult
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage
import sync.viewmodel.SyncCompleteViewModel
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.clickPositive
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.tapDrawn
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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

    /**
     * Choose a meter: with no meter yet, the empty meter list, drawn on a phone's screen, offers each device type,
     * and a type lists its models (a blood-pressure monitor can be chosen).
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pickingADeviceTypeListsItsModels() {
        val activity = openMeterList()

        val list = chooseDeviceType(activity, R.string.bp_monitor_device_type)
        laidOut(list)
        val models = texts(list)
        assertTrue(models.toString(), listOf("Omron HEM-7280T", "Omron HEM-6320T", "Terumo Blood Pressure").all { it in models })
        assertTrue(models.toString(), "Omron HBF-228T" !in models)
    }

    /**
     * Sync a Bluetooth glucose meter: a glucose meter chosen and its settings completed goes on to pairing, which
     * first asks for Bluetooth access (past it, the pairing page hands the meter to the Bluetooth connector, whose class
     * does not load on this host: the tree holds none of its vendor UUIDs, README).
     */
    @Test
    fun aBluetoothGlucoseMeterGoesOnToPairing() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val activity = openMeterList()

        chooseModel(activity, chooseDeviceType(activity, R.string.glucometer_device_type), "FORA GD40")
        completeSettings(activity)
        awaitMain { shadowOf(activity).lastRequestedPermission != null }

        val asked = shadowOf(activity).lastRequestedPermission!!.requestedPermissions.toList()
        assertTrue(asked.toString(), Manifest.permission.BLUETOOTH_CONNECT in asked && Manifest.permission.BLUETOOTH_SCAN in asked)
    }

    /**
     * Sync a meter by audio cable: an audio-cable meter, with the audio method picked on its settings page,
     * opens its cable sync page once its settings are completed; Sync, with a cable in the jack, shows the auto-detect
     * and starts the cable reader, which records from the jack (the device boundary).
     */
    @Test
    fun anAudioMetersSyncStartsItsCableReader() {
        val activity = openMeterList()
        chooseModel(activity, chooseDeviceType(activity, R.string.glucometer_device_type), "Omnis Embrace")
        awaitMain { page(activity) is MeterSyncSettingsFragment }
        idle()
        activity.findViewById<View>(R.id.item_sync_method).performClick()
        pickSheetRow(activity, activity.getString(R.string.audio_otg))
        completeSettings(activity)
        awaitMain { page(activity) is SyncInstructionsFragment3 }
        // A cable in the jack, as a device reports it to every AudioManager (this host keeps devices per instance).
        val audio = activity.getSystemService(AudioManager::class.java)
        @Suppress("DEPRECATION") audio.isWiredHeadsetOn = true
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false)
        val recorded = CountDownLatch(1)
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                recorded.countDown()
                Thread.sleep(10) // a device's read waits for its samples
                return sizeInShorts
            }
        } }
        idleFor2s()

        activity.findViewById<View>(R.id.btn_sync).performClick()
        idleFor2s()
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)

        assertTrue(recorded.await(5, TimeUnit.SECONDS))
        assertTrue(shown.toString(), activity.getString(R.string.auto_detect_message) in shown)
        assertTrue(shown.toString(), activity.getString(R.string.cable_not_connected_text) !in shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) // no meter answers: auto-detect gives up, the reader stops
    }

    /**
     * Sync an NFC meter: a Terumo glucose meter's sync page listens for NFC tags; its tag, when the phone
     * touches it, reaches the app's reader, which starts the sync (reading the tag is the device boundary).
     */
    @Test
    fun anNfcMetersTagIsReadFromItsSyncPage() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val activity = openMeterList()
        chooseModel(activity, chooseDeviceType(activity, R.string.glucometer_device_type), "Terumo Glucose")
        completeSettings(activity)
        awaitMain { page(activity) is SyncInstructionsFragment2 }
        idle()
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(context))

        val extras = Bundle().apply { putByteArray("systemcode", byteArrayOf(0x12, 0xFC.toByte())); putByteArray("pmm", ByteArray(8)) }
        assertTrue(nfc.isInReaderMode) // the page listens for tags
        nfc.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(0x03, 0xFE.toByte(), 0, 0x11, 0, 0, 0, 0), intArrayOf(4), arrayOf(extras), 0L))
        idleFor2s()
        val shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

        assertTrue(shown.toString(), activity.getString(R.string.data_sync_in_process) in shown)
    }

    /**
     * Read an NFC insulin pen: an insulin pen picked from the models asks first which pen it is on, from the
     * shipped list; the pen chosen, its settings completed, the pen's NFC sync page opens (on this host no pen answers).
     */
    @Test
    fun anInsulinPenAsksForItsPenThenOpensItsNfcPage() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val activity = openMeterList()

        chooseModel(activity, chooseDeviceType(activity, R.string.insulin_pen_smart_cap), "Ralnenex 6 Silver")
        awaitMain { page(activity) is InsulinSelectFragment }
        val pens = activity.findViewById<RecyclerView>(R.id.recycler_view_insulin)
        awaitMain { (pens.adapter?.itemCount ?: 0) > 0 }
        laidOut(pens)
        val rows = texts(pens)
        assertTrue(rows.toString(), "FlexTouch" in rows.joinToString() && "SoloStar" in rows.joinToString())
        views(pens).first { it.parent === pens && "SoloStar" in texts(it).joinToString() }.performClick()
        idleFor2s()
        val next = activity.findViewById<TextView>(R.id.button_next)
        assertEquals(activity.getString(R.string.next), next.text.toString())
        next.performClick()
        awaitMain { page(activity) is MeterSyncSettingsFragment }
        completeSettings(activity)
        awaitMain { page(activity) is SyncInstructionsFragment2 }

        assertTrue(page(activity).toString(), page(activity) is SyncInstructionsFragment2)
    }

    /** A meter's step text that ends in a closing tag is shown as HTML; text that only ends in "</" is not a tag. */
    @Test
    fun stepTextEndingInAClosingTagIsHtml() {
        assertTrue("<p>Press the button</p>".isHtmlTag())
        assertFalse("Press the button </".isHtmlTag())
    }

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    private fun page(activity: SyncActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun idleFor2s() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // taps a second apart

    /** The meter list as More's row opens it, for a signed-in user with no meter yet. */
    private fun openMeterList(): SyncActivity {
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        return Robolectric.buildActivity(SyncActivity::class.java, SyncActivity.createIntent(context, 5007)).setup().get()
    }

    /** From the empty meter list: its drawn empty view, the device type named [type] among all four, and that type's model list. */
    private fun chooseDeviceType(activity: SyncActivity, type: Int): RecyclerView {
        awaitMain { activity.supportFragmentManager.fragments.any { it is SyncDeviceListFragment } }
        idleFor2s()
        tapDrawn(activity.findViewById(R.id.view_empty))
        awaitMain { ShadowDialog.getLatestDialog() != null }
        val types = laidOut(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        val names = (0 until types.childCount).map { texts(types.getChildAt(it)).joinToString() }
        val all = listOf(R.string.glucometer_device_type, R.string.bp_monitor_device_type, R.string.weight_scale_device_type, R.string.insulin_pen_smart_cap)
        assertEquals(all.map { activity.getString(it) }, names)
        types.getChildAt(names.indexOf(activity.getString(type))).performClick()
        awaitMain { activity.supportFragmentManager.fragments.any { it is MeterListFragment } }
        idle()
        val models = activity.findViewById<RecyclerView>(R.id.meter_list)
        awaitMain { models.adapter!!.itemCount > 0 }
        return models
    }

    /** Taps the model named [name] in [models]. */
    private fun chooseModel(activity: SyncActivity, models: RecyclerView, name: String) {
        laidOut(models)
        views(models).first { it.parent === models && name in texts(it) }.performClick()
        idle()
    }

    /** The new meter's settings page: Complete. */
    private fun completeSettings(activity: SyncActivity) {
        awaitMain { page(activity) is MeterSyncSettingsFragment }
        idleFor2s()
        activity.findViewById<View>(R.id.btn_complete).performClick()
        // A meter that can sync on its own first says so (auto sync): OK.
        fun autoSyncPrompt() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && activity.getString(R.string.auto_sync_dialog) in texts(it.window!!.decorView) }
        awaitMain { page(activity) !is MeterSyncSettingsFragment || autoSyncPrompt() != null }
        autoSyncPrompt()?.let { clickPositive(it) }
        idle()
    }

    /** Picks the row titled [title] in the open single-choice sheet. */
    private fun pickSheetRow(activity: SyncActivity, title: String) {
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") as SingleChoiceListBottomSheetDialog
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        laidOut(rows)
        views(rows).first { it.parent === rows && title in texts(it) }.performClick()
        idle()
    }

    /**
     * Remove a meter: Delete on a stored meter's settings page, once confirmed, removes it on the server and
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

    /** The error path of removing a meter: a delete the server fails (500) says so, and the meter stays on its settings page. */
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
        awaitMain { activity.findViewById<View>(R.id.button_delete)?.isShown == true }
        idleFor2s()
        activity.findViewById<View>(R.id.button_delete).performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickPositive(ShadowDialog.getLatestDialog())
        return activity
    }

    /**
     * Sensor ID change: a pen's readings that come with a new mounting ID are recorded as a change, and the
     * pen then shows in the list of devices that need attention; its settings page shows it Unconfirmed, which opens
     * its Confirm insulin pen page, listing the pen of the new mounting's doses, and confirming keeps the new mounting.
     */
    @Test
    fun aPenWhoseMountingIdChangedIsListedAsNeedingAttention() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val repository = SyncRepository.getInstance(context)
        val mountingIds = MountingIdChangedInfoLocalSource.instance
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        val dose = Date(1_765_700_000_000)
        // A Bluetooth FlexTouch on a FlexTouch pen (insulin aspart) that last synced the dose below.
        runBlocking { repository.saveOrUpdateUserMeter(UserMeter(referNumber = 42020201, serialNumber = "PEN-1",
            lastDateTime = hashMapOf("insulin" to dose), macAddress = "00:11:22:33:44:55", insulinId = 1, insulinInjectorId = 1)) }
        val pen = runBlocking { repository.getLocalUserMeterList() }!!.single { it.serialNumber == "PEN-1" }
        val doses = listOf(Insulin(value = 4f, mountingId = 1), Insulin(value = 6f, mountingId = 2))
        val synced = runBlocking { MountingIdChangesUseCase(mountingIds)(MountingIdChangesUseCase.Params(1, pen, doses)) }
        assertEquals(listOf(null, 2), synced.map { it.mountingIdChangedInfo?.mountingId })
        // Its connection status, stored as its Bluetooth connection stores it (no pen connects on this host).
        runBlocking { UpdateMaintainConnectDeviceUseCase(repository)(UpdateMaintainConnectDeviceUseCase.Params.ConnectionStatusParams(pen, "connected")) }
        // The new mounting's dose, stored as the sync stores it.
        val diaries = GlobalContext.get().get<DiaryLocalRepository>()
        val stored = runBlocking {
            diaries.createDiary(Diary(recordedAt = dose, insulinList = mutableListOf(Medicine.Insulin(uid = 1, serving = 6f)),
                mountingIdChangedInfoRecordId = synced[1].mountingIdChangedInfo!!.recordId)).diaryList
        }

        try {
            val intent = Intent(context, SyncActivity::class.java).putExtra("bundle_page_type", 5011)
            val activity = Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_device_list)
            awaitMain { (list.adapter?.itemCount ?: 0) > 0 }

            assertEquals(1, list.adapter!!.itemCount)

            // The pen's settings page from the meter list as More opens it: its Unconfirmed row opens the pen's page.
            val page = Robolectric.buildActivity(SyncActivity::class.java, SyncActivity.createIntent(context, 5007)).setup()
            val confirm = page.get()
            val meters = confirm.findViewById<RecyclerView>(R.id.recycler_sync_device_list)
            awaitMain { (meters.adapter?.itemCount ?: 0) > 0 }
            laidOut(meters)
            meters.getChildAt(0).performClick()
            awaitMain { page(confirm) is MeterSyncSettingsFragment }
            val unconfirmed = confirm.findViewById<View>(R.id.item_selected_insulin)
            awaitMain { unconfirmed.isShown && confirm.getString(R.string.unconfirmed) in texts(unconfirmed) }
            assertTrue(texts(unconfirmed).toString(), unconfirmed.isShown && confirm.getString(R.string.unconfirmed) in texts(unconfirmed))
            idleFor2s()
            unconfirmed.performClick()
            awaitMain { (confirm.findViewById<RecyclerView>(R.id.recycler_view_insulin)?.adapter?.itemCount ?: 0) > 0 }
            val pens = confirm.findViewById<RecyclerView>(R.id.recycler_view_insulin)
            laidOut(pens)
            assertTrue(texts(pens).toString(), "FlexTouch" in texts(pens))
            idleFor2s()
            confirm.findViewById<View>(R.id.btn_complete).performClick()
            awaitMain { SyncPreferences(context).getMountingIdForSerialNumber("PEN-1") == 2 }
            assertEquals(2, SyncPreferences(context).getMountingIdForSerialNumber("PEN-1"))
            // Closed here: next the page hands the pen back to its Bluetooth connection, whose class does not load on this host (README).
            page.pause().stop().destroy()
        } finally {
            awaitSuspending { // the server's answer to the delete lands on the main looper
                mountingIds.removeByRecordId(synced[1].mountingIdChangedInfo!!.recordId)
                repository.removeUserMeter(pen, false)
                diaries.deleteDiaries(stored)
            }
        }
    }


    /**
     * Devices that need attention: of two pens kept connected that the server does not have yet, the one whose
     * connection failed is listed with its error, and the one connected and ready is not.
     */
    @Test
    fun onlyThePenWhoseConnectionFailedNeedsAttention() {
        val repository = SyncRepository.getInstance(context)
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        runBlocking {
            repository.saveOrUpdateUserMeter(UserMeter(referNumber = 42020201, serialNumber = "PEN-1", macAddress = "00:11:22:33:44:55"))
            repository.saveOrUpdateUserMeter(UserMeter(referNumber = 42020202, serialNumber = "PEN-2", macAddress = "00:11:22:33:44:66"))
        }
        val pens = runBlocking { repository.getLocalUserMeterList() }!!
        val flexTouch = pens.single { it.serialNumber == "PEN-1" }
        val soloSmart = pens.single { it.serialNumber == "PEN-2" }
        // Each pen's connection status, stored as its Bluetooth connection stores it.
        runBlocking {
            UpdateMaintainConnectDeviceUseCase(repository)(UpdateMaintainConnectDeviceUseCase.Params.ConnectionStatusParams(flexTouch, "connected"))
            UpdateMaintainConnectDeviceUseCase(repository)(UpdateMaintainConnectDeviceUseCase.Params.InternalStatusParams(flexTouch, 1)) // ready
            UpdateMaintainConnectDeviceUseCase(repository)(UpdateMaintainConnectDeviceUseCase.Params.ConnectionStatusParams(soloSmart, "connection_error"))
        }

        try {
            val intent = Intent(context, SyncActivity::class.java).putExtra("bundle_page_type", 5011)
            val activity = Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.recycler_device_list)
            awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
            laidOut(list)

            val rows = views(list).filter { it.parent === list }.map { texts(it) }
            assertEquals(rows.toString(), 1, rows.size)
            assertTrue(rows.toString(), "Mallya SoloSmart" in rows[0] && activity.getString(R.string.mallya_status_connection_error) in rows[0])
        } finally {
            awaitSuspending { pens.forEach { repository.removeUserMeter(it, false) } }
        }
    }

    /** Sensor ID change: two changes confirmed together rescale each change's synced dose once, to its pen's unit step. */
    @Test
    fun twoPenChangesConfirmedTogetherRescaleEachDoseOnce() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(email = "user@example.com"))
        val diaries = GlobalContext.get().get<DiaryLocalRepository>()
        val dose = Date(1_765_700_000_000)
        // One synced dose of 4 for each change.
        val stored = listOf(901L, 902L).flatMap { recordId ->
            runBlocking { diaries.createDiary(Diary(recordedAt = dose, insulinList = mutableListOf(Medicine.Insulin(uid = 1, serving = 4f, isManually = false)),
                mountingIdChangedInfoRecordId = recordId)).diaryList }
        }
        // Both changes name a pen that steps in half units.
        val halfUnitPen = InsulinInjector(Medicine.Insulin(uid = 1), unitIncrementRatio = 0.5f)
        val changes = listOf(901L, 902L).map {
            MountingIdChangeItem(dose, null, MountingIdChangedInfo(it, 1, it.toInt(), 1, 1), halfUnitPen, Medicine.Insulin(uid = 1))
        }

        runBlocking {
            UpdateDiariesInjectorUseCase(diaries, GlobalContext.get().get(), SyncRepository.getInstance(context), SyncPreferences(context),
                MountingIdChangedInfoLocalSource.instance)(UpdateDiariesInjectorUseCase.Params(changes, null))
        }
        fun servings() = stored.map { runBlocking { diaries.getDiary(diaryRecordId = it.recordId) }?.insulinList?.single()?.serving }
        awaitMain { servings().none { it == 4f } }

        assertEquals(listOf(2f, 2f), servings())
    }

    /** Sync result: when the first pen's doses come with an error and a later pen's with none, the page says the sync failed. */
    @Test
    fun aPenErrorFollowedByAnErrorFreePenShowsTheSyncFailed() {
        val activity = openMeterList()
        activity.showConnectDialog()
        awaitMain { page(activity) is SyncStatusFragment }

        activity.getViewModel(SyncCompleteViewModel::class.java).handleSyncedResult(SyncedResult("Pen", insulinList = listOf(
            SyncedDiariesResult.Insulin(name = "Aspart", count = 1, ralneNexErrorMessages = arrayListOf(RalneNexErrorMessage.INJECTION_ERROR)),
            SyncedDiariesResult.Insulin(name = "Glargine", count = 1))))
        idle()

        assertEquals(activity.getString(R.string.sync_fail), activity.findViewById<TextView>(R.id.text_sync_status).text.toString())
    }

    private fun laidOut(root: View): List<View> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return views(root)
    }
}
