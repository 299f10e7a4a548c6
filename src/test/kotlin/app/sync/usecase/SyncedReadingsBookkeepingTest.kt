package app.sync.usecase

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.sync.data.model.UserMeter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/**
 * After a meter's readings are synced, the paired meter remembers the newest reading of each kind
 * and the meter's record index, so the next sync starts after them.
 */
class SyncedReadingsBookkeepingTest {

    private fun diary(kind: String, at: Long) = Diary(recordedAt = Date(at)).apply { syncedList.add(kind) }

    private fun sync(meter: UserMeter, diaries: List<Diary>, indexes: Map<String, Int>) = runBlocking {
        UpdateUserMeterLastRecordUseCase(Dispatchers.Unconfined).invoke(
            UpdateUserMeterLastRecordUseCase.Params(
                DiaryBatch(diaryList = diaries, userMeter = meter), HashMap(indexes)
            )
        )
    }

    @Test
    fun theNewestReadingOfEachKindIsRememberedAndNeverRolledBack() {
        val meter = UserMeter(referNumber = 1234L)

        sync(meter, listOf(diary("bg", 1_000), diary("bg", 3_000), diary("hr", 2_000)), mapOf("bg" to 7))
        assertEquals(Date(3_000), meter.lastDateTime["bg"])
        // a heart-rate reading comes from the blood-pressure cuff, so it advances "bp"
        assertEquals(Date(2_000), meter.lastDateTime["bp"])
        assertEquals(7, meter.lastIndexOfRecord["bg"])

        // an older batch (re-read from the meter) leaves date and index where they were
        sync(meter, listOf(diary("bg", 500)), mapOf("bg" to 3))
        assertEquals(Date(3_000), meter.lastDateTime["bg"])
        assertEquals(7, meter.lastIndexOfRecord["bg"])
    }
}
