package nhi2

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.nhi.NhiViewModel2
import app.nhi.NhiViewModelFactory
import app.prefs.AppSettings
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.nhi.view.NhiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The NHI health bank: signing in through its SDK, and importing records. */
@RunWith(AppStartRunner::class)
class NhiImportTest {

    @After
    fun tearDown() = stopKoin()

    /** (J143) Start hands the sign-in to the health bank's SDK; its stand-in signs nobody in, which the screen reports. */
    @Test
    fun startAsksTheSdkToSignIn() {
        AppSettings(ApplicationProvider.getApplicationContext<Context>()).isAcceptNhiDataPrivacy = true
        val screen = Robolectric.buildActivity(NhiActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(screen, NhiViewModelFactory(screen))[NhiViewModel2::class.java]

        screen.findViewById<View>(R.id.btn_start_nhi).performClick()
        awaitMain { viewModel.errorMessageLive.value != null }

        assertEquals("", viewModel.errorMessageLive.value?.peekContent())
    }

    /** (J142) With an ID given, Import (the import screen's button) asks the health bank for a file; its stand-in makes none. */
    @Test
    fun importAsksTheHealthBankForAFile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        NhiRepository.getInstance(context).saveAuthKey("A123456789")
        val viewModel = NhiViewModelFactory(context).create(NhiViewModel2::class.java)
        viewModel.loadingLive.observeForever {}
        viewModel.errorMessageLive.observeForever {}

        viewModel.onImportDataClicked()
        awaitMain { viewModel.errorMessageLive.value != null }

        assertEquals("", viewModel.errorMessageLive.value?.peekContent())
        assertEquals(false, viewModel.loadingLive.value)
    }
}
