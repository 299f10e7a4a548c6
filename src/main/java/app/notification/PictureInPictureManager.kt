/*
 * Wraps the activity's picture-in-picture calls and switches the call screen's ConstraintLayout
 * between PiP and normal layouts. PiP counts as supported only on API 31 and above with the system
 * PiP feature. Every entry or parameter update passes that check and uses the same parameters: a
 * 2:1 aspect ratio with auto-enter. updateLayout asks ParticipantViewController which tiles hold
 * the two cameras, applies the matching layout, and then reapplies inset margins to both
 * thumbnails.
 */
package app.notification

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Rational
import androidx.constraintlayout.widget.ConstraintSet
import app.analytics2.AppLogger
import app.binding.VideoCallBinding
import app.common.WindowInsetsApplier
import app.conference.ui.VideoSource
import com.evvezo.android.h2syncapp.R

class PictureInPictureManager(
    private val activity: Activity,
) {
    companion object {
        private const val TAG = "PictureInPictureManager"
        /**
         * Width-to-height ratio for the PiP window, so the width is twice the height.
         */
        private val ASPECT_RATIO = Rational(2, 1)
    }

    // Clears all four margins of the view
    private fun setSideMargins(set: ConstraintSet, viewId: Int) {
        set.setMargin(viewId, ConstraintSet.START, 0)
        set.setMargin(viewId, ConstraintSet.END, 0)
        set.setMargin(viewId, ConstraintSet.TOP, 0)
        set.setMargin(viewId, ConstraintSet.BOTTOM, 0)
    }

    /**
     * Auto-enter is set only on API 31 and above, where the builder method exists.
     */
    private fun buildParams(): android.app.PictureInPictureParams {
        val builder = android.app.PictureInPictureParams.Builder()
            .setAspectRatio(ASPECT_RATIO)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(true)
        }

        return builder.build()
    }

    /**
     * Rebuilds the normal layout from whatever is applied now, which may be the side-by-side one.
     * Both thumbnails stack at the start edge above the bottom bar at the fixed thumbnail size,
     * and the primary video is pinned to all four parent edges.
     */
    private fun applyDefaultLayout(binding: VideoCallBinding) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        // Clearing TOP and END removes links the side-by-side layout may have left on the
        // thumbnails; START and BOTTOM are reconnected below.
        constraintSet.clear(R.id.view_thumb_participant_primary, ConstraintSet.TOP)
        constraintSet.clear(R.id.view_thumb_participant_primary, ConstraintSet.END)
        constraintSet.clear(R.id.view_thumb_participant_secondary, ConstraintSet.TOP)
        constraintSet.clear(R.id.view_thumb_participant_secondary, ConstraintSet.END)

        constraintSet.connect(R.id.view_thumb_participant_primary, ConstraintSet.BOTTOM, R.id.view_bottom_bar, ConstraintSet.TOP)
        constraintSet.connect(R.id.view_thumb_participant_primary, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        // The second thumbnail sits on top of the first, which in turn sits on the bottom bar.
        constraintSet.connect(R.id.view_thumb_participant_secondary, ConstraintSet.BOTTOM, R.id.view_thumb_participant_primary, ConstraintSet.TOP)
        constraintSet.connect(R.id.view_thumb_participant_secondary, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

        constraintSet.connect(R.id.video_view_primary, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.video_view_primary, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.video_view_primary, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.video_view_primary, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        val resources = activity.resources
        // The dimension named video_call_participant_view_weight supplies the thumbnail width for
        // both thumbnails.
        constraintSet.constrainWidth(R.id.view_thumb_participant_primary, resources.getDimensionPixelSize(R.dimen.video_call_participant_view_weight))
        constraintSet.constrainHeight(R.id.view_thumb_participant_primary, resources.getDimensionPixelSize(R.dimen.video_call_participant_view_height))

        constraintSet.constrainWidth(R.id.view_thumb_participant_secondary, resources.getDimensionPixelSize(R.dimen.video_call_participant_view_weight))
        constraintSet.constrainHeight(R.id.view_thumb_participant_secondary, resources.getDimensionPixelSize(R.dimen.video_call_participant_view_height))

        // Wrap-content replaces the match-constraint size that the side-by-side layout sets on
        // this view.
        constraintSet.constrainWidth(R.id.video_view_primary, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(R.id.video_view_primary, ConstraintSet.WRAP_CONTENT)

        // Only start and bottom margins are set here; the zero margins from the side-by-side
        // layout remain on the other sides.
        val marginStart = resources.getDimensionPixelSize(R.dimen.medium)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.small)
        constraintSet.setMargin(R.id.view_thumb_participant_primary, ConstraintSet.START, marginStart)
        constraintSet.setMargin(R.id.view_thumb_participant_primary, ConstraintSet.BOTTOM, marginBottom)

        constraintSet.setMargin(R.id.view_thumb_participant_secondary, ConstraintSet.START, marginStart)
        constraintSet.setMargin(R.id.view_thumb_participant_secondary, ConstraintSet.BOTTOM, marginBottom)

        constraintSet.applyTo(binding.root)
    }

    /**
     * Places the two views next to each other across the whole parent. Each is pinned to top and
     * bottom and linked to the other in the middle. A spread chain with match-constraint sizes and
     * zero margins gives each half the width. Views not passed in keep their current constraints.
     */
    private fun applySideBySideLayout(binding: VideoCallBinding, localViewResId: Int, remoteViewResId: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        constraintSet.connect(localViewResId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(localViewResId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(localViewResId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(localViewResId, ConstraintSet.END, remoteViewResId, ConstraintSet.START)

        constraintSet.connect(remoteViewResId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(remoteViewResId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(remoteViewResId, ConstraintSet.START, localViewResId, ConstraintSet.END)
        constraintSet.connect(remoteViewResId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            intArrayOf(localViewResId, remoteViewResId),
            null,
            ConstraintSet.CHAIN_SPREAD
        )

        constraintSet.constrainWidth(localViewResId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(localViewResId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainWidth(remoteViewResId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(remoteViewResId, ConstraintSet.MATCH_CONSTRAINT)

        setSideMargins(constraintSet, localViewResId)
        setSideMargins(constraintSet, remoteViewResId)

        constraintSet.applyTo(binding.root)
    }

    /**
     * Returns false when PiP is unsupported and true at once if already in PiP. Otherwise it
     * returns the result of enterPictureInPictureMode; any exception from that call is logged and
     * reported as false.
     */
    fun enterPip(): Boolean {
        if (!isPipSupported()) {
            return false
        }

        if (activity.isInPictureInPictureMode) {
            return true
        }

        return try {
            activity.enterPictureInPictureMode(buildParams())
        } catch (e: Exception) {
            AppLogger.error(TAG, "Failed to enter PiP mode $e")
            false
        }
    }

    fun isInPip(): Boolean {
        // The support check runs first, so the activity's PiP flag is read only on API 31 and
        // above.
        return isPipSupported() && activity.isInPictureInPictureMode
    }

    fun isPipSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    /**
     * In PiP, the views are found by source, falling back to the default thumbnail and primary
     * ids. This way the two cameras end up side by side even after swaps, while the screen-share
     * tile stays out of the chain.
     */
    fun updateLayout(
        inPipMode: Boolean,
        binding: VideoCallBinding,
        participantViewController: ParticipantViewController,
    ) {
        if (inPipMode) {
            val localViewId = participantViewController.findViewByType(VideoSource.LOCAL_CAMERA)?.id
                ?: R.id.view_thumb_participant_primary
            val remoteViewId = participantViewController.findViewByType(VideoSource.REMOTE_CAMERA)?.id
                ?: R.id.video_view_primary
            applySideBySideLayout(binding, localViewId, remoteViewId)
        } else {
            applyDefaultLayout(binding)
        }

        // Runs after either layout, so both thumbnails get WindowInsetsApplier's margins in both
        // modes.
        WindowInsetsApplier.applyContentMargins(binding.viewThumbParticipantPrimary)
        WindowInsetsApplier.applyContentMargins(binding.viewThumbParticipantSecondary)
    }

    /**
     * Reapplies the same 2:1, auto-enter parameters when PiP is supported, and does nothing
     * otherwise.
     */
    fun updatePipParams() {
        if (!isPipSupported()) {
            return
        }

        activity.setPictureInPictureParams(buildParams())
    }
}
