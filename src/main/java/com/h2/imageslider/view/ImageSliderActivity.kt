/*
 * Shows a full-screen pager of images passed in through Intent extras. onCreate reads the extras,
 * registers observers on the view model, and only then hands the list to the view model. The first
 * list emission builds the adapter and pager, and later emissions only replace the adapter's
 * images. Report clicks go through a confirmation sheet before the view model marks the image,
 * while download clicks ask the view model to save to the gallery, whose success and error streams
 * show a toast or an alert. The companion builders produce intents carrying the extras onCreate
 * reads.
 */
package com.h2.imageslider.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.h2.activity.Health2SyncBaseActivity
import com.h2.imageslider.model.data.ImageSliderModel
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.dialogs.AppAlertDialogBuilder
import app.dialogs.SheetDialogs
import app.common2.ConsumableEvent
import listeners.CancelListener
import listeners.DialogClickListener
import app.imageslider.ImageSliderAdapter
import app.imageslider.ImageSliderListener
import ui2.ToastView
import app.binding.ImageViewPagerBinding
import imageslider.viewmodel.ImageSliderViewModel
import imageslider.viewmodel.ImageSliderViewModelFactory

/**
 * Full-screen image slider.
 *
 * Supports:
 * - Swipe horizontally to navigate between images
 * - Report -> asks for confirmation before marking the image
 * - Back button -> closes activity
 *
 * Usage example:
 * Intent(context, ImageSliderActivity::class.java).also {
 *   it.putExtra("screen_name", "AddMeal")
 *   it.putParcelableArrayListExtra("image_list", ArrayList<ImageSliderModel>())
 *   it.putExtra("is_report_enabled", true)
 *   it.putExtra("is_download_enabled", false)
 *   it.putExtra("start_index", 0)
 *   startActivity(it)
 * }
 */
class ImageSliderActivity : Health2SyncBaseActivity() {

    /**
     * Created lazily through a factory that receives this activity, so the first access in
     * observeViewModel creates it.
     */
    private val viewModel: ImageSliderViewModel by viewModels { createViewModelFactory(this) }

