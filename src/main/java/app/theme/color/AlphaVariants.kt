package app.theme.color

import androidx.compose.ui.graphics.Color

/**
 * The transparent variants of a colour under the names the screens read them by: as a call
 * (`color.withAlpha50()`), as a property (`color.withAlpha50`) and as a function of the colour
 * (`withAlpha50(color)`). Each keeps the colour and sets its alpha to the level.
 */

fun Color.withAlpha0(): Color = copy(alpha = AlphaLevel.ALPHA_0.value)
val Color.withAlpha0: Color get() = withAlpha0()
@JvmName("alpha0Of") fun withAlpha0(color: Color): Color = color.withAlpha0()

fun Color.withAlpha5(): Color = copy(alpha = AlphaLevel.ALPHA_5.value)
val Color.withAlpha5: Color get() = withAlpha5()
@JvmName("alpha5Of") fun withAlpha5(color: Color): Color = color.withAlpha5()

fun Color.withAlpha10(): Color = copy(alpha = AlphaLevel.ALPHA_10.value)
val Color.withAlpha10: Color get() = withAlpha10()
@JvmName("alpha10Of") fun withAlpha10(color: Color): Color = color.withAlpha10()

fun Color.withAlpha15(): Color = copy(alpha = AlphaLevel.ALPHA_15.value)
val Color.withAlpha15: Color get() = withAlpha15()
@JvmName("alpha15Of") fun withAlpha15(color: Color): Color = color.withAlpha15()

fun Color.withAlpha20(): Color = copy(alpha = AlphaLevel.ALPHA_20.value)
val Color.withAlpha20: Color get() = withAlpha20()
@JvmName("alpha20Of") fun withAlpha20(color: Color): Color = color.withAlpha20()

fun Color.withAlpha25(): Color = copy(alpha = AlphaLevel.ALPHA_25.value)
val Color.withAlpha25: Color get() = withAlpha25()
@JvmName("alpha25Of") fun withAlpha25(color: Color): Color = color.withAlpha25()

fun Color.withAlpha30(): Color = copy(alpha = AlphaLevel.ALPHA_30.value)
val Color.withAlpha30: Color get() = withAlpha30()
@JvmName("alpha30Of") fun withAlpha30(color: Color): Color = color.withAlpha30()

fun Color.withAlpha35(): Color = copy(alpha = AlphaLevel.ALPHA_35.value)
val Color.withAlpha35: Color get() = withAlpha35()
@JvmName("alpha35Of") fun withAlpha35(color: Color): Color = color.withAlpha35()

fun Color.withAlpha38(): Color = copy(alpha = AlphaLevel.ALPHA_38.value)
val Color.withAlpha38: Color get() = withAlpha38()
@JvmName("alpha38Of") fun withAlpha38(color: Color): Color = color.withAlpha38()

fun Color.withAlpha40(): Color = copy(alpha = AlphaLevel.ALPHA_40.value)
val Color.withAlpha40: Color get() = withAlpha40()
@JvmName("alpha40Of") fun withAlpha40(color: Color): Color = color.withAlpha40()

fun Color.withAlpha50(): Color = copy(alpha = AlphaLevel.ALPHA_50.value)
val Color.withAlpha50: Color get() = withAlpha50()
@JvmName("alpha50Of") fun withAlpha50(color: Color): Color = color.withAlpha50()

fun Color.withAlpha60(): Color = copy(alpha = AlphaLevel.ALPHA_60.value)
val Color.withAlpha60: Color get() = withAlpha60()
@JvmName("alpha60Of") fun withAlpha60(color: Color): Color = color.withAlpha60()

fun Color.withAlpha70(): Color = copy(alpha = AlphaLevel.ALPHA_70.value)
val Color.withAlpha70: Color get() = withAlpha70()
@JvmName("alpha70Of") fun withAlpha70(color: Color): Color = color.withAlpha70()

fun Color.withAlpha80(): Color = copy(alpha = AlphaLevel.ALPHA_80.value)
val Color.withAlpha80: Color get() = withAlpha80()
@JvmName("alpha80Of") fun withAlpha80(color: Color): Color = color.withAlpha80()
