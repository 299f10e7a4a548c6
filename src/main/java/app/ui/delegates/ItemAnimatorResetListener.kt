/*
 * Listens to an animation and, when it ends, installs a new DefaultItemAnimator on the
 * RecyclerView. Start and repeat events are ignored.
 */
package app.ui.delegates

import android.view.animation.Animation
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ItemAnimatorResetListener(private val recyclerView: RecyclerView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        recyclerView.itemAnimator = DefaultItemAnimator()
    }
}
