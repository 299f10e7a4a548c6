package app.connect

import android.Manifest
import android.app.Application
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.StepsRecord
import android.health.connect.datatypes.WeightRecord
import android.health.connect.datatypes.units.Mass
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import app.connect.repository.HealthConnectMappingRepository
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.clickPositive
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Value
import com.evvezo.android.h2syncapp.R
import com.h2.connect.activity.ConnectActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import healthconnect.HealthConnectService
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * Linking an outside account from the connect screen: Fitbit, a CGM account, Health
 * Connect and the phone's step counts.
 */
@RunWith(AppStartRunner::class)
class ConnectJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val paths = Collections.synchronizedList(mutableListOf<String>())
    private val bodies = Collections.synchronizedMap(mutableMapOf<String, String>())

    @Before
    fun setUp() {
        backgroundFailures = com.dalverex.h2.collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                paths += path
                bodies["${request.method} $path"] = request.body.readUtf8()
                return MockResponse().setBody(
                    when (path) {
                        // the signed-in user (signInForTest's), a premium member
                        "/v2/launch" -> """{"return_code":0,"data":{"profile":{"id":7},"premium":{"active":true}}}"""
                        "/me" -> """{"return_code":0,"data":{"id":7}}"""
                        "/v4/wearables/status" ->
                            """{"return_code":0,"data":{"wearables":[{"section":"exercise","items":[{"name":"fitbit","is_connected":false}]}]}}"""
                        "/wearable/fitbit/auth_uri" -> """{"return_code":0,"data":{"auth_uri":"https://fitbit.example/auth"}}"""
                        "/wearables/dexcom/status" -> """{"return_code":0,"data":{"is_connected":false}}"""
                        "/wearables/dexcom/oauth_url" -> """{"return_code":0,"data":{"oauth_url":"https://dexcom.example/oauth"}}"""
                        "/v1/diaries/batch_uuid" -> """{"return_code":0,"data":{"batch_uuid":"b-1"}}"""
                        "/v2/diaries" -> """{"return_code":0,"data":{"batch_uuid":"b-1","success_diaries":[{"batch_position":1,"diary_id":5701,""" +
                            """"updated_at":"2024-03-01T08:00:00+0000","recorded_at":"2024-03-01T08:00:00+0000"}],"fail_diaries":[]}}"""
                        else -> """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        com.dalverex.h2.announceNetwork()
    }

    @After
    fun tearDown() {
        HistoryClient.handOver(emptyList())
        server.shutdown()
        signOutForTest()
        org.junit.Assert.assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
    }

    /** Connect Fitbit: confirming the notice asks the server for Fitbit's sign-in page and opens it. */
    @Test
    fun connectingFitbitOpensTheAuthorisationPageTheServerGives() {
        val intent = ConnectActivity.createIntent(ApplicationProvider.getApplicationContext(), ExerciseConnectOption.FitbitConnectOption)
        val activity = Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Connect ignores a tap within a second of the clock's start (debounced).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        activity.findViewById<Button>(R.id.button_connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickPositive(ShadowDialog.getLatestDialog())
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        assertTrue(paths.toString(), paths.contains("/wearable/fitbit/auth_uri"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebActivity::class.java.name, next?.component?.className)
        assertTrue(next.extras.toString().contains("https://fitbit.example/auth"))
    }

    /** Link a CGM account: Connect on the Dexcom page checks the link, then opens the OAuth page the server gives. */
    @Test
    fun connectingDexcomOpensTheOAuthPageTheServerGives() {
        val intent = ConnectActivity.createIntent(ApplicationProvider.getApplicationContext(), ConnectType.Dexcom)
        val activity = Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithTag("button_connect").performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(listOf("/wearables/dexcom/status", "/wearables/dexcom/oauth_url"), paths.filter { it.startsWith("/wearables/dexcom") })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebActivity::class.java.name, next?.component?.className)
        assertTrue(next.extras.toString().contains("https://dexcom.example/oauth"))
    }

    /**
     * Sync phone step counts: from Home, More → Connect apps devices → My phone offers Connect to a
     * user who never connected; connecting runs the step worker, which uploads the hour Google Fit counted,
     * also when the app was left and resumed meanwhile.
     */
    @Test
    fun recordingPhoneStepsUploadsTheHourGoogleFitCounted() {
        signInForTest()
        val hour = Instant.now().truncatedTo(ChronoUnit.HOURS).toEpochMilli()
        val steps = DataPoint(DataType.TYPE_STEP_COUNT_DELTA, mapOf(Field.FIELD_STEPS to Value(1234)))
        HistoryClient.handOver(listOf(Bucket(hour, hour + 3_600_000, listOf(DataSet(listOf(steps))))))
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val controller = connectAppsFromHome()
        val activity = controller.get()
        val phone = row(activity, R.string.app_integration_my_phone)
        assertEquals(View.GONE, phone.findViewById<View>(R.id.text_connect_status).visibility)

        tapDrawn(phone)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_disconnect).visibility)
        tapDrawn(activity.findViewById(R.id.button_connect))
        controller.pause().stop().start().resume()
        awaitMain { "PUT /step_data" in bodies }

        val sent = JSONObject(bodies.getValue("PUT /step_data"))
        assertEquals("android_raom", sent.getString("source"))
        assertEquals(1234, sent.getJSONArray("steps").getJSONObject(0).getInt("value"))
    }

    /** See the connect-apps list: from Home, Connect apps devices lists Fitbit, also when opened again after leaving it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theConnectListShowsItsRowsAgainAfterLeavingIt() {
        signInForTest()
        val first = connectAppsFromHome()
        val shown = texts(row(first.get(), R.string.connect_fitbit).parent as View)
        first.pause().stop().destroy()

        val again = connectAppsFromHome().get()
        row(again, R.string.connect_fitbit)

        assertEquals(shown, texts(again.findViewById(R.id.recycler_view_connect_list)))
    }

    /** Starts at Home and opens More → Connect apps devices as a user does; gives the connect list's controller. */
    private fun connectAppsFromHome(): ActivityController<ConnectActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        tapDrawn(home.get().findViewById(R.id.tab_settings))
        tapDrawn(home.get().findViewById(R.id.view_connect_apps))
        val opened = generateSequence { shadowOf(home.get()).nextStartedActivity }.last()
        home.pause()
        return Robolectric.buildActivity(ConnectActivity::class.java, opened).setup().also { home.stop() }
    }

    /** The connect list's row titled [title], once the list shows it. */
    private fun row(activity: ConnectActivity, title: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_connect_list)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        awaitMain { rows().any { texts(it).contains(activity.getString(title)) } }
        return rows().first { texts(it).contains(activity.getString(title)) }
    }

    private fun metadata(id: String, app: String) = Metadata.Builder().setId(id)
        .setDataOrigin(DataOrigin.Builder().setPackageName(app).build()).setLastModifiedTime(Instant.now()).build()

    /**
     * Connect Health Connect: from Home, More → Connect apps devices → Health Connect, the user
     * grants every permission asked; the app's next start reads what other apps wrote there: it uploads
     * the hour's steps, keeps the weight as an entry and, once the entry has its server id, sends the
     * weight record's mapping (with that start's sync or the next one's).
     */
    @Test
    fun grantingHealthConnectReadsItsRecordsAndUploadsThem() {
        signInForTest()
        val weightId = UUID.randomUUID().toString()
        val hour = Instant.now().truncatedTo(ChronoUnit.HOURS)
        HealthConnectService.put(
            WeightRecord.Builder(metadata(weightId, "com.example.scale"), Instant.now().minusSeconds(600), Mass.fromGrams(70_000.0)).build(),
            StepsRecord.Builder(metadata(UUID.randomUUID().toString(), "com.example.pedometer"), hour, hour.plusSeconds(60), 1234).build(),
        )
        val controller = connectAppsFromHome()
        val activity = controller.get()
        tapDrawn(row(activity, R.string.app_integration_health_connect))
        // Health Connect is there (no download offered) and nothing is granted yet.
        awaitMain { activity.findViewById<View>(R.id.button_download).visibility != View.VISIBLE }

        tapDrawn(activity.findViewById(R.id.button_get_permissions))
        // The user allows every permission asked for on the system's page.
        val asked = shadowOf(activity).lastRequestedPermission
        asked.requestedPermissions.forEach { activity.packageManager.grantRuntimePermission(activity.packageName, it, Process.myUserHandle()) }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.health_connect_toast_data_syncing_initiated)))
        val leaveAndComeBack = {
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            controller.start().resume()
        }
        leaveAndComeBack()
        val mappings = HealthConnectMappingRepository.create20()
        awaitMain { "PUT /step_data" in bodies && runBlocking { mappings.getMappingRecord(weightId) }?.diaryId == 5701L }
        leaveAndComeBack()
        awaitMain { "PUT /v1/health_records" in bodies }

        assertEquals(1234, JSONObject(bodies.getValue("PUT /step_data")).getJSONArray("steps").getJSONObject(0).getInt("value"))
        val records = JSONObject(bodies.getValue("PUT /v1/health_records")).getJSONArray("health_records")
        assertEquals(listOf(weightId to 5701), List(records.length()) { records.getJSONObject(it).run { getString("uuid") to getInt("h2_resource_id") } })
    }
}
