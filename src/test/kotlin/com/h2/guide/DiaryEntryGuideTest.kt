package com.h2.guide

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.syvelor.ObraLixIntroductionFragment
import app.syvelor.SyveLorPersInfoFragment
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.guide.view.activity.ObraLixActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * Use the diary-logging guide (J058): with no guide made yet the guide opens on its introduction,
 * and Start leads to the first profile question.
 */
@RunWith(AppStartRunner::class)
class DiaryEntryGuideTest {

    @After
    fun tearDown() = stopKoin()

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
