/*
 * Hosts one of three diary filter screens, list, table or keyword, picked by a page-type extra
 * that the companion intent factories set. As a DiaryViewModelHost it creates the fragments'
 * ViewModels through a factory that receives the table filter item and the DiarySearch taken from
 * the launching intent. When a fragment calls applySearchFilter, the chosen DiarySearch goes back
 * to the caller as a RESULT_OK extra and the activity finishes. Launch it only through listIntent,
 * tableIntent or keywordIntent, because onCreate throws on a missing or unknown page type.
 */
package com.h2.diary.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.diary.filter.DiaryListFilterFragment
import app.diary.filter.DiarySearchFragment
import app.diary.filter.DiaryTableFilterFragment
import app.diary.search.DiarySearchViewModelFactory
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.model.data.DiarySearch
import app.binding.FragmentContainerGrayBinding
import sellatia.DiaryViewModelHost

class DiarySearchActivity : Health2SyncBaseActivity(), DiaryViewModelHost {
    private lateinit var viewBinding: FragmentContainerGrayBinding

    /**
     * The intent is read again on each access. The value defaults to 1 when the key is absent and
     * is null when the intent has no extras.
     */
    private val tableFilterItem
        get() = intent.extras?.getInt(EXTRA_TABLE_FILTER_ITEM, 1)

    /**
     * From API 33 the typed getSerializable overload is used, and older releases fall back to the
     * deprecated call with a safe cast, so a wrong type yields null.
     */
    @Suppress("DEPRECATION")
    private val diarySearch
        get() = intent.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(EXTRA_DIARY_SEARCH, DiarySearch::class.java)
            } else {
                bundle.getSerializable(EXTRA_DIARY_SEARCH) as? DiarySearch
            }
        }

    private val pageType
        get() = intent.extras?.getString(EXTRA_PAGE_TYPE)

    /**
     * With a null owner the activity's own store is used. ViewModelProvider returns an existing
     * instance for the class, so the factory only matters the first time.
     */
    override fun <T : ViewModel> obtainViewModel(viewModelClass: Class<T>, viewModelStoreOwner: ViewModelStoreOwner?): T =
        ViewModelProvider(
            viewModelStoreOwner ?: this,
            DiarySearchViewModelFactory(this, tableFilterItem, diarySearch)
        )[viewModelClass]

    override fun run() {
        finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before any fragment is shown.
        viewBinding = FragmentContainerGrayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // A missing page-type extra gives null and reaches the throwing branch.
        when (pageType) {
            PAGE_TYPE_LIST -> showListPage()
            PAGE_TYPE_TABLE -> showTablePage()
            PAGE_TYPE_KEYWORD -> showKeywordPage()
            else -> throw Exception("Not support page type($pageType) in DiarySearchActivity")
        }
    }

    // Reuses the fragment already shown when it is of the requested type
    private fun showListPage() {
        fragmentStack.run {
            show(currentFragment() as? DiaryListFilterFragment ?: DiaryListFilterFragment.newInstance())
        }
    }

    private fun showKeywordPage() {
        // Uses the same reuse rule as the list page, for the keyword fragment.
        fragmentStack.run {
            show(currentFragment() as? DiarySearchFragment ?: DiarySearchFragment.newInstance())
        }
    }

    private fun showTablePage() {
        // Uses the same reuse rule, but this fragment is built with create instead of newInstance.
        fragmentStack.run {
            show(currentFragment() as? DiaryTableFilterFragment ?: DiaryTableFilterFragment.create())
        }
    }

    override fun applySearchFilter(diarySearch: DiarySearch) {
        // The result uses the same key as the incoming extra, so a caller can pass the returned
        // DiarySearch straight into the next launch.
        setResult(RESULT_OK, Intent().also {
            it.putExtra(EXTRA_DIARY_SEARCH, diarySearch)
        })
        finish()
    }

    companion object {
        /**
         * These keys are shared between the intent factories, the getters and the result intent.
         */
        private const val EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE"
        private const val EXTRA_DIARY_SEARCH = "EXTRA_DIARY_SEARCH"
        private const val EXTRA_TABLE_FILTER_ITEM = "EXTRA_TABLE_FILTER_ITEM"

        private const val PAGE_TYPE_LIST = "LIST"
        private const val PAGE_TYPE_TABLE = "TABLE"
        private const val PAGE_TYPE_KEYWORD = "KEYWORD"

        /**
         * No table filter item is put here, so list and keyword pages read the default of 1.
         */
        private fun createIntent(context: Context, diarySearch: DiarySearch?, pageType: String): Intent =
            Intent(context, DiarySearchActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to pageType,
                        EXTRA_DIARY_SEARCH to diarySearch
                    )
                )
            }

        fun listIntent(context: Context, diarySearch: DiarySearch?): Intent =
            createIntent(context, diarySearch, PAGE_TYPE_LIST)

        /**
         * Builds its own bundle because the table page also needs the filter item, which
         * createIntent does not carry.
         */
        fun tableIntent(context: Context, tableFilterItem: Int, diarySearch: DiarySearch?): Intent {
            return Intent(context, DiarySearchActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to PAGE_TYPE_TABLE,
                        EXTRA_TABLE_FILTER_ITEM to tableFilterItem,
                        EXTRA_DIARY_SEARCH to diarySearch
                    )
                )
            }
        }

        fun keywordIntent(context: Context, diarySearch: DiarySearch?): Intent =
            createIntent(context, diarySearch, PAGE_TYPE_KEYWORD)
    }
}
