package recommend.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Replacement of DefaultItemAnimator that slides added items in horizontally;
 * the first item is not animated.
 * @param isTurnToBasic describes the running diary switched from advanced to basic or not
 */
class SlideItemAnimator(private val isTurnToBasic: Boolean, private val isRTL: Boolean) :
    DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Position 0 is reported finished at once. Returning false tells the animator that nothing
        // is pending for it.
        if (holder.layoutPosition == 0) {
            dispatchAddFinished(holder)
            return false
        }
        // Offsetting by the root view's full width puts the item entirely off-screen at the start.
        val width = holder.itemView.rootView.width.toFloat()

        // RTL layout
        val direction = if (isRTL) isTurnToBasic else !isTurnToBasic
        val startingPosition = if (direction) -width else width
        holder.itemView.translationX = startingPosition

        val animatorX =
            ObjectAnimator.ofFloat(holder.itemView, "translationX", 0f)
        // The slide lasts 500 ms.
        animatorX.duration = 500

        animatorX.addListener(object : AnimatorListenerAdapter() {
            // Cancelling snaps the item back into place. onAnimationEnd still follows, so the add
            // is reported finished.
            override fun onAnimationCancel(animation: Animator) {
                holder.itemView.translationX = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                dispatchAddFinished(holder)
            }
        })

        animatorX.start()

        return true
    }

    companion object {
        const val SLIDE_DIVISOR = 8
    }
}
