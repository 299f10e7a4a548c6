/*
 * Groups the text styles for titles, body content, text fields, buttons and labels into one value,
 * with each field defaulting to the matching BaseTypography style.
 */
package ui.typography

import androidx.compose.ui.text.TextStyle

/**
 * Defaults are read from BaseTypography whenever an instance is built without that argument. As a
 * data class, a theme can override single styles through named arguments or copy and keep the
 * rest, and equality compares all nineteen styles.
 */
data class H2Typography(
    val titleLargeHeading: TextStyle = BaseTypography.titleLargeHeading,
    val titlePrimaryHeading: TextStyle = BaseTypography.titlePrimaryHeading,
    val titleMinorHeading: TextStyle = BaseTypography.titleMinorHeading,
    val titleMinorHeadingEnhancement: TextStyle = BaseTypography.titleMinorHeadingEnhancement,
    val titleCardTitle: TextStyle = BaseTypography.titleCardTitle,
    val titleSectionTitle: TextStyle = BaseTypography.titleSectionTitle,
    val contentPrimary: TextStyle = BaseTypography.contentPrimary,
    val contentPrimaryBold: TextStyle = BaseTypography.contentPrimaryBold,
    val contentParagraph: TextStyle = BaseTypography.contentParagraph,
    val contentSecondary: TextStyle = BaseTypography.contentSecondary,
    val primaryHeadingEnhancement: TextStyle = BaseTypography.primaryHeadingEnhancement,
    val secondaryHeadingEnhancement: TextStyle = BaseTypography.secondaryHeadingEnhancement,
    val textFieldInputData: TextStyle = BaseTypography.textFieldInputData,
    val textFieldInputDataPlaceholder: TextStyle = BaseTypography.textFieldInputDataPlaceholder,
    val textFieldInputInformation: TextStyle = BaseTypography.textFieldInputInformation,
    val buttonPrimary: TextStyle = BaseTypography.buttonPrimary,
    val buttonTextButton: TextStyle = BaseTypography.buttonTextButton,
    val otherLabel: TextStyle = BaseTypography.otherLabel,
    val otherLabelBold: TextStyle = BaseTypography.otherLabelBold,
)
