/*
 * Renders one lazy-list item as a settings card with the theme's horizontal padding. The card body
 * comes from InsulinCardContent, built from the same time and dropdown inputs, three picker-open
 * flags and event callback this class receives. The class keeps no state of its own. The same
 * MutableState objects go to the card, so flag changes made inside it are visible to whoever
 * created them.
 */
package app.bolus.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.common.AppTheme as H2Theme
import bolus.InputEvent
import bolus.InputState

/**
 * Implements the composable function type that takes a LazyItemScope, so an instance can be passed
 * wherever such a lambda is expected.
 */
internal class BolusSettingsItemContent(
    private val time: InputState.Time,
    private val firstPickerOpen: MutableState<Boolean>,
    private val incrementPickerOpen: MutableState<Boolean>,
    private val dropdown: InputState.Dropdown,
    private val secondPickerOpen: MutableState<Boolean>,
    private val onEvent: (InputEvent) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // A new InsulinCardContent is built on every invocation from the stored constructor
        // values.
        renderSettingsCard(
            modifier = Modifier.padding(horizontal = H2Theme.spacing.horizontalPadding),
            content = InsulinCardContent(
                time, firstPickerOpen, incrementPickerOpen, dropdown,
                secondPickerOpen, onEvent
            )
        )
    }
}
