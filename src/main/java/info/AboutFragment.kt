/*
 * Shows an About screen with a toolbar, a fixed version string, labeling details and a list of
 * clickable rows, all fed by a Koin-injected ValdeViaViewModel. onCreateView inflates the binding
 * and holds it until onDestroyView clears it. onViewCreated then sets up the toolbar and version,
 * subscribes to the view model's two LiveData streams and asks it to refresh. The statement-state
 * stream, unwrapped by EventObserver, reveals only the labeling rows whose flags are set. The
 * items stream rebuilds a column of TextViews whose clicks either start a web activity or show the
 * license screen through the navigator.
 */
package info

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.valdevia.ValdeViaViewModel
import com.h2.web.H2WebActivity
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.binding.AboutBinding
import app.common2.EventObserver
import app.ui.ext.showWithTransition
import app.settings2.LabelingItem
import app.settings2.MedicalDeviceLabelingContent
import licenses.LicenseFragment
import base.AnimationProvider
import navigation.BaseFragment
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.toolbar.ToolbarBuilder
import app.ui.util.KeyboardUtils

class AboutFragment : BaseFragment() {
    /**
     * Lazy, so parentFragmentManager is first read on the first license click, when the fragment
     * is attached; reading it before attachment throws.
     */
    private val navigator: FragmentNavigator by lazy { createNavigator() }
    /**
     * Non-null only between onCreateView and onDestroyView; each render method copies it into a
     * local and does nothing when it is null.
     */
    private var binding: AboutBinding? = null
    private val viewModel by viewModel<ValdeViaViewModel>()
    override fun getTitle(): String = "About"

    /**
     * Each read returns a fixed literal; the value is not taken from the installed package.
     */
    private val version: String
        get() = "2.106.0"

    private fun createNavigator(): FragmentNavigator {
        // Targets R.id.fragment_container through the manager that hosts this fragment, not its
        // child manager.
        return FragmentNavigator(R.id.fragment_container, parentFragmentManager)
    }

