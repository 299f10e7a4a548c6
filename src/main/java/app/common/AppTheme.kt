/*
 * Collects the app's visual constants for Compose screens and wraps content in a Material 3 theme.
 * The AppTheme object builds one instance each of AppColors, AppSpacing, AppTypography and
 * AppRadius when it is first accessed. It hands out those same instances through its properties,
 * alias properties and get...() functions, so every access path reads identical values. The
 * top-level AppTheme composable, also reached through AppTheme.Theme, gives MaterialTheme a light
 * colour scheme in which only the primary role comes from the H2Color argument. The value classes
 * hold only read-only properties fixed at construction, so one shared instance carries no mutable
 * state between screens.
 */
package app.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.color.H2Color
import app.theme.color.H2Palette

/**
 * The app's Compose theme: one light palette taken from [H2Palette], the spacing scale, the text
 * styles and the corner radii, under the names the screens read them by. AppTheme { } wraps a
 * screen in MaterialTheme with the same palette.
 */
object AppTheme {
    /**
     * The JvmName renames the JVM getter to color(). Without it, the getter would be getColor()
     * and would clash with the getColor() function declared below. The same applies to spacing,
     * typography and radius; colors and dimens have no matching get function.
     */
    @get:JvmName("color")
    val color: AppColors = AppColors()
    /**
     * This alias has a custom getter that returns the same AppColors object as color on every
     * read, rather than building a new one.
     */
    @get:JvmName("colors")
    val colors: AppColors get() = color
    @get:JvmName("spacing")
    val spacing: AppSpacing = AppSpacing()
    /**
     * Alias of spacing that returns the same AppSpacing object, so AppTheme.dimens.gap and
     * AppTheme.spacing.gap are the same 8.dp.
     */
    @get:JvmName("dimens")
    val dimens: AppSpacing get() = spacing
    @get:JvmName("typography")
    val typography: AppTypography = AppTypography()
    @get:JvmName("radius")
    val radius: AppRadius = AppRadius()
    /**
     * Returns the object itself, so AppTheme.instance.color and AppTheme.color are the same
     * AppColors instance.
     */
    val instance: AppTheme get() = this

    /**
     * These functions return the stored instances. For Java they act as the getX() accessors,
     * since the property getters were renamed to color(), spacing() and so on.
     */
    fun getColor(): AppColors = color
    fun getSpacing(): AppSpacing = spacing
    fun getTypography(): AppTypography = typography
    fun getRadius(): AppRadius = radius

    /**
     * Member form of the top-level AppTheme composable. The call resolves to that function because
     * the object declares no invoke operator, so Theme(...) and AppTheme(...) produce the same
     * MaterialTheme.
     */
    @Composable
    fun Theme(colors: H2Color = H2Color(), content: @Composable () -> Unit) = AppTheme(colors, content)

    /** The spacing scale for a context and density; the scale is in dp, so both only key the memo. */
    @Composable
    fun rememberAppSpacing(context: Context, density: Density): AppSpacing = remember(context, density) { spacing }
}

/**
 * Only primary follows the colors argument. Every other listed role is a fixed H2Palette value,
 * and unlisted roles keep lightColorScheme's defaults. AppTheme.color reads H2Palette directly, so
 * passing a different H2Color changes MaterialTheme.colorScheme.primary but not
 * AppTheme.color.primary.
 */
@Composable
fun AppTheme(colors: H2Color = H2Color(), content: @Composable () -> Unit) {
    // The scheme is built anew each time this function recomposes; apart from colors.primary,
    // every value in it is fixed.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colors.primary,
            onPrimary = H2Palette.white,
            secondary = H2Palette.primaryDark,
            background = H2Palette.white,
            onBackground = H2Palette.gray900,
            surface = H2Palette.white,
            onSurface = H2Palette.gray900,
            outline = H2Palette.gray250,
            error = H2Palette.warningTooHighRed,
        ),
        content = content,
    )
}

