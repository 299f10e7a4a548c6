/*
 * Builds an information page whose title, text, image, video and buttons all come from fragment
 * arguments. The companion factory packs only the values it is given into a Bundle. onViewCreated
 * reads them back, sets up the toolbar and then fills the content, touching each optional view
 * only when its argument exists. Every button click ends in routePage, which hands the button's
 * page type to the host MeterView, chosen by page type or by category. On some pages the single
 * button first shows a confirmation dialog and routes only after it is confirmed.
 */
package app.sync.screens

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.binding.FragmentMallyaDocumentBinding
import app.common.WindowInsetsApplier
import app.dialog2.SyncDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.isHtmlTag
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import base.AnimationProvider
import base.BaseFragment
import com.h2.sync.data.item.DocumentButtonItem
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import com.h2.sync.data.annotation.MallyaDocumentPage

/**
 * The binding is valid only between onCreateView and onDestroyView, so every other access goes
 * through binding? and does nothing after the view is torn down.
 */
class InfoDialogFragment : BaseFragment() {

    companion object Factory {

        /**
         * Defaults of empty string, 0 and null all mean "not given". Such values are left out of
         * the Bundle, so the reading side gets the Bundle's own defaults instead.
         */
        fun newInstance(
            pageType: Int,
            deviceName: String = "",
            title: String = "",
            @StringRes titleResourceId: Int = 0,
            @StringRes contentResourceId: Int = 0,
            @DrawableRes imageResourceId: Int = 0,
            @DrawableRes videoThumbnailResourceId: Int = 0,
            videoPath: String = "",
            singleButton: DocumentButtonItem? = null,
            positiveButton: DocumentButtonItem? = null,
            negativeButton: DocumentButtonItem? = null,
            hintButton: DocumentButtonItem? = null,
            isBackEnabled: Boolean = true,
            isAutoPlay: Boolean = false,
        ): InfoDialogFragment {
            val bundle = bundleOf(
                Key.PAGE_TYPE to pageType,
            ).apply {
                if (deviceName.isNotEmpty()) {
                    putString(Key.DEVICE_NAME, deviceName)
                }
                // A non-empty title string wins over titleResourceId. With title "" and
                // titleResourceId 0 neither key is stored, and setupToolbar falls back to the
                // device name.
                if (title.isNotEmpty()) {
                    putString(Key.TITLE, title)
                } else if (titleResourceId != 0) {
                    putInt(Key.TITLE_RES_ID, titleResourceId)
                }
                if (contentResourceId != 0) {
                    putInt(Key.CONTENT_RES_ID, contentResourceId)
                }
                if (imageResourceId != 0) {
                    putInt(Key.IMAGE_RES_ID, imageResourceId)
                }
                if (videoThumbnailResourceId != 0) {
                    putInt(Key.VIDEO_THUMBNAIL_RESOURCE_ID, videoThumbnailResourceId)
                }
                if (videoPath.isNotEmpty()) {
                    putString(Key.VIDEO_PATH, videoPath)
                }
                // A single button excludes the positive/negative pair. The pair is stored only
                // when both halves are non-null, so a lone positive or negative button is dropped.
                if (singleButton != null) {
                    putSerializable(Key.SINGLE_BUTTON, singleButton)
                } else if (positiveButton != null && negativeButton != null) {
                    putSerializable(Key.POSITIVE_BUTTON, positiveButton)
                    putSerializable(Key.NEGATIVE_BUTTON, negativeButton)
                }
                if (hintButton != null) {
                    putSerializable(Key.HINT_BUTTON, hintButton)
                }
                // Both flags are always written, so fragments built here never rely on the
                // readers' defaults.
                putBoolean(Key.IS_BACK_ENABLED, isBackEnabled)
                putBoolean(Key.IS_AUTO_PLAY, isAutoPlay)
            }

            return InfoDialogFragment().apply {
                arguments = bundle
            }
        }

        /**
         * These keys are shared by newInstance and the readers in this fragment. Renaming one side
         * without the other silently loses that argument.
         */
        private object Key {
            const val PAGE_TYPE = "argument_page_type"
            const val DEVICE_NAME = "argument_device_name"
            const val TITLE = "argument_title"
            const val TITLE_RES_ID = "argument_title_resource_id"
            const val CONTENT_RES_ID = "argument_content_resource_id"
            const val IMAGE_RES_ID = "argument_image_resource_id"
            const val VIDEO_THUMBNAIL_RESOURCE_ID = "argument_video_thumbnail_resource_id"
            const val VIDEO_PATH = "argument_video_path"
            const val SINGLE_BUTTON = "argument_single_button"
            const val POSITIVE_BUTTON = "argument_positive_button"
            const val NEGATIVE_BUTTON = "argument_negative_button"
            const val HINT_BUTTON = "argument_hint_button"
            const val IS_BACK_ENABLED = "argument_is_back_enabled"
            const val IS_AUTO_PLAY = "argument_is_auto_play"
        }
    }

