package com.h2.medication.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.MedicineRepository

@RunWith(AppStartRunner::class)
class MedicineReminderDetailTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /** The list row of [list] whose texts hold [text]. */
    private fun row(list: RecyclerView, text: String): View {
        awaitMain { (0 until list.childCount).any { text in texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }
    }

    /**
     * My medicines: the user opens a medicine's reminder, opens "Period before meal", types 2 as the
     * breakfast serving on the keypad and taps Done: the reminder is sent with that serving.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aServingTypedOnTheKeypadIsSentWithTheReminder() {
        signInForTest()
        val repository = GlobalContext.get().get<MedicineRepository>()
        val insulin = awaitSuspending { repository.getInsulinListFromJson().first() }
        awaitSuspending { repository.insertMedicine(insulin) } // one of the user's medicines
        val controller = Robolectric.buildActivity(MedicineActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MedicineActivity::class.java)).create()
        startLocalApiServer(server)
        server.answer()
        val activity = controller.start().resume().visible().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))

        tapDrawn(row(activity.findViewById(R.id.recycler_view_reminder), insulin.name).findViewById(R.id.text_medicine_name))
        looper.idleFor(Duration.ofSeconds(2))
        val details = activity.findViewById<RecyclerView>(R.id.recycler_view_reminder_detail)
        assertFalse(activity.findViewById<View>(R.id.view_keyboard).isShown) // until a serving is edited
        tapDrawn(row(details, activity.getString(R.string.period_before_meal)))
        tapDrawn(row(details, activity.getString(R.string.period_breakfast)).findViewById(R.id.edit_serving))
        tapDrawn(activity.findViewById(R.id.button_two))
        tapDrawn(activity.findViewById(R.id.button_action))
        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_done))

        val body = JSONObject(awaitSuspending { server.takeRequestTo("/api/medicine/insulin/${insulin.uid}/reminder") }.body.readUtf8())
        assertEquals(2.0, body.getJSONObject("take_time").getDouble("before_breakfast"), 0.0)
    }

    /** My medicines: an oral medicine's serving takes one digit before the point, so typing 2 then 5 on the keypad keeps 2. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anOralServingKeepsItsOneDigitLimit() {
        signInForTest()
        val repository = GlobalContext.get().get<MedicineRepository>()
        val oral = awaitSuspending { repository.getOralListFromJson().first() }
        awaitSuspending { repository.insertMedicine(oral) }
        val controller = Robolectric.buildActivity(MedicineActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MedicineActivity::class.java)).create()
        startLocalApiServer(server)
        server.answer()
        val activity = controller.start().resume().visible().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))

        tapDrawn(row(activity.findViewById(R.id.recycler_view_reminder), oral.name).findViewById(R.id.text_medicine_name))
        looper.idleFor(Duration.ofSeconds(2))
        val details = activity.findViewById<RecyclerView>(R.id.recycler_view_reminder_detail)
        tapDrawn(row(details, activity.getString(R.string.period_before_meal)))
        tapDrawn(row(details, activity.getString(R.string.period_breakfast)).findViewById(R.id.edit_serving))
        tapDrawn(activity.findViewById(R.id.button_two))
        tapDrawn(activity.findViewById(R.id.button_five))
        tapDrawn(activity.findViewById(R.id.button_action))
        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_done))

        val body = JSONObject(awaitSuspending { server.takeRequestTo("/api/medicine/oral/${oral.uid}/reminder") }.body.readUtf8())
        assertEquals(2.0, body.getJSONObject("take_time").getDouble("before_breakfast"), 0.0)
    }

    /** My medicines: a medicine's reminder, opened from the list, is still the page shown after the screen is recreated (e.g. rotated). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anOpenReminderStaysShownWhenTheScreenIsRecreated() {
        signInForTest()
        val repository = GlobalContext.get().get<MedicineRepository>()
        val insulin = awaitSuspending { repository.getInsulinListFromJson().first() }
        awaitSuspending { repository.insertMedicine(insulin) }
        val controller = Robolectric.buildActivity(MedicineActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MedicineActivity::class.java)).create()
        startLocalApiServer(server)
        server.answer()
        val looper = shadowOf(Looper.getMainLooper())
        controller.start().resume().visible()
        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(row(controller.get().findViewById(R.id.recycler_view_reminder), insulin.name).findViewById(R.id.text_medicine_name))
        looper.idleFor(Duration.ofSeconds(2))

        controller.recreate()
        looper.idleFor(Duration.ofSeconds(2))

        assertNotNull(controller.get().findViewById<View>(R.id.recycler_view_reminder_detail))
        assertNull(controller.get().findViewById<View>(R.id.recycler_view_reminder))
    }
}
