package app.cor

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cor.viewmodel.CORViewModel
import app.country5.CountryRepository
import app.country6.CountryLocalSource
import app.user.UserNetworkRepository
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.encryptedPreferences
import user.account.AccountManager

/** The user picks a country from the list; a signed-out user's choice is kept on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySelectionTest {

    private val context: Context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var repository: CountryRepository

    @Before
    fun setUp() {
        AccountManager.initialize(context)
        val local = CountryLocalSource(
            country.CountryRepository(context), context.encryptedPreferences(), Dispatchers.Unconfined
        )
        repository = CountryRepository(
            AccountManager.getInstance(), local, UserNetworkRepository(), Dispatchers.Unconfined
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chosenCountryIsSavedAndReadBack() {
        val viewModel = CORViewModel(repository)
        viewModel.loadCountries()
        idle()

        val items = viewModel.getCountryItems().value!!
        assertTrue(items.any { it.country.iso2 == "TW" && it.country.name == "Taiwan" })
        assertFalse(viewModel.getHasSelection().value!!)

        viewModel.selectCountry(items.first { it.country.iso2 == "JP" }.country)
        viewModel.confirmCountrySelection()
        idle()

        assertEquals("JP", repository.countryIso2)
        assertTrue(viewModel.getConfirmEvent().value != null)
    }

    @Test
    fun tappingTheSelectedCountryAgainClearsTheSelection() {
        val viewModel = CORViewModel(repository)
        viewModel.loadCountries()
        idle()
        val japan = viewModel.getCountryItems().value!!.first { it.country.iso2 == "JP" }.country

        viewModel.selectCountry(japan)
        assertTrue(viewModel.getHasSelection().value!!)
        viewModel.selectCountry(japan)

        assertFalse(viewModel.getHasSelection().value!!)
        assertTrue(viewModel.getCountryItems().value!!.none { it.isSelected })
    }

    @Test
    fun codeLookupIgnoresCaseAndAnEmptyCodeFindsNothing() = runBlocking {
        assertEquals("TW", repository.findCountryByIso2("tw")?.iso2)
        assertNull(repository.findCountryByIso2(""))
    }

    @Test
    fun signedInChoiceIsConfirmedWhenTheServerRejectsIt() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(500))
        startLocalApiServer(server)
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
        try {
            val viewModel = CORViewModel(repository)
            viewModel.loadCountries()
            idle()
            viewModel.selectCountry(viewModel.getCountryItems().value!!.first { it.country.iso2 == "JP" }.country)

            viewModel.confirmCountrySelection()
            awaitMain { viewModel.getConfirmEvent().value != null }

            assertTrue(viewModel.getConfirmEvent().value != null)
            assertEquals("JP", repository.countryIso2)
        } finally {
            AccountManager.getInstance().clearSession()
            server.shutdown()
        }
    }
}
