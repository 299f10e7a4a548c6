/*
 * Shows a troubleshooting menu of three items, and each item makes the host MeterView switch to a
 * different page type. Two items format their title and subtitle with the device name from the
 * arguments, while the third is only wired for clicks. The toolbar back arrow hands control to the
 * host's run. Views are built in onViewCreated from the binding made in onCreateView, and the host
 * is captured in onAttach. If the host is not a MeterView, the clicks and the back arrow do
 * nothing.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.TroubleshootingMenuBinding
import talratix.MeterView

@Suppress("TooManyFunctions")
@StabilityInferred(parameters = 0)
class TroubleshootingFragment5 : BaseFragment() {
  /**
   * Null when the host does not implement MeterView, which turns every listener?. call into a
   * no-op.
   */
  private var listener: MeterView? = null
  /**
   * Cleared in onDestroyView, so the setup methods only work between onCreateView and
   * onDestroyView.
   */
  private var binding: TroubleshootingMenuBinding? = null

  private fun setupViews() {
    binding?.run {
      // A missing name is formatted into the strings as an empty string.
      val deviceName = arguments?.getString("arguments_device_name") ?: ""
      setupFirstItem(this, deviceName)
      setupSecondItem(this, deviceName)
      setupButton(this)
    }
  }

  private fun setupButton(binding: TroubleshootingMenuBinding) = binding.run {
    pairingFailureItem.setOnClickListener {
      onButtonClicked(it)
    }
  }

  private fun onButtonClicked(view: View) {
    // Each menu item sends its own page type to the host: pairingFailureItem sends 113, resetItem
    // 109 and transferItem 112.
    listener?.setPageType(113)
  }

  private fun setupSecondItem(binding: TroubleshootingMenuBinding, deviceName: String) = binding.run {
    resetItem.setTitle(getString(R.string.mallya_flextouch_troubleshooting_2_title, deviceName))
    resetItem.setSubtitle(getString(R.string.mallya_flextouch_troubleshooting_2_instructions, deviceName))
    resetItem.setOnClickListener {
      onSecondItemClicked(it)
    }
  }

  private fun onSecondItemClicked(view: View) {
    listener?.setPageType(109)
  }

  private fun setupFirstItem(binding: TroubleshootingMenuBinding, deviceName: String) = binding.run {
    transferItem.setTitle(getString(R.string.mallya_flextouch_troubleshooting_1_title, deviceName))
    transferItem.setSubtitle(getString(R.string.mallya_flextouch_troubleshooting_1_instructions, deviceName))
    transferItem.setOnClickListener {
      onFirstItemClicked(it)
    }
  }

  private fun onFirstItemClicked(view: View) {
    listener?.setPageType(112)
  }

  private fun setupToolbar() {
    // The builder is not stored, so the title set here stays fixed; nothing is built when the
    // binding or toolbar is absent.
    binding?.toolbarView?.toolbar?.let {
      ToolbarBuilder(it)
        .setTitleRes(R.string.mallya_flextouch_troubleshooting)
        .setTitleStyle(R.style.Toolbar_Title)
        .setNavigationAction(R.drawable.ic_arrow_back) {
          onNavigateBack(it)
        }
    }
  }

  private fun onNavigateBack(view: View) {
    // Back navigation is delegated fully to the host.
    listener?.run()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    listener = context as? MeterView
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    context?.let {
      // Returns the provider's animation when one is available, and otherwise falls back to the
      // default.
      AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation -> return animation }
    }

    return super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = TroubleshootingMenuBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.run {
      WindowInsetsApplier.applyTopInsetsWithContent(toolbarView.appbarLayout, scrollView)
    }

    // Both calls run after the insets are applied and need the binding that onCreateView created.
    setupToolbar()
    setupViews()
  }

  companion object {
    /**
     * Stores the name under the key that setupViews reads back.
     */
    fun newInstance(deviceName: String) = TroubleshootingFragment5().apply {
      arguments = bundleOf(
        "arguments_device_name" to deviceName
      )
    }
  }

  /**
   * This screen reports an empty screen name.
   */
  override fun getScreenName(): String = ""
}
