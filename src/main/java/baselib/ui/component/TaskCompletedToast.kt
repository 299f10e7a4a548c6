/*
 * Shows a timed toast: a translucent, rounded column with a Lottie animation loaded from an asset
 * file above a centered string resource. TaskCompletedToast builds the card and starts a
 * five-second timer, then IconAnimation and ContentText draw its two parts, top to bottom.
 * CelebrationToast reuses the same card with a different default animation and message. The toast
 * does not remove itself, so the caller must hide it in onFinished.
 */
package baselib.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme
import app.theme.color.alpha70
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.delay
import transition.animatedFadeIn

@Composable
fun TaskCompletedToast(
    animationFile: String = "task_completed.json",
    @StringRes messageRes: Int = R.string.beginner_toast,
    modifier: Modifier = Modifier,
    onFinished: (() -> Unit)? = null
) {
    // Dismiss the toast after five seconds
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the timer starts once when the toast enters composition
        // and recomposition does not restart it. If the toast leaves composition first, the delay
        // is cancelled and onFinished is not called.
        delay(5000L)
        // With a null onFinished, the timer ends with no effect.
        onFinished?.invoke()
    }

    Column(
        modifier = modifier
            .width(AppTheme.spacing.toast.width)
            .background(
                color = AppTheme.color.toastBackground.alpha70,
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            )
            .animatedFadeIn(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the top gets a spacer; the bottom gap comes from the text's padding.
        Spacer(modifier = Modifier.height(AppTheme.spacing.topSpacing))
        IconAnimation(animationFile = animationFile)
        ContentText(messageRes = messageRes)
    }
}

@Composable
private fun IconAnimation(animationFile: String, modifier: Modifier = Modifier) {
    // The composition stays null until the asset loads, and LottieAnimation draws nothing until
    // then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(animationFile)
    )

    // The size modifier reserves the icon's space even while the composition is null, so the text
    // does not shift once the asset loads.
    LottieAnimation(
        composition = composition,
        modifier = modifier
            .size(AppTheme.spacing.toast.iconSize)
    )
}

@Composable
private fun ContentText(@StringRes messageRes: Int, modifier: Modifier = Modifier) {
    val contentText = stringResource(id = messageRes)
    val textStyle = AppTheme.typography.bodyText
    val textColor = AppTheme.color.toastText

    Text(
        text = contentText,
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        color = textColor,
        textAlign = TextAlign.Center,
        style = textStyle
    )
}

@Composable
fun CelebrationToast(
    animationFile: String = "all_task_completed.json",
    @StringRes messageRes: Int = R.string.beginner_all_complete_toast,
    modifier: Modifier = Modifier,
    onFinished: (() -> Unit)? = null
) {
    // Only the defaults differ, so the layout and the five-second timer are the same as
    // TaskCompletedToast.
    TaskCompletedToast(
        animationFile = animationFile,
        messageRes = messageRes,
        modifier = modifier,
        onFinished = onFinished
    )
}
