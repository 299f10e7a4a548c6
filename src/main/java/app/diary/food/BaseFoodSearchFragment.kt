/*
 * Abstract base fragment for a food search screen with a search field, a progress bar, an
 * instruction text and a Compose result list. onCreateView inflates the binding and runs the
 * subclass's initViews, and onViewCreated then sets up insets, toolbar, list and input, starts
 * observing and sets the country. Typed text goes through the watcher to the presenter. Search-key
 * presses and list callbacks go through submitSearch. The field text is saved as pendingKeyword
 * when the view is destroyed, and on the next view it decides whether the field starts enabled
 * with the keyboard or stays locked.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputEditText
import com.h2.food.model.data.Food
import com.h2.food.model.item.SearchFoodItem
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.analytics2.logEvent
import app.binding.FoodSearchBinding
import app.common.AppTheme
import app.common.WindowInsetsApplier
import app.food.compose.SearchFoodListView
import app.food.select.SearchFoodListener
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import flow.FlowObserver
import food.viewmodel.FoodSearchViewModel
import food.viewmodel.SharedFoodViewModel
import fooddetail.FoodDetailEditView
import nutrition.FoodDisplayHelper
import watcher.SimpleTextWatcher
import base.BaseFragment

abstract class BaseFoodSearchFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; helpers read it with safe calls, so
     * outside that window they do nothing.
     */
    private var binding: FoodSearchBinding? = null

    private val viewModelLazy = activityViewModel<SharedFoodViewModel>()

    protected val viewModel: SharedFoodViewModel
        get() = viewModelLazy.value

    /**
     * Null when the attached context does not implement FoodDetailEditView, and then edit-mode
     * events are dropped.
     */
    protected val host: FoodDetailEditView? get() = callbacks

    abstract val foodSearchPresenter: FoodSearchViewModel

    /**
     * When set, its load-more state is reset before each new search.
     */
    private var pendingJob: RecyclerBuilder? = null

    private var callbacks: FoodDetailEditView? = null

    private val searchCallbacks = FoodSearchCallbacks()

    private val searchTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            val newText = s?.toString()

            // Re-enable the field once its text matches the pending keyword
            if (foodSearchPresenter.pendingKeyword == newText) {
                binding?.layoutToolbar?.searchEditText?.isEnabled = true
            }

            // Null text becomes an empty string, and trimming makes " egg " and "egg" send the
            // same keyword.
            foodSearchPresenter.onTextChanged(newText.orEmpty().trim())
        }
    }

    protected fun clearSearchText() {
        binding?.layoutToolbar?.searchEditText?.setText("")
    }

    /**
     * Returns the raw, untrimmed text; load-more, onSearchClosed and onDestroyView use it as is.
     */
    private fun getInputText(): String {
        return binding?.layoutToolbar?.searchEditText?.text.toString()
    }

    /**
     * The list reads the presenter's searchItems directly; its first action loads more results for
     * the current field text and its second hides the keyboard.
     */
    private fun setupComposeView(binding: FoodSearchBinding) {
        with(binding) {
            composeSearchFoods.setContent {
                AppTheme {
                    SearchFoodListView(
                        foodItems = foodSearchPresenter.searchItems,
                        listener = searchCallbacks,
                        onFirstAction = { foodSearchPresenter.loadMore(getInputText()) },
                        onSecondAction = { activity?.let { KeyboardUtils.hideKeyboard(it) } }
                    )
                }
            }
        }
    }

    private fun setupSearchInput(binding: FoodSearchBinding) {
        val editText = binding.layoutToolbar.searchEditText

        // Init lock
        editText.isEnabled = false

        // With no pending keyword, the field is enabled and the keyboard shown; with one, for
        // example "rice", the field stays disabled and unfocused until the watcher sees the text
        // equal "rice".
        val pending = foodSearchPresenter.pendingKeyword
        if (pending.isNullOrEmpty()) {
            editText.isEnabled = true
            activity?.let { KeyboardUtils.showKeyboard(editText, it) }
        } else {
            editText.clearFocus()
            activity?.let { KeyboardUtils.hideKeyboard(it) }
        }

        editText.apply {
            addTextChangedListener(searchTextWatcher)
            // onSearchAction returns true for every editor action, so the keyboard's default
            // handling never runs, even for non-search actions.
            setOnEditorActionListener { v, actionId, event -> onSearchAction(v, actionId, event) }
            setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(this, view, hasFocus) }
        }
        binding.layoutToolbar.searchTitleLayout.setEndIconOnClickListener {
            onClearClicked(binding, it)
        }
    }

    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Trimmed as the watcher trims it: a keyword of only spaces is no keyword and is not sent.
        val keyword = getInputText().trim()
        if (EditorInfo.IME_ACTION_SEARCH == actionId && keyword.isNotEmpty()) {
            submitSearch(keyword)
        }
        return true
    }

    private fun onSearchFocusChanged(editText: TextInputEditText, view: View, hasFocus: Boolean) {
        // The comparison with false holds when the text is null or empty, so history loads only
        // when an empty field gains focus.
        if (hasFocus && editText.text?.isEmpty() != false) {
            foodSearchPresenter.loadSearchHistory()
        }
    }

    private fun onClearClicked(binding: FoodSearchBinding, view: View) {
        // setText fires the watcher, so onTextChanged receives an empty string before resetSearch
        // runs.
        binding.layoutToolbar.searchEditText.setText("")
        foodSearchPresenter.resetSearch()
    }

    private fun setupToolbar(binding: FoodSearchBinding) {
        ToolbarBuilder.FACTORY
            .create(binding.layoutToolbar.toolbar)
            .setNavigationAction(R.drawable.ic_arrow_back, ::onNavigateBackClicked)
    }

    private fun onNavigateBackClicked(view: View) {
        navigateBack()
    }

    private fun updateSearchHint(keyword: String?) {
        binding?.layoutToolbar?.searchEditText?.hint =
            context?.getString(R.string.food_title_search_bar_variable, keyword)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        binding?.progressBar?.let { progress ->
            if (isLoading) {
                progress.showWithTransition()
            } else {
                progress.hideWithTransition()
            }
        }
    }

    /**
     * The order is to log, hide the keyboard, reset load-more, and then start the search, so
     * paging state is cleared before new results arrive.
     */
    private fun submitSearch(keyword: String) {
        "tap_food_database_search".logEvent()
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        pendingJob?.resetLoadMore()
        foodSearchPresenter.search(keyword)
    }

    private fun applySearchText(query: String) {
        binding?.layoutToolbar?.searchEditText?.apply {
            // The watcher is detached so writing the query does not also call onTextChanged, and
            // it is reattached with the cursor at the end.
            removeTextChangedListener(searchTextWatcher)
            setText(query)
            setSelection(query.length)
            addTextChangedListener(searchTextWatcher)
        }
    }

    private fun setupViews(binding: FoodSearchBinding) {
        with(WindowInsetsApplier) {
            applyScaffoldInsets(binding.viewToolbar, bottomControls = binding.composeSearchFoods)
            applyBottomMarginInsets(binding.textInstruction)
            applyBottomMarginInsets(binding.progressBar)
        }
    }

    protected fun getBindingOrNull(): FoodSearchBinding? = binding

    /**
     * Subclasses that override must call this, or the empty-state toggle, edit-mode events, hint
     * and loading observers are lost.
     */
    @CallSuper
    protected open fun observeViewModel() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // The block restarts on each return to STARTED, creating a new FlowObserver each
                // time.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    val observer = FlowObserver(this, this@BaseFoodSearchFragment)

                    // Toggles the instruction text and the result list on whether the list is empty
                    observer.scope.launch {
                        // distinctUntilChanged emits only when emptiness flips, so going from 3
                        // results to 5 triggers no transition.
                        snapshotFlow { foodSearchPresenter.searchItems.isEmpty() }
                            .distinctUntilChanged()
                            .flowWithLifecycle(observer.fragment.viewLifecycleOwner.lifecycle)
                            .collect { isEmpty ->
                                val b = getBindingOrNull() ?: return@collect
                                if (isEmpty) {
                                    b.textInstruction.showWithTransition()
                                    b.composeSearchFoods.hideWithTransition()
                                } else {
                                    b.textInstruction.hideWithTransition()
                                    b.composeSearchFoods.showWithTransition()
                                }
                            }
                    }

                    observer.observe(foodSearchPresenter.editModeEvents) { foodItem ->
                        host?.showEditMode(foodItem)
                    }
                }
            }

            // These LiveData observers sit outside repeatOnLifecycle and are registered once per
            // call, bound to the view lifecycle.
            viewModel.countryText.observe(this) { updateSearchHint(it) }
            foodSearchPresenter.searchingLiveData.observe(this) { updateLoadingState(it == true) }
        }
    }

    abstract fun navigateBack()

    abstract fun initViews()

    abstract fun onFoodSelected(food: Food, selectedNumber: Float)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = context as? FoodDetailEditView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar stays hidden while the fragment exists and is shown again in onDestroy.
        activity?.let {
            KeyboardUtils.setStatusBarVisible(it.window, false)
        }
        val binding = FoodSearchBinding.inflate(inflater, container, false)
        this.binding = binding
        // initViews runs after the binding is stored, so subclasses can reach it through
        // getBindingOrNull before the setup in onViewCreated.
        initViews()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
            KeyboardUtils.setStatusBarVisible(it.window, true)
        }
    }

    override fun onDestroyView() {
        // The text is saved before the binding is cleared, because getInputText needs it;
        // setupSearchInput reads it when the view is next created.
        foodSearchPresenter.pendingKeyword = getInputText()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            setupViews(b)
            setupToolbar(b)
            setupComposeView(b)
            setupSearchInput(b)
        }

        observeViewModel()

        // The country comes from the current region's two-letter code and is set again on every
        // view creation.
        viewModel.setCountry(
            FoodDisplayHelper.currentRegion(view.context).iso2
        )
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed; the subclass's navigateBack decides where to go.
        navigateBack()
        return true
    }

    inner class FoodSearchCallbacks : SearchFoodListener {
        override fun onFoodAmountSelected(food: Food, selectedNumber: Float) {
            onFoodSelected(food, selectedNumber)
        }

        override fun onCancel() {
            foodSearchPresenter.onCreateFoodClicked()
        }

        override fun onKeywordChanged(keyword: String) {
            // A changed keyword is handled exactly like a submitted one.
            onKeywordSubmitted(keyword)
        }

        override fun onKeywordSubmitted(keyword: String) {
            submitSearch(keyword)
            // The search starts first, and the text is then written without triggering the
            // watcher.
            applySearchText(keyword)
        }

        override fun onKeywordCleared(keyword: String) {
            val b = getBindingOrNull() ?: return
            b.layoutToolbar.searchEditText.apply {
                // A trailing space is added while the watcher stays attached, so "apple" becomes
                // "apple " in the field and the watcher sends the trimmed "apple" to
                // onTextChanged; the cursor goes to the end and the keyboard opens.
                val t = "$keyword "
                setText(t)
                setSelection(t.length)
                activity?.let { KeyboardUtils.showKeyboard(this, it) }
            }
        }

        override fun onSearchClosed() {
            // This searches the raw field text, untrimmed, unlike onSearchAction.
            foodSearchPresenter.search(getInputText())
        }

        override fun onSearchFoodItemClick(foodItem: SearchFoodItem.FoodItem) {
            foodSearchPresenter.onFoodItemClicked(foodItem)
        }
    }
}
