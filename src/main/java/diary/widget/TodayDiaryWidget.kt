package diary.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import app.diary.entry.DiaryEntry
import app.diary.type.DiaryShortcutType
import app.prefs.WidgetPreferences
import app.prefs.getSecureStore
import app.shortcut.ShortcutIntentFactory
import app.shortcut.ShortcutType
import app.widget.DiaryTimelineBuilder
import app.widget.WidgetAnalytics
import app.widget.putWidgetShortcut
import com.h2.diary.data.repository.DiaryLocalRepository
import org.koin.core.context.GlobalContext
import user.account.AccountManager
import widget.theme.GlanceTheme
import widget.theme.ThemeValues
import widget.view.AbdominalCircumferenceItemView
import widget.view.BloodPressureItem
import widget.view.DietCaloriesItem
import widget.view.DietPhotoItem
import widget.view.ExerciseItem
import widget.view.FeelingItem
import widget.view.GlucoseItemView
import widget.view.LoginLayerView
import widget.view.MedicationsItem
import widget.view.drawNotePhoto
import widget.view.drawNoteText
import widget.view.drawWeightItem
import java.util.Date

/**
 * Home-screen widget with the user's chosen diary shortcuts over today's latest diary entries; a
 * signed-out user sees the login layer instead.
 */
class TodayDiaryWidget : GlanceAppWidget() {

    override val sizeMode = SizeMode.Exact

    private val widgetStore = WidgetAnalytics("today_diaries")

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        widgetStore.reportUpdated()
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val loggedIn = !AccountManager.getInstance().isSessionMissing()
        val entries = if (loggedIn) loadTodayEntries(context) else emptyList()
        val shortcuts = WidgetPreferences(context).getShortcutTypes(appWidgetId)
        val flow = WidgetPreferences.observeShortcutTypes(appWidgetId)
        provideContent {
            val state = flow.collectAsState(shortcuts).value
            GlanceTheme {
                if (loggedIn) {
                    TodayDiaryScreen(state, entries)
                } else {
                    LoginLayerView.Content()
                }
            }
        }
    }

    private suspend fun loadTodayEntries(context: Context): List<DiaryEntry> {
        val koin = GlobalContext.get()
        val diaries = koin.get<DiaryLocalRepository>().getDiaryListByDate(Date())
        return DiaryTimelineBuilder(context.getSecureStore().userSettings, koin.get())
            .buildTimeline(diaries)
    }

    @Composable
    private fun TodayDiaryScreen(shortcuts: List<DiaryShortcutType>, entries: List<DiaryEntry>) {
        val context = LocalContext.current
        Column(
            GlanceModifier.fillMaxSize().background(ThemeValues.color.surface)
                .padding(ThemeValues.spacing.medium)
        ) {
            Row(GlanceModifier.fillMaxWidth()) {
                shortcuts.forEach { shortcut ->
                    val intent = shortcut.shortcutIntent.createIntent(
                        ShortcutIntentFactory(context, ShortcutType.WIDGET_SHORTCUT)
                    )
                    intent.putWidgetShortcut(shortcut, "today_diaries")
                    Image(
                        provider = ImageProvider(shortcut.iconRes),
                        contentDescription = "",
                        modifier = GlanceModifier.size(ThemeValues.spacing.large * 2)
                            .padding(ThemeValues.spacing.gap)
                            .clickable(actionStartActivity(intent))
                    )
                }
            }
            entries.forEach { entry -> EntryItem(entry) }
        }
    }

    @Composable
    private fun EntryItem(entry: DiaryEntry) {
        when (entry) {
            is DiaryEntry.NoteText -> drawNoteText(entry)
            is DiaryEntry.NotePhoto -> drawNotePhoto(entry)
            is DiaryEntry.Glucose -> GlucoseItemView.Content(entry)
            is DiaryEntry.Pressure -> BloodPressureItem(entry)
            is DiaryEntry.AbdominalCircumference -> AbdominalCircumferenceItemView.Content(entry)
            is DiaryEntry.Weight -> drawWeightItem(entry)
            is DiaryEntry.Medication -> MedicationsItem(entry)
            is DiaryEntry.Feeling -> FeelingItem(entry)
            is DiaryEntry.Exercise -> ExerciseItem(entry)
            is DiaryEntry.DietCalories -> DietCaloriesItem.Content(entry)
            is DiaryEntry.DietPhoto -> DietPhotoItem(entry)
        }
    }
}
