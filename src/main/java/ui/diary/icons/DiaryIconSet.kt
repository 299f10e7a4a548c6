/*
 * Lets callers swap diary icon sets; each getter yields a drawable resource id.
 */
package ui.diary.icons

import androidx.annotation.DrawableRes

interface DiaryIconSet {
    @get:DrawableRes
    val insulinIconRes: Int

    @get:DrawableRes
    val oralIconRes: Int

    @get:DrawableRes
    val medicationIconRes: Int
}
