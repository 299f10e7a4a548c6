/*
 * Shows a modal celebration dialog that plays a Lottie animation from an app asset above a centred
 * message, then closes itself after a delay. CelebrationDialog starts a one-off timer and hosts
 * the card that animateView builds inside a Dialog. The timer and the Dialog's own outside-tap or
 * back dismissal call the same callback. The dialog stays on screen until the caller stops
 * composing it.
 */
package app.dashboard.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import app.common.AppTheme
import app.theme.color.withAlpha70
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay

/**
 * Builds the dialog card: a fixed-width, rounded, semi-transparent background holding the
 * animation and the text.
 */
@Composable
private fun animateView(text: String) {
    Column(
        modifier = Modifier
            .width(AppTheme.spacing.dialog.width)
            .background(
                withAlpha70(AppTheme.color.background),
                RoundedCornerShape(AppTheme.radius.dialog)
            )
            .padding(AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition loads asynchronously and is null until the asset is parsed, so the
        // animation area stays empty at first.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("all_task_completed.json"))
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(AppTheme.spacing.animationSize)
        )
        // Padding on an otherwise empty Spacer leaves a vertical gap of verticalGap between the
        // animation and the text.
        Spacer(Modifier.padding(top = AppTheme.spacing.verticalGap))
        Text(
            text = text,
            color = AppTheme.color.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.message
        )
    }
}
@Composable
fun CelebrationDialog(
    text: String,
    duration: Long = 5000,
    onDismissRequest: () -> Unit
) {
    // Dismisses the dialog on its own once the duration has passed
    LaunchedEffect(Unit) {
        // Keyed on Unit, the timer starts once per entry into composition. A later change to
        // duration or the callback does not restart it. With the default of 5000 ms, it fires
        // after five seconds.
        delay(duration)
        // If the dialog leaves composition first, the delay is cancelled and this call never
        // happens.
        onDismissRequest.invoke()
    }
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        animateView(text)
    }
}
