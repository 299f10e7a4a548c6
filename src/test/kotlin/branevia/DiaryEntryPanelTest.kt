package branevia

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di3.AppServices
import diary.itemcard.findItemByType
import app.diary.usecase.AddDiaryUseCase
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.itemcard.GlucoseItemCard
import com.h2.diary.data.model.DiaryUseCaseModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The "+" panel opens, and choosing blood glucose opens a new diary entry holding a glucose card;
 * a tap above the panel closes it.
 */
@RunWith(AppStartRunner::class)
class DiaryEntryPanelTest {

    @After
    fun tearDown() = stopKoin()

    private var dismissed = false

    private fun showPanel(activity: FragmentActivity): DiaryEntryPanelDialogFragment {
        val panel = DiaryEntryPanelDialogFragment.newInstance(
            AppServices(activity.applicationContext),
            object : DiaryEntryPanelDialogFragment.PanelListener {
                override fun onDismissed() { dismissed = true }
                override fun onGuideClicked() {}
                override fun onFoodAiRequested(arguments: Bundle) {}
            }
        )
        panel.show(activity.supportFragmentManager, "panel")
        shadowOf(Looper.getMainLooper()).idle()
        return panel
    }

    @Test
    fun choosingGlucoseOpensANewGlucoseEntry() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = showPanel(activity)
        val glucose = panel.requireView().findViewById<View>(R.id.view_item_blood_glucose)
        // its listener is set once the stored guide is read (off the main thread)
        awaitMain { glucose.hasOnClickListeners() }

        glucose.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DiaryDetailActivity::class.java.name, next.component?.className)
        @Suppress("DEPRECATION")
        val model = next.getSerializableExtra("extra_diary_info_model") as DiaryUseCaseModel.Add
        assertNotNull((model.useCase as AddDiaryUseCase).itemCards.findItemByType(1) as? GlucoseItemCard)
        assertTrue(dismissed)
    }

    /** On a common phone's screen the panel leaves room above it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTapAboveThePanelClosesIt() {
        val panel = showPanel(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val above = panel.requireView().findViewById<View>(R.id.view_top_space)
        // its listener is set once the stored guide is read (off the main thread)
        awaitMain { above.hasOnClickListeners() }

        tapDrawn(above)

        assertTrue(panel.dialog?.isShowing != true)
    }
}
