/*
 * A compound view that inflates a bottom bar, holding a description text and a done button, into
 * itself and exposes setters for both.
 */
package com.h2.diary.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DescriptionWithDoneView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, this RelativeLayout becomes the parent, so the
        // findViewById calls below find the inflated children.
        inflater.inflate(R.layout.view_bottom_done_with_description, this, true)
    }

    fun setDescription(@StringRes description: Int) {
        findViewById<TextView>(R.id.text_bottom_description).setText(description)
    }

    fun setDescription(description: String) {
        findViewById<TextView>(R.id.text_bottom_description).setText(description)
    }

    /**
     * The clicked View is ignored, because the callback takes no arguments.
     */
    fun setOnDoneClickListener(onDoneListener: () -> Unit) {
        findViewById<Button>(R.id.button_bottom).setOnClickListener { onDoneListener() }
    }

}
