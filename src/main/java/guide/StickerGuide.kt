package guide

import android.view.View
import com.evvezo.android.h2syncapp.R
import it.sephiroth.android.library.tooltip.Tooltip

/**
 * The hint shown over the sticker panel the first time it opens: a tooltip above the anchor that
 * closes on any touch.
 */
class StickerGuide {

    fun show(anchor: View) {
        Tooltip.make(
            anchor.context,
            Tooltip.Builder().anchor(anchor, Tooltip.Gravity.TOP)
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 0L)
                .text(anchor.context.getString(R.string.sticker_guide_hint))
                .withArrow(true)
                .withOverlay(false)
                .build()
        ).show()
    }
}
