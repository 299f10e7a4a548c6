package labdata.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.labdata.repository.LabDataRepositoryImpl
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.collectBackgroundFailures
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.diary.DiaryPhoto
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import lab.ocr.LabFileProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppStartRunner::class)
class LabOcrScanJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /** A photographed lab report is uploaded for recognition and its result is kept for review. */
    @Test
    fun photoIsUploadedAndItsResultKept() {
        val failures = collectBackgroundFailures()
        signInForTest()
        startLocalApiServer(server)
        server.enqueue(MockResponse().setBody("""{"data":{}}"""))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val photo = File(context.cacheDir, "report.png").also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", it) }
        val scan = LabReportEditOcrScanViewModel(LabDataRepositoryImpl.create(context))

        scan.handleIntent(OcrAction.PhotoAction.AddPhotos(listOf(DiaryPhoto(filename = "report.png", localUrl = photo.path))))
        scan.handleIntent(OcrAction.PhotoAction.ScanImage(LabFileProvider(context)))

        awaitMain { scan.getResults().value != null }
        val upload = server.takeRequest(1, TimeUnit.SECONDS)
        assertTrue(failures.toString(), upload != null)
        assertEquals("POST", upload!!.method)
        assertEquals("/api/v1/user/exam_image", upload.path)
        assertTrue(upload.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        assertEquals(1, scan.getResults().value!!.size)
    }
}
