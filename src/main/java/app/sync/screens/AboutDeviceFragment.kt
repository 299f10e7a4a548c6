/*
 * Shows a read-only device details screen that fills its rows from meter info published by the
 * activity-scoped SharedSyncingViewModel. On view creation it fits the toolbar and scroll content
 * to window insets, builds the toolbar, and sets the row titles and colors. Only after that does
 * it start observing meter info, so the subtitles land on rows that already have titles. The host
 * activity is reached through MeterView, which is cast on attach and used only for going back.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding.FragmentAboutDeviceBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.toolbar.ToolbarBuilder
import com.h2.sync.data.model.SyncingMeterInfo
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import sync.viewmodel.SharedSyncingViewModel
import base.AnimationProvider
import u80.BaseFragment

class AboutDeviceFragment : BaseFragment() {
    override fun getScreenName(): String =
        ""
    companion object {
        fun newInstance(): AboutDeviceFragment = AboutDeviceFragment()
    }

    // ViewModel shared with the host activity
    private val viewModel: SharedSyncingViewModel by activityViewModels()

    // Listener to communicate with host activity
    private var listener: MeterView? = null

    /**
     * Holds the binding only between onCreateView and onDestroyView. bindMeterInfo returns early
     * when it is null, so an event that arrives without a view does nothing.
     */
    private var binding: FragmentAboutDeviceBinding? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast gives null when the host does not implement MeterView, and in that case the
        // back arrow does nothing.
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Asks AnimationProvider for an animation built from the constant 1 and the enter flag. It
        // falls back to the default animation only when the fragment has no context.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutDeviceBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the reference keeps the destroyed view hierarchy from being retained while the
        // fragment itself stays alive, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply insets
        binding?.let { b ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                b.toolbarBinding.appbarLayout,
                b.scrollView
            )
            setupToolbar(b)
            setupFields(b)
        }
        // The observer is tied to viewLifecycleOwner, so it is removed with the view, and a fresh
        // one is registered each time the view is recreated.
        observeMeterInfo()
    }

    private fun setupToolbar(binding: FragmentAboutDeviceBinding) {
        ToolbarBuilder(binding.toolbarBinding.toolbar)
            .setTitleRes(R.string.about_device)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackClicked(it) }
    }

    private fun onBackClicked(it: View) {
        listener?.goBack()
    }

    /**
     * Sets titles only. Manufacturer is the one row that gets a fixed subtitle here; the other
     * subtitles come later from bindMeterInfo.
     */
    private fun setupFields(binding: FragmentAboutDeviceBinding) {
        // Only configure Manufacturer (UI-only) and labels for other fields
        binding.manufacturer.setTitleRes(R.string.manufacturer).setSubTitle("BIOCORP")
        binding.serialNumber.setTitleRes(R.string.serial_number)
        binding.softwareRevision.setTitleRes(R.string.software_version)
        binding.hardwareSerialNumber.setTitleRes(R.string.hardware_serial_number)
        binding.hardwareRevision.setTitleRes(R.string.hardware_version)

        // Gray titles for manufacturer, software and hardware revision
        context?.let { ctx ->
            val gray500 = ContextCompat.getColor(ctx, R.color.gray_500)
            binding.manufacturer.setTitleColor(gray500)
            binding.softwareRevision.setTitleColor(gray500)
            // hardware revision gray500
            binding.hardwareRevision.setTitleColor(gray500)
        }
    }

    private fun observeMeterInfo() {
        // Each event is unwrapped into a SyncingMeterInfo before it is bound to the rows.
        viewModel.getSyncingMeterInfoLiveData().observe(viewLifecycleOwner, EventObserver { info ->
            bindMeterInfo(info)
        })
    }

    private fun bindMeterInfo(info: SyncingMeterInfo) {
        val meter = info.userMeter
        val b = binding ?: return

        // The serial number subtitle is drawn with gray_500, while the software version keeps the
        // row's default subtitle color.
        b.serialNumber.setSubTitle(meter.serialNumber,R.color.gray_500)
        b.softwareRevision.setSubTitle(meter.softwareVersion)

        // When maintainConnectDevice is null, both hardware rows keep only their titles and
        // whatever subtitle they already show.
        meter.maintainConnectDevice?.let { m ->
            b.hardwareSerialNumber.setSubTitle(m.hardwareSerialNumber,R.color.gray_500)
            b.hardwareRevision.setSubTitle(m.hardwareVersion)
        }
    }
}