    private var binding: FragmentMallyaDocumentBinding? = null

    /**
     * Read from the arguments, this is 0 when the key is missing and null before onViewCreated
     * runs. onSingleButtonClicked compares it to decide whether to ask for confirmation first.
     */
    var pageType: Int? = null
        private set

    /**
     * Stays null when the attaching context is not a MeterView, and every routing call then does
     * nothing.
     */
    private var listener: MeterView? = null

    /**
     * Controls both whether the toolbar shows a back icon and the result of onBackPressed.
     */
    private var isBackEnabled = true

    /**
     * Used as the format argument for the title and content strings, and passed to the device
     * confirmation dialog.
     */
    private var deviceName = ""

    override fun getScreenName(): String =
        ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = context?.let {
            AnimationProvider.getInstance().createAnimation(
                it,
                1,
                enter
            )
        }

        // Falls back to the default transition when there is no context or the provider returns
        // null.
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMallyaDocumentBinding.inflate(
            inflater, container, false
        )
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = viewToolbar.appbarLayout,
                bottomControls = viewFooter
            )
        }
        // These fields must be set before setupToolbar and setupContent run, because both read
        // deviceName and isBackEnabled.
        pageType = arguments?.getInt(Key.PAGE_TYPE)
        deviceName = (arguments?.getString(Key.DEVICE_NAME) ?: "")
        isBackEnabled = arguments?.getBoolean(Key.IS_BACK_ENABLED, true) ?: true
        setupToolbar()
        setupContent()
        // Moves the toolbar above its sibling views once the content has been set up.
        binding?.viewToolbar?.toolbar?.bringToFront()
    }

    private fun setupToolbar() {
        val titleResId = arguments?.getInt(Key.TITLE_RES_ID) ?: 0
        // With no resource id, the stored title is used, or deviceName when no title was stored. A
        // resource id is formatted with deviceName as its argument, so a string "Pair %1$s" with
        // deviceName "Meter A" gives "Pair Meter A".
        val title = if (titleResId == 0) {
            arguments?.getString(Key.TITLE, deviceName) ?: ""
        } else {
            context?.getString(titleResId, deviceName) ?: ""
        }

        binding?.viewToolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleStyle(R.style.Toolbar_Title)
                .setTitle(title)
                .setNavigationIconIf(isBackEnabled, R.drawable.ic_arrow_back) { view ->
                    onNavigationClick(view)
                }
        }
    }

    /**
     * Returns the inverse of isBackEnabled: false when back navigation is allowed, true when it is
     * disabled.
     */
    override fun onBackPressed(): Boolean {
        return isBackEnabled.not()
    }

    private fun onNavigationClick(view: View) {
        listener?.goBack()
    }

    /**
     * Each block acts only when its argument is present, so views for missing arguments are left
     * in their layout state.
     */
    private fun setupContent() {
        arguments?.apply {
            // A content id of 0, which is the Bundle default when the key is absent, skips the
            // text. Otherwise the string is formatted with deviceName and rendered as HTML when
            // isHtmlTag reports markup.
            getInt(Key.CONTENT_RES_ID).takeIf { it != 0 }?.run {
                val content = context?.getString(this, deviceName) ?: ""
                binding?.textContent?.text =
                    if (content.isHtmlTag()) {
                        content.toSpannedHtml()
                    } else {
                        content
                    }
            }
            // When a video path is present, autoplay plays it directly. Without autoplay, the
            // thumbnail resource is shown with the path passed along; the resource is 0 when none
            // was stored.
            getString(Key.VIDEO_PATH)?.let { videoPath ->
                val isAutoPlay = getBoolean(Key.IS_AUTO_PLAY, false)
                binding?.viewVideo?.showWithTransition()
                if (isAutoPlay == true) {
                    binding?.viewVideo?.playVideo(videoPath, this@InfoDialogFragment)
                } else {
                    val thumbnailResourceId = getInt(Key.VIDEO_THUMBNAIL_RESOURCE_ID)
                    binding?.viewVideo?.playThumbnailVideo(
                        thumbnailResourceId,
                        videoPath,
                        this@InfoDialogFragment
                    )
                }
            }
            getInt(Key.IMAGE_RES_ID).takeIf { it != 0 }?.run {
                binding?.imageInstruction?.showWithTransition()
                binding?.imageInstruction?.setImageResource(this)
            }
            (getSerializable(Key.SINGLE_BUTTON)
                    as? DocumentButtonItem)?.run {
                setSingleButtonText(textResourceId)
                binding?.buttonSingle?.setOnClickListener {
                    onSingleButtonClicked(buttonItem = this, view = it)
                }
            }
            // The pair is wired only when both buttons are present, matching how newInstance
            // stores them.
            val positiveButton = (getSerializable(Key.POSITIVE_BUTTON)
                    as? DocumentButtonItem)
            val negativeButton = (getSerializable(Key.NEGATIVE_BUTTON)
                    as? DocumentButtonItem)
            if (positiveButton != null && negativeButton != null) {
                setButtonTexts(
                    positiveTextResId = positiveButton.textResourceId,
                    negativeTextResId = negativeButton.textResourceId
                )
                binding?.buttonPositive?.setOnClickListener {
                    onPositiveClicked(positiveButton, it)
                }
                binding?.buttonNegative?.setOnClickListener { view ->
                    onNegativeClicked(negativeButton, view)
                }
            }
            (getSerializable(Key.HINT_BUTTON) as? DocumentButtonItem)?.run {
                setHintText(textResourceId)
                binding?.textHint?.setOnClickListener {
                    onHintClicked(buttonItem = this, view = it)
                }
            }
        }
    }

    private fun onHintClicked(buttonItem: DocumentButtonItem, view: View) {
        routePage(buttonItem.pageCategory, buttonItem.pageType)
    }

    /**
     * The local pageType is the button's target. this.pageType is the page currently shown, and it
     * selects the confirmation step.
     */
    private fun onSingleButtonClicked(buttonItem: DocumentButtonItem, view: View) {
        val pageCategory = buttonItem.pageCategory
        val pageType = buttonItem.pageType
        // Some pages ask for a confirmation before moving on
        if (this.pageType == MallyaDocumentPage.SOLOSMART_ONBOARDING_ACTIVATION) {
            showConfirmDialog {
                invokePageAction(pageCategory, pageType)
            }
        } else if (this.pageType == MallyaDocumentPage.SOLOSMART_ONBOARDING_PAIR1) {
            showDeviceConfirmDialog(deviceName) {
                invokePageActionOnDevice(pageCategory, pageType)
            }
        } else {
            routePage(pageCategory, pageType)
        }
    }

    /**
     * Routes straight to routePage; it is called only after the confirmation dialog reports
     * confirmation.
     */
    private fun invokePageAction(
        pageCategory: String?,
        pageType: Int,
    ) {
        routePage(pageCategory, pageType)
    }

    private fun invokePageActionOnDevice(
        pageCategory: String?,
        pageType: Int,
    ) {
        routePage(pageCategory, pageType)
    }

    private fun onPositiveClicked(buttonItem: DocumentButtonItem, view: View) {
        routePage(buttonItem.pageCategory, buttonItem.pageType)
    }

    private fun onNegativeClicked(buttonItem: DocumentButtonItem, view: View) {
        routePage(buttonItem.pageCategory, buttonItem.pageType)
    }

    /**
     * The divider is revealed together with the two buttons.
     */
    private fun setButtonTexts(@StringRes positiveTextResId: Int, @StringRes negativeTextResId: Int) {
        binding?.viewDivider?.showWithTransition()
        binding?.buttonPositive?.apply {
            showWithTransition()
            setText(positiveTextResId)
        }
        binding?.buttonNegative?.apply {
            showWithTransition()
            setText(negativeTextResId)
        }
    }

    private fun setHintText(@StringRes hintResId: Int) {
        binding?.textHint?.apply {
            showWithTransition()
            setText(hintResId)
            // The bitwise OR adds the underline while keeping the paint flags already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Without a context no dialog can be built, so the action runs at once rather than being
     * skipped.
     */
    private fun showConfirmDialog(onConfirmed: () -> Unit) {
        val context = context
        if (context != null) {
            SyncDialogs(context).showLightColorConfirm {
                onConfirmed()
            }
        } else {
            onConfirmed()
        }
    }

    /**
     * Uses the same no-context fallback as showConfirmDialog; the device name is passed to the
     * dialog.
     */
    private fun showDeviceConfirmDialog(deviceName: String, onConfirmed: () -> Unit) {
        val context = context
        if (context != null) {
            SyncDialogs(context).showTimeConfirmation(deviceName) {
                onConfirmed()
            }
        } else {
            onConfirmed()
        }
    }

    /**
     * Reveals the divider with the single button, as setButtonTexts does for the pair.
     */
    private fun setSingleButtonText(@StringRes textResId: Int) {
        binding?.viewDivider?.showWithTransition()
        binding?.buttonSingle?.apply {
            showWithTransition()
            setText(textResId)
        }
    }

    /**
     * The category picks which MeterView method receives the page type. A null or unknown category
     * matches no branch and nothing happens; for example, category "SoloSmart" with page type 5
     * calls navigateToPage(5).
     */
    private fun routePage(pageCategory: String?, pageType: Int) {
        // Page types 900 and 901 are handled regardless of the page category
        if (MallyaDocumentPage.PAIR_METER == pageType) {
            listener?.setAddFlow(true)
        } else if (MallyaDocumentPage.SYNC_COMPLETE == pageType) {
            listener?.showConnectDialog()
        } else {
            if ("SoloStar" == pageCategory) {
                listener?.showPageType(pageType)
            } else if ("FlexTouch" == pageCategory) {
                listener?.setPageType(pageType)
            } else if ("SoloSmart" == pageCategory) {
                listener?.navigateToPage(pageType)
            }
        }
    }
}
