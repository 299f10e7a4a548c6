/*
 * Abstract ConstraintLayout base for promoted-information views; the JvmOverloads constructor lets
 * XML inflation pass context and attributes, and it keeps a private 5000 ms display duration.
 */
package com.h2.diary.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Base class to display promoted information.
 */
abstract class BasePromotedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var displayDurationMillis = 5000L
}
