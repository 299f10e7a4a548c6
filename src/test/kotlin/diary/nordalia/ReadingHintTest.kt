package diary.nordalia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.h2.diary.data.model.Diary
import com.h2.models.nordalia.enums.NordaLiaViewType
import com.h2.program.model.repository.local.ProgramLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import preferences.AccountPreferences

/**
 * A reading just logged above 350 mg/dL gives the extremely-high glucose hint; the same
 * hint is not given again within seven days.
 */
@RunWith(AppStartRunner::class)
class ReadingHintTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun extremelyHighGlucoseGivesTheAlertOnceAWeek() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val service = NordaLiaService(AccountPreferences(context))
        val source = ProgramLocalSource.newInstance()

        val hint = runBlocking { service.createNordaLiaInfo(Diary(glucose = 420f), source, dispatcher = Dispatchers.Unconfined) }
        assertEquals(NordaLiaViewType.BLOOD_GLUCOSE_ALERT, hint?.viewType)
        assertEquals(1, hint?.nordaLiaType)

        val again = runBlocking { service.createNordaLiaInfo(Diary(glucose = 410f), source, dispatcher = Dispatchers.Unconfined) }
        assertNull(again)
    }
}
