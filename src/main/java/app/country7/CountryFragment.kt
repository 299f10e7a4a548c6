/*
 * Shows a searchable country list and passes typing, taps and the Done press to a CORViewModel. It
 * calls back the hosting VerificationView when the view model fires its confirm event or the user
 * cancels. onCreateView inflates the binding and gets the view model, then onViewCreated wires the
 * toolbar, list and button, observes the view model's LiveData and asks it to load countries. The
 * binding exists only between onCreateView and onDestroyView, so callbacks reach it through
 * null-safe calls. The listener is the attached context only when it implements VerificationView;
 * otherwise cancel and confirm do nothing.
 */
package app.country7

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentCountryListBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.login.viewmodel.ViewModelFactory
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import country.ui.CountryAdapter
import app.country.Country
import app.country4.CountryItem
import app.cor.viewmodel.CORViewModel
import verification.VerificationView

@StabilityInferred(parameters = 0)
class CountryFragment : BaseFragment() {

    companion object {
        fun newInstance(): CountryFragment {
            return CountryFragment()
        }
    }

    private var viewModel: CORViewModel? = null

    private var listener: VerificationView? = null

    private var binding: FragmentCountryListBinding? = null

    /**
     * The adapter is built on the first getAdapter call and kept in a fragment field, so the same
     * instance is reused when the view is destroyed and recreated.
     */
    private val adapterLazy = lazy(::createAdapter)

    private fun createAdapter(): CountryAdapter {
        return CountryAdapter(::onCountrySelected)
    }

    /**
     * Clears search focus and hides the keyboard before handing the tapped country to the view
     * model; the Done button only supplies a view for the keyboard call.
     */
    private fun onCountrySelected(country: Country) {
        binding?.buttonDone?.let { hideKeyboard(it) }
        viewModel?.selectCountry(country)
    }

    private fun getAdapter(): CountryAdapter = adapterLazy.value

    private fun hideKeyboard(view: View) {
        binding?.toolbar?.searchEditText?.clearFocus()
        KeyboardUtils.hideKeyboard(view.context, view)
    }

    private fun setupDoneButton(binding: FragmentCountryListBinding) {
        binding.buttonDone.setOnSingleTapListener { onDoneClicked(it) }
    }

    private fun onDoneClicked(view: View) {
        viewModel?.confirmCountrySelection()
    }

    private fun setupRecyclerView(binding: FragmentCountryListBinding) {
        RecyclerBuilder.create(binding.recyclerViewCountry)
            .setAdapter(getAdapter())
            .setFixedSize(false)

        (binding.recyclerViewCountry.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    private val searchChangeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Only afterTextChanged acts, sending the whole current text as the filter on every edit,
        // including when the field is cleared.
        override fun afterTextChanged(s: Editable?) {
            viewModel?.filterCountries(s.toString())
        }
    }

    private fun setupToolbar(binding: FragmentCountryListBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setNavigationIcon(R.drawable.ic_cancel, ::onCancelClicked)

        binding.toolbar.searchEditText.setHint(R.string.cor_c_search_title)

        binding.toolbar.searchEditText.addTextChangedListener(searchChangeWatcher)
    }

    private fun onCancelClicked(view: View) {
        listener?.run()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop delivering once onDestroyView has
     * cleared the binding.
     */
    private fun observeViewModel() = viewModel?.run {
        getCountryItems().observe(viewLifecycleOwner, ::onCountriesChanged)
        getHasSelection().observe(viewLifecycleOwner, ::onDoneEnabledChanged)
        getConfirmEvent().observe(viewLifecycleOwner, EventObserver(::onViewModelRefresh))
    }

    /**
     * An empty list, for example a search that matches nothing, shows the empty-result layout; any
     * non-empty list hides it again.
     */
    private fun onCountriesChanged(countries: List<CountryItem>) {
        getAdapter().submitList(countries)

        if (countries.isEmpty()) {
            binding?.layoutEmptyResult?.showWithTransition()
        } else {
            binding?.layoutEmptyResult?.hideWithTransition()
        }
    }

    private fun onDoneEnabledChanged(done: Boolean) {
        binding?.buttonDone?.isEnabled = done
    }

    private fun onViewModelRefresh(event: Unit) {
        listener?.run()
    }

    override fun getScreenName(): String = "COR_Country"

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? VerificationView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses AnimationProvider while the fragment has a context and falls back to the default
        // animation when it is detached.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentCountryListBinding.inflate(inflater, container, false)

        val factory = ViewModelFactory(requireContext())
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, including across view recreation.
        viewModel = ViewModelProvider(this, factory).get(CORViewModel::class.java)

        binding = view

        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appBarLayout, it.layoutButton)

            setupToolbar(it)
            setupRecyclerView(it)
            setupDoneButton(it)
        }

        // LiveData sends its current value on registration, so a list already loaded before a view
        // recreation is shown at once.
        observeViewModel()

        viewModel?.loadCountries()
    }
}
