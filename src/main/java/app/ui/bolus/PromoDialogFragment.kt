/*
 * Shows a promotional dialog whose whole body is drawn with Compose: a header picture with a close
 * icon over its top-end corner, a two-colour title, a subtitle and a call-to-action button.
 * onCreateView builds a ComposeView inside a borderless, transparent window, and onStart then
 * sizes that window. Both taps go through one private handler each, which reports to the listener
 * stored by setListener, if there is one, and then dismisses the dialog. The listener is only
 * reached through these two taps.
 */
package app.ui.bolus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.DialogFragment
import theme.AppTheme
import theme.ThemeTokens
import com.evvezo.android.h2syncapp.R
import ui.component.button.PrimaryButton
import app.compose.ComposeViewSetup

class PromoDialogFragment : DialogFragment() {

    /**
     * Stays null until setListener runs. It lives only in this field, so an instance the system
     * recreates starts without one, and its taps then only dismiss.
     */
    private var listener: PromoListener? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The transparent background lets the rounded surface drawn by Compose show without the
        // default dialog frame. The title feature is requested while the content view is still
        // being created, because a window accepts feature requests only before its content is set.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = ComposeView(requireContext())
        ComposeViewSetup.setup(view)
        view.setContent {
            AppTheme.Theme {
                composeContent()
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens on start, when the dialog window exists, and is applied as it shows. For
        // example, a 1080-pixel-wide display gives 1080 × 0.9 = 972.0, so the width is 972 pixels,
        // and the height wraps the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * .9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    private fun composeContent() {
        // Paints the surface colour behind everything with large rounded corners. The header clip
        // below takes its top radius from a spacing token instead.
        Column(
                modifier = Modifier
                        .background(
                                color = ThemeTokens.color.surface,
                                shape = RoundedCornerShape(ThemeTokens.radius.large)
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Box stacks children in declaration order with TopEnd alignment, so the close
                // icon sits over the picture's top-right corner. The clip trims the picture's top
                // corners to match the card.
                Box(
                        modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(
                                        topStart = ThemeTokens.spacing.extraLarge,
                                        topEnd = ThemeTokens.spacing.extraLarge,
                                )),
                        contentAlignment = Alignment.TopEnd
                ) {
                    Image(
                            painter = painterResource(R.drawable.img_bolus_calculator_tutorial_picture),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                    )
                    // Comes after the picture so it draws above it. Because clickable is applied
                    // before padding, the padded margin around the icon also counts as part of the
                    // tap target.
                    Image(
                            painter = painterResource(R.drawable.ic_cancel),
                            contentDescription = null,
                            modifier = Modifier
                                    .clickable { onCloseClicked() }
                                    .padding(top = ThemeTokens.spacing.medium, end = ThemeTokens.spacing.medium),
                            colorFilter = ColorFilter.tint(color = ThemeTokens.color.onSurface)
                    )
                }
            }
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = ThemeTokens.spacing.medium,
                                    vertical = ThemeTokens.spacing.small
                            ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Builds one annotated string so the accent-coloured label and the feature name
                // wrap and centre as a single paragraph. The appended space keeps the two words
                // apart.
                val titleText = buildAnnotatedString {
                    withStyle(SpanStyle(color = ThemeTokens.color.primary, fontSize = ThemeTokens.typography.title.fontSize, fontWeight = FontWeight.SemiBold)) {
                        append(stringResource(R.string.bc_promo_new) + " ")
                    }
                    withStyle(SpanStyle(color = ThemeTokens.color.onSurface, fontSize = ThemeTokens.typography.title.fontSize, fontWeight = FontWeight.SemiBold)) {
                        append(stringResource(R.string.bc_promo_feature_name))
                    }
                }
                Text(
                        text = titleText,
                        textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(ThemeTokens.spacing.large))
                Text(
                        text = stringResource(R.string.bc_promo_subtitle),
                        color = ThemeTokens.color.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = ThemeTokens.typography.body
                )
                Spacer(modifier = Modifier.height(ThemeTokens.spacing.large))
                PrimaryButton(
                        stringResource(R.string.bc_promo_cta),
                        onClick = { onCtaClicked() },
                        modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Tells the listener before dismissing, while it can still act on the dialog state. If no
     * listener is set, the tap only dismisses.
     */
    private fun onCtaClicked() {
        listener?.onConfirm()
        dismiss()
    }

    /**
     * Only the close icon reaches onDismiss. A back press or an outside touch closes the dialog
     * through DialogFragment itself and never calls the listener.
     */
    private fun onCloseClicked() {
        listener?.onDismiss()
        dismiss()
    }

    fun setListener(listener: PromoListener) {
        this.listener = listener
    }

    /**
     * Each tap on the button or the close icon calls exactly one of these methods, once.
     */
    interface PromoListener {
        fun onConfirm()
        fun onDismiss()
    }
}
