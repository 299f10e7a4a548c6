/*
 * Defines the fixed option lists for a single-choice photo dialog as parcelable singletons, so a
 * chosen type can travel in a Bundle and come back as the same object. Each variant starts with
 * photo library and then camera, and two of them add a third entry.
 */
package com.h2.dialog.data.model

import android.os.Parcelable
import com.evvezo.android.h2syncapp.R
import kotlinx.parcelize.Parcelize
import ok.SingleChoiceItem
import ok.TextColor

sealed class SingleChoiceType(
    val items: List<SingleChoiceItem>
) : Parcelable {

    @Parcelize
    data object PhotoSource : SingleChoiceType(
        items = listOf(
            SingleChoiceItem(
                textResId = R.string.from_photo_library,
            ),
            SingleChoiceItem(
                textResId = R.string.camera,
            ),
        )
    )

    /**
     * The third entry is the delete action, the only item in these lists given a non-default
     * colour (orange).
     */
    @Parcelize
    data object PhotoSourceWithDelete : SingleChoiceType(
        items = listOf(
            SingleChoiceItem(
                textResId = R.string.from_photo_library,
            ),
            SingleChoiceItem(
                textResId = R.string.camera,
            ),
            SingleChoiceItem(
                textResId = R.string.more_profile_delete_btn,
                textColor = TextColor.ORANGE,
            ),
        )
    )

    /**
     * Keeps the same first two items, with a view-photo entry in place of delete.
     */
    @Parcelize
    data object PhotoSourceWithViewPhoto : SingleChoiceType(
        items = listOf(
            SingleChoiceItem(
                textResId = R.string.from_photo_library,
            ),
            SingleChoiceItem(
                textResId = R.string.camera,
            ),
            SingleChoiceItem(
                textResId = R.string.view_photo,
            ),
        )
    )
}
