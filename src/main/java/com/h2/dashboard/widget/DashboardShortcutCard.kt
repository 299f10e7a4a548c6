/*
 * A Material card with a description, a primary action button, a "go to CGM" button and a close
 * image. The description and button text come from the DashboardShortcutCard styleable at
 * inflation. All three clicks are forwarded to a single optional ShortcutListener. Until
 * setListener is called, taps on any of them do nothing.
 */
package com.h2.dashboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import com.evvezo.android.h2syncapp.R
import app.binding.ViewDashboardShortcutCardBinding

class DashboardShortcutCard @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attributesSet, defStyleAttr) {

    //region ###### State ######
    private var listener: ShortcutListener? = null
    //endregion

    //region ###### View Binding ######
    private val binding = ViewDashboardShortcutCardBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this,
        /* attachToParent = */ true,
    )
    //endregion

    //region ###### Initialization ######
    init {
        val attributeSet = context.obtainStyledAttributes(
            attributesSet,
            R.styleable.DashboardShortcutCard,
        )

        // Index 1: description text, index 0: primary button text
        binding.textDescription.text = attributeSet.getString(1)
        // Attribute index 0 supplies the primary button label. If it is missing, getString returns
        // null and the button has no text.
        binding.buttonAction.text =
            attributeSet.getString(0)

        // Each handler is passed the card itself and reads its current listener at click time. A
        // listener set after init therefore still receives clicks.
        binding.buttonAction.setOnClickListener { view -> handlePrimaryClick(this, view) }
        binding.buttonGoToCgmDashboard.setOnClickListener { view -> handleGoToCgmClick(this, view) }
        // The close image reports onCardClick, which by default does nothing unless the listener
        // overrides it.
        binding.imageClose.setOnClickListener { view -> handleCardClick(this, view) }

        attributeSet.recycle()
    }
    //endregion

    //region ###### Click Handling ######
    private fun handlePrimaryClick(card: DashboardShortcutCard, view: View) {
        card.listener?.onPrimaryClick()
    }

    private fun handleGoToCgmClick(card: DashboardShortcutCard, view: View) {
        card.listener?.onGoToCgmClick()
    }

    private fun handleCardClick(card: DashboardShortcutCard, view: View) {
        card.listener?.onCardClick()
    }
    //endregion

    //region ###### Public API ######
    /** Updates the card description text. */
    fun setDescription(@StringRes descriptionResId: Int) {
        binding.textDescription.setText(descriptionResId)
    }

    /** Controls visibility of the "Go to CGM" button. */
    fun setGoToCGMButtonVisible(visible: Boolean) {
        // GONE also gives up the button's layout space, whereas INVISIBLE would keep an empty gap.
        binding.buttonGoToCgmDashboard.visibility = if (visible) {
            /* visibility = */ View.VISIBLE
        } else {
            /* visibility = */ View.GONE
        }
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setListener(listener: ShortcutListener) {
        this.listener = listener
    }

    /**
     * Implementers must provide onPrimaryClick and onGoToCgmClick, while onCardClick has an empty
     * default body.
     */
    interface ShortcutListener {
        fun onPrimaryClick()
        fun onGoToCgmClick()
        fun onCardClick() {}
    }
    //endregion
}
