/*
 * Renders the confirmation shown after a purchase: a toolbar titled from the result's string
 * resource, a check icon, a message and a bottom button area chosen by the PlanResult subtype.
 * PurchaseSuccessScreen picks the message format arguments and the button layout, then hands
 * drawing to the private SuccessIcon, SuccessContent, ReadyToActivateButton and
 * HasActivePlanButton composables. Each composable here runs inside AppTheme.apply, so color,
 * spacing and typography are read from that receiver. Click handlers come from the caller, and for
 * some result kinds the screen wraps them so an analytics event is logged after the callback runs.
 */
package app.subscription.purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import app.billing.model.PlanResult
import app.analytics2.logEvent
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import ui.component.button.H2OutlinedButton
import ui.component.button.PrimaryButton
import com.evvezo.android.h2syncapp.R

/**
 * Screen shown after a successful purchase; the action buttons depend on the kind of [uiState].
 */
@Composable
fun PurchaseSuccessScreen(
    uiState: PlanResult,
    modifier: Modifier = Modifier,
    onActivateClick: () -> Unit = {},
    onLaterClick: () -> Unit = {},
    onDoneClick: () -> Unit = {},
) {
    // Inside apply, color, spacing and typography resolve as members of AppTheme.
    AppTheme.apply {
        Scaffold(
            topBar = {
                H2Toolbar(
                    title = stringResource(uiState.titleResId),
                    navIcon = NavIcon.NoIcon,
                )
            },
            containerColor = color.screenBackground,
        ) { innerPadding ->
            Column(
                modifier = modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                SuccessIcon()

                if (uiState is PlanResult.DiscountPaymentResult) {
                    // Discount results format their message with two arguments, clinic name first
                    // and plan name second, so the resource's placeholders must follow that order.
                    val message = stringResource(uiState.messageResId, uiState.clinicName, uiState.servicePlanName)
                    SuccessContent(message)
                } else {
                    // Every other result passes only the plan name, so its message resource is
                    // formatted with a single argument.
                    val message = stringResource(uiState.messageResId, uiState.servicePlanName)
                    SuccessContent(message)
                }

                // Weight 1f in the Column takes all leftover height and pushes the buttons to the
                // bottom; the VerticalSpacer below keeps a gap even when the content fills the
                // screen.
                Spacer(modifier = Modifier.weight(1f))

                VerticalSpacer()

                // Ready-to-activate results get two buttons; the other three kinds share the
                // single full-width button and differ only in whether a tap is logged.
                when (uiState) {
                    is PlanResult.ReadyToActivateResult -> {
                        // Each wrapper calls the caller's handler first and logs the tap
                        // afterwards.
                        ReadyToActivateButton(
                            activateText = stringResource(uiState.activateButtonResId),
                            laterText = stringResource(uiState.laterButtonResId),
                            onActivateClick = {
                                onActivateClick()
                                logEvent("tap_activate_now")
                            },
                            onLaterClick = {
                                onLaterClick()
                                logEvent("tap_activate_later")
                            }
                        )
                    }
                    is PlanResult.HasActivePlanResult -> {
                        // Unlike the Activated and Discount branches, this branch logs an event
                        // after onDoneClick runs.
                        HasActivePlanButton(
                            text = stringResource(uiState.doneButtonResId),
                            onClick = {
                                onDoneClick()
                                logEvent("tap_activate_later")
                            }
                        )
                    }
                    is PlanResult.ActivatedResult -> {
                        HasActivePlanButton(
                            text = stringResource(uiState.doneButtonResId),
                            onClick = onDoneClick,
                        )
                    }
                    is PlanResult.DiscountPaymentResult -> {
                        HasActivePlanButton(
                            text = stringResource(uiState.doneButtonResId),
                            onClick = onDoneClick,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SuccessIcon() {
    AppTheme.apply {
        // A null contentDescription marks the check as decorative, so accessibility services skip
        // it; its size is fixed at 70 dp.
        Image(
            painterResource(R.drawable.icon_check), contentDescription = null,
            modifier = Modifier
                .padding(top = spacing.iconTopPadding)
                .size(70.dp)
        )
    }
}

@Composable
private fun SuccessContent(message: String) {
    AppTheme.apply {
        // Vertical padding of 40 dp separates the message from the icon above and from the spacer
        // below.
        Text(
            text = message,
            modifier = Modifier
                .padding(horizontal = spacing.contentHorizontalPadding, vertical = 40.dp),
            textAlign = TextAlign.Center,
            style = typography.messageStyle,
        )
    }
}

@Composable
private fun ReadyToActivateButton(
    activateText: String,
    laterText: String,
    onActivateClick: () -> Unit,
    onLaterClick: () -> Unit,
) {
    AppTheme.apply {
        // spacedBy puts buttonSpacing between the two buttons, and the same value is also used as
        // the row's vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.screenHorizontalPadding, vertical = spacing.buttonSpacing),
            horizontalArrangement = Arrangement.spacedBy(spacing.buttonSpacing),
            verticalAlignment = Alignment.Top
        ) {

            // Placed first, the outlined later button sits at the start side; equal weights give
            // each button half of the width left after padding and spacing.
            H2OutlinedButton(
                text = laterText,
                onClick = onLaterClick,
                modifier = Modifier.weight(1F),
            )

            PrimaryButton(
                text = activateText,
                onClick = onActivateClick,
                modifier = Modifier.weight(1F),
            )
        }
    }
}


@Composable
private fun HasActivePlanButton(text: String, onClick: () -> Unit) {
    AppTheme.apply {
        // The single button spans the full width minus the same horizontal padding the two-button
        // row uses, so both layouts line up.
        PrimaryButton(
            text = text,
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.screenHorizontalPadding, vertical = spacing.buttonSpacing),
        )
    }
}
