/*
 * Lists fixed alpha fractions from 0.9 down to 0, each held in value. The Color.withAlpha helper
 * copies a color using that value as its alpha.
 */
package app.theme.color

/**
 * Levels of alpha transparency for colors.
 */
enum class AlphaLevel(val value: Float) {
  ALPHA_90(0.9f),
  ALPHA_85(0.85f),
  ALPHA_80(0.8f),
  ALPHA_70(0.7f),
  ALPHA_60(0.6f),
  ALPHA_50(0.5f),
  ALPHA_40(0.4f),
  ALPHA_38(0.38f),
  ALPHA_35(0.35f),
  ALPHA_30(0.3f),
  ALPHA_25(0.25f),
  ALPHA_20(0.2f),
  ALPHA_15(0.15f),
  ALPHA_10(0.1f),
  ALPHA_5(0.05f),
  ALPHA_0(0f), // always 0
}
