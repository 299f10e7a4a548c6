package app.cgm.repository

import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.dashboard.model.slider.Slide
import com.h2.db.H2RoomDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(AppStartRunner::class)
class SliderJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /** The dashboard slides come from the server, and closing one tells the server it was dismissed. */
    @Test
    fun slidesComeFromTheServerAndADismissIsSent() {
        val statusBodies = LinkedBlockingQueue<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/dashboard/slider/record" -> MockResponse().setBody(
                    """{"data":[{"id":5,"key":"welcome","type":"web_page","title":"Hello","body":"Try the plan","button1_text":"Later"}]}"""
                )
                "/api/dashboard/slider/record/status" -> {
                    statusBodies += request.body.readUtf8()
                    MockResponse().setBody("""{"return_code":0,"data":{}}""")
                }
                else -> MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        startLocalApiServer(server)
        val repository = SliderRepository()

        // The request answers on the main looper, so the call runs off it while the test idles it.
        var slides: List<Slide>? = null
        CoroutineScope(Dispatchers.IO).launch { slides = repository.getSlider() }
        awaitMain { slides != null }
        assertEquals(listOf("Try the plan"), slides!!.map { it.content })

        CoroutineScope(Dispatchers.IO).launch { repository.setSliderDismissed(slides!!.single()) }
        val body = JSONObject(statusBodies.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(5L, body.getLong("id"))
        assertEquals(true, body.getBoolean("dismissed"))
    }

    /** A dismiss the server refuses is kept: the next load leaves the slide out and sends the dismiss again. */
    @Test
    fun aRefusedDismissIsKeptAndSentAgain() {
        val statusBodies = LinkedBlockingQueue<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/dashboard/slider/record" -> MockResponse().setBody(
                    """{"data":[{"id":5,"key":"welcome","type":"web_page","title":"Hello","body":"Try the plan","button1_text":"Later"}]}"""
                )
                // The first dismiss is refused, as by a server that is down.
                "/api/dashboard/slider/record/status" -> {
                    statusBodies += request.body.readUtf8()
                    if (statusBodies.size == 1) MockResponse().setResponseCode(500) else MockResponse().setBody("""{"return_code":0,"data":{}}""")
                }
                else -> MockResponse().setBody("""{"return_code":0,"data":{}}""")
            }
        }
        startLocalApiServer(server)
        val repository = SliderRepository()
        val load = {
            var slides: List<Slide>? = null
            CoroutineScope(Dispatchers.IO).launch { slides = repository.getSlider() }
            awaitMain { slides != null }
            slides!!
        }
        val slide = load().single()
        // The loaded slides are cached before the user acts on one.
        awaitMain { runBlocking { H2RoomDb.getInstance().slideRecordDao().getActiveSlides() }.isNotEmpty() }

        var dismissed = false
        CoroutineScope(Dispatchers.IO).launch { repository.setSliderDismissed(slide); dismissed = true }
        awaitMain { dismissed && statusBodies.size == 1 }

        assertEquals(emptyList<Slide>(), load())
        awaitMain { statusBodies.size == 2 }
        assertEquals(true, JSONObject(statusBodies.last()).getBoolean("dismissed"))
    }
}
