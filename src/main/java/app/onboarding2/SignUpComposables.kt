/*
 * Provides Compose content for sign-up: a toolbar that shows the username string with no
 * navigation icon, and a preview that renders EnterNameScreen with a fixed VerificationUiState.
 * Each lambda value only calls the content function of its nested object.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.evvezo.android.h2syncapp.R
import java.time.LocalDate
import verification2.VerificationUiState

object SignUpComposables {
    /**
     * Its type lets it be passed to any parameter that takes a composable lambda.
     */
    val usernameLabel: @Composable () -> Unit =
        @Composable {
            UsernameLabel.content()
        }

    object UsernameLabel {
        @Composable
        fun content() {
            H2Toolbar(title = stringResource(R.string.sing_up_username),
            navIcon = NavIcon.NoIcon
            )
        }
    }

    private val profileFormPreview: @Composable () -> Unit =
        @Composable {
            ProfileFormPreview.content()
        }

    object ProfileFormPreview {
        // Sample state with fixed dates and empty name fields
        @Composable
        fun content() {
            val earliest = LocalDate.of(2026, 1, 1)
            val latest = LocalDate.of(1990, 2, 15)
            // Arguments are positional, so the VerificationUiState constructor's parameter order
            // decides which field each value fills.
            EnterNameScreen(uiState = VerificationUiState(earliest, latest, "", ""))

        }
    }

}
