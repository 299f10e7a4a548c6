/*
 * Provides a reusable composable slot that draws the cancel drawable as a decorative icon, sized
 * by the app theme.
 */
package diary.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object DiaryCardComposables {
    /**
     * Color.Unspecified makes Icon skip tinting, so the drawable keeps its own colours.
     */
    val CancelIconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.cancel),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.spacing.sizes.cancelIconSize),
            tint = Color.Unspecified
        )
    }
}
