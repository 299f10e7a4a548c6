package com.h2.toolbar.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.util3.getColorCompat
import com.h2.subscription.view.activity.SubscriptionActivity
import com.evvezo.android.h2syncapp.R
import app.binding.ToolbarTitleWithButtonBinding
import membership.MembershipType

class MembershipToolbarView : FrameLayout {

    private val binding = ToolbarTitleWithButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var membershipType: MembershipType? = null
    private var source: String? = null
    private var flashAnimator: ObjectAnimator? = null

    init {
        binding.membershipButtonLayout.setOnClickListener { handleUpgradeClick(context, it) }
    }

    companion object {}


    // ========================================
    // Constructors
    // ========================================

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // ========================================
    // Click Handler
    // ========================================

    /**
     * Handle Premium/Free button click.
     */
    private fun handleUpgradeClick(context: Context, view: View) {
        // Track tap event with data
        membershipType?.let {
            // Because this when is an expression over the enum, adding a MembershipType value
            // stops compilation until it is mapped here.
            val appMembership = when (it) {
                MembershipType.BASIC -> "free"
                MembershipType.PREMIUM -> "premium"
            }
            // Logged only after setMembershipType has run. source stays null unless setTitle
            // passed one.
            logEvent("tap_premium_button", bundleOf("app_membership" to appMembership, "source" to source))
        }
        // The subscription screen opens even when no membership type is set and nothing is logged.
        SubscriptionActivity.startPremiumIntroduction(context)
    }

    // ========================================
    // Flash Animation
    // ========================================

    /**
     * Start the flash animation across the membership button.
     */
    private fun startFlash() {
        // Cancels any running flash first, so repeated setMembershipType calls never run two
        // animators at once.
        stopFlash()

        // Posted so the view widths are read after layout.
        binding.imageFlash.post {
            startFlashAnimator()
        }
    }


    private fun startFlashAnimator() {
        // Calculate animation parameters
        val flashWidth = binding.imageFlash.width.toFloat()
        // Example: a 40px flash on a 200px button moves from -40 (fully off the left edge) to 180,
        // which leaves half the flash past the right edge.
        val startX = -flashWidth
        val endX = binding.membershipButtonLayout.width - flashWidth / 2

        // Create and configure ObjectAnimator
        flashAnimator = ObjectAnimator.ofFloat(binding.imageFlash, View.TRANSLATION_X, startX, endX).apply {
            binding.imageFlash.visibility = View.VISIBLE
            // A single linear 500 ms pass with no repeat.
            duration = 500L
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Flash is already visible at startX, no need to set visibility here
                }
                override fun onAnimationEnd(animation: Animator) {
                    // Only a normal end hides the flash here. A cancel leaves it visible unless
                    // stopFlash hides it.
                    binding.imageFlash.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {
                    // Do nothing
                }
                override fun onAnimationRepeat(animation: Animator) {
                    // Do nothing
                }
            })
        }

        // Canceling the animation when the view is detached from window.
        this.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                flashAnimator?.cancel()
            }
        })

        // When the view is detached, the animator is built but never started.
        if (this.isAttachedToWindow) {
            flashAnimator?.start()
        }
    }

    /**
     * Stop the flash animation sequence and reset state.
     */
    private fun stopFlash() {
        // Has no effect when no animator exists, including leaving the flash visibility unchanged.
        flashAnimator?.let {
            it.cancel()
            flashAnimator = null
            binding.imageFlash.visibility = View.GONE
        }
    }

    // ========================================
    // Setters
    // ========================================

    /**
     * Set membership type (basic or premium).
     */
    fun setMembershipType(type: MembershipType) {
        // Stored so the next button tap can report the membership in the analytics event.
        membershipType = type

        // Update text
        binding.membershipText.apply {
            text = context.getString(type.titleRes)
            setTextColor(ContextCompat.getColor(context, type.colorRes))
        }

        // Update icon tint to match membership color
        binding.membershipImage.imageTintList = ColorStateList.valueOf(
            context.getColorCompat(type.colorRes)
        )

        // Update gradient background
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(R.dimen.medium_large)
            colors = type.gradientColors
                .map { context.getColorCompat(it) }
                .toIntArray()
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
        binding.membershipButtonLayout.background = gradientDrawable

        // Show flash view only for the basic membership, hide it otherwise.
        val isFree = type == MembershipType.BASIC
        binding.imageFlash.visibility = if (isFree) VISIBLE else View.GONE

        // Run the flash only while the flash view is visible.
        if (binding.imageFlash.visibility == VISIBLE) {
            startFlash()
        } else {
            stopFlash()
        }
    }

    fun setTitle(titleRes: Int, from: String? = null) {
        // Always overwrites source. Calling without from clears any earlier value, and the tap
        // event then reports a null source.
        source = from
        setTitleText(context.getString(titleRes))
    }

    /**
     * Set title text.
     */
    fun setTitleText(title: String) {
        binding.titleText.text = title
    }
}
