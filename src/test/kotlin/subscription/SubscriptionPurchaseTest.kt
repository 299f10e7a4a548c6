package subscription

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AccountPreferences

/** A premium plan is not granted without a Play purchase of its product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionPurchaseTest {

    @Test
    fun aPlanWithoutAPurchaseIsRefused() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val repository = SubscriptionRepository(BillingManager(context), AccountPreferences(context))
        var succeeded = false
        var errorCode = 0

        repository.purchaseSubscription("premium_12_months", onSuccess = { succeeded = true }, onFail = { errorCode = it })

        assertFalse(succeeded)
        assertEquals(7, errorCode)
    }
}
