package com.h2.sync.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TroubleshootingViewBinding

/**
 * One row of a troubleshooting or light-meanings menu: a title with a subtitle under it. The
 * screens set the texts and a click listener on the whole row.
 */
class ItemTroubleshootingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TroubleshootingViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun setSubtitle(text: String) {
        binding.subTitle.text = text
    }
}
