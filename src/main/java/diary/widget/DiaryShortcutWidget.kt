/*
 * Renders a home-screen widget that shows up to four diary shortcut icons in a square two-by-two
 * grid, and each icon starts an activity when tapped. provideGlance reports an update and maps the
 * Glance id to the platform widget id. It reads that widget's stored shortcut list once as a
 * starting value, then collects the observed flow so the grid recomposes when the list changes.
 * The grid's side is the smaller widget dimension. Each cell picks its icon padding by comparing
 * that dimension with shortcutSize.
 */
package diary.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.RowScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import app.diary.type.DiaryShortcutType
import app.prefs.WidgetPreferences
import app.shortcut.ShortcutIntentFactory
import app.shortcut.ShortcutType
import app.theme.color.withAlpha40
import app.widget.putWidgetShortcut
import app.widget.WidgetAnalytics
import widget.theme.GlanceTheme
import widget.theme.ThemeValues

class DiaryShortcutWidget : GlanceAppWidget() {

    /**
     * Exact mode makes LocalSize report the widget's real size, which the square sizing and
     * padding threshold depend on.
     */
    override val sizeMode = SizeMode.Exact

    // Two rows of two shortcuts, separated by thin lines.
    @Composable
    private fun createDiaryScreen(shortcuts: List<DiaryShortcutType>, size: DpSize) {
        // Resolved to a concrete color through the current context, then shared by all three
        // separators.
        val lineColor = ThemeValues.color.surface.getColor(LocalContext.current).withAlpha40()

        Box(
            GlanceModifier.size(size.width, size.height).background(ThemeValues.color.primary),
            contentAlignment = Alignment.Center
        ) {
            Column(
                GlanceModifier.size(size.width, size.height).background(ThemeValues.color.actionBg)
            ) {
                // defaultWeight gives both rows equal shares of the column height left after the
                // horizontal separator's gap height.
                Row(GlanceModifier.defaultWeight().fillMaxWidth()) {
                    // getOrNull leaves a cell empty when fewer than four shortcuts are stored and
                    // ignores entries past the fourth, instead of throwing.
                    diaryShortcutItem(shortcuts.getOrNull(0))
                    // An empty Text with a background serves as the vertical separator, gap wide;
                    // the row's height bounds it.
                    Text(
                        "",
                        modifier = GlanceModifier
                            .background(lineColor)
                            .size(ThemeValues.spacing.gap, size.height)
                    )
                    diaryShortcutItem(shortcuts.getOrNull(1))
                }
                Text(
                    "",
                    modifier = GlanceModifier
                        .background(lineColor)
                        .size(size.width, ThemeValues.spacing.gap)
                )
                Row(GlanceModifier.defaultWeight().fillMaxWidth()) {
                    diaryShortcutItem(shortcuts.getOrNull(2))
                    Text(
                        "",
                        modifier = GlanceModifier
                            .background(lineColor)
                            .fillMaxWidth()
                            .size(ThemeValues.spacing.gap, size.height)
                    )
                    diaryShortcutItem(shortcuts.getOrNull(3))
                }
            }
        }
    }

    @Composable
    private fun RowScope.diaryShortcutItem(shortcut: DiaryShortcutType?) {
        val context = LocalContext.current
        val size = LocalSize.current
        // This measures the whole widget, not the cell. For example, a 150dp side is at least
        // 140dp and gets large padding, while 120dp gets small padding.
        val minSize = min(size.width, size.height)
        Box(
            modifier = GlanceModifier.fillMaxSize().defaultWeight(),
            contentAlignment = Alignment.Center
        ) {
            // A null entry still yields a weighted empty box, so the remaining icons keep their
            // grid positions.
            if (shortcut != null) {
                val iconPadding =
                    if (minSize >= shortcutSize) ThemeValues.spacing.large else ThemeValues.spacing.small
                Image(
                    provider = ImageProvider(shortcut.iconRes),
                    contentDescription = "",
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .padding(iconPadding)
                        .clickable(createShortcutAction(context, shortcut)),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }

    private fun createShortcutAction(
        context: Context,
        shortcutType: DiaryShortcutType,
    ): Action {
        // The intent is built through a factory marked as a widget shortcut, then tagged with the
        // shortcut type and the same key that the analytics object uses.
        val shortcutIntent = shortcutType.shortcutIntent.createIntent(
            ShortcutIntentFactory(context, ShortcutType.WIDGET_SHORTCUT)
        )
        shortcutIntent.putWidgetShortcut(shortcutType, "diary_shortcuts")
        return actionStartActivity(shortcutIntent)
    }

    /**
     * Created per widget instance with the key that is also attached to every launch intent.
     */
    private val shortcutStore = WidgetAnalytics("diary_shortcuts")

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Reported each time Glance requests content, before any preferences are read.
        shortcutStore.reportUpdated()
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val dataStore = WidgetPreferences(context)
        // Read before provideContent so the first composition already shows the stored list rather
        // than an empty grid.
        val shortcuts = dataStore.getShortcutTypes(appWidgetId)
        val flow = WidgetPreferences.observeShortcutTypes(appWidgetId)
        provideContent {
            val state = flow.collectAsState(shortcuts).value
            GlanceTheme {
                val size = LocalSize.current
                val minSize = min(size.width, size.height)
                // Forces a square: a 200x160dp widget yields a 160x160dp grid.
                createDiaryScreen(state, DpSize(minSize, minSize))
            }
        }
    }

    companion object {
        /**
         * Minimum widget side, in dp, at or above which icons get large padding.
         */
        private val shortcutSize = 140.dp
    }
}
