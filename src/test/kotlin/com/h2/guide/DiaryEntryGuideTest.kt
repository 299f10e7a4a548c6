package com.h2.guide

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.guide.GuideLoadingDialogFragment
import app.syvelor.DeviceFragment
import app.syvelor.ObraLixIntroductionFragment
import app.syvelor.SyveLorFragment
import app.syvelor.SyveLorPersInfoFragment
import app.syvelor.WeightInputFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.clickPositive
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.guide.view.activity.ObraLixActivity
import com.h2.models.user.User
import com.h2.models.user.enums.DiseaseType
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * Use the diary-logging guide: the "+" panel's suggestion opens it; with no guide made yet
 * the guide opens on its introduction, and Start leads to the first profile question; Generate
 * leads to the guide's page.
 */
@RunWith(AppStartRunner::class)
class DiaryEntryGuideTest {

    private val server = MockWebServer()

    /** Remote Config is a stand-in (stubs/): the guide's rules are put among its activated values, where a fetch would put them. */
    @Suppress("UNCHECKED_CAST")
    private val remoteValues = FirebaseRemoteConfig::class.java.getDeclaredField("activated")
        .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @After
    fun tearDown() {
        remoteValues.remove("diary_entry_guide")
        System.clearProperty("robolectric.areWindowsMarkedVisible")
        server.shutdown()
        signOutForTest()
    }

