package com.h2.exercise

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.exercise.view.activity.CustomExerciseActivity
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStartRunner::class)
class CustomExerciseJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val requests = Collections.synchronizedList(mutableListOf<Pair<String, String>>())

    @Before
    fun setUp() {
        backgroundFailures = collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                requests += "${request.method} $path" to request.body.readUtf8()
                return MockResponse().setBody(
                    if (path == "/v5/custom_diary_tag" && request.method == "POST") {
                        """{"return_code":0,"data":{"id":41,"name":"Kayaking","data":{"intensity":"moderate"},"status":"active"}}"""
                    } else {
                        """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
        assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
    }

    /** Manage custom exercise types: a new type with a name and an intensity, once Done, is sent to the server and listed. */
    @Test
    fun aNewExerciseTypeIsSentToTheServerAndListed() {
        val activity = Robolectric.buildActivity(CustomExerciseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithText(activity.getString(R.string.exercise_custom_list_add)).performClick()
        compose.onNodeWithTag(activity.getString(R.string.exercise_name)).performTextInput("Kayaking")
        compose.onNodeWithTag(activity.getString(R.string.exercise_intensity)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        clickRow(sheet.requireDialog().window!!.decorView, 1) // low, moderate, high
        compose.onNodeWithText(activity.getString(R.string.done)).performClick()
        awaitMain { requests.any { it.first == "POST /v5/custom_diary_tag" } }

        val sent = requests.first { it.first == "POST /v5/custom_diary_tag" }.second
        assertTrue(sent, sent.contains("Kayaking") && sent.contains("\"intensity\":\"moderate\""))
        // Back on the list (the name field gone), the server's copy is listed.
        compose.waitUntil(10_000) { compose.onAllNodesWithTag(activity.getString(R.string.exercise_name)).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kayaking").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun clickRow(root: View, index: Int) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        val texts = views(root).filterIsInstance<TextView>()
        var view: View? = texts[index]
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
