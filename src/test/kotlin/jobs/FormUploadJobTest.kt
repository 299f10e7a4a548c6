package jobs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.h2.core.network.base.startLocalApiServer
import jobconfig.JobConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The answers of a finished interactive form are queued as a job and sent to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormUploadJobTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun finishedFormAnswersAreSentByTheJobQueue() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val jobs = JobManager(context, JobConfig.Builder(context).minConsumers(1).build())
        jobs.start()

        jobs.addJob(FormUploadJob("""{"form_id":7,"answers":[{"question_id":1,"value":"Yes"}]}"""))

        val recorded = server.takeRequest(10, TimeUnit.SECONDS)
        assertNotNull(recorded)
        assertEquals("POST", recorded!!.method)
        assertEquals("/api/v2/interactive_form/answer", recorded.path)
        val body = JSONObject(recorded.body.readUtf8())
        assertEquals(7, body.getInt("form_id"))
        assertEquals("Yes", body.getJSONArray("answers").getJSONObject(0).getString("value"))
    }
}
