/*
 * Shows a list of meter models and passes the chosen one on to the host screen. onAttach takes the
 * host as a MeterView, and onCreateView then asks it for the MeterListViewModel. The
 * activity-scoped SharedSyncingViewModel emits a device type, which sets the toolbar title and
 * makes the list view model build the items from that type and the default numbers in the
 * arguments. A click goes to the list view model, and its meterEvent comes back to
 * handleMeterSelected. That method checks Bluetooth support, stores the meter in the shared view
 * model and tells the host where to go next.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.WindowInsetsApplier
import app.dialog2.SyncDialogs
import app.hardware.BluetoothUtils
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.MeterListBinding
import app.common2.EventObserver
import h2.com.basemodule.sync.data.model.Meter
import talratix.MeterView
import sync.adapters.MeterAdapter
import sync.viewmodel.MeterListViewModel
import sync.viewmodel.SharedSyncingViewModel

@Suppress("TooManyFunctions")
@StabilityInferred(parameters = 0)
class MeterListFragment : BaseFragment() {
  /**
   * Taken from the host in onCreateView. It stays null when the host is not a MeterView, and then
   * no list observers are registered and clicks do nothing.
   */
  private var syncViewModel: MeterListViewModel? = null

  /**
   * Set in onCreateView and cleared in onDestroyView, so every binding?. call is skipped while
   * there is no view.
   */
  private var binding: MeterListBinding? = null
  /**
   * Kept so updateToolbarTitle can change the title later, after the shared type arrives.
   */
  private var toolbarHelper: ToolbarBuilder? = null
  private var listener: MeterView? = null

  /**
   * Activity scope lets other fragments of the same activity see the meter and device type stored
   * here.
   */
  private val viewModel by activityViewModels<SharedSyncingViewModel>()
  /**
   * Built once per fragment instance, not once per view, so it survives view recreation; each
   * clicked item goes to onMeterClicked.
   */
  private val meterAdapter = MeterAdapter {
    onMeterClicked(it)
  }
  /**
   * Holds this default until onViewCreated reads the argument, and it is also the fallback when
   * the argument is absent.
   */
  private var syncFlow =
    "ADD_METER_FLOW"

  override fun getScreenName(): String = "Meter_Models"

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // as? gives null instead of throwing when the host lacks the interface.
    listener = context as? MeterView
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = MeterListBinding.inflate(inflater, container, false)
    // Relies on listener having been set in onAttach.
    syncViewModel = listener?.getViewModel(MeterListViewModel::class.java)
    this.binding = binding
    return binding.root
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    // Uses the provider's animation when a context is attached and the provider returns one;
    // otherwise the default transition is used.
    context?.let {
      AnimationProvider.getInstance().createAnimation(it, 1, enter)
        ?.let { animation -> return animation }
    }

    return super.onCreateAnimation(transit, enter, nextAnim)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before setupToolbar, because whether the back arrow is shown depends on this value.
    syncFlow = arguments?.getString("ARGUMENTS_SYNC_FLOW") ?: "ADD_METER_FLOW"

    binding?.apply {
      WindowInsetsApplier.applyTopInsetsWithContent(viewToolbar.appbarLayout, meterList)
      setupToolbar(this)
      setupRecyclerView(this)
    }

    observeViewModel()
  }

  private fun setupRecyclerView(binding: MeterListBinding) = binding.run {
    val linearLayoutManager = LinearLayoutManager(meterList.context)
    meterList.layoutManager = linearLayoutManager
    val dividerItemDecoration = DividerItemDecoration(
      meterList.context,
      linearLayoutManager.orientation
    )
    meterList.addItemDecoration(dividerItemDecoration)
    meterList.adapter = meterAdapter
  }

  /**
   * The back arrow is added only in ADD_METER_FLOW; other flows get no navigation icon.
   */
  private fun setupToolbar(binding: MeterListBinding) = binding.run {
    toolbarHelper = ToolbarBuilder(viewToolbar.toolbar)
      .setTitleStyle(R.style.Toolbar_Title)
      .setTitleRes(R.string.select_device_model)
      .setNavigationIconIf(
        "ADD_METER_FLOW" == syncFlow,
        R.drawable.ic_arrow_back
      ) {
        onToolbarBackClicked(it)
      }
  }

  private fun onToolbarBackClicked(view: View) {
    this@MeterListFragment.onBackPressed()
  }

  /**
   * The fragment does not act on the click itself. The list view model decides, and a chosen meter
   * returns through meterEvent to handleMeterSelected.
   */
  private fun onMeterClicked(meter: Meter) {
    meter.let {
      syncViewModel?.openNextPageExceptMaintainConnectDevice(it)
    }
  }

  @JvmName("requireViewModel")
  private fun getViewModel() = viewModel

  private fun handleMeterSelected(meter: Meter) {
    // Blocks only the combination of a Bluetooth meter with no Bluetooth feature on the device.
    // For example, a phone without it that picks a Bluetooth meter gets the toast and nothing is
    // stored.
    if (!BluetoothUtils.hasBluetoothFeature(context) && meter.isSupportBluetooth) {
      Toast.makeText(context, getString(R.string.not_support_ble), Toast.LENGTH_SHORT).show()
    } else {
      // Stored before any navigation, so the next screen can read the chosen meter from the shared
      // view model.
      getViewModel().updateMeter(meter)

      // Insulin pens navigate directly, and the target depends on the flow; other meters only
      // switch the host into the add-meter flow.
      if (meter.isInsulinPen) {
        val nextFlow = if ("ADD_METER_FLOW" == syncFlow) {
          "NEXT_FLOW_TO_METER_SETTINGS"
        } else {
          "NEXT_FLOW_TO_SYNC_COMPLETE_FROM_RALNENEX_TRIGGER"
        }
        listener?.navigateNext(nextFlow)
      } else {
        listener?.setAddMeterFlow(true)
      }
    }
  }

  @Suppress("LongMethod", "CyclomaticComplexMethod")
  @SuppressLint("NotifyDataSetChanged")
  private fun observeViewModel() {
    syncViewModel?.run {
      // The whole list is replaced each time, so the adapter is fully refreshed.
      meters.observe(viewLifecycleOwner) {
        meterAdapter.setItems(it)
        meterAdapter.notifyDataSetChanged()
      }
      // The event's content is passed to the max-devices dialog; the dialog is skipped while the
      // fragment has no context.
      nameEvent.observe(viewLifecycleOwner, EventObserver {
        context?.let { context ->
          SyncDialogs(context).showMaxDevicesReached(it)
        }
      })

      meterEvent.observe(
        viewLifecycleOwner,
        EventObserver(::handleMeterSelected)
      )
    }

    // The device type drives both the title and the list. The default numbers are read from the
    // arguments on every emission and become an empty array when none were given.
    getViewModel().getTypeLiveData().observe(viewLifecycleOwner, EventObserver {
      val list = arguments?.getLongArray("ARGUMENTS_DEFAULT_NUMBERS")?.toTypedArray() ?: arrayOf()
      updateToolbarTitle(it)
      syncViewModel?.setItemList(it, list)
    })
  }

  /**
   * Unknown types fall back to the generic title; this does nothing before setupToolbar has built
   * the helper.
   */
  private fun updateToolbarTitle(device: String) {
    toolbarHelper?.run {
      when (device) {
        "bg" -> setTitleRes(R.string.select_glucose_meter_page_title)
        "bp" -> setTitleRes(R.string.select_blood_pressure_monitor_page_title)
        "bw" -> setTitleRes(R.string.select_weight_scale_page_title)
        "insulin" -> setTitleRes(R.string.insulin_pen_smart_cap)
        else -> setTitleRes(R.string.select_device_model)
      }
    }
  }

  /**
   * Always reports the press as handled. The host's run is called only in ADD_METER_FLOW, so in
   * other flows back does nothing here.
   */
  override fun onBackPressed(): Boolean {
    if ("ADD_METER_FLOW" == syncFlow) {
      listener?.run()
    }

    return true
  }

  companion object {
    /**
     * The numbers become a LongArray to fit in the bundle; null stays null and is later read as an
     * empty array.
     */
    fun newInstance(
      syncFlow: String,
      numbers: Array<Long>? = null
    ) = MeterListFragment().apply {
      arguments = bundleOf(
        "ARGUMENTS_SYNC_FLOW" to syncFlow,
        "ARGUMENTS_DEFAULT_NUMBERS" to numbers?.toLongArray()
      )
    }
  }
}
