/*
 * Maps a titration log status onto two custom drawable states so the image's state-list drawable
 * can show logged or missed. The flags come from XML attributes at construction or from
 * setLogStatus. Each change calls refreshDrawableState, which makes the framework rebuild the
 * state through onCreateDrawableState. The setters keep at most one flag true.
 */
package com.h2.titration.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.h2.models.titration.annotation.TitrationLogState
import com.evvezo.android.h2syncapp.R

/**
 * Image view that indicates whether logging occurred for a given titration target item.
 * The logged or missed drawable state comes from the view attributes or from [setLogStatus].
 */
class TitrationLogStateView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * One-element state arrays merged into the drawable state when the matching flag is set.
         */
        private val LOGGED_STATE_SET = intArrayOf(R.attr.state_logged)
        private val MISSED_STATE_SET = intArrayOf(R.attr.state_missed)
    }

    private var logged: Boolean
    private var missed: Boolean

    // ========================================
    // Constructor
    // ========================================

    init {
        logged = false
        missed = false
        readStateAttributes(attrs, defStyleAttr)
    }

    // ========================================
    // Attribute Reading
    // ========================================

    private fun readStateAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TitrationLogStateView, defStyleAttr, 0)
        // Indexes 0 and 1 follow the attribute order declared in
        // R.styleable.TitrationLogStateView. Reordering that declaration swaps the meanings.
        val logged = typedArray.getBoolean(0, false)
        val missed = typedArray.getBoolean(1, false)
        typedArray.recycle()

        // If XML sets both attributes, logged wins and missed is dropped.
        when {
            logged -> showLogged()
            missed -> showMissed()
            else -> clearState()
        }
    }

    // ========================================
    // State Management
    // ========================================

    private fun showLogged() {
        // Both flags are written every time so a previous missed state can't linger alongside
        // logged.
        logged = true
        missed = false
        refreshDrawableState()
    }

    private fun showMissed() {
        missed = true
        logged = false
        refreshDrawableState()
    }

    // Used for any status other than logged or missed, so the drawable falls back to its default
    // state.
    private fun clearState() {
        logged = false
        missed = false
        refreshDrawableState()
    }

    // ========================================
    // Drawable State Management
    // ========================================

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Two extra slots are reserved so mergeDrawableStates has room for the custom states; only
        // one is used at a time.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)

        if (logged) {
            mergeDrawableStates(drawableState, LOGGED_STATE_SET)
        }
        if (missed) {
            mergeDrawableStates(drawableState, MISSED_STATE_SET)
        }

        return drawableState
    }

    // ========================================
    // Public API
    // ========================================

    fun setLogStatus(@TitrationLogState.Type logStatus: String) {
        // Matching is exact and case-sensitive, so an unknown or differently cased string clears
        // both states.
        when (logStatus) {
            "logged" -> showLogged()
            "missed" -> showMissed()
            else -> clearState()
        }
    }

}
