/*
 * Holds the theme's fixed colors as properties of one object, each built from a packed ARGB long.
 * H2Color uses the public main colors as constructor defaults, so changing one here changes every
 * H2Color built without an override. Private members can be read only inside this object.
 */
package app.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Properties are initialized once, on first access to the object, and the same Color values are
 * shared after that.
 */
object H2Palette {
  // main color system
  val primary = Color(0xFF2BB59B)
  val primaryLight = Color(0xFFF7FCFB)
  val primaryDark = Color(0xFF447371)
  
  val warningOrange = Color(0xFFFF9715)
  val warningPurple = Color(0xFF9676D6)
  val warningRed = Color(0xFFBC6B3E)
  val warningTooHighRed = Color(0xFFE06363)
  
  val gray100 = Color(0xFFFAFAFA)
  val gray200 = Color(0xFFF4F4F4)
  val gray250 = Color(0xFFE9E9E9)
  val gray300 = Color(0xFFCCCCCC)
  val gray500 = Color(0xFF888888)
  val gray600 = Color(0xFF737373)
  val gray700 = Color(0xFF606060)
  val gray900 = Color(0xFF444444)
  
  val white = Color(0xFFFFFFFF)
  val black = Color(0xFF000000)
  /**
   * An alpha byte of 00 makes this fully transparent whatever its RGB bytes are; every other value
   * here uses FF, which is fully opaque.
   */
  val transparent = Color(0x00000000)
  val shimmerLoading = Color(0xFFD9D9D9)
  /**
   * Shares its value with shimmerLoading but is a separate property, so either one can change
   * without affecting the other.
   */
  val bottomSheetDragHandle = Color(0xFFD9D9D9)
  val premiumGoldenLight = Color(0xFFFFC90B)
  val premiumGoldenDark = Color(0xFFFA9929)
  val cgmComparisonPrimary = Color(0xFF1389AB)
  /** The comparative side of a CGM comparison (same value as the cgm_comparison_comparative resource). */
  val colorSwatchN0 = Color(0xFF5B59C6)
  
  val dietDiaryCarbsIndicator = Color(0xFFBC69B2)
  val dietDiaryProteinIndicator = Color(0xFF1D78AB)
  val dietDiaryFatIndicator = Color(0xFFFDCB4E)

  /**
   * Public like the main colors but not an H2Color default, so callers reach it only through
   * H2Palette.
   */
  val colorBE983A = Color(0xFFBE983A)

  // further palette colors without accessors
  private val color81CAC5 = Color(0xFF81CAC5)
  /**
   * Each private name repeats the six RGB hex digits of its value.
   */
  private val colorFF7915 = Color(0xFFFF7915)
  private val colorFF1515 = Color(0xFFFF1515)
  private val color058CBC = Color(0xFF058CBC)
  private val colorFF7979 = Color(0xFFFF7979)
  private val colorFF2415 = Color(0xFFFF2415)
  /**
   * Alt-suffixed entries repeat an earlier value under a second name; for example, this one equals
   * color81CAC5.
   */
  private val color81CAC5Alt = Color(0xFF81CAC5)
  private val color9D9549 = Color(0xFF9D9549)
  private val color1BA7CF = Color(0xFF1BA7CF)
  private val color3C6865 = Color(0xFF3C6865)
  private val colorFDCB4E = Color(0xFFFDCB4E)
  private val colorB15628 = Color(0xFFB15628)
  private val color5E2AC7 = Color(0xFF5E2AC7)
  private val colorB15628Alt = Color(0xFFB15628)
  private val color9676D6 = Color(0xFF9676D6)
  /**
   * Holds the same value as primary, and because Compose Color compares by value, the two are
   * equal even though they are declared separately.
   */
  private val color2BB59B = Color(0xFF2BB59B)
  private val colorFF9715 = Color(0xFFFF9715)
  private val colorBC6B3E = Color(0xFFBC6B3E)
  private val color324C8C = Color(0xFF324C8C)
  private val color675194 = Color(0xFF675194)
  private val color21907B = Color(0xFF21907B)
  private val colorDA8215 = Color(0xFFDA8215)
  private val color8A4E2C = Color(0xFF8A4E2C)
  private val colorE0EBE9 = Color(0xFFE0EBE9)
  private val colorF9E31E = Color(0xFFF9E31E)
  private val colorFFF3DA = Color(0xFFFFF3DA)
  private val colorEFEBFF = Color(0xFFEFEBFF)
  private val colorE06E59 = Color(0xFFE06E59)
  private val colorFDCB4EAlt = Color(0xFFFDCB4E)
  private val color1BA7CFAlt = Color(0xFF1BA7CF)
  private val color4063BD = Color(0xFF4063BD)
  private val color222222 = Color(0xFF222222)
  private val colorE6B400 = Color(0xFFE6B400)
  private val colorE27900 = Color(0xFFE27900)
  private val colorECF4F2 = Color(0xFFECF4F2)
  private val colorF7FCFB = Color(0xFFF7FCFB)
  private val colorFFC883 = Color(0xFFFFC883)
  private val color9BD0C6 = Color(0xFF9BD0C6)
}
