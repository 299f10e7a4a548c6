package info

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialog5.DoublePickerDialog
import app.dialog5.MealTimingMinutePickerDialog
import app.lifecycle.ServerConfig
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import com.h2.measurement.activity.CalriFenActivity
import com.h2.measurement.receiver.CalriFenReceiver
import com.h2.routine.activity.DailyRoutineActivity
import com.h2.settings.unit.view.activity.UnitSettingsActivity
import com.h2.targetrange.TargetRangeActivity
import com.h2.web.H2WebActivity
import medication.plan.CalriFenPresenter
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import routine.RoutineEntryType
import settingsui.AlertFragment
import settingsui.CalriFenFragment

/** The More tab and the settings it opens: units, targets, daily routine, measurement plan, help. */
@RunWith(AppStartRunner::class)
class SettingsJobsTest {

    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        server.answer()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun settingsBody() = JSONObject(server.takeRequestTo("/api/v5/settings") { it.method == "PUT" }.body.readUtf8())

    /** The More tab lists the settings, titled, in its scroll view; its Units row opens the unit settings. */
    @Test
    fun moreTabOpensUnitSettings() {
        val activity = host(SettingsFragment.newInstance())

        val units = activity.findViewById<View>(R.id.view_units)
        assertEquals(listOf(context.getString(R.string.settings_units)), texts(units).filter { it.isNotEmpty() })
        assertTrue(views(activity.findViewById(R.id.scroll_view)).contains(units))
        units.performClick()

        assertEquals(UnitSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Choosing mmol/L on the unit screen saves it and sends it with the settings. */
    @Test
    fun glucoseUnitChoiceIsSentToTheServer() {
        val activity = Robolectric.buildActivity(UnitSettingsActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.view_glucose_unit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager
            .findFragmentByTag("SingleChoiceListBottomSheetDialog") as SingleChoiceListBottomSheetDialog
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("mmol/L", settingsBody().getString("glucose_unit"))
    }

    /** Spins the open two-number picker sheet to [left] and [right] and taps its Done. */
    private fun pickInSheet(activity: FragmentActivity, left: String, right: String) {
        val sheet = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<DoublePickerDialog>().single().requireView()
        for ((id, value) in listOf(R.id.picker_left to left, R.id.picker_right to right)) {
            sheet.findViewById<NumberPicker>(id).run { this.value = displayedValues.indexOf(value) }
        }
        tapDrawn(sheet.findViewById(R.id.button_right))
    }

    /** A blood-pressure target picked from its row and confirmed on the goals screen goes to the server. */
    @Test
    fun confirmedTargetRangeIsSaved() {
        val activity = Robolectric.buildActivity(TargetRangeActivity::class.java).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take taps a second apart
        tapDrawn(activity.findViewById(R.id.view_systolic))
        pickInSheet(activity, "95", "135")
        tapDrawn(activity.findViewById(R.id.button_confirm))

        val pressure = settingsBody().getJSONObject("target_range").getJSONObject("pressure")
        assertEquals(95.0, pressure.getDouble("systolic_from"), 0.0)
        assertEquals(135.0, pressure.getDouble("systolic_to"), 0.0)
    }

    /** A new wake-up time picked from its row and confirmed on the daily routine is sent with the settings. */
    @Test
    fun dailyRoutineTimeIsSaved() {
        val intent = DailyRoutineActivity.IntentBuilder(context).setEntryType(RoutineEntryType.SETTING).build()
        val activity = Robolectric.buildActivity(DailyRoutineActivity::class.java, intent).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take taps a second apart
        tapDrawn(activity.findViewById(R.id.view_routine_wake_up))
        pickInSheet(activity, "6", "15")
        tapDrawn(activity.findViewById(R.id.button_confirm))

        assertEquals("06:15", settingsBody().getJSONObject("routine").getString("wakeup"))
    }

    /** A wake-up time sheet left open through a rotation closes; a time then picked from the row again is saved. */
    @Test
    fun dailyRoutineTimePickedAfterARotationIsSaved() {
        val intent = DailyRoutineActivity.IntentBuilder(context).setEntryType(RoutineEntryType.SETTING).build()
        val controller = Robolectric.buildActivity(DailyRoutineActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the buttons take taps a second apart
        tapDrawn(controller.get().findViewById(R.id.view_routine_wake_up))

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val activity = controller.get()
        assertTrue(allFragments(activity.supportFragmentManager.fragments).none { it is DoublePickerDialog })
        tapDrawn(activity.findViewById(R.id.view_routine_wake_up))
        pickInSheet(activity, "6", "15")
        tapDrawn(activity.findViewById(R.id.button_confirm))

        assertEquals("06:15", settingsBody().getJSONObject("routine").getString("wakeup"))
    }

    /**
     * A measurement time ticked in the plan is uploaded; the alarm page then shows its minutes (30 before meals,
     * 60 after). A before-meal minute picked there shows again when the page is opened anew, and the plan's alarm rings
     * that long before breakfast (08:00).
     */
    @Test
    fun measurementPlanIsUploadedAndScheduled() {
        server.answer("/api/calriFenUpdate" to """{"return_code":0,"data":{"plan":[10]}}""")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = Robolectric.buildActivity(CalriFenActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CalriFenFragment>().single()
        val presenter = fragment.presenter as CalriFenPresenter

        presenter.showPlanRemoved(10) // a weekday's first measurement time
        fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.measure_plan_alert, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val body = JSONObject(server.takeRequestTo("/api/calriFenUpdate").body.readUtf8())
        assertEquals(JSONArray(listOf(10)).toString(), body.getJSONArray("plan").toString())
        val alarms = activity.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().single().requireView()
        assertEquals(activity.getString(R.string.some_minute_before, 30), alarms.findViewById<TextView>(R.id.text_before_meal).text.toString())
        assertEquals(activity.getString(R.string.some_minute_after, 60), alarms.findViewById<TextView>(R.id.text_after_meal).text.toString())

        alarms.findViewById<View>(R.id.text_before_meal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<MealTimingMinutePickerDialog>().single().requireView()
        picker.findViewById<NumberPicker>(R.id.picker_minute).value = 45
        views(picker).filterIsInstance<TextView>().single { it.text == activity.getString(R.string.done) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val reopened = Robolectric.buildActivity(CalriFenActivity::class.java).setup().get()
        reopened.supportFragmentManager.fragments.filterIsInstance<CalriFenFragment>().single().requireView()
            .findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.measure_plan_alert, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.some_minute_before, 45), reopened.findViewById<TextView>(R.id.text_before_meal).text.toString())
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == CalriFenReceiver::class.java.name }
        assertEquals("07:15", SimpleDateFormat("HH:mm", Locale.US).format(Date(alarm.triggerAtMs)))
    }

    /** Help's user guide row, which shows its word, opens the help web page outside Korea, from the app's web host. */
    @Test
    fun helpOpensTheUserGuidePage() {
        val activity = host(HelpFragment.createInstance())
        assertEquals(activity.getString(R.string.help), activity.findViewById<TextView>(R.id.setting_user_guide).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes taps a second apart
        activity.findViewById<View>(R.id.setting_user_guide).performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(H2WebActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(H2WebActivity::class.java, opened).setup().get()
        val web = views(page.window.decorView).filterIsInstance<WebView>().single()
        assertEquals(ServerConfig.instance.serverUrl + "/help", shadowOf(web).lastLoadedUrl)
    }
}