/** Colours by role. */
class AppColors {
    /**
     * Every colour here is read from H2Palette at construction and does not depend on the H2Color
     * passed to AppTheme. Many names are aliases of one palette entry: text, textColor,
     * textPrimary, bodyText and title are all gray900. Each alias is a separate property, so
     * changing one leaves the others unchanged.
     */
    val toolbarBackground: Color = H2Palette.white
    val toolbarContent: Color = H2Palette.gray900
    val accent: Color = H2Palette.primary
    val actionText: Color = H2Palette.primary
    val alert: Color = H2Palette.warningTooHighRed
    val background: Color = H2Palette.white
    val bodyText: Color = H2Palette.gray900
    val border: Color = H2Palette.gray250
    val buttonText: Color = H2Palette.primary
    val caloriesBackground: Color = H2Palette.gray100
    val caloriesText: Color = H2Palette.gray900
    val cardBackground: Color = H2Palette.white
    val cardContainer: Color = H2Palette.white
    val cellBackground: Color = H2Palette.white
    val chartBackground: Color = H2Palette.gray100
    val contentPrimary: Color = H2Palette.gray900
    val contentSecondary: Color = H2Palette.gray600
    val danger: Color = H2Palette.warningTooHighRed
    val divider: Color = H2Palette.gray250
    val dividerStrong: Color = H2Palette.gray250
    val error: Color = H2Palette.warningTooHighRed
    /**
     * The same red as error and danger, but with its alpha set to 0.1, so only a tenth of the
     * opacity remains.
     */
    val errorContainer: Color = H2Palette.warningTooHighRed.copy(alpha = 0.1f)
    val fieldBackground: Color = H2Palette.gray100
    val foodText: Color = H2Palette.gray900
    val hintText: Color = H2Palette.gray600
    val icon: Color = H2Palette.gray700
    val iconDisabled: Color = H2Palette.gray600
    val iconEnabled: Color = H2Palette.primary
    val iconTint: Color = H2Palette.gray700
    val inactive: Color = H2Palette.gray600
    val itemBackground: Color = H2Palette.white
    val itemBorder: Color = H2Palette.gray250
    val labelText: Color = H2Palette.gray900
    val link: Color = H2Palette.primary
    val menuText: Color = H2Palette.gray900
    val messageText: Color = H2Palette.gray900
    val neutral: Color = H2Palette.gray600
    val neutralColor: Color = H2Palette.gray600
    val onBackground: Color = H2Palette.gray900
    val onBackgroundMuted: Color = H2Palette.gray600
    val onSurface: Color = H2Palette.gray900
    val onSurfaceVariant: Color = H2Palette.gray600
    val orange: Color = H2Palette.warningOrange
    val outline: Color = H2Palette.gray250
    val outlineVariant: Color = H2Palette.gray250
    val placeholder: Color = H2Palette.gray600
    val primary: Color = H2Palette.primary
    val primaryDark: Color = H2Palette.primaryDark
    val primaryShade: Color = H2Palette.primary
    val primaryText: Color = H2Palette.gray900
    val screenBackground: Color = H2Palette.white
    /**
     * Black with its alpha set to 0.5; overlayBackground below uses H2Palette.black without any
     * alpha change.
     */
    val scrim: Color = H2Palette.black.copy(alpha = 0.5f)
    val secondary: Color = H2Palette.primaryDark
    val secondarySurface: Color = H2Palette.gray100
    val secondaryText: Color = H2Palette.gray600
    val sectionText: Color = H2Palette.gray900
    val selectedBackground: Color = H2Palette.gray100
    val surface: Color = H2Palette.white
    val surfaceVariant: Color = H2Palette.gray100
    val text: Color = H2Palette.gray900
    val textColor: Color = H2Palette.gray900
    val textFieldBackground: Color = H2Palette.gray100
    val textHint: Color = H2Palette.gray600
    val textMuted: Color = H2Palette.gray600
    val textPrimary: Color = H2Palette.gray900
    val textSecondary: Color = H2Palette.gray600
    val textTertiary: Color = H2Palette.gray600
    val themeOnSurface: Color = H2Palette.gray900
    val themePrimary: Color = H2Palette.primary
    val tipText: Color = H2Palette.gray900
    val tipsBackground: Color = H2Palette.gray100
    val title: Color = H2Palette.gray900
    val titleText: Color = H2Palette.gray900
    val tableHeaderText: Color = H2Palette.gray600
    val toastBackground: Color = H2Palette.gray900
    val toastText: Color = H2Palette.white
    val tooltipBackground: Color = H2Palette.gray900
    val tooltipText: Color = H2Palette.white
    val tps070: Color = H2Palette.gray700
    val warning: Color = H2Palette.warningOrange
    val white: Color = H2Palette.white
    val actionColor: Color = H2Palette.primary
    val actionEmergency: Color = H2Palette.warningTooHighRed
    val alertColor: Color = H2Palette.warningTooHighRed
    val barBackground: Color = H2Palette.white
    /**
     * Not an alias of border: borderColor is gray300, while border, divider and outline are
     * gray250. Likewise, outlineColor differs from outline.
     */
    val borderColor: Color = H2Palette.gray300
    val buttonContainer: Color = H2Palette.white
    val caloriesColor: Color = H2Palette.warningOrange
    val carbColor: Color = H2Palette.dietDiaryCarbsIndicator
    val container: Color = H2Palette.white
    val fatColor: Color = H2Palette.dietDiaryFatIndicator
    val gain: Color = H2Palette.warningOrange
    /**
     * gradientStart and gradientEnd are both primary, so a gradient drawn between them comes out
     * as one flat colour.
     */
    val gradientEnd: Color = H2Palette.primary
    val gradientStart: Color = H2Palette.primary
    val headerBackground: Color = H2Palette.white
    val headerText: Color = H2Palette.gray900
    val high: Color = H2Palette.warningTooHighRed
    /**
     * Similar names map to different colours. high and alert are warningTooHighRed, while
     * highColor, statusHigh and levelHigh are warningOrange. low, levelLow and loss are
     * warningPurple.
     */
    val highColor: Color = H2Palette.warningOrange
    val indicatorActive: Color = H2Palette.primary
    val indicatorInactive: Color = H2Palette.gray300
    val loss: Color = H2Palette.warningPurple
    val low: Color = H2Palette.warningPurple
    val normal: Color = H2Palette.primary
    val normalColor: Color = H2Palette.primary
    val noteColor: Color = H2Palette.gray600
    val onHeader: Color = H2Palette.white
    val onPrimary: Color = H2Palette.white
    val outlineColor: Color = H2Palette.gray300
    val pageBackground: Color = H2Palette.white
    val primaryTextColor: Color = H2Palette.gray900
    val proteinColor: Color = H2Palette.dietDiaryProteinIndicator
    val surfaceColor: Color = H2Palette.white
    val textDisabled: Color = H2Palette.gray300
    val textHeading: Color = H2Palette.gray900
    val textLabel: Color = H2Palette.gray600
    val textLink: Color = H2Palette.primary
    val textOnImage: Color = H2Palette.white
    val textSubtitle: Color = H2Palette.gray600
    val textValue: Color = H2Palette.gray900
    val transparent: Color = H2Palette.transparent
    val unit: Color = H2Palette.gray600
    val warningColor: Color = H2Palette.warningOrange
    val appBarIconColor: Color = H2Palette.gray900
    val backgroundVariant: Color = H2Palette.gray100
    val dashed: Color = H2Palette.gray300
    val deleteIconColor: Color = H2Palette.white
    val disabled: Color = H2Palette.gray300
    val foodNameText: Color = H2Palette.gray900
    val iconNeutral: Color = H2Palette.gray500
    val instructionText: Color = H2Palette.gray600
    val itemText: Color = H2Palette.gray900
    val labelBackground: Color = H2Palette.gray100
    val levelHigh: Color = H2Palette.warningOrange
    val levelLow: Color = H2Palette.warningPurple
    val noteText: Color = H2Palette.gray600
    val overlayBackground: Color = H2Palette.black
    val progressIndicatorColor: Color = H2Palette.primary
    val rowBackground: Color = H2Palette.white
    val rowText: Color = H2Palette.gray900
    val sectionBackground: Color = H2Palette.gray100
    val servingText: Color = H2Palette.gray600
    val statusAlert: Color = H2Palette.warningTooHighRed
    val statusHigh: Color = H2Palette.warningOrange
    val statusNormal: Color = H2Palette.primary
    val summaryText: Color = H2Palette.gray600
    val surfaceBackground: Color = H2Palette.white
    val surfaceNeutral: Color = H2Palette.gray100
    val tertiaryText: Color = H2Palette.gray500
    val tipBackground: Color = H2Palette.gray100
    val topAppBarContainer: Color = H2Palette.white
    val value: Color = H2Palette.gray900
    /**
     * A function rather than a property, so it reads H2Palette.premiumGoldenLight on each call
     * instead of storing it; callers must write yellow() with parentheses.
     */
    fun yellow(): Color = H2Palette.premiumGoldenLight
}

