package app.subscription.format

import android.app.Application
import android.text.style.StrikethroughSpan
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.h2.subscription.model.data.ServicePlan
import entities2.ServicePlanEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Buy a clinic's service plan: each plan in the list shows its price for its billing cycle
 * as the server sends it; a lower special price strikes the original one through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanPriceTextTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun plan(json: String) = ServicePlan(Gson().fromJson(json, ServicePlanEntity::class.java))

    @Test
    fun serverCycleUnitPicksTheWeeksText() {
        val plan = plan("""{"id":7,"price":1200,"special_offer":1200,"cycle":2,"cycle_unit":"week","currency_code":"TWD"}""")

        val text = PriceText.Formatter.buildPriceText(context, plan)

        assertEquals("NT$1,200 for 2 weeks", text.toString())
        assertTrue(text.getSpans(0, text.length, StrikethroughSpan::class.java).isEmpty())
    }

    @Test
    fun missingCycleUnitCountsInMonthsAndLowerSpecialPriceStrikesTheOriginal() {
        val plan = plan("""{"id":8,"price":1000,"special_offer":800,"cycle":1,"currency_code":"usd"}""")

        val text = PriceText.Formatter.buildPriceText(context, plan)

        assertEquals("$1,000 $800 for 1 month", text.toString())
        val span = text.getSpans(0, text.length, StrikethroughSpan::class.java).single()
        assertEquals(0, text.getSpanStart(span))
        assertEquals("$1,000".length, text.getSpanEnd(span))
    }

    @Test
    fun hiddenPriceShowsOnlyTheDuration() {
        val plan = plan("""{"id":9,"price":500,"cycle":3,"cycle_unit":"DAY","hide_price":true}""")

        assertEquals("For 3 days", PriceText.Formatter.buildHidePriceDurationText(context, plan))
    }
}
