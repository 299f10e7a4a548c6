/*
 * Renders a Compose screen where the user picks either an invitation-code option or a purchase
 * option to renew a plan, then continues with a bottom Next button. All state arrives in
 * RenewPlanUiState and every user action leaves through callbacks. The only things the screen
 * remembers itself are focus and interaction objects; it keeps no selection of its own.
 * RenewPlanScreen lays out the toolbar, a description and the option list. RenewOptions shows two
 * OptionItem rows and inserts InvitationCodeInput beneath the first row only while that option is
 * selected. Typed codes are uppercased before they reach onCodeChange, and any error on the code
 * is shown under the field.
 */
package app.subscription.purchase

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.billing.model.BillingError
import app.billing.model.PurchaseOption
import app.billing.model.PurchaseOption.InvitationCode
import app.billing.model.RenewPlanUiState
import app.common.AppTheme
import app.resources2.StringResolver.resolveString
import app.theme.color.withAlpha10
import baselib.ui.component.H2Toolbar
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import com.evvezo.android.h2syncapp.R
import java.util.Locale

/**
 * Reads uiState and reports clicks, selection changes and code edits through callbacks whose
 * defaults do nothing. Next is enabled only when selectedOption is non-null and isLoading is
 * false. For example, a selected option with isLoading true keeps the button disabled until
 * loading ends.
 */
@Composable
fun RenewPlanScreen(
    uiState: RenewPlanUiState,
    modifier: Modifier = Modifier,
    onOptionSelected: (PurchaseOption) -> Unit = {},
    onCodeChange: (String) -> Unit = {},
    onNextClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    val theme = AppTheme
    val containerColor = theme.color.background
    // The bottom bar uses imePadding, so the Next button rises above the on-screen keyboard while
    // the code field is focused. Scaffold's innerPadding is applied to the scrolling column so
    // content does not sit under the toolbar or bottom bar. The caller's modifier is applied to
    // that column, not to the Scaffold.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(
                    id = R.string.purchase_new_plan_page_title
                ),
                navIcon = NavIcon.Cancel,
                onNavClick = onBackClick
            )
        },
        bottomBar = {
            ButtonBottomBar(
                text = stringResource(R.string.cta_next),
                enabled = uiState.selectedOption != null && !uiState.isLoading,
                onClick = onNextClick,
                modifier = Modifier.imePadding()
            )
        },
        containerColor = containerColor
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(theme.spacing.screenTop))
            Text(
                modifier = Modifier.padding(theme.spacing.contentPadding),
                text = stringResource(id = R.string.purchase_new_plan_page_desc),
                color = theme.color.textPrimary,
                style = theme.typography.description
            )
            RenewOptions(
                uiState,
                onOptionSelected,
                onCodeChange
            )
            Spacer(Modifier.height(theme.spacing.screenBottom))
        }
    }
}

/**
 * Each row passes its own option object from uiState to onOptionSelected, so the caller decides
 * which option becomes selected. The radio state shown comes only from each option's isSelected
 * flag.
 */
@Composable
private fun RenewOptions(
    uiState: RenewPlanUiState,
    onOptionSelected: (PurchaseOption) -> Unit,
    onCodeChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        OptionItem(
            uiState.invitationCodeOption,
            onOptionSelected = {
                onOptionSelected(uiState.invitationCodeOption)
            }
        )
        // The field is composed only while the invitation option is selected. Deselecting removes
        // it from composition, so its remembered FocusRequester is created anew the next time it
        // appears.
        if (uiState.invitationCodeOption.isSelected) {
            InvitationCodeInput(
                uiState.invitationCodeOption,
                onCodeChange = onCodeChange
            )
        }

        VerticalSpacer()

        OptionItem(
            uiState.purchaseOption,
            onOptionSelected = {
                onOptionSelected(uiState.purchaseOption)
            }
        )

        VerticalSpacer()
    }
}

/**
 * Shows invitationCode.code exactly as it is held in state. Edits are uppercased with Locale.ROOT
 * before onCodeChange, so the uppercase text appears only once the caller writes it back. For
 * example, typing "ab" sends "AB". Locale.ROOT keeps the result free of locale-specific case
 * rules.
 */
@Composable
private fun InvitationCodeInput(
    invitationCode: InvitationCode,
    onCodeChange: (String) -> Unit
) {
    val theme = AppTheme

    val focusRequester = remember { FocusRequester() }

    // Keyed on isSelected, this runs when the field enters composition and again if the flag
    // changes. Because the field exists only while selected, focus is requested as soon as it
    // appears, so the user can type without tapping the field.
    LaunchedEffect(invitationCode.isSelected) {
        if (invitationCode.isSelected) {
            focusRequester.requestFocus()
        }
    }

    Column {
        // KeyboardCapitalization.Characters only asks the keyboard for capitals. The uppercase
        // call in onValueChange still converts pasted or lowercase input. The container is
        // transparent, so only the indicator line marks the field.
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 50.dp,
                    end = theme.spacing.contentPadding,
                )
                .focusRequester(focusRequester),
            value = invitationCode.code,
            onValueChange = { value ->
                onCodeChange(value.uppercase(Locale.ROOT))
            },
            singleLine = true,
            textStyle = theme.typography.input.copy(
                color = theme.color.textPrimary
            ),
            placeholder = {
                if (invitationCode.code.isEmpty()) {
                    // The placeholder is hidden as soon as the state holds any character.
                    Text(
                        text = stringResource(R.string.invitation_code_start_title),
                        color = theme.color.textSecondary,
                        style = theme.typography.input
                    )
                }
            },
            supportingText = {
                val error = invitationCode.error
                if (error != null) {
                    // A ValidationError carries a resource name that resolveString looks up at
                    // runtime with the current context. A GeneralError always shows the fixed
                    // discount_failed string.
                    Text(
                        text = when (error) {
                            is BillingError.ValidationError -> resolveString(
                                LocalContext.current,
                                error.messageResName
                            )

                            is BillingError.GeneralError -> stringResource(R.string.discount_failed)
                        },
                        color = theme.color.error,
                        style = theme.typography.body
                    )
                }
            },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            colors = TextFieldDefaults.colors(
                unfocusedContainerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                focusedIndicatorColor = theme.color.textSecondary,
                unfocusedIndicatorColor = theme.color.textSecondary,
                cursorColor = theme.color.primary
            )
        )
        // Adds fixed space below the field, including its supporting text, before the next spacer.
        Spacer(Modifier.height(theme.spacing.fieldBottom))
    }
}

/**
 * The whole row is clickable. The RadioButton gets onClick null, so a tap is handled once by the
 * row and the button only displays option.isSelected.
 */
@Composable
private fun OptionItem(
    option: PurchaseOption,
    onOptionSelected: () -> Unit
) {
    val theme = AppTheme
    // Remembered so the same interaction source, and with it the ripple's pressed state, survives
    // recomposition. The ripple is tinted with the primary color passed through withAlpha10.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = withAlpha10(theme.color.primary)),
                onClick = { onOptionSelected() }
            )
            .padding(
                horizontal = theme.spacing.contentPadding,
                vertical = theme.spacing.itemVertical
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = option.isSelected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = theme.color.primary,
                unselectedColor = theme.color.textSecondary
            )
        )
        // The label comes from the option's own titleResId, so each PurchaseOption supplies its
        // title.
        Text(
            modifier = Modifier.padding(
                start = theme.spacing.iconTextGap
            ),
            text = stringResource(option.titleResId),
            color = theme.color.textPrimary,
            style = theme.typography.body
        )
    }
}