/** Distances and sizes. */
class AppSpacing {
    /**
     * Plain dp values, with many names for the same size. For example, gap, small, itemGap and
     * spacingSmall are all 8.dp, and horizontal, screenPadding and contentPadding are all 16.dp.
     * Each name is its own property, so changing a size means changing every alias meant to follow
     * it.
     */
    val arrowIconSize: Dp = 16.dp
    val axisWidth: Dp = 1.dp
    val barCornerRadius: Dp = 8.dp
    val barGap: Dp = 8.dp
    val borderWidth: Dp = 1.dp
    val buttonStroke: Dp = 1.dp
    val cardElevation: Dp = 2.dp
    val cardHorizontal: Dp = 16.dp
    val cardPadding: Dp = 16.dp
    val cardTop: Dp = 12.dp
    val checklistStart: Dp = 16.dp
    val closeIconSize: Dp = 24.dp
    val compact: Dp = 8.dp
    val content: Dp = 16.dp
    val contentHorizontal: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val copyIconSize: Dp = 20.dp
    val corner: Dp = 8.dp
    val cornerRadius: Dp = 8.dp
    val dividerHeight: Dp = 1.dp
    val dividerInset: Dp = 16.dp
    val dividerPadding: Dp = 16.dp
    val dividerThickness: Dp = 1.dp
    val dragHandleHeight: Dp = 4.dp
    val dragHandleWidth: Dp = 32.dp
    val edge: Dp = 16.dp
    val elevation: Dp = 4.dp
    val extraLarge: Dp = 32.dp
    val extraSmall: Dp = 4.dp
    val fieldBottom: Dp = 12.dp
    val fieldTopSpacing: Dp = 12.dp
    val foodStartPadding: Dp = 16.dp
    val footerPadding: Dp = 16.dp
    val gap: Dp = 8.dp
    val hairline: Dp = 1.dp
    val handleRadius: Dp = 2.dp
    val headerVertical: Dp = 12.dp
    val hintTopPadding: Dp = 12.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val iconGap: Dp = 8.dp
    val iconInset: Dp = 4.dp
    val iconPadding: Dp = 8.dp
    val iconSize: Dp = 24.dp
    val iconTextGap: Dp = 8.dp
    val iconTextSpacing: Dp = 8.dp
    val iconVerticalInset: Dp = 4.dp
    val indicatorPadding: Dp = 16.dp
    val itemGap: Dp = 8.dp
    val itemHorizontalPadding: Dp = 16.dp
    val itemPadding: Dp = 16.dp
    val itemPaddingHorizontal: Dp = 16.dp
    val itemPaddingVertical: Dp = 12.dp
    val itemSpacing: Dp = 8.dp
    val itemVertical: Dp = 12.dp
    val itemVerticalPadding: Dp = 12.dp
    val labelGap: Dp = 8.dp
    val large: Dp = 24.dp
    val largeSpacing: Dp = 24.dp
    val legendSpacing: Dp = 8.dp
    val line: Dp = 1.dp
    val lineSpacing: Dp = 4.dp
    val listBottomSpacing: Dp = 12.dp
    val listHorizontalPadding: Dp = 16.dp
    val listItemEnd: Dp = 16.dp
    val listItemStart: Dp = 16.dp
    val listItemVertical: Dp = 12.dp
    val logoSize: Dp = 40.dp
    val maxDialogWidth: Dp = 320.dp
    val medium: Dp = 16.dp
    val messageHorizontalPadding: Dp = 16.dp
    val offsetY: Dp = 4.dp
    val outlineWidth: Dp = 1.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingVertical: Dp = 12.dp
    val pageHorizontal: Dp = 16.dp
    val previewPadding: Dp = 16.dp
    val regular: Dp = 16.dp
    val rowGap: Dp = 8.dp
    val rowSpacing: Dp = 8.dp
    val screenEdge: Dp = 16.dp
    val screenHorizontal: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val section: Dp = 16.dp
    val sectionBottomPadding: Dp = 12.dp
    val sectionGap: Dp = 8.dp
    val sectionSpacing: Dp = 8.dp
    val sectionTop: Dp = 12.dp
    val separatorHeight: Dp = 1.dp
    val shadowElevation: Dp = 4.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spacerWidth: Dp = 8.dp
    val spacingMedium: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val stroke: Dp = 1.dp
    val tagSpacing: Dp = 8.dp
    val textGap: Dp = 8.dp
    val textStart: Dp = 16.dp
    val textToIcon: Dp = 8.dp
    val thumbnailSize: Dp = 56.dp
    val tiny: Dp = 2.dp
    val tinySpacing: Dp = 2.dp
    val tipGap: Dp = 8.dp
    val tipIconGap: Dp = 8.dp
    val tipsIconSize: Dp = 20.dp
    val titleVertical: Dp = 12.dp
    val tooltipArrowHeight: Dp = 6.dp
    val tooltipArrowWidth: Dp = 12.dp
    val tooltipCornerRadius: Dp = 8.dp
    val tooltipPaddingHorizontal: Dp = 16.dp
    val top: Dp = 12.dp
    val topPadding: Dp = 12.dp
    val topSpacing: Dp = 12.dp
    val vertical: Dp = 12.dp
    val verticalGap: Dp = 12.dp
    val xlarge: Dp = 32.dp
    val xsmall: Dp = 4.dp
    val xxSmall: Dp = 2.dp
    val animationSize: Dp = 120.dp
    val bottomPadding: Dp = 16.dp
    val circleSize: Dp = 80.dp
    val contentSpacing: Dp = 8.dp
    val contentStartPadding: Dp = 16.dp
    val contentTop: Dp = 12.dp
    /**
     * One dp, usable as a factor: spacing.dp * 6 gives 6.dp.
     */
    val dp: Dp = 1.dp
    val edgePadding: Dp = 16.dp
    val flagStartPadding: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val innerPadding: Dp = 8.dp
    val labelInset: Dp = 4.dp
    val pagePadding: Dp = 16.dp
    val photoCornerRadius: Dp = 8.dp
    val photoSpacing: Dp = 8.dp
    val pickerVerticalPadding: Dp = 12.dp
    val rowPadding: Dp = 16.dp
    val rowVerticalPadding: Dp = 12.dp
    val spaceContentStart: Dp = 16.dp
    val spaceItemVertical: Dp = 12.dp
    val spaceLarge: Dp = 24.dp
    val spaceMedium: Dp = 16.dp
    val spaceSmall: Dp = 8.dp
    val textVerticalPadding: Dp = 4.dp
    val verticalPadding: Dp = 12.dp
    val xLarge: Dp = 32.dp
    val xSmall: Dp = 4.dp
    val actionSpacing: Dp = 16.dp
    val answerSpacing: Dp = 16.dp
    val basePadding: Dp = 16.dp
    val buttonMargin: Dp = 16.dp
    val buttonSpacing: Dp = 16.dp
    val containerElevation: Dp = 2.dp
    val containerRadius: Dp = 8.dp
    val containerSpacing: Dp = 16.dp
    val contentHorizontalPadding: Dp = 16.dp
    val dimension: Dp = 240.dp
    val emptyViewGap: Dp = 16.dp
    val extraExtraLarge: Dp = 40.dp
    val gutter: Dp = 8.dp
    val headerHeight: Dp = 48.dp
    val headerPadding: Dp = 16.dp
    val headerVerticalPadding: Dp = 12.dp
    val horizontalMargin: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconTopPadding: Dp = 12.dp
    val indicatorHeight: Dp = 4.dp
    val indicatorWidth: Dp = 16.dp
    val logoPadding: Dp = 16.dp
    val mediumSmall: Dp = 8.dp
    val photoFrameSize: Dp = 240.dp
    val screenBottom: Dp = 12.dp
    val screenHorizontalPadding: Dp = 16.dp
    val screenTop: Dp = 12.dp
    val sectionPadding: Dp = 16.dp
    val smallMedium: Dp = 8.dp
    val textSpacing: Dp = 8.dp
    val unitSpacing: Dp = 8.dp
    val verticalSpacing: Dp = 12.dp
    /** The box of a chart drawn through an AndroidView, which has no intrinsic size. */
    fun chart(): AppSizes = chartBox
    /**
     * The only AppSizes in this class with a non-default height: 200.dp instead of 48.dp. It is
     * declared after chart(), which works because chart() runs only after construction has set
     * this field.
     */
    private val chartBox: AppSizes = AppSizes(height = 200.dp)
    /**
     * Each of these is a separate AppSizes built with defaults, so they all hold the same values:
     * badge.iconSize and dialog.iconSize are both 24.dp, and every height is 48.dp. AppSizes takes
     * only height as an argument, so no other size can vary per property through the constructor.
     */
    val badge: AppSizes = AppSizes()
    val dialog: AppSizes = AppSizes()
    val icon: AppSizes = AppSizes()
    val iconSizes: AppSizes = AppSizes()
    val image: AppSizes = AppSizes()
    val imageSize: AppSizes = AppSizes()
    val imageSizes: AppSizes = AppSizes()
    val labelWidth: AppSizes = AppSizes()
    val listHeader: AppSizes = AppSizes()
    val progressBar: AppSizes = AppSizes()
    val size: AppSizes = AppSizes()
    val sizes: AppSizes = AppSizes()
    val statusIconSize: AppSizes = AppSizes()
    val tableColumns: AppSizes = AppSizes()
    /** The meal table's columns (MealTableHeader), the same as its rows' [tableColumns]. */
    fun mealTable(): AppSizes = tableColumns
    val toast: AppSizes = AppSizes()
}

