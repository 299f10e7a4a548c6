/*
 * Lists what each light colour means for one device and sends some rows to further troubleshooting
 * pages. newInstance stores the device name in the arguments. After onCreateView inflates the
 * binding, onViewCreated applies the insets, builds the toolbar and fills each row subtitle with a
 * string formatted around that name. The red, steady orange, flashing orange and no-light rows
 * also get click handlers that pass a page number to the host MeterView through setPageType. The
 * toolbar's back arrow calls listener.run() instead of popping the fragment itself.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.binding.LightMeaningsBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import base.AnimationProvider
import ui.BaseFragment

class TroubleshootingFragment4: BaseFragment() {

    companion object {
        /**
         * The key here must match the one read in bindSubtitles, or every subtitle is formatted
         * without the device name.
         */
        fun newInstance(deviceName: String) = TroubleshootingFragment4().apply {
            arguments = bundleOf("arguments_device_name" to deviceName)
        }
    }

    private var listener: MeterView? = null
    private var binding: LightMeaningsBinding? = null

    private fun onNavigationClick(view: View) {
        listener?.run()
    }

    private fun setupToolbar() {
        binding?.let {
            // The builder is not kept; the navigation arrow is always shown here, unlike the
            // conditional back icon on the insulin screen.
            ToolbarBuilder(it.viewToolbar.toolbar)
                .setTitleRes(R.string.mallya_flextouch_lights)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, this::onNavigationClick)
        }
    }

    private fun bindSubtitles() {
        binding?.let { binding ->
            val arguments = this.arguments
            // A missing argument yields an empty device name in every formatted subtitle rather
            // than a failure.
            val deviceName = arguments?.getString("arguments_device_name") ?: ""

            bindRedMeaning(binding, deviceName)
            bindSteadyOrangeMeaning(binding, deviceName)
            // The flashing orange row gets only a click handler here; its text is whatever the
            // layout provides.
            bindContactClick(binding)

            // Of these six rows only the no-light row is clickable; the blue, green and purple
            // rows just show text.
            bindBlueMeaning(binding,deviceName)
            bindSteadyGreenMeaning(binding,deviceName)
            bindSlowGreenMeaning(binding,deviceName)
            bindRapidGreenMeaning(binding,deviceName)
            bindPurpleMeaning(binding,deviceName)
            bindNoLightMeaning(binding,deviceName)
        }
    }




    private fun bindSteadyGreenMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemSteadyGreenLight.setSubtitle(getString(R.string.mallya_flextouch_steady_green_meaning, deviceName))
    }


    private fun bindRapidGreenMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemRapidGreenLight.setSubtitle(getString(R.string.mallya_flextouch_rapid_green_meaning, deviceName))
    }

    private fun bindSlowGreenMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemSlowGreenLight.setSubtitle(getString(R.string.mallya_flextouch_slow_green_meaning, deviceName))
    }

    private fun bindBlueMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemBlueLight.setSubtitle(getString(R.string.mallya_flextouch_blue_meaning, deviceName))
    }

    private fun bindPurpleMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemPurpleLight.setSubtitle(getString(R.string.mallya_flextouch_purple_meaning, deviceName))
    }

    private fun bindNoLightMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemNoLight.setSubtitle(getString(R.string.mallya_flextouch_no_light_meaning, deviceName))
        // Clicks are routed through the host, so without a MeterView host a tap does nothing.
        binding.itemNoLight.setOnClickListener(this::onNoLightClicked)
    }

    // the numbers passed to setPageType select the troubleshooting page to open
    private fun onNoLightClicked(view: View) {
        listener?.setPageType(111)
    }



    private fun bindRedMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemRedLight.setSubtitle(getString(R.string.mallya_flextouch_red_meaning, deviceName))
        binding.itemRedLight.setOnClickListener(this::onRedClicked)
    }

    private fun onRedClicked(view: View) {
        listener?.setPageType(109)
    }

    private fun bindSteadyOrangeMeaning(binding: LightMeaningsBinding, deviceName: String) {
        binding.itemOrangeLight.setSubtitle(getString(R.string.mallya_flextouch_steady_orange_meaning, deviceName))
        binding.itemOrangeLight.setOnClickListener(this::onSteadyOrangeClicked)
    }

    private fun onSteadyOrangeClicked(view: View) {
        listener?.setPageType(108)
    }

    private fun bindContactClick(binding: LightMeaningsBinding) {
        // Each clickable row passes a different page number: flashing orange 110, red 109, steady
        // orange 108 and no light 111.
        binding.itemOrangeFlashingLight.setOnClickListener(this::onContactClicked)
    }

    private fun onContactClicked(view: View) {
        listener?.setPageType(110)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a MeterView leaves listener null, which turns back navigation and row
        // taps into no-ops.
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when the fragment is detached or the provider
        // returns none.
        val context = this.context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        return AnimationProvider.getInstance().createAnimation(context, 1, enter) ?: super.onCreateAnimation(
            transit,
            enter,
            nextAnim
        )
    }


    override fun getScreenName(): String {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hook insets
        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = binding.viewToolbar.appbarLayout,
                content = binding.scrollview
            )
        }
        // Both calls rely on the binding from onCreateView; they silently skip work if it is null.
        setupToolbar()
        bindSubtitles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LightMeaningsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later binding?.let blocks skip instead of touching a
        // destroyed view.
        binding = null
    }
}
