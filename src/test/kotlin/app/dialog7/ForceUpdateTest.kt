package app.dialog7

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.MainActivity
import com.evvezo.android.h2syncapp.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.h2.core.network.base.awaitMain
import com.h2.models.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Remote Config's lowest supported version is above this build's: the main screen asks the user to upgrade. */
@RunWith(AppStartRunner::class)
class ForceUpdateTest {

    /**
     * Remote Config is a stand-in here (stubs/, no server to fetch from): the value is put among its
     * activated values, where a fetch from the Remote Config server would put it.
     */
    private fun activateRemoteValue(key: String, value: String?) {
        @Suppress("UNCHECKED_CAST")
        val activated = FirebaseRemoteConfig::class.java.getDeclaredField("activated")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        if (value == null) activated.remove(key) else activated[key] = value
    }

    @Before
    fun signIn() {
        signInForTest(User(id = 42, email = "user@example.com"))
    }

    @After
    fun tearDown() {
        activateRemoteValue("app_version_control", null)
        signOutForTest()
    }

    @Test
    fun outdatedVersionShowsTheUpgradePrompt() {
        activateRemoteValue("app_version_control", """{"android":{"lowest_supported_app_version":"999.0.0"}}""")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(R.string.app_forceupgrade_desc), message)
    }
}
