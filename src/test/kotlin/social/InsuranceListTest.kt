package social

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalverex.h2.AppStartRunner
import com.h2.partner.insurance.view.activity.InsuranceActivity
import insurance.MeijiYasuda
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The insurance screen lists the partner insurers, and an insurer's card opens its page. */
@RunWith(AppStartRunner::class)
class InsuranceListTest {

    @After
    fun tearDown() = stopKoin()

    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    fun anInsurersCardOpensItsWebPage() {
        val activity = Robolectric.buildActivity(InsuranceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.window.decorView.findRecycler()!!
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly))
        list.layout(0, 0, 1080, 5000)

        // one header row, then Welterex, Meiji Yasuda and MSAD
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(MeijiYasuda().url, opened.dataString)
    }
}
