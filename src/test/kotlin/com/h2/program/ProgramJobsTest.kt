package com.h2.program

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.reminder2.ReminderAlarmScheduler
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import android.os.Looper
import android.widget.SeekBar
import collection.CollectionFragment
import com.evvezo.android.h2syncapp.R
import java.time.Duration
import org.robolectric.annotation.Config
import com.dalverex.h2.views
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.partner.model.repository.PartnerRepository
import com.h2.program.model.data.MissionIds
import com.h2.program.model.entity.TaskFilterEntity
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.repository.ProgramRepository
import com.h2.program.view.activity.ProgramActivity
import com.h2.program.view.custom.ProgramTaskProgressBar
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Health programmes: joining and following one, completing its tasks, reading its content. */
@RunWith(AppStartRunner::class)
class ProgramJobsTest {

    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val today = LocalDate.now().toString()
    private val yesterday = LocalDateTime.now(ZoneOffset.UTC).minusDays(1)

    private val programs = """{"data":{"programs":[{"id":7,"created_at":"${yesterday.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))}+0000",
        "display_name":"Sugar steps","duration_unit":"week","duration_quantity":2,"status":"started","clinic_id":11}]}}"""
    private val dayBefore = LocalDate.now().minusDays(1)
    private fun task(id: Int, content: String, date: Any) = """{"id":$id,"type":"view_content_page","content":"$content","duration_unit":"day",
        "action_info":{"type":"article","url":"https://example.com/$id"},"record":{"id":${id + 470},"start_date":"$date","end_date":"$date"}}"""
    private val tasks = """{"data":{"tasks":[{"date":"$today","task_list":[${task(31, "Read about A1c", today)},
        ${(32..43).joinToString { task(it, "Read part $it", today) }}]},{"date":"$dayBefore","task_list":[${task(44, "Walk ten minutes", dayBefore)}]}]}}"""

    @Before
    fun setUp() {
        startLocalApiServer(server)
        server.answer(
            "/api/v1/toolbox/programs" to programs,
            "/api/v1/toolbox/program/tasks" to tasks,
            "/api/v2/partner/list" to """{"return_code":0,"data":{"clinics":[{"id":11,"name":"Sunrise Clinic","category":"clinic"}],
                "friends":[],"invitations":[],"promotions":[]}}""",
            "/api/v1/toolbox/program/collection" to """{"data":{"id":1,"template_type":"collection_section",
                "collections":[{"id":11,"text":"Week 1"},{"id":12,"text":"Week 2"}]}}""",
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        PartnerRepository.INSTANCE.clear()
        signOutForTest()
    }

    /** The programme screen, opened for a joined programme not stored yet, fetches it and shows it with today's tasks; a day tapped in its calendar shows that day's task. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun programmeScreenShowsTheJoinedProgrammeWithItsTask() {
        signInForTest()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProgramActivity.launch(host, 7)
        val program = Robolectric.buildActivity(ProgramActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val screen = program.window.decorView
        awaitMain { "Read about A1c" in texts(screen) }

        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Sugar steps", "Read about A1c")))
        assertEquals("7", server.takeRequestTo("/api/v1/toolbox/program/tasks").requestUrl!!.queryParameter("id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val days = program.findViewById<RecyclerView>(R.id.recycler_day)
        tapDrawn((0 until days.childCount).map { days.getChildAt(it) }.first { dayBefore.dayOfMonth.toString() in texts(it) })
        awaitMain { "Walk ten minutes" in texts(screen) }
        assertTrue(texts(screen).toString(), "Walk ten minutes" in texts(screen) && "Read about A1c" !in texts(screen))
    }

    /** A task done is stored and its record sent to the server with the value. */
    @Test
    fun completedTaskRecordIsUploaded() {
        val repository = ProgramRepository.newInstance(context)
        awaitSuspending { repository.getProgramList() }

        awaitSuspending { repository.updateTaskRecordValue(MissionIds(31, 501), 1f) }

        val put = server.takeRequestTo("/api/v1/toolbox/program/task_records") { it.method == "PUT" }
        val record = JSONObject(put.body.readUtf8()).getJSONArray("records").getJSONObject(0)
        assertEquals(501L, record.getLong("id"))
        assertEquals(1.0, record.getDouble("record_value"), 0.0)
    }

    /** A diet task's filter, stored as it is read, keeps its periods in the task-filter spelling. */
    @Test
    fun dietFilterPeriodsRoundTripToTheTaskFilter() {
        val filter = TaskFilterEntity(periodMatch = listOf("before_snacks", "midnight")).toTaskFilter(LogDiaryDataType.DIET)

        assertEquals(listOf("before_snacks", "midnight"), filter.toTaskFilterEntity().periodMatch)
    }

    /** The programme's content is drawn on its page as its collections' tiles, and a tile tapped opens its collection. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun programmeContentListsItsCollections() {
        signInForTest()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProgramActivity.launch(host, 7)
        val program = Robolectric.buildActivity(ProgramActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tiles = program.findViewById<RecyclerView>(R.id.recycler_collection_section)
        awaitMain { tiles.childCount == 2 }

        assertEquals(listOf("Week 1", "Week 2"), (0 until tiles.childCount).map { texts(tiles.getChildAt(it)).joinToString() })
        assertTrue((0 until tiles.childCount).map { tiles.getChildAt(it).width }.toString(), (0 until tiles.childCount).all { tiles.getChildAt(it).width > 0 })
        assertEquals("7", server.takeRequestTo("/api/v1/toolbox/program/collection").requestUrl!!.queryParameter("id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(tiles.getChildAt(0))
        assertTrue(program.supportFragmentManager.fragments.toString(), program.supportFragmentManager.fragments.any { it is CollectionFragment })
    }

    /** On a day the app was not opened, the reminder alarm posts today's task reminder from the programme's clinic. */
    @Test
    fun reminderAlarmPostsTheClinicsReminder() {
        signInForTest()
        PartnerRepository.INSTANCE.refresh()
        awaitMain { PartnerRepository.INSTANCE.getPartnersStateFlow().value != null }
        awaitSuspending { ProgramRepository.newInstance(context).getProgramList() }

        ReminderAlarmScheduler(context).scheduleDaily()
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single().operation!!.send()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        awaitMain { notifications.allNotifications.isNotEmpty() }

        val reminder = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notifications.allNotifications.single())!!.messages.single()
        assertEquals("Sunrise Clinic", reminder.person?.name)
        assertTrue((1..10).map { context.getString(context.resources.getIdentifier("prgm_reminder_d_%02d".format(it), "string", context.packageName)) }
            .contains(reminder.text.toString()))
    }

    /** A task's progress bar set back to empty while it still fills stays empty. */
    @Test
    fun progressSetToZeroWhileFillingStaysEmpty() {
        val bar = ProgramTaskProgressBar(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        bar.setProgress(50)
        bar.setProgress(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, bar.findViewById<SeekBar>(R.id.seek_bar_task_progress).progress)
    }
}
