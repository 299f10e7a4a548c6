package social

import androidx.test.core.app.ApplicationProvider
import app.subscription.viewmodel.PremiumIntroductionViewModel
import app.subscription.viewmodel.ViewModelFactory
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** The premium introduction's view model lists the premium benefits for a user who is not premium. */
@RunWith(AppStartRunner::class)
class PremiumPlansTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theBenefitsAreListedForAFreeUser() {
        val viewModel = ViewModelFactory(ApplicationProvider.getApplicationContext())
            .create(PremiumIntroductionViewModel::class.java)

        viewModel.refresh()

        val benefits = viewModel.getPlansLiveData().value!!
        assertEquals(R.string.premium_benefits_monthly_report, benefits.first().benefitResId)
        assertTrue(benefits.size > 5)
        assertEquals(false, viewModel.getPremiumStatus().value!!.second)
        assertEquals("Premium_Introduction", viewModel.premiumTag)
    }
}