    /** A tap on the words of the main screen's "+" panel's guide suggestion opens the guide, and the main screen stays. */
    @Test
    fun thePanelsGuideSuggestionOpensTheGuide() {
        signInForTest()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))

        main.findViewById<View>(R.id.tab_add_diary).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        val panel = main.supportFragmentManager.findFragmentByTag("DiaryEntryPanelDialogFragment") as DialogFragment
        val suggestion = panel.requireView().findViewById<View>(R.id.layout_record_suggestion)
        // the suggestion is set up once the stored guide is read (off the main thread)
        awaitMain { suggestion.hasOnClickListeners() }
        val words = panel.requireView().findViewById<TextView>(R.id.text_suggestion)
        assertTrue(words.text.isNotBlank())
        tapDrawn(words)

        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ObraLixActivity::class.java.name in started)
        assertFalse(main.isFinishing)
    }

    @Test
    fun withNoGuideYetStartLeadsToTheProfileQuestions() {
        val intent = ObraLixActivity.newIntentWithEntry(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(ObraLixActivity::class.java, intent).setup().get()
        // The device is online: the network monitor hears of the default network.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()

        val intro = activity.supportFragmentManager.fragments.filterIsInstance<ObraLixIntroductionFragment>().single()
        intro.requireView().findViewById<Button>(R.id.button_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is SyveLorPersInfoFragment })
    }

    /**
     * After Generate the guide is saved (PUT, answered with it); the loading dialog closes when its
     * animation ends, the guide's page shows the plan's card, and its "+" opens that entry in the diary.
     */
    @Test
    fun generatedGuideOpensItsPageWhoseAddOpensTheDiaryEntry() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/api/v1/diary_entry_guide") """{"data":{"diary_entry_guide":${request.body.readUtf8()}}}"""
                else """{"return_code":0,"data":{}}"""
            )
        }
        startLocalApiServer(server)
        remoteValues["diary_entry_guide"] = """{"diary_entry_guide":[{"name":"diet","basic":{"diet":{"count":3}},"advanced":{"diet":{"count":5}}}]}"""
        signInForTest(User(id = 7, height = 170.0, heightUnit = "cm", weight = 70.0, weightUnit = "kg", disease = arrayListOf(DiseaseType.HYPERTENSION)))
        val activity = Robolectric.buildActivity(ObraLixActivity::class.java, ObraLixActivity.newIntentWithEntry(ApplicationProvider.getApplicationContext())).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        val fragments = activity.supportFragmentManager
        fragments.fragments.filterIsInstance<ObraLixIntroductionFragment>().single().requireView().findViewById<View>(R.id.button_start).performClick()
        looper.idle()
        val confirm = fragments.fragments.filterIsInstance<SyveLorPersInfoFragment>().single().requireView().findViewById<View>(R.id.button_confirm)
        awaitMain { confirm.isEnabled }
        confirm.performClick()
        clickPositive(ShadowDialog.getLatestDialog())
        awaitMain { fragments.fragments.any { it is DeviceFragment && it.view != null } }
        looper.idleFor(Duration.ofSeconds(1))
        val noDevice = activity.getString(R.string.diary_guide_user_info_device_none)
        views(activity.window.decorView).first { it.hasOnClickListeners() && noDevice in texts(it) }.performClick()
        looper.idleFor(Duration.ofSeconds(2))
        // The host marks a window it adds visible (as a device does) only when asked: the loading dialog's is,
        // for its animation plays only in a visible window.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        fragments.fragments.filterIsInstance<DeviceFragment>().single().requireView().findViewById<View>(R.id.button_confirm).performClick()
        looper.idle()
        System.clearProperty("robolectric.areWindowsMarkedVisible")

        assertEquals("PUT", server.takeRequestTo("/api/v1/diary_entry_guide").method)
        // The clock runs on (the dialog's animation takes five seconds) until the guide's page shows.
        val deadline = System.currentTimeMillis() + 20_000
        while (fragments.fragments.none { it is SyveLorFragment && it.view != null } && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertNull(fragments.findFragmentByTag(GuideLoadingDialogFragment.TAG))
        val page = fragments.fragments.filterIsInstance<SyveLorFragment>().single().requireView()
        val diet = activity.getString(R.string.diary_guide_main_progress_diet)
        awaitMain { diet in texts(page) }
        assertTrue(texts(page).toString(), diet in texts(page))
        page.findViewById<RecyclerView>(R.id.recycler_view_recommend).findViewById<View>(R.id.image_add).performClick()
        assertEquals(DiaryDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** With no device to suggest (asthma alone), Generate on the profile page sends the guide and the page leaves the profile for the guide's. */
    @Test
    fun generateOnTheProfileWithNoDeviceOpensTheGuidesPage() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/api/v1/diary_entry_guide") """{"data":{"diary_entry_guide":${request.body.readUtf8()}}}"""
                else """{"return_code":0,"data":{}}"""
            )
        }
        startLocalApiServer(server)
        remoteValues["diary_entry_guide"] = """{"diary_entry_guide":[{"name":"diet","basic":{"diet":{"count":3}},"advanced":{"diet":{"count":5}}}]}"""
        signInForTest(User(id = 7, height = 170.0, heightUnit = "cm", weight = 60.0, weightUnit = "kg", disease = arrayListOf(DiseaseType.ASTHMA)))
        val activity = Robolectric.buildActivity(ObraLixActivity::class.java, ObraLixActivity.newIntentWithEntry(ApplicationProvider.getApplicationContext())).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        val fragments = activity.supportFragmentManager
        fragments.fragments.filterIsInstance<ObraLixIntroductionFragment>().single().requireView().findViewById<View>(R.id.button_start).performClick()
        looper.idle()
        val generate = fragments.fragments.filterIsInstance<SyveLorPersInfoFragment>().single().requireView().findViewById<Button>(R.id.button_confirm)
        // the button is enabled and blank until the profile page has its state
        awaitMain { generate.isEnabled && generate.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.diary_guide_generate_cta), generate.text)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true") // the loading dialog's animation plays only in a visible window
        generate.performClick()
        clickPositive(ShadowDialog.getLatestDialog())

        val deadline = System.currentTimeMillis() + 20_000
        while (fragments.fragments.none { it is SyveLorFragment && it.view != null } && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val sent = generateSequence { server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS) }.map { "${it.method} ${it.path}" }.toList()
        assertTrue(sent.toString(), "PUT /api/v1/diary_entry_guide" in sent)
        assertTrue(fragments.fragments.toString(), fragments.fragments.any { it is SyveLorFragment && it.view != null })
        assertTrue(fragments.fragments.none { it is SyveLorPersInfoFragment })
    }

    /** A weight typed in kilograms on the profile's weight page is shown back on the profile in kilograms. */
    @Test
    fun aWeightTypedInKilogramsShowsOnTheProfileInKilograms() {
        signInForTest(User(id = 7, height = 170.0, heightUnit = "cm", weight = 70.0, weightUnit = "kg", disease = arrayListOf(DiseaseType.HYPERTENSION)))
        val activity = Robolectric.buildActivity(ObraLixActivity::class.java, ObraLixActivity.newIntentWithEntry(ApplicationProvider.getApplicationContext())).setup().get()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        val fragments = activity.supportFragmentManager
        fragments.fragments.filterIsInstance<ObraLixIntroductionFragment>().single().requireView().findViewById<View>(R.id.button_start).performClick()
        looper.idle()
        val kg = activity.getString(R.string.weight_unit_kg)
        fun weightRow() = fragments.fragments.filterIsInstance<SyveLorPersInfoFragment>().single().requireView()
            .findViewById<View>(R.id.item_weight).findViewById<TextView>(R.id.text_edit_content)
        awaitMain { weightRow().text.toString() == "70 $kg" }
        weightRow().performClick()
        looper.idleFor(Duration.ofSeconds(2))
        val weightPage = fragments.fragments.filterIsInstance<WeightInputFragment>().single().requireView()
        assertEquals(kg, weightPage.findViewById<TextView>(R.id.text_unit).text.toString())
        weightPage.findViewById<EditText>(R.id.edit_value).setText("65")
        weightPage.findViewById<View>(R.id.button_complete).performClick()
        looper.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { fragments.fragments.any { it is SyveLorPersInfoFragment && it.view != null } && weightRow().text.startsWith("65") }

        assertEquals("65 $kg", weightRow().text.toString())
    }
}
