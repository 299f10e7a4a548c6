/*
 * Shows a bottom sheet that promotes the "today diaries" home-screen widget, built in Compose
 * inside a ComposeView that the fragment returns as its view. A caller builds it through create,
 * which stores the get-widget callback; the sheet's main button runs that callback and closes the
 * sheet, while the close icon or any other dismissal logs a dismiss-promotion event. The two paths
 * share the trackDismiss flag, which the button clears before dismissing so that onDismiss skips
 * the event. The button label depends on whether the launcher can pin widgets, and the sheet is
 * forced fully open once its view exists.
 */
package app.dialog8

import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R

import app.analytics2.logEvent
import app.theme.color.alpha50
import baselib.ui.component.ButtonBottomBar
import app.common.AppTheme
import app.common.AppTheme as H2Theme
import util.DimensionUtils

class TodayDiaryPromotionBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set only by create; when the instance was built any other way this stays null and the main
     * button just closes the sheet.
     */
    private var onGetWidget: (() -> Unit)? = null
    /**
     * Stays true for every dismissal except one started by the main button, so closing through the
     * icon, a back press or an outside tap is logged.
     */
    private var trackDismiss = true

    companion object {
        /**
         * Hands the callback over by assignment, not through fragment arguments.
         */
        fun create(onClickGetWidget: () -> Unit): TodayDiaryPromotionBottomSheet {
            return TodayDiaryPromotionBottomSheet().apply {
                this.onGetWidget = onClickGetWidget
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reads the flag at dismissal time, which is why the button clears it before calling
        // dismiss.
        if (trackDismiss) {
            logEvent(
                "widget_dismiss_promotion",
                bundleOf("widget_name" to "today_diaries"),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set here, before the dialog is created, for it to apply to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Pin support is read once when the view is built and only picks the button label; the
        // click itself always runs the same callback.
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        setContent {
            AppTheme {
                TodayDiaryPromotionView(appWidgetManager.isRequestPinAppWidgetSupported)
            }
        }
    }

    @Composable
    private fun TodayDiaryPromotionView(canPinWidget: Boolean) {
        // Picks the "get widget" label when pinning is supported, otherwise the "learn
        // instructions" label.
        val button = stringResource(
            if (canPinWidget) {
                R.string.widget_promote_get_widget_button
            } else {
                R.string.widget_promote_learn_instructions_button
            },
        )

        // Outer container with a 16 dp rounded surface; the bottom button bar sits outside the
        // padded inner column, so it spans the full width.
        Column(
            modifier = Modifier.run {
                background(H2Theme.color.surface, RoundedCornerShape(16.dp))
            },
        ) {
            Column(
                modifier = Modifier.padding(horizontal = H2Theme.spacing.contentPadding),
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Bound to dismiss directly, so the flag is still true and the dismiss event
                    // is logged; the icon keeps its own drawable colors because of the unspecified
                    // tint.
                    IconButton(
                        onClick = this@TodayDiaryPromotionBottomSheet::dismiss,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_widget_promotion_close),
                                contentDescription = stringResource(R.string.close),
                                tint = Color.Unspecified,
                            )
                        },
                    )
                }

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.widget_today_diary_promote_description_1),
                    style = H2Theme.typography.title,
                    color = H2Theme.color.textPrimary,
                    textAlign = TextAlign.Center,
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = H2Theme.spacing.itemSpacing),
                    text = stringResource(R.string.widget_today_diary_promote_description_2),
                    style = H2Theme.typography.body,
                    color = H2Theme.color.textPrimary,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(36.dp))

                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(
                            color = H2Theme.color.secondarySurface,
                            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Draws a small dot and a short rounded bar on top of the preview card as
                    // decoration; the trailing 16 dp spacer makes the row wider, so the visible
                    // shapes sit left of center.
                    Box(
                        modifier = Modifier.padding(vertical = 20.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(verticalAlignment = Alignment.Top) {
                            Spacer(
                                Modifier
                                    .size(8.dp)
                                    .background(H2Theme.color.surface, CircleShape),
                            )
                            Spacer(Modifier.width(8.dp))
                            Spacer(
                                Modifier
                                    .size(40.dp, 8.dp)
                                    .background(H2Theme.color.surface, RoundedCornerShape(20.dp)),
                            )
                            Spacer(Modifier.width(16.dp))
                        }
                    }

                    // The preview sits on a fixed color that does not come from the theme.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = H2Theme.spacing.previewPadding)
                            .background(Color(0xFF008677))
                            .padding(horizontal = H2Theme.spacing.itemSpacing),
                    ) {
                        // Scales the fixed-size widget preview to the available width.
                        val scale = remember { mutableStateOf(1f) }
                        // The box takes the full width at the same 280:180 ratio as the preview,
                        // so scaling by width alone also fits the height; for example, a box 840
                        // px wide where 280 dp is 560 px gives a scale of 1.5.
                        Box(
                            modifier = Modifier
                                .padding(vertical = 12.dp)
                                .fillMaxWidth()
                                .aspectRatio(ratio = 280f / 180)
                                .onSizeChanged {
                                    // Recomputed whenever the box is resized, which recomposes the
                                    // AndroidView with the new scale.
                                    scale.value = it.width / DimensionUtils.dpToPx(280)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The view is always laid out at 280 x 180 dp, with unbounded
                            // wrapContentSize letting it exceed the box, and then drawn scaled;
                            // scaling changes only drawing, so the box's own size decides the
                            // space taken.
                            AndroidView(
                                modifier = Modifier
                                    .wrapContentSize(align = Alignment.Center, unbounded = true)
                                    .size(width = 280.dp, height = 180.dp)
                                    .scale(scale = scale.value),
                                factory = { context ->
                                    val layoutInflater = LayoutInflater.from(context)
                                    layoutInflater.inflate(
                                        R.layout.today_diary_widget_preview,
                                        null,
                                        false,
                                    )
                                },
                            )
                        }

                        // Two equal-weight, half-transparent bars with rounded tops fill the strip
                        // below the preview.
                        Row(verticalAlignment = Alignment.Top) {
                            Spacer(
                                Modifier
                                    .weight(1f)
                                    .height(50.dp)
                                    .background(
                                        color = H2Theme.color.secondarySurface.alpha50,
                                        shape = RoundedCornerShape(
                                            topStart = H2Theme.spacing.barCornerRadius,
                                            topEnd = H2Theme.spacing.barCornerRadius,
                                        ),
                                    ),
                            )
                            Spacer(Modifier.width(H2Theme.spacing.barGap))
                            Spacer(
                                Modifier
                                    .weight(1f)
                                    .height(50.dp)
                                    .background(
                                        color = H2Theme.color.secondarySurface.alpha50,
                                        shape = RoundedCornerShape(
                                            topStart = H2Theme.spacing.barCornerRadius,
                                            topEnd = H2Theme.spacing.barCornerRadius,
                                        ),
                                    ),
                            )
                        }
                    }
                }
            }

            ButtonBottomBar(
                button,
                true,
                {
                    // Runs the caller's action first, then clears the flag so this dismissal is
                    // not logged as a declined promotion.
                    onGetWidget?.invoke()
                    trackDismiss = false
                    dismiss()
                },
            )
        }
    }

    /**
     * Opens the sheet fully instead of at its peek height; if the dialog is not a
     * BottomSheetDialog, the cast yields null and nothing changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
