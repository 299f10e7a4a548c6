/*
 * Runs a keyword search whose input sits in the toolbar and opens with the keyboard requested. A
 * window-insets listener on the activity's decor view watches the keyboard, and the keyboard
 * closing ends the search through dismissFilter. Submitting a non-blank keyword passes it to
 * onKeywordChanged and logs it. The decor view belongs to the whole activity, so the listener is
 * removed on submit, on back navigation and in onDestroyView. searchEvent writes the searched
 * keyword back into the input.
 */
package app.diary.filter

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.h2.diary.model.data.DiarySearch
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.ui.util.KeyboardUtils
import app.toolbar.ToolbarBuilder
import app.analytics2.logEventWithParams
import app.binding.DiarySearchKeywordFragmentBinding
import app.diary.search.DiarySearchViewModel
import base.AnimationProvider
import app.common2.EventObserver

class DiarySearchFragment: BaseFilterFragment() {

    private var binding: DiarySearchKeywordFragmentBinding? = null
    /**
     * Keyboard visibility from the last insets pass. It stays null until the first pass, so a
     * keyboard that starts out hidden never counts as a close.
     */
    private var imeVisible: Boolean? = null

    private fun setupInsetsListener() {
        val view = this.activity?.window?.decorView
        view?.let {
            // ViewCompat keeps one insets listener per view, so this replaces any listener already
            // on the decor view.
            ViewCompat.setOnApplyWindowInsetsListener(view) { currentView, insets -> onInsetsChanged(
                currentView,
                insets
            )}
        }
    }

    // Leaves the search once the keyboard goes from shown to hidden.
    private fun onInsetsChanged(currentView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Trace: null to true records true, and true to false calls dismissFilter and returns the
        // insets without dispatching them or updating the field. Every other change is recorded
        // and dispatched normally.
        val imeVisibleNow = insets.isVisible(WindowInsetsCompat.Type.ime())
        imeVisible?.let {
            if(it && !imeVisibleNow) {
                getSearchPresenter()?.dismissFilter()
                return insets
            }
        }
        this.imeVisible = imeVisibleNow
        return ViewCompat.onApplyWindowInsets(currentView, insets)
    }

    override fun getScreenName(): String {
        return "Diary_List_Search"
    }

    private fun getSearchPresenter(): DiarySearchViewModel? {
        return getPresenter() as? DiarySearchViewModel
    }

    /**
     * Uses the provider's animation when a context exists and the provider returns one; otherwise
     * falls back to the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { viewContext ->
            val animationDuration = AnimationProvider.AnimationDuration.getInstance()
            val animation = animationDuration.createAnimation(viewContext, 1, enter)
            animation?.let {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DiarySearchKeywordFragmentBinding.inflate(inflater, container, false)
        // The cast lets a null result through but throws if the listener returns a different view
        // model type.
        setPresenter(getListener()?.obtainViewModel(DiarySearchViewModel::class.java) as DiarySearchViewModel?)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeInsetsListener()
        this.binding = null
    }

    override fun bindViews() {
        binding?.apply {
            WindowInsetsApplier
                .applyTopContentInsets(this.toolbar.appbarLayout)
            KeyboardUtils.showKeyboard(this.toolbar.searchEditText, requireActivity())
            setupToolbar(this)
            setupSearchInput(this)
        }
        // Attached on each view creation and detached in removeInsetsListener, so onDestroyView
        // has to remove it.
        setupInsetsListener()
    }

    override fun observePresenter() {
        super.observePresenter()
        getPresenter()?.let { viewModel ->
            viewModel.searchEvent.observe(viewLifecycleOwner, EventObserver(this::onSearchResult))
        }
    }

    private fun setupSearchInput(binding: DiarySearchKeywordFragmentBinding) {
        binding.toolbar.searchEditText.apply {
            setHint(R.string.diary_search_keyword_hint)
            setOnEditorActionListener { view, i, event -> onEditorAction(view, i, event) }
        }

        binding.toolbar.searchTitleLayout.apply {
            setEndIconOnClickListener { clearKeyword(binding, it) }
        }
    }

    private fun clearKeyword(binding: DiarySearchKeywordFragmentBinding, it: View) {
        binding.toolbar.searchEditText.setText("")
    }

    /**
     * Only the search action is handled. A keyword that is blank after trimming is ignored, while
     * a non-blank one is sent untrimmed. Returns true for every action, so the editor's own
     * handling never runs.
     */
    private fun onEditorAction(textView: TextView, action: Int, keyEvent: KeyEvent?): Boolean {
        when (action) {
            EditorInfo.IME_ACTION_SEARCH -> {
                getKeyword().let {
                   if(it.trim().isNotEmpty()) it else null
                }?.apply {
                    // Removed first so that the keyboard closing after a submitted search does not
                    // also trigger dismissFilter.
                    removeInsetsListener()
                    getSearchPresenter()?.onKeywordChanged(this)
                    trackSearch(this)
                }
            }
        }
        return true
    }

    private fun trackSearch(searchKeyword: String) {
        logEventWithParams(
            "tap_done_diary_list_search", bundleOf(
                "keywords" to searchKeyword
            )
        )
    }

    private fun onSearchResult(diarySearch: DiarySearch) {
        setKeyword(diarySearch.keyword)
    }

    private fun setKeyword(keyword: String) {
        binding?.let { viewHolder ->
            viewHolder.toolbar.searchEditText?.apply {
                setText(keyword)
                // Places the cursor after the restored keyword.
                setSelection(keyword.length)
            }
        }
    }

    private fun getKeyword(): String {
        return binding?.toolbar?.searchEditText?.text.toString()
    }

    private fun setupToolbar(binding: DiarySearchKeywordFragmentBinding) {
        val toolbar = binding.toolbar.toolbar
        val toolbarBuilder = ToolbarBuilder(toolbar)
        toolbarBuilder
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back, this::onNavigationClicked)
    }

    /**
     * The listener is removed before dismissFilter, so the keyboard hiding afterwards does not
     * call it a second time.
     */
    private fun onNavigationClicked(it: View) {
        removeInsetsListener()
        getSearchPresenter()?.dismissFilter()
    }

    /**
     * Passing null clears the decor view's insets listener.
     */
    private fun removeInsetsListener() {
        this.activity?.window
            ?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it, null)
            }
    }

    companion object {
        fun newInstance(): DiarySearchFragment {
            return DiarySearchFragment()
        }
    }
}
