package dashboard.presenter

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cgm.ConnectType
import app.cgm.repository.DailyCgmRepository
import app.dashboard.usecase.GlucoseSpikeUseCase
import app.dashboard.usecase.PeakReminderUseCase
import app.dashboard.usecase.SegmentCgmDataUseCase
import app.dashboard2.CgmDailyDetailView
import app.exercise.custom.ExerciseJsonSource
import app.datetime.startOfDay
import app.exercise.repository.ExerciseRepository
import app.files3.StringLookup
import app.jaldador.JaldaDorRepository
import app.prefs.AppSettings
import app.prefs.CgmSettingsPreferences
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import com.dalverex.h2.AppStartRunner
import com.h2.core.network.base.awaitMain
import com.h2.dashboard.model.cgm.CGMDailyItemState
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.TimeInRange
import com.h2.dashboard.model.cgm.item.CGMDiaryListContentItem
import com.h2.dashboard.model.cgm.item.DataSourceLabelItem
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import glucose.settings.CgmSettings
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.MedicineRepository
import user.account.AccountManager

private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

/** A part of the presenter's wiring that these tests never touch. */
private inline fun <reified T : Any> untouched(): T = proxy(T::class.java) { throw AssertionError("not used here: $it") }

/** The daily CGM tab: a day's readings and diaries reach the screen, and two diaries are compared. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class CGMDailyPresenterTest {

    /** One day of the user's own data: readings from one CGM and two diaries. */
    private class Day(val day: Date, val diaries: List<Diary>) : DailyCgmRepository {
        private val seconds = day.time / 1000
        private val readings = listOf(100f, 140f, 120f).mapIndexed { i, value ->
            ContinuousGlucose.Entry.Self(seconds + 900L * i, value, ConnectType.LibreView.value)
        }

        override suspend fun getUserSettings(): UserSettings? = null
        override suspend fun getUserCgmSettings(): CgmSettings? = null
        override suspend fun getDiaryByDate(date: Date): Diary? = diaries.firstOrNull()
        override suspend fun isExerciseConnected() = false
        override suspend fun getDatesWithData() = DatesWithData(listOf(day))
        override suspend fun isFeatureEnabled() = true
        override suspend fun hasFinishedTutorial() = true
        override suspend fun getDailyDataWithState(date: Date): Pair<DailyData, Boolean?> =
            DailyData(TimeInRange(0, 10, 80, 10, 0), ContinuousGlucose(1, if (date == day) readings else emptyList())) to true
        override suspend fun getDiariesByDate(date: Date) = if (date == day) diaries else emptyList()
        override suspend fun isConnected() = true
        override suspend fun getSelectedIndex() = 0
        override suspend fun isDataSynced() = true
        override suspend fun setSelectedIndex(type: Int) {}
        override suspend fun getStepsByDate(startDate: Date, endDate: Date): List<Steps>? = null
        override fun release() {}
    }

    /** Two days of readings from one CGM; the first day's answer comes late, the second day's diaries too. */
    private class TwoDays(val first: Date, val second: Date) : DailyCgmRepository {
        val firstDayAnswer = CompletableDeferred<Unit>()
        val secondDayDiaries = CompletableDeferred<Unit>()

        private fun readings(day: Date, values: List<Float>) = values.mapIndexed { i, value ->
            ContinuousGlucose.Entry.Self(day.time / 1000 + 900L * i, value, ConnectType.LibreView.value)
        }

        override suspend fun getUserSettings(): UserSettings? = null
        override suspend fun getUserCgmSettings(): CgmSettings? = null
        override suspend fun getDiaryByDate(date: Date): Diary? = null
        override suspend fun isExerciseConnected() = false
        override suspend fun getDatesWithData() = DatesWithData(listOf(first, second))
        override suspend fun isFeatureEnabled() = true
        override suspend fun hasFinishedTutorial() = true
        override suspend fun getDailyDataWithState(date: Date): Pair<DailyData, Boolean?> {
            if (date == first) firstDayAnswer.await()
            val entries = if (date == first) readings(first, listOf(250f, 260f, 270f)) else readings(second, listOf(100f, 140f, 120f))
            return DailyData(TimeInRange(0, 10, 80, 10, 0), ContinuousGlucose(1, entries)) to true
        }
        override suspend fun getDiariesByDate(date: Date): List<Diary> {
            if (date == second) secondDayDiaries.await()
            return emptyList()
        }
        override suspend fun isConnected() = true
        override suspend fun getSelectedIndex() = 0
        override suspend fun isDataSynced() = true
        override suspend fun setSelectedIndex(type: Int) {}
        override suspend fun getStepsByDate(startDate: Date, endDate: Date): List<Steps>? = null
        override fun release() {}
    }

    /** Records what the presenter puts on the screen. */
    private class Screen : CgmDailyDetailView by proxy(CgmDailyDetailView::class.java, { null }) {
        var state: CGMDailyItemState? = null
        var comparedTimes: Pair<Long, Long>? = null
        override fun isActive() = true
        override fun updateItemState(itemState: CGMDailyItemState) { state = itemState }
        override fun showCompareTimes(preDiaryRecordedAt: Long, nextDiaryRecordedAt: Long) {
            comparedTimes = preDiaryRecordedAt to nextDiaryRecordedAt
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun presenter(context: Context, settings: HealthSyncSettings, screen: Screen, repository: DailyCgmRepository): CGMDailyPresenter {
        val insulin = InsulinJsonSource("[]")
        return CGMDailyPresenter(
            screen,
            ExerciseRepository(ExerciseJsonSource("[]", object : StringLookup {
                override fun lookup(key: String): String = key
            }), untouched(), untouched(), untouched()),
            MedicineRepository(insulin, OralJsonSource("[]"), InsulinInjectorJsonSource("[]", insulin), untouched(), untouched()),
            untouched(),
            settings,
            CgmSettingsPreferences(context),
            cgmDailyRepository = repository,
            accountManager = AccountManager.getInstance(),
            jaldaDorRepository = JaldaDorRepository.getInstance2(context),
            segmentCgmDataUseCase = SegmentCgmDataUseCase(),
            peakReminderUseCase = PeakReminderUseCase(),
            glucoseSpikeUseCase = GlucoseSpikeUseCase(repository),
        )
    }

    /** A day picked while the day before it is still loading shows its own readings, not the earlier day's late ones. */
    @Test
    fun aDayPickedWhileAnotherLoadsShowsItsOwnReadings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = HealthSyncSettings(AppSettings(context))
        startKoin { modules(module { single { settings } }) }
        AccountManager.initialize(context)
        val second = Date(1_700_000_000_000L).startOfDay()
        val first = Date(second.time - 86_400_000L).startOfDay()
        val repository = TwoDays(first, second)
        val screen = Screen()
        val presenter = presenter(context, settings, screen, repository)

        presenter.showDayDetail(first)
        shadowOf(Looper.getMainLooper()).idle()
        presenter.selectDate(second)
        shadowOf(Looper.getMainLooper()).idle()
        // The first day's answer arrives while the second day is still loading.
        repository.firstDayAnswer.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        repository.secondDayDiaries.complete(Unit)
        awaitMain { screen.state != null }

        val chart = screen.state!!.bgAndDiaryTitleChartItem!!
        assertEquals(second, chart.date)
        assertEquals(listOf(100f, 140f, 120f), chart.cgmList.flatten().map { it.value })
    }

    @Test
    fun dayIsShownAndTwoDiariesAreCompared() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = HealthSyncSettings(AppSettings(context))
        startKoin { modules(module { single { settings } }) }
        AccountManager.initialize(context)
        val day = Date(1_700_000_000_000L).startOfDay()
        val breakfast = Diary(diaryId = 1, recordedAt = Date(day.time + 3_600_000L))
        val lunch = Diary(diaryId = 2, recordedAt = Date(day.time + 7_200_000L))
        val repository = Day(day, listOf(lunch, breakfast))
        val insulin = InsulinJsonSource("[]")
        val screen = Screen()
        val presenter = CGMDailyPresenter(
            screen,
            ExerciseRepository(ExerciseJsonSource("[]", object : StringLookup {
                override fun lookup(key: String): String = key
            }), untouched(), untouched(), untouched()),
            MedicineRepository(insulin, OralJsonSource("[]"), InsulinInjectorJsonSource("[]", insulin), untouched(), untouched()),
            untouched(),
            settings,
            CgmSettingsPreferences(context),
            cgmDailyRepository = repository,
            accountManager = AccountManager.getInstance(),
            jaldaDorRepository = JaldaDorRepository.getInstance2(context),
            segmentCgmDataUseCase = SegmentCgmDataUseCase(),
            peakReminderUseCase = PeakReminderUseCase(),
            glucoseSpikeUseCase = GlucoseSpikeUseCase(repository),
        )

        presenter.showDayDetail(day)
        // The day's peaks, spikes and meal table are worked out off the main thread.
        awaitMain { screen.state != null }

        val state = screen.state!!
        assertTrue(state.hasCGMData)
        assertEquals(DataSourceLabelItem(ConnectType.LibreView), state.dataSourceLabelItem)
        assertEquals(listOf(breakfast, lunch), state.diaryItems!!.map { (it as CGMDiaryListContentItem).diary })
        assertTrue(state.diaryTitleItem!!.isCompareButtonVisible)

        // Compare: enter comparison mode, pick two diaries, open the comparison.
        presenter.scrollToTop()
        presenter.showDiary(breakfast)
        presenter.showDiary(lunch)
        presenter.run()
        assertEquals(breakfast.recordedAt.time to lunch.recordedAt.time, screen.comparedTimes)
    }
}
