/*
 * Shows a promoted premium screen with a feature carousel and package list, filling in the views
 * that PremiumBaseFragment asks for from a view binding. The binding exists only between
 * onCreateView and onDestroyView, so every view getter returns null outside that window. The
 * presenter calls showFeatureList, which builds the carousel, links it to tab dots and starts a
 * Main-thread coroutine that pages through it. A user drag or onDestroyView cancels that
 * coroutine, and onPageSelected logs swipes only once it has been cancelled.
 */
package app.premium

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters2.BenefitPagerAdapter
import app.adapters2.PackageAdapter
import app.analytics.FirebaseEventTypes
import app.analytics2.logEventImmediately
import app.analytics2.logEventWithBundle
import app.analytics2.logEventWithParams
import app.binding.PremiumPackageBinding2
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.ui.ext.setOnSingleTapListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import premium.dialog.PurchaseDialogs
import subscription.ui2.PackagePresenter
import java.util.Date
import base.AnimationProvider

class PremiumPackageFragment : PremiumBaseFragment(), PackagePresenter {
    companion object {
        fun newInstance()=PremiumPackageFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views alive
     * after its view is gone.
     */
    private var binding: PremiumPackageBinding2? = null
    /**
     * Non-null from showFeatureList until cancelAutoScroll runs; a job that ends on the last page
     * leaves this reference set.
     */
    private var autoScrollJob: Job? = null

    /**
     * Nulling the field matters: onPageSelected uses a null job to tell user swipes from automatic
     * paging.
     */
    private fun cancelAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }
    /**
     * Must run after the binding is inflated, otherwise the safe calls silently skip wiring the
     * text link and the subscribe button.
     */
    private fun setupButtons() {
        binding?.premiumMoreText?.apply {
            setOnSingleTapListener {
                viewModel.showAllFeatures()
                logEventImmediately("More_All_Feature")
            }
            paintFlags =
                paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Only tracking happens here; any purchase flow for this button must come from the base
        // class or the presenter.
        subscribeButton?.setOnSingleTapListener {
            presenter?.trackScreenBack(getTrackingName())
            logEventWithParams("tap_premium_promoted_buy")
        }
    }
    override val scrollButton: ImageView?
        get() = binding?.goToBottomImage

    override val buttonAnimationView: LottieAnimationView?
        get() = binding?.continueLottie

    override val loadingAnimationView: LottieAnimationView?
        get() = binding?.packageLoadingLottie

    /**
     * Built when the fragment is created, not per view, so it outlives view recreation; item taps
     * do nothing while presenter is null.
     */
    override val adapter: PackageAdapter= PackageAdapter(false) { presenter?.showPackageItem(it) }

    override val recyclerView: RecyclerView?
        get() = binding?.packageRecyclerView

    override val bannerContainer: ViewGroup?
        get() = binding?.root

    override val scrollView: NestedScrollView?
        get() = binding?.scrollView

    override val subscribeButton: TextView?
        get() = binding?.continuePremiumText

    override val titleView: TextView?
        get() = binding?.packageTitleText

    override val planLabelView: TextView?
        get() = binding?.selectedPackageText

    override val toolbar: Toolbar?
        get() = binding?.viewToolbar?.toolbar

    override fun showPackageStatus(isActive: Boolean, endDate: Date?) {

    }

    /**
     * Observes with viewLifecycleOwner so the dialog observer is dropped when the view is
     * destroyed and not added twice on recreation.
     */
    private fun observeState() {
        viewModel.purchaseDialogEvent().observe(viewLifecycleOwner, EventObserver {
            PurchaseDialogs.showSubscriptionDialog(parentFragmentManager)
        })
    }
    fun getTrackingName(): String = "Premium_Feature_Promoted"

    /**
     * Falls back to the default animation only when the fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }
    override fun onCreateView(
         inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PremiumPackageBinding2.inflate(inflater, container, false)
        // The binding was assigned on the line above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scroll coroutine runs in its own CoroutineScope and is not tied to the lifecycle, so
        // it must be cancelled here before the pager goes away.
        cancelAutoScroll()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            val appBarLayout = viewToolbar.appbarLayout
            val bottomNavigationMenu = buttonContainer
            // Applies insets so the toolbar and bottom button container clear the system bars.
            WindowInsetsApplier.applyScaffoldInsets(appBarLayout, bottomControls = bottomNavigationMenu)
        }
        setupButtons()
        context?.let { context -> toolbar?.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_cancel)) }
        observeState()
    }

    override fun onBackPressed(): Boolean {
        logEventWithParams("tap_premium_promoted_close")
        return super.onBackPressed()
    }

    override fun showFeatureList(list: List<String>) {
        val layout: TabLayout? = binding?.tabLayout
        val pager: ViewPager2? = binding?.promoteFeaturePager
        if (layout != null && pager != null) {
            // Only the first feature is logged as viewed; an empty list logs nothing but still
            // sets an empty adapter.
            list.firstOrNull()?.let {
                logEventWithBundle("view_premium_promoted",
                    bundleOf("carousel_name" to FirebaseEventTypes.toFirebaseParameterValue(it)))
            }
            pager.adapter =
                BenefitPagerAdapter(
                    list,
                    listener,
                    {viewModel.showAllFeatures()},
                    childFragmentManager,
                    lifecycle
                )
            // Keeps one neighbouring page built on each side.
            pager.offscreenPageLimit = 1
            // The tabs need no text or icon, so the strategy leaves each tab unchanged.
            val navigateCallback = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
            TabLayoutMediator(layout, pager, navigateCallback).attach()
            autoScrollJob= startAutoScroll(pager)
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Stop auto-scrolling as soon as the user drags the pager
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        cancelAutoScroll()
                    }
                    super.onPageScrollStateChanged(state)
                }

                // With three features, a user swipe after the drag cancels the job logs
                // list[position], e.g. position 2 logs the third name.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if(autoScrollJob==null){
                        logEventWithBundle("swipe_to_see_carousel",
                            bundleOf("carousel_name" to FirebaseEventTypes.toFirebaseParameterValue(list[position]))
                        )
                    }
                }
            })
        }
    }



    // Advances the pager one page per interval until the last page is reached
    private fun startAutoScroll(viewPager: ViewPager2, intervalMillis: Long = 5000): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // Without an adapter there is nothing to page through, so the job ends at once.
            val adapter = viewPager.adapter ?: return@launch

            val itemCount = adapter.itemCount
            // With 3 items the pager moves to page 1 after 5 s and page 2 after 10 s, then stops;
            // with 0 or 1 items the loop never runs.
            while (viewPager.currentItem< itemCount - 1) {
                delay(intervalMillis)
                // The loop condition keeps currentItem below itemCount - 1, so the modulo never
                // wraps back to page 0.
                val nextItem = (viewPager.currentItem + 1) % itemCount
                viewPager.setCurrentItem(nextItem)
            }
        }
    }
}
