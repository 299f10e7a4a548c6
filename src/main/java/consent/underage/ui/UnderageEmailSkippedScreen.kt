package consent.underage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

/**
 * Shown to a user under the [age] of digital consent who skipped the guardian e-mail: data sharing
 * stays off until a guardian agrees, and [onSkipClicked] continues without it.
 */
@Composable
fun UnderageEmailSkippedScreen(age: Int, onSkipClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacing.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacingMedium),
    ) {
        Text(
            text = stringResource(R.string.underage_email_skipped_title),
            style = AppTheme.typography.toolbarTitle,
            color = AppTheme.colors.bodyText,
        )
        Text(
            text = stringResource(R.string.underage_email_skipped_message, age),
            style = AppTheme.typography.body,
            color = AppTheme.colors.bodyText,
        )
        Button(onClick = onSkipClicked, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.underage_email_skipped_continue))
        }
    }
}
