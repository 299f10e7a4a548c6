package app.sync.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.announceNetwork
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.repository.DiaryRepository
import com.h2.medication.model.data.Medicine
import com.h2.models.user.User
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import java.util.Collections
import java.util.Date
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Readings synced from a meter are saved, sent to the server's diary batch and counted for the sync result. */
@RunWith(AppStartRunner::class)
class UploadSyncedReadingsTest {

    private val server = MockWebServer()
    private val uploads = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun signIn() {
        signInForTest(User(id = 42, email = "user@example.com"))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path!!.endsWith("/v2/diaries")) uploads += request.body.readUtf8()
                return MockResponse().setBody("""{"return_code":0,"data":{"batch_uuid":"b-1"}}""")
            }
        }
        startLocalApiServer(server)
        announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    fun syncedReadingsAreUploadedAsOneDiaryBatch() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val reading = Diary(recordedAt = Date(1_700_000_000_000), glucose = 99f).apply { syncedList.add("bg") }
        val batch = DiaryBatch(diaryList = listOf(reading), userMeter = UserMeter(userMeterId = 7, referNumber = 1234L, serialNumber = "SN-1"))

        try {
            val result = awaitSuspending {
                UploadSyncedDiariesUseCase(DiaryRepository.getInstance(), SyncRepository.getInstance(context))(UploadSyncedDiariesUseCase.Params(batch))
            }

            assertEquals(1, result!!.syncedDiariesResult.diaryCount)
            awaitMain { uploads.isNotEmpty() }
            val sent = JSONObject(uploads.single())
            assertEquals(sent.toString(), 1, sent.getJSONArray("diaries").length())
        } finally {
            // the synced meter is stored; later tests see the same meter store
            awaitSuspending { SyncRepository.getInstance(context).removeUserMeter(batch.userMeter!!, false) }
        }
    }

    @Test
    fun syncResultListsAnInsulinOnceWithAllItsDoses() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        fun dose(at: Long, uid: Long, name: String) =
            Diary(recordedAt = Date(at), insulinList = mutableListOf(Medicine.Insulin(uid = uid, name = name, serving = 4f)))
                .apply { syncedList.add("insulin") }
        val batch = DiaryBatch(
            diaryList = listOf(dose(1_700_000_000_000, 5, "Rapid"), dose(1_700_000_600_000, 7, "Basal"), dose(1_700_001_200_000, 5, "Rapid")),
            userMeter = UserMeter(userMeterId = 8, referNumber = 5678L, serialNumber = "SN-2"),
        )

        try {
            val result = awaitSuspending {
                UploadSyncedDiariesUseCase(DiaryRepository.getInstance(), SyncRepository.getInstance(context))(UploadSyncedDiariesUseCase.Params(batch))
            }

            assertEquals(listOf(5L to 2, 7L to 1), result!!.syncedDiariesResult.insulinList.map { it.id to it.count })
        } finally {
            awaitSuspending { SyncRepository.getInstance(context).removeUserMeter(batch.userMeter!!, false) }
        }
    }
}
