/*
 * Renders one string from a shared list as a styled, clickable lazy-list row. Clicking it goes
 * through ReportItemClickAction, which reports the row text as an email address and then dismisses
 * the keyboard and focus.
 */
package com.h2.report.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import app.common.AppTheme

/**
 * Holds the list and callbacks so each row needs only its index; every row gets the same event
 * sink, keyboard controller and focus manager.
 */
class LazyItemContent(
    private val items: List<String>,
    private val onEvent: (ReportEvent2) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, and an out-of-range index throws.
        val text = items[index]

        // Modifier order matters here. Background and border come before clickable, so the touch
        // area covers the bordered shape. Padding comes last, so it sits inside both the border
        // and the clickable area.
        Text(
            text = text,
            style = AppTheme.typography.itemText,
            modifier = Modifier
                .background(
                    color = AppTheme.color.itemBackground,
                    shape = RoundedCornerShape(AppTheme.radius.itemCorner)
                )
                .border(
                    width = AppTheme.spacing.borderWidth,
                    color = AppTheme.color.itemBorder,
                    shape = RoundedCornerShape(
                        AppTheme.radius.itemCorner
                    )
                )
                .clickable(
                    onClick = ReportItemClickAction(
                        onEvent = onEvent,
                        email = text,
                        keyboardController = keyboardController,
                        focusManager = focusManager,
                    )::onClick
                )
                .padding(
                    horizontal = AppTheme.spacing.itemPaddingHorizontal,
                    vertical = AppTheme.spacing.itemPaddingVertical
                )
        )
    }
}
