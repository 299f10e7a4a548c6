package sync.viewmodel

import android.app.Application
import com.h2.diary.data.model.Diary
import com.h2.models.titration.SurveyDoseInfo
import com.h2.sync.data.model.SyncedResult
import dependencies.ResettableSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retry.SurveyPrompt

/** The sync-complete screen: what it offers once a meter's readings are in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncCompleteViewModelTest {

    private val uploads = object : ResettableSync {
        var skipped = false
        override fun reset() { skipped = true }
        override fun isReady() = skipped
        override suspend fun clearCache() {}
    }
    private val noSurvey = object : SurveyPrompt {
        override fun openSurveyIfNeed(onOpen: (SurveyDoseInfo) -> Unit, onIgnore: (() -> Unit)?) { onIgnore?.invoke() }
        override fun showDiaries(diaries: List<Diary>) {}
    }

    @Test
    fun newReadingsAreOfferedForUploadUntilTheUserSkipsIt() {
        val model = SyncCompleteViewModel(uploads, noSurvey)
        val readings = SyncedResult("Meter", diaryCount = 3)

        model.handleSyncedResult(readings)
        val offered = model.getSyncedWithUploadLiveData().value!!.peekContent()
        assertSame(readings, offered.first)
        assertEquals(true, offered.second)

        model.skipUpload()
        model.handleSyncedResult(SyncedResult("Meter", diaryCount = 2))
        assertEquals(false, model.getSyncedWithUploadLiveData().value!!.peekContent().second)
    }

    @Test
    fun anEmptySyncOfAPairedPenCompletesWithoutAskingToUpload() {
        val model = SyncCompleteViewModel(uploads, noSurvey)
        val paired = SyncedResult("Pen", meterIntegratedState = "mallya_flex_touch_paired")

        model.handleSyncedResult(paired)

        assertSame(paired, model.getSyncCompleteLiveData().value!!.peekContent())
        assertNull(model.getSyncedWithUploadLiveData().value)
    }
}
