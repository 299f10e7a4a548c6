package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.MeterUserProfileBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.datepicker.DatePickerDialogFragment
import app.datetime.minusYears
import app.diabetes.dialog.HeightDialogs
import app.dialog2.SyncDialogs
import app.format2.formatSkeleton
import app.toolbar.ToolbarBuilder
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import com.h2.sync.data.model.MeterUserProfile
import format.number.formatFloat
import sync.viewmodel.MeterUserProfileViewModel
import sync.viewmodel.SharedSyncingViewModel
import talratix.MeterView
import java.util.Date

/**
 * The profile a scale or blood-pressure meter keeps for its user (birthday, gender, height). The
 * meter's own profile is read when the page opens; Done writes the edited one back. The page
 * closes once the meter has taken it.
 */
class MeterProfileFragment : BaseFragment() {

    private val syncViewModel by activityViewModels<SharedSyncingViewModel>()
    private var viewModel: MeterUserProfileViewModel? = null
    private var binding: MeterUserProfileBinding? = null
    private var host: MeterView? = null
    private var isValid = false
    private var isSyncing = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? MeterView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MeterUserProfileBinding.inflate(inflater, container, false)
        viewModel = host?.getViewModel(MeterUserProfileViewModel::class.java)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(appBarLayout = it.toolbar.appbarLayout, content = it.layoutUserProfile)
            ToolbarBuilder(it.toolbar.toolbar)
                .setTitleRes(R.string.user_profile)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { host?.goBack() }
            it.itemProfileBirthday.setActionTextRes(R.string.birthday).setTitleActionListener { onBirthdayClick() }
            it.itemProfileGender.setActionTextRes(R.string.gender).setTitleActionListener { onGenderClick() }
            it.itemProfileHeight.setActionTextRes(R.string.height).setTitleActionListener { onHeightClick() }
            it.buttonDone.setOnClickListener { viewModel?.beginSync() }
        }
        observeViewModel()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun observeViewModel() {
        val model = viewModel ?: return
        syncViewModel.getSyncingMeterInfoLiveData().observe(viewLifecycleOwner, EventObserver { model.setSyncData(it) })
        model.displayName.observe(viewLifecycleOwner) { name -> binding?.toolbar?.toolbar?.title = name }
        model.birthday.observe(viewLifecycleOwner) { date ->
            binding?.itemProfileBirthday?.setTitle(date?.formatSkeleton("date_with_year") ?: getString(R.string.please_enter))
        }
        model.gender.observe(viewLifecycleOwner) { gender ->
            binding?.itemProfileGender?.setTitleRes(if (GenderType.NA == gender) R.string.select else gender.stringResId)
        }
        model.height.observe(viewLifecycleOwner) { (value, unit) ->
            val text = when {
                value <= 0f -> getString(R.string.please_enter)
                HeightUnit.isCentimeter(unit) -> value.formatFloat(1)
                else -> HeightUtils.toFeetAndInchString(value)
            }
            binding?.itemProfileHeight?.setTitle(text)
            binding?.itemProfileHeight?.setOtherText(HeightUtils.toUnitString(requireContext(), unit))
        }
        model.valid.observe(viewLifecycleOwner) { isValid = it; updateDoneButton() }
        model.syncing.observe(viewLifecycleOwner) { isSyncing = it; updateDoneButton() }
        model.syncCompleted.observe(viewLifecycleOwner, EventObserver { host?.goBack() })
        model.autoSyncRequest.observe(viewLifecycleOwner, EventObserver { showMessage(getString(R.string.auto_sync_dialog)) })
        model.errorMessage.observe(viewLifecycleOwner, EventObserver { showMessage(it) })
        model.alreadyInUse.observe(viewLifecycleOwner, EventObserver { showMessage(getString(R.string.sync_fail)) })
    }

    private fun updateDoneButton() {
        binding?.buttonDone?.isEnabled = isValid && !isSyncing
    }

    private fun showMessage(message: String) {
        context?.let { SyncDialogs(it).showConfirmMessage(message, null) }
    }

    private fun onBirthdayClick() {
        HeightDialogs.showDatePicker(
            fragmentManager = parentFragmentManager,
            defaultDate = viewModel?.birthday?.value,
            earliestDate = Date().minusYears(99),
            latestDate = Date().minusYears(6),
            listener = object : DatePickerDialogFragment.DatePickerListener {
                override fun onDateSet(date: Date) {
                    viewModel?.setBirthday(date)
                }
            })
    }

    private fun onGenderClick() {
        HeightDialogs.showGenderPicker(childFragmentManager) { _, _, type ->
            viewModel?.setGender(GenderType.enumValueOf(type))
        }
    }

    private fun onHeightClick() {
        val context = context ?: return
        val (value, unit) = viewModel?.height?.value ?: return
        val onRangeNotMatch = { showMessage(getString(R.string.extreme_height_error)) }
        if (HeightUnit.isCentimeter(unit)) {
            HeightDialogs(context).showCentimeterDialog(value, MeterUserProfile(), { viewModel?.setHeightCm(it) }, onRangeNotMatch)
        } else {
            HeightDialogs(context).showHeightDialog(value, MeterUserProfile(), { viewModel?.setHeightInch(it) }, onRangeNotMatch)
        }
    }

    companion object {
        fun newInstance() = MeterProfileFragment()
    }
}
