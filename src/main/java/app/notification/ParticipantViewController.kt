/*
 * Maps the three fixed tiles (one primary view and two thumbnails) to ParticipantItem records for
 * the remote camera, local camera and remote screen, and decides which tile shows which source.
 * Track and connection updates change the items in place, may reorder the map through
 * swapWithPrimary and rearrangeViews, and then bindAll pushes every item to its tile. Binding is
 * skipped while the activity is stopped, which the lifecycle observer registered in init tracks.
 * PiP mode changes the visibility rules and suppresses reordering.
 */
package app.notification

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.conference.model.ParticipantItem
import app.conference.ui.ParticipantStatus
import app.conference.ui.VideoSource
import app.conference.ui.VideoTileState
import app.permission.CallPermissionHelper
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import com.h2.conference.view.ParticipantPrimaryView
import com.h2.conference.view.ParticipantThumbView
import com.h2.conference.view.ParticipantView
import com.twilio.video.TrackPriority
import h2.com.basemodule.activity.BaseActivity

class ParticipantViewController(
    private val activity: BaseActivity,
    private val sceneRoot: ViewGroup?,
    private val primaryView: ParticipantPrimaryView,
    private val thumbPrimaryView: ParticipantThumbView,
    private val thumbSecondaryView: ParticipantThumbView,
) : DefaultLifecycleObserver {

    /**
     * Starts with the remote camera on the primary tile, the local camera on the first thumbnail
     * and the remote screen on the second. Keys never change and swaps only exchange values, so
     * each source stays in exactly one tile.
     */
    private val participantItems: MutableMap<ParticipantView, ParticipantItem> = mutableMapOf(
        primaryView to ParticipantItem(
            videoTrackType = VideoSource.REMOTE_CAMERA,
            isPrimary = true,
        ),
        thumbPrimaryView to ParticipantItem(
            videoTrackType = VideoSource.LOCAL_CAMERA,
        ),
        thumbSecondaryView to ParticipantItem(
            videoTrackType = VideoSource.REMOTE_SCREEN,
        ),
    )

    /**
     * isResume starts true, so binds work before the first onResume; onStop clears it.
     */
    private var isResume: Boolean = true
    private var isMirror: Boolean = true
    private var isInPipMode: Boolean = false

    private val renderHelper: CallPermissionHelper by lazy {
        CallPermissionHelper(activity)
    }

    /**
     * Taps are ignored in PiP. Otherwise the tapped thumbnail's item trades places with the
     * primary one and every tile is rebound.
     */
    private val renderListener = object : ParticipantThumbView.RenderListener {
        override fun onThumbClicked(view: ParticipantThumbView) {
            if (!isInPipMode) {
                swapWithPrimary(view)
                bindAll()
            }
        }

        override fun onPermissionDenied() {
            renderHelper.showCameraDeniedAlert()
        }
    }

    init {
        thumbPrimaryView.setListener(renderListener)
        thumbSecondaryView.setListener(renderListener)

        activity.lifecycle.addObserver(this)
    }

    /**
     * Only the local camera needs the CAMERA runtime permission; every other source counts as
     * permitted.
     */
    private fun hasCameraPermission(videoTrackItem: ParticipantItem): Boolean {
        val isCameraTrack = videoTrackItem.isLocalCamera
        return if (isCameraTrack) PermissionChecker.hasPermissions(
            activity,
            Permission.CAMERA
        ) else true
    }

    /**
     * Does nothing while the activity is stopped; otherwise it picks the bind rule for whichever
     * of the three tiles was passed.
     */
    private fun bindView(view: ParticipantView, videoTrackItem: ParticipantItem) {
        if (!isResume) {
            return
        }

        when (view) {
            primaryView -> {
                bindPrimary(videoTrackItem = videoTrackItem)
            }

            thumbPrimaryView -> {
                bindThumbPrimary(videoTrackItem = videoTrackItem)
            }

            thumbSecondaryView -> {
                bindThumbSecondary(videoTrackItem = videoTrackItem)
            }
        }
    }

    private fun bindPrimary(videoTrackItem: ParticipantItem) {
        // The tile is hidden only in PiP for a screen share. For example, a remote screen swapped
        // into the primary tile disappears when PiP starts.
        val isVisible = !isInPipMode || !videoTrackItem.isScreenShare
        primaryView.setupRenderer(videoTrackItem, isMirror, isInPipMode)
        primaryView.setVisibleWithTransition(isVisible, sceneRoot)
    }

    private fun bindThumbPrimary(videoTrackItem: ParticipantItem) {
        val isVisible = !isInPipMode || !videoTrackItem.isScreenShare
        bindThumb(
            thumbParticipantView = thumbPrimaryView,
            videoTrackItem = videoTrackItem,
            isVisible = isVisible,
        )
    }

    private fun bindThumbSecondary(videoTrackItem: ParticipantItem) {
        // Outside PiP the second thumbnail shows when the item lacks camera permission (so the
        // denied state is visible), is the remote camera, or has a track. A remote screen with no
        // track, or a permitted local camera with no track, is hidden. In PiP only screen shares
        // are hidden.
        val isVisible =
            if (isInPipMode) !videoTrackItem.isScreenShare else !hasCameraPermission(videoTrackItem = videoTrackItem) || videoTrackItem.isRemoteCamera || videoTrackItem.videoTrack != null
        bindThumb(
            thumbParticipantView = thumbSecondaryView,
            videoTrackItem = videoTrackItem,
            isVisible = isVisible,
        )
    }

    private fun bindThumb(
        thumbParticipantView: ParticipantThumbView,
        videoTrackItem: ParticipantItem,
        isVisible: Boolean,
    ) {
        // Without permission the tile shows the denied state instead of a renderer; visibility is
        // applied in both cases.
        if (hasCameraPermission(videoTrackItem = videoTrackItem)) {
            thumbParticipantView.setupRenderer(videoTrackItem, isMirror, isInPipMode)
        } else {
            thumbParticipantView.renderStatus(VideoTileState.LOCAL_PERMISSION_DENIED, isInPipMode)
        }
        thumbParticipantView.setVisibleWithTransition(isVisible, sceneRoot)
    }

    /**
     * Returns without change if either tile has no item, or if both hold the same source, as when
     * the primary tile itself is passed. Otherwise it flips the isPrimary flags, sets the new
     * primary's remote track to HIGH and the old one's to STANDARD, then exchanges the two map
     * values.
     */
    private fun swapWithPrimary(targetView: ParticipantView) {
        val primaryItem = participantItems[primaryView] ?: return
        val targetItem = participantItems[targetView] ?: return

        if (primaryItem.videoTrackType == targetItem.videoTrackType) {
            return
        }

        primaryItem.isPrimary = false
        targetItem.isPrimary = true

        primaryItem.remoteVideoTrack?.priority = TrackPriority.STANDARD
        targetItem.remoteVideoTrack?.priority = TrackPriority.HIGH

        participantItems[primaryView] = targetItem
        participantItems[targetView] = primaryItem
    }

    /**
     * Clears the item's track and primary flag whether it connects or disconnects, so a change on
     * the primary source leaves no item marked primary for rearrangeViews to fix. Reordering
     * happens only outside PiP; every tile rebinds afterwards.
     */
    fun setTrackConnected(videoTrackType: VideoSource, isConnected: Boolean) {
        participantItems.values.firstOrNull { it.videoTrackType == videoTrackType }
            ?.let { current ->
                current.videoTrack = null
                current.isPrimary = false
                current.isConnected = isConnected
            }

        if (!isInPipMode) {
            rearrangeViews()
        }
        bindAll()
    }

    private fun rearrangeViews() {
        // With no primary item left, promote the remote screen share if it has a track, else the remote camera
        if (!participantItems.values.any { it.isPrimary }) {
            // Example: the remote camera on the primary tile disconnects and loses its flag. If
            // the remote screen has a track it is swapped in. Otherwise
            // findViewByType(REMOTE_CAMERA) returns the primary tile itself, swapWithPrimary
            // returns early, and no item is marked primary.
            val remoteShare = participantItems.values.firstOrNull { it.videoTrackType == VideoSource.REMOTE_SCREEN }
            if (remoteShare?.videoTrack != null) {
                swapWithPrimary(findViewByType(VideoSource.REMOTE_SCREEN) ?: thumbSecondaryView)
            } else {
                val view = findViewByType(VideoSource.REMOTE_CAMERA)
                if (view != null) {
                    swapWithPrimary(view)
                }
            }
        }

        // Move a thumb that has a track ahead of an empty, non-local one
        val primaryThumbItem = participantItems[thumbPrimaryView]
            ?.takeIf { it.videoTrack == null && !it.isLocalCamera } ?: return

        // This line is reached only when the first thumbnail holds an empty item that is not the
        // local camera. The thumbnails swap only if the second one has a track, and isPrimary
        // flags and track priorities stay as they are.
        val secondaryThumbItem = participantItems[thumbSecondaryView] ?: return

        if (secondaryThumbItem.videoTrack != null) {
            participantItems[thumbPrimaryView] = secondaryThumbItem
            participantItems[thumbSecondaryView] = primaryThumbItem
        }
    }

    /**
     * Returns the tile that currently shows the source; the answer moves as swaps reorder the map.
     * PictureInPictureManager uses it to place the two cameras in PiP.
     */
    fun findViewByType(videoTrackType: VideoSource): ParticipantView? {
        return participantItems.entries.firstOrNull { it.value.videoTrackType == videoTrackType }?.key
    }

    /**
     * On leaving PiP, the screen-share tile is reset to enabled and not full, with connection set
     * from hasRemoteParticipant, and the tiles are reordered. Entering PiP only records the flag.
     * Both paths rebind.
     */
    fun onPipModeChanged(
        hasRemoteParticipant: Boolean,
        inPipMode: Boolean,
    ) {
        this.isInPipMode = inPipMode
        if (!inPipMode) {
            val remoteShareView = findViewByType(VideoSource.REMOTE_SCREEN)
            remoteShareView?.updateParticipant(
                status = ParticipantStatus.ENABLED,
                isFull = false,
                isConnected = hasRemoteParticipant
            )
            rearrangeViews()
        }
        bindAll()
    }

    /**
     * Detaches from the activity lifecycle and resets every participant item.
     */
    fun release() {
        activity.lifecycle.removeObserver(this)

        // Items are reset but not rebound, and the map keeps its current order.
        for (value in participantItems.values) {
            value.videoTrack = null
            value.isPrimary = false
            value.isConnected = false
        }
    }

    /**
     * Only re-enables binding; the tiles refresh at the next bindAll or bindView call.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isResume = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isResume = false
        // Clears the render mode on all three tiles; later binds are skipped until onResume.
        for (value in participantItems.keys) {
            value.clearRenderMode()
        }
    }

    fun bindAll() {
        if (!isResume) {
            return
        }

        for (entry in participantItems.entries) {
            bindView(entry.key, entry.value)
        }
    }

    /**
     * The flag is stored for later binds, and only the tiles that hold the local camera are
     * rebound now, still subject to the isResume check.
     */
    fun setMirrored(isMirror: Boolean) {
        this.isMirror = isMirror
        participantItems.entries.filter { it.value.isLocalCamera }.forEach {
            bindView(it.key, it.value)
        }
    }

    fun setLocalViewStatus(status: ParticipantStatus, inPipMode: Boolean) {
        // isFull follows the PiP flag passed in, not this controller's own isInPipMode.
        findViewByType(VideoSource.LOCAL_CAMERA)?.updateParticipant(
            status = status,
            isFull = inPipMode,
            isConnected = true,
        )
    }

    fun updateParticipant(participantItem: ParticipantItem) {
        // An update without a video track is dropped entirely, connection state included;
        // disconnects go through setTrackConnected.
        participantItem.videoTrack ?: return

        participantItems.entries.firstOrNull { it.value.videoTrackType == participantItem.videoTrackType }
            ?.let { current ->
                current.value.videoTrack = participantItem.videoTrack
                current.value.isConnected = participantItem.isConnected

                // A primary-flagged update moves its source to the primary tile only outside PiP.
                // In PiP the track is stored and the tiles keep their places.
                if (participantItem.isPrimary) {
                    if (!isInPipMode) {
                        swapWithPrimary(current.key)
                    }
                }
            }

        bindAll()
    }

    fun setRemoteViewStatus(status: ParticipantStatus, connected: Boolean, inPipMode: Boolean) {
        // Like the local status, isFull follows the caller's PiP flag.
        findViewByType(VideoSource.REMOTE_CAMERA)?.updateParticipant(
            status = status,
            isFull = inPipMode,
            isConnected = connected,
        )
    }
}
