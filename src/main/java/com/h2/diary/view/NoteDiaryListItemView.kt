/*
 * Builds the note-and-photo card of the diary list. Builder.bind attaches the click listener and
 * fills the view, and build returns it or throws if bind was not called. Filling picks a title
 * based on whether the diary has text, photos or both. It then shows the text with keyword
 * highlighting and the photos, and finally applies the fixed neutral styling.
 */
package com.h2.diary.view

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel

class NoteDiaryListItemView private constructor(
    context: Context
) : DiaryListItemView(context) {

    class Builder(private val context: Context) {
        private var view: NoteDiaryListItemView? = null

        fun bind(
            diary: Diary,
            keywordList: List<String> = emptyList(),
            onItemClickListener: DiaryListItemView.OnItemClickListener
        ): NoteDiaryListItemView.Builder {
            view = NoteDiaryListItemView(context).apply {
                // The listener is attached before filling, so it is already in place when the
                // content is added.
                setOnItemClickListener(onItemClickListener)
                populateNote(diary, keywordList)
            }
            return this
        }

        fun build(): DiaryListItemView {
            return view ?: throw RuntimeException("Need to init before build.")
        }
    }

    private fun populateNote(diary: Diary, keywordList: List<String>) {
        // A null detail counts the same as an empty one, so neither is treated as a note.
        val hasNote = diary.detail.orEmpty().isNotEmpty()
        val hasPhotos = diary.notePhotoList.isNotEmpty()

        when {
            hasNote && hasPhotos -> {
                setTitle(R.string.diary_note_n_photo)
                // The photo list gets extra top margin only when note text sits above it.
                setRecyclerTopMargin()
            }

            hasNote && !hasPhotos -> {
                setTitle(R.string.diary_note)
            }

            else -> {
                // This covers photos only and the case with neither: the title and value are
                // hidden, and any photos still show below.
                hideTitleAndValue()
            }
        }

        if (hasNote) {
            setText(diary.detail, keywordList)
        }

        if (hasPhotos) {
            showPhotos(diary.notePhotoList)
        }

        // for gray only
        setStatusBackground(GlucoseLevel.Normal)
    }

    /**
     * The level is ignored; note cards always get the colorful note icon on a gray background,
     * with dark 18sp value text.
     */
    override fun setStatusBackground(statusType: GlucoseLevel) {
        binding.imageIcon.setImageResource(R.drawable.icon_diary_note_colorful)
        binding.imageIcon.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)

        binding.textItemValue.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        binding.textItemValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

}