    private fun setupToolbar(binding: AboutBinding) {
        val binder = binding.toolbar
        // The visible title comes from R.string.about, not from getTitle(), which returns its own
        // literal.
        ToolbarBuilder(binder.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.about)
            .setNavigationAction(R.drawable.ic_arrow_back) { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        // When the fragment is detached, activity is null and the click does nothing.
        activity?.onBackPressed()
    }

    private fun bindVersion(binding: AboutBinding) {
        binding.versionValueText.text = version
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and a recreated view subscribes afresh without duplicates.
        viewModel.getStatementState().observe(
            viewLifecycleOwner,
            EventObserver { data: MedicalDeviceLabelingContent ->
                onLabelingChanged(data)
            })

        viewModel.getStatementItems().observe(
            viewLifecycleOwner
        ) { data: List<LabelingItem> ->
            onItemsChanged(
                data
            )
        }

        // Called after both observers are registered, and again each time the view is recreated.
        viewModel.refresh()
    }

    private fun onLabelingChanged(labelingContent: MedicalDeviceLabelingContent) {
        renderLabelingContent(labelingContent)
    }

    private fun onItemsChanged(items: List<LabelingItem>) {
        renderItems(items)
    }

    /**
     * The title is resolved from its resource id before the intent is built; without a context
     * nothing opens.
     */
    private fun openWebPage(url: String, @StringRes webTitleResId: Int) {
        val context = context
        if (context != null) {
            val title = context.getString(webTitleResId)
            context.startActivity(H2WebActivity.createUrlIntent(context, url, title))
        }
    }

    /**
     * Each section is independent: a row is filled and revealed only when its flag is true, and no
     * row is hidden again here, so a row shown by an earlier event stays visible. The logo is
     * revealed on every event.
     */
    private fun renderLabelingContent(labelingContent: MedicalDeviceLabelingContent) {
        val binding = this.binding
        if (binding != null) {
            binding.imageLogo.showWithTransition()
            if (labelingContent.hasManufacturer) {
                val itemView = binding.manufacturerItem
                itemView.setTitle(getString(labelingContent.manufacturerTitleResId))
                itemView.setSubtitle(getString(labelingContent.manufacturerNameResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasProduct) {
                val itemView = binding.productItem
                itemView.setTitle(getString(labelingContent.productTitleResId))
                itemView.setSubtitle(getString(labelingContent.productNameResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasSponsor) {
                val itemView = binding.sponsorItem
                itemView.setTitle(getString(labelingContent.sponsorTitleResId))
                itemView.setSubtitle(getString(labelingContent.sponsorResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasLicenseNumber) {
                val itemView = binding.licenseNumberItem
                itemView.setTitle(getString(labelingContent.licenseNumberTitleResId))
                itemView.setSubtitle(getString(labelingContent.licenseNumberResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasItemClass) {
                val itemView = binding.classItem
                itemView.setTitle(getString(labelingContent.itemClassTitleResId))
                itemView.setSubtitle(getString(labelingContent.itemClassResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasPackagingUnit) {
                val itemView = binding.packagingUnitItem
                itemView.setTitle(getString(labelingContent.packagingUnitTitleResId))
                // Packaging unit and UDI (below) are used as plain strings, while the other
                // subtitles are resolved from resource ids with getString.
                itemView.setSubtitle(labelingContent.packagingUnit)
                itemView.showWithTransition()
            }

            if (labelingContent.hasPurpose) {
                val itemView = binding.purposeItem
                itemView.setTitle(getString(labelingContent.purposeTitleResId))
                itemView.setSubtitle(getString(labelingContent.purposeResId))
                itemView.showWithTransition()
            }

            if (labelingContent.hasUdi) {
                val itemView = binding.udiItem
                itemView.setTitle(getString(labelingContent.udiTitleResId))
                itemView.setSubtitle(labelingContent.udi)
                itemView.showWithTransition()
            }

            // infoLayout is revealed when either the address or the reference number is present;
            // when both are, showWithTransition is called on it twice.
            val infoLayout = binding.infoLayout
            if (labelingContent.hasManufacturerAddress) {
                binding.viewManufacturerAddress.setSubtitle(getString(labelingContent.manufacturerAddressResId))
                binding.viewManufacturerAddress.showWithTransition()
                infoLayout.showWithTransition()
            }

            if (labelingContent.hasReferenceNumber) {
                binding.viewReferenceNumber.setSubtitle(getString(labelingContent.referenceNumberResId))
                binding.viewReferenceNumber.showWithTransition()
                infoLayout.showWithTransition()
            }
        }
    }

    /**
     * Builds one row per item with a minimum height of 44 dp, horizontal padding from
     * setting_left_padding and vertical padding from medium_normal. The text comes from the item's
     * titleResId, and the click listener captures the item so that onItemClicked knows which
     * action to take.
     */
    private fun createItemView(item: LabelingItem, context: Context): TextView {
        val textView = TextView(context)
        // The row spans the width and its height follows the text.
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setBackgroundResource(R.drawable.custom_textfield_selector_inside)
        textView.minHeight = KeyboardUtils.dpToPx(44)
        textView.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.setting_left_padding),
            context.resources.getDimensionPixelSize(R.dimen.medium_normal),
            context.resources.getDimensionPixelSize(R.dimen.setting_left_padding),
            context.resources.getDimensionPixelSize(R.dimen.medium_normal)
        )
        // The colour is set after the text appearance, so gray_900 overrides any colour in the
        // style.
        textView.setTextAppearance(R.style.H2Text_Content_Primary)
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        textView.setText(item.titleResId)
        textView.setOnClickListener { onItemClicked(item, it) }
        return textView
    }

    private fun onItemClicked(item: LabelingItem, view: View) {
        // A WebViewItem opens its own url with its title as the page title; a SoftwareLicenseItem
        // shows a new LicenseFragment, and that first use creates the navigator.
        when (item) {
            is LabelingItem.WebViewItem -> openWebPage(
                item.url,
                item.titleResId
            )
            is LabelingItem.SoftwareLicenseItem -> navigator.show(LicenseFragment())
        }
    }

    private fun renderItems(items: List<LabelingItem>) {
        val binding = this.binding
        if (binding != null) {
            val consentLayout = binding.consentLayout
            // Clearing first makes each emission replace the list rather than append to it; an
            // empty list leaves the layout empty.
            consentLayout.removeAllViews()

            for (item in items) {
                // The rows are built with the layout's own context, so they take its theme.
                val context = consentLayout.context
                val textView = createItemView(item, context)
                consentLayout.addView(textView)
            }
        }
    }

    /**
     * Both enter and exit use the provider's animation when a context exists and the provider
     * returns one; otherwise the default is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val animation =
                AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = AboutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the views are not held while the fragment instance outlives its view,
        // for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        if (binding != null) {
            WindowInsetsApplier.applyTopContentInsets(
                binding.toolbar.appbarLayout
            )
            this.setupToolbar(binding)
            this.bindVersion(binding)
        }

        // Runs even when binding is null; the render methods check the binding themselves.
        this.observeViewModel()
    }
}
