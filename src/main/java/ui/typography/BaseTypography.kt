package ui.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.color.H2Palette

/**
 * The text styles of the design system, which [H2Typography] takes as its defaults: titles from
 * the largest heading down to section titles, content text, text-field text, buttons and labels.
 */
object BaseTypography {
    val titleLargeHeading = style(24, FontWeight.Bold, 32)
    val titlePrimaryHeading = style(20, FontWeight.Bold, 28)
    val titleMinorHeading = style(18, FontWeight.SemiBold, 26)
    val titleMinorHeadingEnhancement = style(18, FontWeight.Bold, 26)
    val titleCardTitle = style(16, FontWeight.SemiBold, 24)
    val titleSectionTitle = style(14, FontWeight.SemiBold, 20)
    val contentPrimary = style(16, FontWeight.Normal, 24)
    val contentPrimaryBold = style(16, FontWeight.Bold, 24)
    val contentParagraph = style(16, FontWeight.Normal, 26)
    val contentSecondary = style(14, FontWeight.Normal, 20)
    val primaryHeadingEnhancement = style(20, FontWeight.Bold, 28)
    val secondaryHeadingEnhancement = style(16, FontWeight.Bold, 24)
    val textFieldInputData = style(16, FontWeight.Normal, 24)
    val textFieldInputDataPlaceholder = style(16, FontWeight.Normal, 24).copy(color = H2Palette.gray500)
    val textFieldInputInformation = style(12, FontWeight.Normal, 16)
    val buttonPrimary = style(16, FontWeight.SemiBold, 24)
    val buttonTextButton = style(14, FontWeight.SemiBold, 20)
    val otherLabel = style(12, FontWeight.Normal, 16)
    val otherLabelBold = style(12, FontWeight.Bold, 16)

    private fun style(size: Int, weight: FontWeight, lineHeight: Int) =
        TextStyle(fontSize = size.sp, fontWeight = weight, lineHeight = lineHeight.sp)
}
