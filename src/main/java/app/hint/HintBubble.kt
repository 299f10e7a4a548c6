package app.hint

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.tooltip.TooltipHelper
import com.evvezo.android.h2syncapp.R

/**
 * A hint shown next to one row of the diary entry form. It closes itself when its lifecycle owner
 * is destroyed.
 */
class HintBubble(private val anchor: View, owner: LifecycleOwner) {
    private var tooltip: TooltipHelper? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismiss()
            }
        })
    }

    fun forNutrition(): HintBubble = show(R.string.diary_hint_nutrition)

    fun forDiet(): HintBubble = show(R.string.diary_hint_diet_photo)

    fun forMedication(): HintBubble = show(R.string.diary_hint_bolus_calculator)

    fun forTimePeriod(): HintBubble = show(R.string.diary_hint_time_period)

    fun dismiss() {
        tooltip?.dismiss()
        tooltip = null
    }

    private fun show(@StringRes messageResId: Int): HintBubble {
        val activity = generateSequence(anchor.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().firstOrNull() ?: return this
        tooltip = TooltipHelper(activity).also { it.show(anchor, messageResId) }
        return this
    }
}