    private lateinit var binding: ImageViewPagerBinding
    private var screenName: String? = null
    /**
     * Stays null until the first list emission, and onImageListChanged uses that null to decide
     * between building the pager and updating it; onDestroy clears it again.
     */
    private var adapter: ImageSliderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImageViewPagerBinding.inflate(layoutInflater).let {
            binding = it
            setContentView(it.root)
        }
        WindowInsetsApplier.applyVerticalInsets(binding.viewPager, applyTopInset = true, applyBottomInset = true)
        screenName = intent.getStringExtra("screen_name")
        // API 33 and later use the typed overload. A missing extra becomes an empty list, so the
        // pager is still built, with no pages.
        val imageList: List<ImageSliderModel> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("image_list",ImageSliderModel::class.java)?: mutableListOf()
            } else {
                intent.getParcelableArrayListExtra<ImageSliderModel>("image_list") ?: mutableListOf()
            }
        val isReportEnabled = intent.getBooleanExtra("is_report_enabled", false)
        val isDownloadEnabled = intent.getBooleanExtra("is_download_enabled", false)
        // Intents from createIntentForList carry no is_download_enabled extra, so download stays
        // false for them.
        val startIndex = intent.getIntExtra("start_index", 0)
        // The flags and start index are captured in the observer lambdas rather than kept in
        // fields.
        observeViewModel(isReportEnabled, isDownloadEnabled, startIndex)
        viewModel.setImages(imageList)
    }

    private fun observeViewModel(
        isReportEnabled: Boolean,
        isDownloadEnabled: Boolean,
        startIndex: Int
    ) {
        // Every emission of the list, not just the first, is routed through onImageListChanged
        // with the same flags and start index.
        viewModel.getImages().observe(
            this
        ) { list ->
            onImageListChanged(
                this,
                isReportEnabled,
                isDownloadEnabled,
                startIndex,
                list
            )
        }
        // Success shows the toast inside layoutSuccessToast for 2000 ms, and errors show a dialog
        // with only an OK button.
        viewModel.getSaveSuccess().observe(this) { success ->
            showDownloadSuccessToast(this, success)
        }

        viewModel.getSaveError().observe(this) { error ->
            showDownloadFailedDialog(this, error)
        }
    }

    private fun setupPager(
        isReportEnabled: Boolean,
        isDownloadEnabled: Boolean,
        startIndex: Int,
        imageList: List<ImageSliderModel>
    ) {
        adapter = ImageSliderAdapter(
            imageList = imageList,
            isReportEnabled = isReportEnabled,
            isDownloadEnabled = isDownloadEnabled,
            onViewClickListener = object : ImageSliderListener {
                override fun onReport(imageSliderModel: ImageSliderModel) {
                    // Images already marked as reported are ignored, so no confirmation sheet
                    // opens for them.
                    if (!imageSliderModel.isReported) {
                        requestReport(this@ImageSliderActivity, imageSliderModel)
                    }
                }

                override fun onBack() {
                    finish()
                }

                override fun onDownload(imageSliderModel: ImageSliderModel) {
                    // The gallery folder is named after the app_name string from the SDK resource
                    // package.
                    val albumName = getString(com.calvazo.mhbsdk.R.string.app_name)
                    viewModel.downloadImageToGallery(
                        imageUrl = imageSliderModel.url,
                        folderName = albumName
                    )
                }
            },
        )
        binding.viewPager.adapter = adapter
        // Runs only when the pager is first set up, so later list updates do not jump back to the
        // start index.
        binding.viewPager.setCurrentItem(startIndex)
    }

    override fun onDestroy() {
        // Dropping the adapter here lets the next list emission rebuild the pager from scratch.
        adapter = null
        super.onDestroy()
    }

    private fun showReportConfirmDialog(imageSliderModel: ImageSliderModel) {
        SheetDialogs.showNonFoodDialog(
            this,
            object : DialogClickListener() {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Only the confirm button marks the image. Any list the view model then
                    // publishes through getImages reaches the adapter via onImageListChanged.
                    viewModel.markSelected(model = imageSliderModel)
                }
            },
            object : CancelListener() {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // No op
                }
            }
        )
    }

    companion object {
        fun createIntent(
            packageContext: Context,
            screenName: String,
            imgUrl: String
        ): Intent {
            // Same as createIntentWithDownload with download turned off.
            return createIntentWithDownload(
                packageContext = packageContext,
                screenName = screenName,
                imgUrl = imgUrl,
                isDownloadEnabled = false
            )
        }

        fun createIntentWithDownload(
            packageContext: Context,
            screenName: String,
            imgUrl: String,
            isDownloadEnabled: Boolean
        ): Intent {
            // Wraps the single URL in a one-element list, starts at index 0 and always disables
            // reporting.
            return Intent(packageContext, ImageSliderActivity::class.java).apply {
                putExtra("screen_name", screenName)
                putExtra(
                    "image_list",
                    arrayListOf(
                        ImageSliderModel(
                            id = 0, // Just a placeholder
                            url = imgUrl
                        )
                    )
                )
                putExtra("start_index", 0)
                putExtra("is_report_enabled", false)
                putExtra("is_download_enabled", isDownloadEnabled)
            }
        }

        /**
         * Passes the caller's list and start index. Reporting follows reportEnabled, and download
         * stays disabled because no extra is set.
         */
        fun createIntentForList(
            packageContext: Context,
            screenName: String,
            imageList: List<ImageSliderModel>,
            startIndex: Int,
            reportEnabled: Boolean
        ): Intent {
            return Intent(packageContext, ImageSliderActivity::class.java).apply {
                putExtra("screen_name", screenName)
                // The list is copied into an ArrayList because the Parcelable list extra requires
                // one.
                putParcelableArrayListExtra("image_list", ArrayList(imageList))
                putExtra("start_index", startIndex)
                putExtra("is_report_enabled", reportEnabled)
            }
        }
    }


/**
 * Only forwards to showReportConfirmDialog; the onReport callback has already filtered out
 * reported images.
 */
private fun requestReport(
    activity: ImageSliderActivity,
    imageSliderModel: ImageSliderModel
) {
    activity.showReportConfirmDialog(imageSliderModel)
}

private fun showDownloadSuccessToast(
    activity: ImageSliderActivity,
    event: ConsumableEvent<Unit>
) {
    ToastView.Builder(activity.binding.layoutSuccessToast)
        .setIcon(R.drawable.ic_completed, R.string.image_download_successful)
        .build()
        .show(2000L)
}

private fun showDownloadFailedDialog(
    activity: ImageSliderActivity,
    event: ConsumableEvent<Unit>
) {
    AppAlertDialogBuilder(activity)
        .setTitle(R.string.image_download_failed_title)
        .setMessage(R.string.image_download_failed_msg)
        .setPositiveButton(R.string.alert_dialog_button_ok, null)
        .show()
}

/**
 * The adapter being null marks the first emission: it builds the pager with the flags and start
 * index, and afterwards only swaps the adapter's list.
 */
private fun onImageListChanged(
    activity: ImageSliderActivity,
    isReportEnabled: Boolean,
    isDownloadEnabled: Boolean,
    startIndex: Int,
    imageList: List<ImageSliderModel>
) {
    if (activity.adapter == null) {
        activity.setupPager(
            isReportEnabled = isReportEnabled,
            isDownloadEnabled = isDownloadEnabled,
            startIndex = startIndex,
            imageList = imageList
        )
    } else {
        activity.adapter?.setImages(imageList)
    }
}



/**
 * The factory receives the activity itself when constructing the view model.
 */
private fun createViewModelFactory(activity: ImageSliderActivity): ViewModelProvider.Factory =
    ImageSliderViewModelFactory(activity)


}
