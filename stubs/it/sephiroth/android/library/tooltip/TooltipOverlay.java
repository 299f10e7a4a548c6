// Stand-in for Android Target Tooltip's TooltipOverlay (it.sephiroth.android.library.tooltip, not
// served here): the image a tooltip may lay over its anchor.
package it.sephiroth.android.library.tooltip;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class TooltipOverlay extends AppCompatImageView {
    public TooltipOverlay(Context context) {
        super(context);
    }
}