/** Text styles. */
class AppTypography {
    /**
     * Each style sets only fontSize and fontWeight; colour, font family and line height stay
     * unspecified. When the style's colour is unspecified, Text takes its colour from
     * LocalContentColor.
     */
    val toolbarTitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val action: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val body: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodyL12: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val bodySmall: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val bodyText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val button: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val caption: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val caption1: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val headline3: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal)
    val foodText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val heading: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val headline: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val headlineMedium: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val hint: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val hintText: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val input: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val inputText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val itemText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val label: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val labelLarge: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val labelMedium: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val labelSmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val labelText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val link: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val menuItem: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val messageText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val paragraph: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val sectionHeader: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val sectionText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val smallText: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val subtitle: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val textStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    /**
     * Names do not imply size order. title, titleMedium and titleSmall are all 18.sp SemiBold,
     * while titleStyle and subtitle1 are 16.sp SemiBold.
     */
    val title: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val titleLarge: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val titleMedium: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val titleSmall: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val tooltip: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val unitLabel: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val actionLabel: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val foodName: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val instructionStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val labelStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val message: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val messageStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val note: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val rowLabel: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    val sectionTitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val serving: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val summary: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val unitText: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val valueStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val valueText: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val bodyBold: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    /**
     * bodyLarge is 18.sp Medium, larger and heavier than body and bodyMedium, which are 16.sp
     * Normal.
     */
    val bodyLarge: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
    /**
     * Unlike button, which is 16.sp Medium, buttonStyle is 16.sp Normal.
     */
    val buttonStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val captionStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val description: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
    val subtitle1: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val tableHeader: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val tableValue: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val titleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    val valueMedium: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
}

