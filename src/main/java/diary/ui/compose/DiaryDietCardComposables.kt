/*
 * Supplies two composable slots for diet diary cards: an information icon tinted with the theme's
 * primary colour, and a button that wraps it and toggles a nutrient information dialog.
 */
package diary.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object DiaryDietCardComposables {
    val IconLambda: @Composable () -> Unit = {
        val tint = AppTheme.color.primary
        Icon(
            painter = painterResource(
                id = R.drawable.icon_information_primary
            ),
            contentDescription = null,
            modifier = Modifier.size(
                AppTheme.spacing.sizes.infoIconSize
            ),
            tint = tint
        )
    }

    /**
     * The remembered flag belongs to each place this lambda is composed, so every card keeps its
     * own dialog state.
     */
    val ButtonLambda: @Composable () -> Unit = {
        val isShowingModal = remember { mutableStateOf(false) }

        if (isShowingModal.value) {
            // The dialog shows only while the flag is true, and resetting it in this callback
            // removes the dialog on the next recomposition.
            NutrientInfoDialog {
                isShowingModal.value = false
            }
        }

        IconButton(
            modifier = Modifier.size(
                AppTheme.spacing.sizes.infoButtonSize
            ),
            onClick = { isShowingModal.value = true },
            content = IconLambda
        )
    }
}
