/*
 * Builds the body of the OCR tips screen as a lambda that takes PaddingValues, such as the inner
 * padding a scaffold provides. A Column that scrolls vertically lists two sections. Each section
 * is a Header followed by Tip entries, and every string is read from resources.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object OcrTipsComposables {
    /**
     * The incoming padding and the horizontal spacing are applied before verticalScroll. This
     * insets the scroll viewport itself, so the content scrolls inside the padded area.
     */
    val tipsScreenLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .padding(horizontal = AppTheme.spacing.medium)
                .verticalScroll(rememberScrollState()),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Medium gap above the first header.
            Spacer(Modifier.height(AppTheme.spacing.medium))

            // Limitation section, with four entries shown in resource order.
            Header(stringResource(R.string.lab_ocr_tips_limitation))
            Tip(stringResource(R.string.lab_ocr_tips_limitation_1))
            Tip(stringResource(R.string.lab_ocr_tips_limitation_2))
            Tip(stringResource(R.string.lab_ocr_tips_limitation_3))
            Tip(stringResource(R.string.lab_ocr_tips_limitation_4))

            // Large gap, wider than the outer gaps, to mark the boundary between the two sections.
            Spacer(Modifier.height(AppTheme.spacing.large))

            // Best-practice section, with four entries.
            Header(stringResource(R.string.lab_ocr_tips_best_practice))
            Tip(stringResource(R.string.lab_ocr_tips_best_practice_1))
            Tip(stringResource(R.string.lab_ocr_tips_best_practice_3))
            Tip(stringResource(R.string.lab_ocr_tips_best_practice_4))
            Tip(stringResource(R.string.lab_ocr_tips_best_practice_5))

            // Bottom gap, so the last tip is not flush with the edge when scrolled to the end.
            Spacer(Modifier.height(AppTheme.spacing.medium))
        }
    }
}
