/*
 * Holds composable lambdas as values, so screens can pass the same ready-made slot content each
 * time. The delete and back lambdas draw icons in the theme's primary colour, and the other two
 * draw nothing or only take up space.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object OcrResultComposables {
    /**
     * Draws the trash-can drawable at a fixed 32 dp. The content description is the text
     * accessibility services read out.
     */
    val deleteIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_trash_can),
            contentDescription = "delete",
            modifier = Modifier.size(32.dp),
            tint = AppTheme.color.primary,
        )
    }

    /**
     * Uses the auto-mirrored arrow, which flips in right-to-left layouts. With no size modifier,
     * the Icon keeps its default size.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = AppTheme.color.primary,
        )
    }

    /**
     * Emits nothing, for a slot that needs a lambda but should show no content.
     */
    val emptyContentLambda: @Composable () -> Unit = {
    }

    /**
     * A box with no content or background, so it only reserves a 60 by 6 dp area.
     */
    val boxLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.size(60.dp, 6.dp),
        )
    }
}