/** Corner radii. */
class AppRadius {
    /**
     * Radii come in three steps: 8, 12 and 16 dp. cornerRadius equals AppSpacing.cornerRadius at
     * 8.dp, but the two classes are not linked, so changing one leaves the other as it is.
     */
    val large: Dp = 16.dp
    val card: Dp = 12.dp
    val cornerRadius: Dp = 8.dp
    val image: Dp = 8.dp
    val itemCorner: Dp = 8.dp
    val medium: Dp = 8.dp
    val dialog: Dp = 16.dp
    val m: Dp = 8.dp
}

/** Sizes of one kind of element (badges, icons, images, dialogs, table columns...), by name. */
class AppSizes(val height: Dp = 48.dp) {
    /**
     * These values are the same in every AppSizes. Only height comes from the constructor: 48.dp
     * unless given, and 200.dp for AppSpacing's chart box.
     */
    val action: Dp = 24.dp
    val badge: Dp = 16.dp
    val button: Dp = 24.dp
    val cancelIconSize: Dp = 24.dp
    val chipMinHeight: Dp = 32.dp
    val chipMinWidth: Dp = 56.dp
    val emptyState: Dp = 120.dp
    val iconSize: Dp = 24.dp
    val iconWidth: Dp = 40.dp
    val image: Dp = 40.dp
    val infoButtonSize: Dp = 24.dp
    val infoIconSize: Dp = 16.dp
    val labelWidth: Dp = 120.dp
    val large: Dp = 32.dp
    val loading: Dp = 48.dp
    val maxWidth: Dp = 320.dp
    val medium: Dp = 24.dp
    val photoSize: Dp = 72.dp
    val reportImageHeight: Dp = 200.dp
    val size: Dp = 24.dp
    val small: Dp = 16.dp
    val thumbnail: Dp = 56.dp
    val topPadding: Dp = 12.dp
    val width: Dp = 240.dp
    /**
     * The period column width is labelWidth, 120.dp; iconColumnWidth below returns iconWidth,
     * 40.dp.
     */
    fun periodColumnWidth(): Dp = labelWidth
    fun iconColumnWidth(): Dp = iconWidth
    /**
     * This function shares its name with the iconSize property, which Kotlin allows because the
     * property's JVM getter is getIconSize. It returns the property's 24.dp.
     */
    fun iconSize(): Dp = iconSize
}
