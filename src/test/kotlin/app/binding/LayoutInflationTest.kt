package app.binding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.evvezo.android.h2syncapp.R
import com.h2.view.ZoomImageView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The layouts inflate and hold every view their bindings look up (bind throws on a missing one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    private val inflater: LayoutInflater
        get() = LayoutInflater.from(
            ContextThemeWrapper(
                ApplicationProvider.getApplicationContext<Application>(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
            ),
        )

    @Test
    fun welcomeScreenInflatesWithItsViews() {
        val binding = WelcomeBinding.inflate(inflater, null, false)

        assertSame(binding.root, binding.contentLayout)
        assertSame(binding.buttonLogin, binding.root.findViewById(R.id.button_login))
    }

    @Test
    fun accountScreenBindsTheToolbarOfItsIncludedLayout() {
        val binding = AccountBinding.inflate(inflater, null, false)

        assertSame(binding.toolbar.root, binding.root.findViewById(R.id.view_toolbar))
        assertSame(binding.toolbar.toolbar, binding.toolbar.root.findViewById(R.id.toolbar))
    }

    @Test
    fun photoDialogHoldsTheZoomImageView() {
        val binding = PhotoDialogBinding.inflate(inflater, null, false)

        assertTrue(binding.root.findViewById<android.view.View>(R.id.image_zoom) is ZoomImageView)
    }
}
