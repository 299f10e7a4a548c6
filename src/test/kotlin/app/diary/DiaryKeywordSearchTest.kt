package app.diary

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.list2.DiaryListAdapter
import app.diary.ui2.DateRangeBottomSheet
import app.diary.ui2.ResultsPreferenceDialog
import app.filter.Filter
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.view.activity.DiarySearchActivity
import com.h2.core.network.base.answer
import com.h2.core.network.base.takeRequestTo
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AppStartRunner::class)
class DiaryKeywordSearchTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        signInForTest()
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /** The diary tab lists an entry's note with both its photos in view and a meal with its food photo. */
    @Test
    fun listRowsShowNoteAndFoodPhotos() {
        val photo = { id: Int -> """{"id":$id,"url":"/p.jpg","filename":"/p.jpg","thumbnail":"/p.jpg"}""" }
        server.answer("/api/v2/diaries" to """{"return_code":0,"data":{"diaries":[
            {"diary_id":61,"recorded_at":"2024-03-01T08:00:00+0000","state":"breakfast","detail":"walked","attachment_data":{"note":[${photo(1)},${photo(4)}]}},
            {"diary_id":62,"recorded_at":"2024-03-01T12:00:00+0000","state":"lunch","food_data":[{"id":3,"serving":1}],"attachment_data":{"food":[${photo(2)}]}}]}}""")
        startLocalApiServer(server)
        val app = ApplicationProvider.getApplicationContext<Application>()
        MainActivity.start(app, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val page = allFragments(main.supportFragmentManager.fragments).filterIsInstance<DiaryListFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_diary_list)
        val strips = { views(list).filter { it.id == R.id.recycler_view_photo && (it as RecyclerView).childCount > 0 } }
        awaitMain {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            strips().size == 2
        }
        assertTrue(texts(list).toString(), texts(list).contains("walked"))
        assertEquals(2, strips().size)
        val note = strips().map { it as RecyclerView }.maxBy { it.childCount }
        assertTrue((0 until 2).map(note::getChildAt).all { it != null && it.width > 0 && it.right <= note.width })
    }

    private fun diary(id: Int, day: String, glucose: Int) =
        """{"diary_id":$id,"recorded_at":"2024-03-${day}T08:00:00+0000","state":"breakfast","glucose":$glucose}"""

    /** Opens the diary tab from the start, the server's older page being [olderPage]; gives its list once every load has ended. */
    private fun diaryTabAfterLoads(olderPage: String): Pair<MainActivity, RecyclerView> {
        val older = "/api/v2/diaries?oldest_recorded_at"
        var olderAnswered = false
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                val body = when {
                    path.startsWith(older) -> """{"return_code":0,"data":{"diaries":[$olderPage]}}""".also { olderAnswered = true }
                    path.startsWith("/api/v2/diaries") -> """{"return_code":0,"data":{"diaries":[${diary(71, "10", 187)}]}}"""
                    else -> """{"return_code":0,"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        startLocalApiServer(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        tapDrawn(main.findViewById(R.id.tab_diaries))
        awaitMain { olderAnswered }
        // the older page reaches the list a moment after the server answers it
        val ended = System.currentTimeMillis() + 2_000
        awaitMain { System.currentTimeMillis() > ended }
        assertTrue("the older page was read", olderAnswered)
        val page = allFragments(main.supportFragmentManager.fragments).filterIsInstance<DiaryListFragment>().single()
        return main to page.requireView().findViewById(R.id.recycler_diary_list)
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }

    /** The first page's rows stay once the older page is read, beside the older page's rows. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun firstPageRowsStayBesideTheOlderPage() {
        val (_, list) = diaryTabAfterLoads(diary(70, "02", 142))
        val top = rows(list).flatMap { texts(it) }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val bottom = rows(list).flatMap { texts(it) }
        assertTrue(top.toString(), top.any { "187" in it })
        assertTrue(bottom.toString(), bottom.any { "142" in it })
    }

    /** Once the older page is read, each entry is listed once. */
    @Test
    fun eachEntryIsListedOnceAfterTheOlderPage() {
        val (_, list) = diaryTabAfterLoads(diary(70, "02", 142))
        val items = (list.adapter as DiaryListAdapter).items
        assertEquals(items.toString(), 2, items.count { it.itemType == 2 })
    }

    /** A new user's rows stay when the older page is empty; a tap on a drawn row opens its entry. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun newUsersRowStaysAndATapOpensItsEntry() {
        val (main, list) = diaryTabAfterLoads("")
        val row = rows(list).firstOrNull { texts(it).any { text -> "187" in text } }
        assertTrue(texts(list).toString(), row != null)

        tapDrawn(row!!)

        val entry = shadowOf(main).nextStartedActivity
        assertEquals(DiaryDetailActivity::class.java.name, entry?.component?.className)
        val opened = Robolectric.buildActivity(DiaryDetailActivity::class.java, entry).setup().get()
        val cards = opened.findViewById<RecyclerView>(R.id.recycler_view_vertical)
        awaitMain { texts(cards).any { "187" in it } }
        assertTrue(texts(cards).toString(), texts(cards).any { "187" in it })
    }

    /** The results sheet, open when the screen turns, comes back with the limit it was opened with. */
    @Test
    fun theResultsSheetComesBackAfterARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ResultsPreferenceDialog.Builder().setLimitCount(300).show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = controller.get().supportFragmentManager.findFragmentByTag(ResultsPreferenceDialog::class.java.canonicalName) as DialogFragment
        assertTrue(texts(sheet.requireDialog().window!!.decorView).any { "300" in it })
    }

    /** The date range sheet, open when the screen turns, closes and leaves the rebuilt screen running. */
    @Test
    fun theDateRangeSheetClosesAfterARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DateRangeBottomSheet.DateRangeSheetBuilder().show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag(DateRangeBottomSheet::class.java.canonicalName))
    }

    /** The diary's search bar opens the keyword page; a keyword searched there is sent and the entries found are listed, and their range row opens the date range sheet. */
    @Test
    fun searchedKeywordIsSentAndFoundEntriesListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MainActivity.start(app, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        server.answer("/api/v1/diary/search" to """{"return_code":0,"data":{"total_limit":0,"total_count":1,"diaries":[{"diary_id":55,"state":"breakfast","meal_type":"before_meal","glucose":187,"detail":"rice"}]}}""")
        startLocalApiServer(server)
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val page = allFragments(main.supportFragmentManager.fragments).filterIsInstance<DiaryListFragment>().single()

        page.requireView().findViewById<View>(R.id.view_search_keyword).findViewById<View>(R.id.container).performClick()
        val opened = shadowOf(main).nextStartedActivityForResult
        val search = Robolectric.buildActivity(DiarySearchActivity::class.java, opened.intent).setup().get()
        search.findViewById<EditText>(R.id.edit_search_title).apply { setText("rice") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).receiveResult(opened.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        assertTrue(awaitSuspending { server.takeRequestTo("/api/v1/diary/search") }.body.readUtf8().contains("\"rice\""))
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_diary_list)
        awaitMain {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            texts(list).any { it.contains("187") }
        }
        assertTrue(texts(list).toString(), texts(list).any { it.contains("187") })

        page.requireView().findViewById<View>(R.id.view_search_preference).findViewById<View>(R.id.text_range).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<DateRangeBottomSheet>().single()
        assertTrue(texts(sheet.requireView()).toString(), texts(sheet.requireView()).any { it.startsWith("Diary search results limit: ") })
    }

    /** The diary's filter page lists the periods and the record types to pick. */
    @Test
    fun filterPageListsPeriodsAndRecordTypes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val filter = Robolectric.buildActivity(DiarySearchActivity::class.java, DiarySearchActivity.listIntent(app, null)).setup().get()
        val periods = filter.findViewById<RecyclerView>(R.id.recycler_view_period_type)
        val types = filter.findViewById<RecyclerView>(R.id.recycler_view_record_type)
        awaitMain {
            filter.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            filter.window.decorView.layout(0, 0, 1080, 1920)
            periods.childCount > 0 && types.childCount > 0
        }
        assertTrue(texts(periods).toString(), texts(periods).any { it.isNotBlank() })
        assertTrue(texts(types).toString(), texts(types).any { it.isNotBlank() })
    }

    /** On the table view's pressure filter, Done stays off while the systolic range is reversed, though a valid diastolic range is typed after it. */
    @Test
    fun doneStaysOffWhileOneRangeIsReversed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val filter = Robolectric.buildActivity(DiarySearchActivity::class.java, DiarySearchActivity.tableIntent(app, 2, null)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val type = { range: Int, min: String, max: String ->
            filter.findViewById<View>(range).findViewById<EditText>(R.id.edit_min_value).setText(min)
            filter.findViewById<View>(range).findViewById<EditText>(R.id.edit_max_value).setText(max)
        }

        type(R.id.view_first_filter_value_range, "150", "120")
        type(R.id.view_second_filter_value_range, "60", "90")

        assertFalse(filter.findViewById<View>(R.id.button_done).isEnabled)
    }

    /** The diary tab's table view shows the record type picked in its spinner. */
    @Test
    fun tableViewShowsThePickedRecordType() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MainActivity.start(app, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        server.answer()
        startLocalApiServer(server)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tab = allFragments(main.supportFragmentManager.fragments).filterIsInstance<DiaryFragment>().single()

        tab.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.display_type, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val spinner = main.findViewById<Spinner>(R.id.spinner_item)
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        spinner.layout(0, 0, 1080, spinner.measuredHeight)
        val picked = spinner.selectedItem as Filter<*>
        assertEquals(listOf(main.getString(picked.nameResId)), texts(spinner))
    }
}
