package app.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Color system of the theme, with [H2Palette] colors as defaults.
 */
data class H2Color(
  // main color system
  val primary: Color = H2Palette.primary,
  val primaryLight: Color = H2Palette.primaryLight,
  val primaryDark: Color = H2Palette.primaryDark,
  
  val warningOrange: Color = H2Palette.warningOrange,
  val warningPurple: Color = H2Palette.warningPurple,
  val warningRed: Color = H2Palette.warningRed,
  val warningTooHighRed: Color = H2Palette.warningTooHighRed,
  
  val gray100: Color = H2Palette.gray100,
  val gray200: Color = H2Palette.gray200,
  val gray250: Color = H2Palette.gray250,
  val gray300: Color = H2Palette.gray300,
  val gray500: Color = H2Palette.gray500,
  val gray600: Color = H2Palette.gray600,
  val gray700: Color = H2Palette.gray700,
  val gray900: Color = H2Palette.gray900,
  
  val white: Color = H2Palette.white,
  val black: Color = H2Palette.black,
  val transparent: Color = H2Palette.transparent,
  val shimmerLoading: Color = H2Palette.shimmerLoading,
  val bottomSheetDragHandle: Color = H2Palette.bottomSheetDragHandle,
  val premiumGoldenLight: Color = H2Palette.premiumGoldenLight,
  val premiumGoldenDark: Color = H2Palette.premiumGoldenDark,
  val cgmComparisonPrimary: Color = H2Palette.cgmComparisonPrimary,
  
  val dietDiaryCarbsIndicator: Color = H2Palette.dietDiaryCarbsIndicator,
  val dietDiaryProteinIndicator: Color = H2Palette.dietDiaryProteinIndicator,
  val dietDiaryFatIndicator: Color = H2Palette.dietDiaryFatIndicator,
)
