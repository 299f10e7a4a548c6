package com.h2.diary.view.custom

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.binding.DiaryEntryPromotedBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import util.DimensionUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.OffsetEdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.evvezo.android.h2syncapp.R
import diary.listener.PromotedViewHelper

/**
 * Custom view component for displaying promoted actions/notifications in diary entries.
 *
 * This view provides two visual styles:
 * - **Large**: wide card with title, message and a large Lottie animation
 * - **Small**: narrow card with message only and a small Lottie icon beside it
 *
 * Key features:
 * - Anchor-based positioning system
 * - Animated entry with Lottie icons
 * - Auto-dismiss timer (5s)
 * - Triangle pointer using Material Shape system
 * - Offset calculation strategies per style
 */
class DiaryEntryPromotedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun bind(config: PromotedViewHelper.ViewConfig) {
        // Style is applied first because updateUiForStyle shows the title for Large; the title and
        // message calls below must run afterwards so a later hideTitle is not undone.
        setStyle(config.promotedStyle)

        // 0 is treated as "no title".
        if (config.titleResId != 0) {
            setTitle(config.titleResId)
        } else {
            hideTitle()
        }

        setMessage(config.messageResId)
    }

    sealed class Style {
        abstract fun createConfig(view: DiaryEntryPromotedView): StyleConfig

        data object Large : Style() {
            override fun createConfig(view: DiaryEntryPromotedView): StyleConfig {
                val ctx = view.context
                return StyleConfig(
                    widthPercent = 0.9f,
                    padding = ctx.resources.getDimension(R.dimen.medium).toInt(),
                    lottieAsset = "tooltip_launchstar.json",
                    titleVisible = true,
                    messageGravity = Gravity.START,
                    triangleSize = DimensionUtils.dpToPx(20),
                    colorRes = R.color.primary_dark,
                    offsetCalculator = view::calculateLargeStyleOffset
                )
            }

            override fun toString(): String = "Large"
        }

        data object Small : Style() {
            override fun createConfig(view: DiaryEntryPromotedView): StyleConfig {
                val ctx = view.context
                return StyleConfig(
                    widthPercent = 0.5f,
                    padding = ctx.resources.getDimension(R.dimen.medium_normal).toInt(),
                    lottieAsset = "new_feature.json",
                    titleVisible = false,
                    messageGravity = Gravity.CENTER_HORIZONTAL,
                    triangleSize = DimensionUtils.dpToPx(16),
                    colorRes = R.color.primary_dark_alpha_90,
                    offsetCalculator = view::calculateSmallStyleOffset
                )
            }

            override fun toString(): String = "Small"
        }
    }

    data class StyleConfig(
        // Layout
        val widthPercent: Float,
        val padding: Int,

        // Content
        val lottieAsset: String,
        val titleVisible: Boolean,
        val messageGravity: Int,

        // Visual effects
        val triangleSize: Float,
        @ColorRes val colorRes: Int,

        // Behavior
        val offsetCalculator: () -> Float
    ) {
        init {
            // Both bounds are inclusive. Values outside 0.1..1.0 throw IllegalArgumentException
            // when the config is created.
            require(widthPercent in 0.1f..1.0f) {
                "Width percent must be between 0.1 and 1.0"
            }
            require(triangleSize > 0) {
                "Triangle size must be positive"
            }
        }
    }

    // --------------------------------------------------------
    // ---------------- Private Fields ------------------------
    // --------------------------------------------------------
    private val binding: DiaryEntryPromotedBinding =
        DiaryEntryPromotedBinding.inflate(LayoutInflater.from(context), this, true)
    private var style: Style = Style.Large
    /**
     * Initialised after binding, with the Large style as the default. offsetCalculator is a bound
     * reference to this instance and is only invoked later, from applyTriangleBackground.
     */
    private var config: StyleConfig = style.createConfig(this)
    private var anchorView: View? = null
    private var countDownTimer: CountDownTimer? = null
    // --------------------------------------------------------
    // ---------------- Private Methods -----------------------
    // --------------------------------------------------------
    /**
     * Refreshes the triangle pointer to align with the anchor view.
     * Recalculates the horizontal offset and redraws the MaterialShape.
     */
    private fun refreshTriangleBackground() {
        applyTriangleBackground()
    }

    /**
     * Starts the entrance animation sequence.
     * Combines slide-in transition with Lottie animation playback.
     */
    private fun runEntranceAnimation() {
        playEntranceTransition()
        playLottieAsset()
    }

    /**
     * Starts the auto-dismiss countdown timer.
     * Cancels any existing timer and initiates a new 5-second countdown.
     */
    private fun startDismissCountdown() {
        // The previous timer is cancelled so only one countdown can dismiss the view.
        countDownTimer?.cancel()
        val timer = createDismissCountdown()
        timer.start()
        countDownTimer = timer
    }

    /**
     * Plays the Lottie animation if not already playing.
     * Uses the active Lottie view based on current style.
     */
    private fun playLottieAsset() {
        // This avoids restarting an animation that is already running.
        if (activeLottieAnimationView().isAnimating) return
        activeLottieAnimationView().playAnimation()
    }

    /**
     * Plays the slide-in entrance transition animation.
     * Applies the predefined slide_in_bottom_shortcut animation resource.
     */
    private fun playEntranceTransition() {
        startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_shortcut)
        )
    }

    /**
     * Aligns this view vertically above the anchor view.
     * Positions the promoted view directly above the anchor point.
     *
     * @param anchorView The view to align above
     */
    private fun alignVerticallyOver(anchorView: View) {
        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        val anchorY = anchorLocation[1].toFloat()

        val parentLocation = IntArray(2)
        this.getLocationInWindow(parentLocation)
        val parentY = parentLocation[1]

        // This puts this view's bottom edge at the anchor's top. Example: anchor y=800, this view
        // y=200, height 150 gives translationY=450, so the bottom lands at 800.
        translationY = anchorY - parentY - this.height
    }

    /**
     * Aligns this view to the configured anchor view based on current style.
     * Applies different positioning strategies for Large vs Small styles.
     *
     * @param anchorView The view to align relative to
     */
    private fun alignToAnchor(anchorView: View) {
        // Large only moves vertically; its horizontal pointing comes from the triangle offset.
        // Small also moves horizontally and repositions the icon.
        when (style) {
            is Style.Large -> alignVerticallyOver(anchorView)
            is Style.Small -> applySmallPosition(anchorView)
        }
    }

    /**
     * Applies the calculated small style position relative to the anchor view.
     * Updates translation coordinates and icon layout orientation.
     *
     * @param anchorView The view to position relative to
     */
    private fun applySmallPosition(anchorView: View) {
        val calculatedPosition = computePosition(anchorView)

        translationX = calculatedPosition.targetX
        translationY = calculatedPosition.targetY

        positionIcon(calculatedPosition.isLottieOnLeft)
    }

    /**
     * Positions the Lottie icon relative to the card container.
     * Handles RTL layout and applies horizontal/vertical margins.
     *
     * @param isLeft Whether to position the icon to the left of card
     */
    private fun positionIcon(isLeft: Boolean) {
        val root = binding.root
        val icon = binding.smallIconAnimation
        val card = binding.cardContainer

        val iconId = icon.id
        val cardId = card.id

        val isRtl = root.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // START and END mirror in RTL, so the flag is inverted to keep the icon on the requested
        // physical side.
        val effectiveIsLeft = if (isRtl) !isLeft else isLeft

        // Negative margins pull the icon past the card's edges, so it overlaps the card's top
        // corner rather than sitting outside it.
        val verticalMargin = -resources.getDimensionPixelSize(R.dimen.xlarge)
        val horizontalMargin = -resources.getDimensionPixelSize(
            if (isRtl) R.dimen.medium else R.dimen.small
        )
        val rightMargin = -resources.getDimensionPixelSize(
            if (isRtl) R.dimen.small else R.dimen.medium
        )

        val constraints = ConstraintSet().apply {
            // Cloning keeps every other constraint in the layout and changes only the icon's.
            clone(root)

            // Both horizontal sides are cleared so a side connected on an earlier call does not
            // stay attached alongside the new one.
            clear(iconId, ConstraintSet.START)
            clear(iconId, ConstraintSet.END)

            if (effectiveIsLeft) {
                connect(iconId, ConstraintSet.END, cardId, ConstraintSet.START, horizontalMargin)
            } else {
                connect(iconId, ConstraintSet.START, cardId, ConstraintSet.END, rightMargin)
            }

            connect(iconId, ConstraintSet.TOP, cardId, ConstraintSet.TOP, verticalMargin)
        }

        constraints.applyTo(root)
    }

    /**
     * Binds UI components based on current style configuration.
     * Updates visibility, layout parameters, padding, and Lottie asset.
     */
    private fun updateUiForStyle() {
        when (style) {
            is Style.Large -> {
                binding.titleText.showWithTransition()
                binding.messageText.showWithTransition()
                binding.largeIconAnimation.showWithTransition()
                binding.smallIconAnimation.hideWithTransition()
            }

            is Style.Small -> {
                binding.titleText.hideWithTransition()
                binding.messageText.showWithTransition()
                binding.largeIconAnimation.hideWithTransition()
                binding.smallIconAnimation.showWithTransition()
            }
        }

        binding.messageText.gravity = config.messageGravity

        // Reassigning layoutParams is what makes the new percent width take effect on the next
        // layout.
        val layoutParams = binding.cardContainer.layoutParams as LayoutParams
        layoutParams.matchConstraintPercentWidth = config.widthPercent
        binding.cardContainer.layoutParams = layoutParams

        val p = config.padding
        binding.backgroundLayout.setPadding(p, p, p, p)

        // This runs after style and config are updated, so the asset goes to the Lottie view of
        // the new style.
        setLottieAsset(config.lottieAsset)
    }

    /**
     * Computes dynamic offset to center triangle pointer on anchor view.
     * Compensates for card width and anchor position to ensure accurate alignment.
     *
     * @return Horizontal offset in pixels for triangle positioning
     */
    private fun calculateLargeStyleOffset(): Float {
        // width / 2 is integer division, so odd widths round down before being added to the float
        // x.
        val cardCenter = binding.cardContainer.x + (binding.cardContainer.width / 2)

        val halfOffset = anchorView?.let { view ->
            val anchorCenterLocation = IntArray(2)
            view.getLocationInWindow(anchorCenterLocation)

            val parentLocation = IntArray(2)
            getLocationInWindow(parentLocation)

            anchorCenterLocation[0] + (view.width / 2) - parentLocation[0]
        }?.toFloat() ?: cardCenter

        // The value is relative to the card centre, as OffsetEdgeTreatment expects. For example, a
        // card at x=20 with width 300 has its centre at 170, and an anchor centre at 250 gives an
        // offset of +80. With no anchor, the fallback equals cardCenter, so the offset is 0 and
        // the triangle stays centred.
        return halfOffset - cardCenter
    }

    /**
     * Calculates triangle offset for small style based on anchor position.
     * Determines triangle pointer alignment relative to anchor view center.
     * Uses simple centering strategy for compact card layout.
     *
     * @return Horizontal offset in pixels for triangle positioning
     */
    private fun calculateSmallStyleOffset(): Float {
        val anchor = anchorView
        val anchorLocation = IntArray(2)
        // With a null anchor the location stays [0, 0] and the width counts as 0, so the anchor
        // centre is taken as x=0.
        anchor?.getLocationInWindow(anchorLocation)

        val anchorLeft = anchorLocation[0].toFloat()
        val anchorCenterX = anchorLeft + (anchor?.width?.toFloat() ?: 0f) / 2f

        val cardLocation = IntArray(2)
        binding.cardContainer.getLocationInWindow(cardLocation)
        val cardLeft = cardLocation[0]

        val cardHalfWidth = binding.cardContainer.width / 2

        // Example: anchor centre 400, card left 100, card width 200 gives 400 - 100 - 100 = 200.
        return anchorCenterX - cardLeft - cardHalfWidth
    }

    /**
     * Computes final position coordinates for small style views.
     * Calculates target X/Y, keeps the card within the parent's bounds and decides icon placement.
     *
     * @param anchorView The anchor view to position relative to
     * @return SmallStylePositionResult with calculated coordinates and layout flags
     */
    private fun computePosition(anchorView: View): SmallStylePositionResult {
        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        val anchorLeft = anchorLocation[0].toFloat()
        val anchorTop = anchorLocation[1].toFloat()

        val parentLocation = IntArray(2)
        this.getLocationInWindow(parentLocation)
        val parentTop = parentLocation[1].toFloat()

        val cardLocation = IntArray(2)
        binding.cardContainer.getLocationInWindow(cardLocation)
        val cardLeft = cardLocation[0].toFloat()

        val cardWidth = binding.cardContainer.width.toFloat()
        val anchorWidth = anchorView.width.toFloat()

        val anchorCenterX = anchorLeft + anchorWidth / 2f
        // This is a translation relative to the card's current left, not an absolute x. It centres
        // the card on the anchor.
        var targetX = anchorCenterX - cardWidth / 2f - cardLeft

        val parent = parent as? ConstraintLayout
        if (parent != null) {
            val screenLeft = IntArray(2)
            parent.getLocationInWindow(screenLeft)
            val parentLeftBound = screenLeft[0].toFloat()
            val parentRightBound = parentLeftBound + parent.width

            // Clamping keeps the card inside the parent's horizontal bounds. For example, a parent
            // spanning 0..1080 with a card width of 540 and an anchor centre of 1000 would
            // overflow to 1270, so the card's left is moved to 1080 - 540 = 540. When the parent
            // is not a ConstraintLayout, no clamping is done.
            if (anchorCenterX - cardWidth / 2f < parentLeftBound) {
                targetX = parentLeftBound - cardLeft
            } else if (anchorCenterX + cardWidth / 2f > parentRightBound) {
                targetX = (parentRightBound - cardWidth) - cardLeft
            }
        }

        val iconSize = resources.getDimension(R.dimen.shortcut_small_promoted_icon)
        // The icon goes on the left only when targetX leaves at least one icon width; otherwise it
        // goes on the right.
        val shouldPositionLottieLeft = (targetX - iconSize) >= 0f
        val targetY = anchorTop - parentTop - this.height

        return SmallStylePositionResult(targetX, targetY, shouldPositionLottieLeft)
    }

    /**
     * Returns the active Lottie animation view based on current style.
     * Large style uses largeIconAnimation, Small style uses smallIconAnimation.
     *
     * @return The currently active LottieAnimationView
     */
    private fun activeLottieAnimationView(): LottieAnimationView {
        return when (style) {
            is Style.Large -> binding.largeIconAnimation
            is Style.Small -> binding.smallIconAnimation
        }
    }

    /**
     * Applies the promoted view background using Material Design Shapes.
     * Creates a rounded rectangle shape with a triangle pointer on its bottom edge.
     * The triangle is horizontally offset based on the calculated Large/Small style offsets.
     * The shape is filled with the specified color
     *
     */
    private fun applyTriangleBackground() {
        // The offset is read at call time from the current anchor and card geometry, so this must
        // run after layout, as show() does through post. Before layout, card width and positions
        // are zero.
        val offset = config.offsetCalculator.invoke()
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(DimensionUtils.dpToPx(6))
            .setBottomEdge(
                OffsetEdgeTreatment(
                    TriangleEdgeTreatment(
                        config.triangleSize,
                        false
                    ),
                    offset
                ),
            ).build()
        // A tinted FILL paint makes the whole shape, triangle included, take the style colour.
        // colorRes must resolve to a colour.
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(
                ContextCompat.getColor(context, config.colorRes)
            )
            paintStyle = Paint.Style.FILL
        }
        binding.cardContainer.let { it.background = shapeDrawable }
    }

    /**
     * Creates a countdown timer that automatically dismisses the view after 5 seconds.
     * Triggers a dismiss transition when the timer finishes.
     *
     * @return CountDownTimer instance configured for 5-second auto-dismiss
     */
    private fun createDismissCountdown(): CountDownTimer =
        object : CountDownTimer(5000L, 500L) {
            // The 500 ms tick is unused; only onFinish matters, 5000 ms after start.
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // The parent is passed as the excluded target of the hide transition, and may be
                // null.
                val sceneRoot = parent as? ViewGroup
                dismiss(sceneRoot)
            }
        }

    /**
     * Data holder for calculated position results.
     * Contains target coordinates and flags for dynamic element positioning.
     */
    private data class SmallStylePositionResult(
        val targetX: Float,
        val targetY: Float,
        val isLottieOnLeft: Boolean
    )

    /**
     * Shows the promoted view and starts its entrance animation and auto-dismiss timer.
     */
    fun show() {
        /**
         * Returning early while visible means repeated calls do not restart the animation or reset
         * the timer.
         */
        if (this.isVisible()) return

        this@DiaryEntryPromotedView.showWithTransition()

        /**
         * The post defers work until after the pending layout, so the triangle offset and the
         * animation use measured sizes.
         */
        post {
            refreshTriangleBackground() // Align triangle AFTER layout stabilizes
            runEntranceAnimation()
            startDismissCountdown()
        }
    }

    /**
     * Dismisses the promoted view with a transition effect.
     * Cancels the auto-dismiss timer and hides the view if it is visible.
     */
    fun dismiss(sceneRoot: ViewGroup?) {
        // The timer is cleared so that a manual dismiss stops a pending auto-dismiss.
        countDownTimer?.cancel()
        countDownTimer = null

        if (this.isVisible()) {
            this.hideWithTransition(sceneRoot = sceneRoot)
        }
    }

    /**
     * Sets the visual style of the promoted view using a predefined Style type.
     */
    fun setStyle(style: Style): DiaryEntryPromotedView {
        this.style = style
        this.config = style.createConfig(this)
        updateUiForStyle()
        return this
    }

    /**
     * Sets the title text from a string resource ID.
     *
     * @param title The resource ID of the title text
     * @return The current instance for method chaining
     */
    fun setTitle(@StringRes title: Int): DiaryEntryPromotedView {
        binding.titleText.setText(title)
        return this
    }

    /**
     * Sets the message text displayed in the promoted view.
     *
     * @param message The resource ID of the message text
     * @return The current instance for method chaining
     */
    fun setMessage(@StringRes message: Int): DiaryEntryPromotedView {
        binding.messageText.setText(message)
        return this
    }

    /**
     * Hides the title text view with a transition animation.
     * @return The current instance for method chaining
     */
    fun hideTitle(): DiaryEntryPromotedView {
        binding.titleText.hideWithTransition()
        return this
    }

    /**
     * Anchors this promoted view to another view.
     * The positioning is delayed until after layout completes to ensure accurate measurements.
     */
    fun anchorTo(anchorView: View): DiaryEntryPromotedView {
        this.anchorView = anchorView
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so alignment runs on the first layout pass
                // only. Translation changes made by alignToAnchor then do not trigger another
                // alignment. Each anchorTo call adds its own one-shot listener.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                alignToAnchor(anchorView)
            }
        })
        return this
    }

    /**
     * Sets a custom Lottie animation asset for the promoted view icon.
     */
    fun setLottieAsset(assetName: String): DiaryEntryPromotedView {
        activeLottieAnimationView().setAnimation(assetName)
        // A repeat count of 1 plays the animation twice in total.
        activeLottieAnimationView().setRepeatCount(1)
        return this
    }

    companion object
}
