/*
 * Returns the female default photo drawable only for FEMALE; every other gender, and null, gets
 * the male one.
 */
@file:JvmName("AvatarResources")

package app.avatar

import androidx.annotation.DrawableRes
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R

@DrawableRes
fun GenderType?.defaultPhotoRes(): Int =

    if (this == GenderType.FEMALE) {
        R.drawable.ic_default_photo_female
    } else {
        R.drawable.ic_default_photo_male
    }
