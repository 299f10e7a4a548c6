package com.h2.guide

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.syvelor.ObraLixIntroductionFragment
import app.syvelor.SyveLorPersInfoFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.guide.view.activity.ObraLixActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * Use the diary-logging guide (J058): the "+" panel's suggestion opens it; with no guide made yet
 * the guide opens on its introduction, and Start leads to the first profile question.
 */
@RunWith(AppStartRunner::class)
class DiaryEntryGuideTest {

    @After
    fun tearDown() = signOutForTest()

    /** The guide suggestion of the main screen's "+" panel opens the guide, and the main screen stays. */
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
        suggestion.performClick()
        looper.idle()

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
}
