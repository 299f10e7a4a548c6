/*
 * Edits the user's height on the screen built by HeightInputBaseFragment, with ProfileViewModel
 * supplying the values and saving them. onAttach runs bindHost before onCreateView runs
 * bindViewModel, so the view model can come from the host. View-model events choose between the cm
 * field and the feet-and-inch fields, and a save success sends the host back.
 */
package profile

import app.binding.EditHeightBinding
import app.common2.EventObserver
import app.diabetes.ViewHost
import com.evvezo.android.h2syncapp.R
import profile.viewmodel.ProfileViewModel

/**
 * Height editing fragment.
 *
 * Host: Activity implementing [ViewHost] (provides ProfileViewModel).
 */
class HeightFragment : HeightInputBaseFragment() {

    private var viewModel: ProfileViewModel? = null

    private var host: ViewHost? = null

    companion object {
        fun create() = HeightFragment()
    }

    /**
     * Returns true so the back press is consumed, and the screen closes only when saveSuccessEvent
     * fires.
     */
    override fun onBackPressed(): Boolean {
        submitHeight()
        return true
    }

    override fun bindViewModel() {
        viewModel = host?.getViewModel(ProfileViewModel::class.java)
    }

    override fun bindHost() {
        host = context as? ViewHost
    }

    override val titleRes: Int get() = R.string.height

    override fun onContentReady() {
        viewModel?.initHeightDisplay()
    }

    override fun bindButtons(binding: EditHeightBinding) {
        binding.textChangeUnit.setOnClickListener { viewModel?.toggleHeightUnit() }
        binding.completeButton.setOnClickListener { onSubmit()}
    }

    override fun observeViewModel() {
        viewModel?.run {
            cmHeightEvent.observe(viewLifecycleOwner, EventObserver {
                showCmHeight(it)
            })
            feetInchHeightEvent.observe(viewLifecycleOwner, EventObserver {
                showFeetInches(it.first, it.second)
            })
            saveSuccessEvent.observe(viewLifecycleOwner, EventObserver {
                host?.navigateBack()
            })
        }
    }

    override fun onSubmit() {
        submitHeight()
    }

    override fun onNavigateBack() {
        submitHeight()
    }

    override fun getScreenName(): String = ""

    private fun submitHeight() {
        // Sends only the number: centimetres when the cm field is visible, otherwise inches
        // computed from the feet and inch fields.
        viewModel?.updateHeight(getHeightWithUnit().first)
    }
}
