package settingsui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentMeasurePlanSettingBinding
import app.binding.MealTimesBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dialog5.MealTimingMinutePickerDialog
import app.toolbar.ToolbarBuilder
import com.h2.medication.model.enums.MinuteType
import com.evvezo.android.h2syncapp.R
import melvoza.AlarmView
import melvoza.MealAlertContract
import melvoza.MinuteSettingView
import app.dialogs.MinuteDialogs
import ui.controllers.ReminderMinuteViewController

class AlertFragment : BaseFragment(), MealAlertContract, ReminderMinuteViewController.MinuteListener,
    MealTimingMinutePickerDialog.MinuteSelectListener {

    private var binding: FragmentMeasurePlanSettingBinding? = null
    override var router: AlarmView? = null
    override var presenter: MinuteSettingView? = null
    private var loadingDialog: CustomProgressDialog? = null
    private var minuteDialog: MealTimingMinutePickerDialog? = null


    private fun initToolbar(binding: FragmentMeasurePlanSettingBinding) {
        ToolbarBuilder(binding.viewToolbar.toolbar)
            .setTitleRes(R.string.mp_alert)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) {
                router?.run()
            }
    }

    /**
     * On the first call the checked state is set before any listener exists, so restoring it does
     * not report back through setAlarmEnabled.
     */
    override fun setNeedAlert(isNeedAlert: Boolean) {
        binding?.switchAlert?.let {
            it.isChecked = isNeedAlert
        }
        binding?.switchAlert?.let {
            it.setOnCheckedChangeListener { v, checked ->
                presenter?.setAlarmEnabled(checked)
            }
        }
    }

    override fun setMealMinutes(
        beforeMealMinutes: kotlin.Int,
        afterMealMinutes: kotlin.Int,
        bedTimeMinutes: kotlin.Int
    ) {
        binding?.layoutMinutes?.let {
            // A new controller is built on every call, with this fragment as its minute listener.
            ReminderMinuteViewController.create(MealTimesBinding.bind(it.root.getChildAt(0)), this).setMinutes(
                beforeMealMinutes, afterMealMinutes, bedTimeMinutes
            )
        }

    }

    /**
     * Shows the loading dialog, creating it first if needed
     */
    override fun showSaved() {
        // Without a context nothing is created or shown.
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(it)
            }
            loadingDialog?.show()
        }
    }


    /**
     * Dismisses and releases the loading dialog
     */
    override fun showSaveError() {
        // Only dismisses the loading dialog; the next showSaved creates a new one.
        loadingDialog?.dismiss()
        loadingDialog = null
    }


    override fun getScreenName(): String {
        return "Alert"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            return AnimationProvider.getInstance()
                .createAnimation(it, 1, enter) ?: super.onCreateAnimation(
                transit,
                enter,
                nextAnim
            )
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentMeasurePlanSettingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopContentInsets(
                it.viewToolbar.appbarLayout
            )
            initToolbar(it)
        }
        // Started after the toolbar is set up; its callbacks reach the views only while the
        // binding is set.
        presenter?.start()
    }

    override fun onMinuteChanged(minuteType: MinuteType, currentMinute: Int) {
        // Only one picker at a time; the reference is cleared only through onDismiss.
        if (minuteDialog == null) {
            minuteDialog = MinuteDialogs.showMinuteDialog(
                childFragmentManager,
                minuteType, currentMinute, this
            )
        }
    }

    override fun onMinuteSelected(minuteType: MinuteType, selectedMinute: Int) {
        // Hands the chosen offset for that minute type to the presenter.
        presenter?.setMinuteOffset(minuteType, selectedMinute)
    }

    override fun onDismiss() {
        minuteDialog = null
    }

    override fun onPause() {
        super.onPause()
        // The picker is dismissed when the fragment pauses, so it does not stay open.
        minuteDialog?.dismiss()
    }

    companion object {
        fun newInstance(): AlertFragment {
            return AlertFragment()
        }
    }
}
