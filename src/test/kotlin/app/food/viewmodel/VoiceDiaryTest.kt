package app.food.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.diary.usecase.AddDiaryUseCase
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.itemcard.GlucoseItemCard
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.model.DiaryUseCaseModel
import com.h2.models.user.User
import diary.itemcard.findItemByType
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import user.account.AccountManager

/**
 * A spoken entry is recorded, sent to the server's voice reader, and what the server read
 * (here a glucose of 110) comes back as a new diary entry to confirm.
 */
@RunWith(AppStartRunner::class)
class VoiceDiaryTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(id = 7))
    }

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        server.shutdown()
        stopKoin()
    }

    @Test
    fun recordedVoiceBecomesANewEntry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val viewModel = ViewModelProvider(ViewModelStore(), FoodViewModelFactory(context))[VoiceRecordViewModel::class.java]
        server.enqueue(MockResponse().setBody("""{"data":{"glucose":110,"notes":"after lunch"}}"""))
        var model: DiaryInfoModel? = null
        viewModel.getDiaryInfoLive().observeForever { model = it.peekContent() }

        val voice = File(context.cacheDir, "voice.m4a").apply { writeBytes(ByteArray(16)) }
        viewModel.startRecording(voice)
        viewModel.sendVoiceData()
        awaitMain { model != null }

        val request = server.takeRequest()
        assertEquals("/api/v1/diary/voice", request.path)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        val useCase = (model as DiaryUseCaseModel.Add).useCase as AddDiaryUseCase
        assertEquals(110f, (useCase.itemCards.findItemByType(1) as GlucoseItemCard).glucose)
    }
}
