/*
 * Holds two reusable composable lambdas for the meal spike prediction feedback page: a toolbar
 * title with no navigation icon and a muted placeholder text.
 */
package app.diary.prediction2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.evvezo.android.h2syncapp.R

object ElleViaComposables {
    val titleLambda: @Composable () -> Unit = {
        H2Toolbar(
            title = stringResource(R.string.meal_spike_prediction_feedback_page_title),
            navIcon = NavIcon.NoIcon
        )
    }
    
    /**
     * Drawn in the theme's secondary colour with body typography.
     */
    val placeholderLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.meal_spike_prediction_feedback_dissatisfied_option_placeholder),
            style = H2Theme.typography.body,
            color = H2Theme.color.secondary
        )
    }
}
