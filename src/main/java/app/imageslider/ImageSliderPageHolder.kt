/*
 * Binds one ImageSliderModel to an ImageViewerBinding page. It loads the image behind a progress
 * bar, fills in the title, report label, glucose status and amount, and passes close, report and
 * download taps to ImageSliderListener. Report and download visibility is set once in init. The
 * adapter can call bind many times on a reused holder, so each bind step writes both its shown
 * state and its cleared state. Nothing is filled in at construction, so bind must run before the
 * page is shown.
 */
package app.imageslider

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.h2.imageslider.model.data.ImageSliderModel
import com.evvezo.android.h2syncapp.R
import app.binding.ImageViewerBinding
import imageloader.ImageLoader

class ImageSliderPageHolder(
    val binding: ImageViewerBinding,
    private val onViewClickListener: ImageSliderListener,
    isReportEnabled: Boolean,
    isDownloadEnabled: Boolean
) {

    private fun loadImage(model: ImageSliderModel) {
        val context = binding.root.context
        binding.progressBar.visibility = View.VISIBLE
        // Both callbacks hide the progress bar that was shown above. Returning false lets the
        // loader still put the bitmap, or its failure state, into ivImage.
        ImageLoader.with(context)
            .asBitmap(model.url)
            .listener(
                object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.isVisible = false
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.isVisible = false
                        return false
                    }
                }
            ).into(binding.ivImage)
    }

    private fun bindTitle(model: ImageSliderModel) {
        binding.title.text = model.title.orEmpty()
    }

    private fun bindStatus(model: ImageSliderModel) {
        val context = binding.root.context
        val bloodGlucoseProgressText = model.bloodGlucoseProgress
        val bloodGlucoseDifferenceText = model.bloodGlucoseDifference
        // The layout shows when either text is non-empty. For example, a null progress with a
        // difference of "+5" shows the layout with an untinted background and empty progress text.
        val isStatusVisible = !bloodGlucoseDifferenceText.isNullOrEmpty()
                || !bloodGlucoseProgressText.isNullOrEmpty()
        val backgroundColor = R.drawable.rounded_button_with_corners_20_dp
        binding.layoutStatus.isVisible = isStatusVisible
        if (!bloodGlucoseProgressText.isNullOrEmpty()) {
            binding.layoutStatus.background = ContextCompat
                .getDrawable(context, backgroundColor)?.mutate()?.apply {
                    model.statusColor?.let {
                        setTint(ContextCompat.getColor(context, it))
                    }
                }
            binding.bgProgress.text = bloodGlucoseProgressText
        } else {
            // Resets to the untinted drawable so that a reused holder does not keep the previous
            // model's tint.
            binding.layoutStatus.background = ContextCompat.getDrawable(context, backgroundColor)
            binding.bgProgress.text = null
        }
    }

    private fun bindAmount(model: ImageSliderModel) {
        val bloodGlucoseProgressText = model.bloodGlucoseDifference
        // True when the difference is null or empty, and in that case both the amount text and its
        // icon are hidden.
        val isStatusVisible = bloodGlucoseProgressText.isNullOrEmpty()
        binding.tvBgAmount.isVisible = !isStatusVisible
        binding.ivBgIcon.isVisible = !isStatusVisible
        binding.tvBgAmount.text = model.bloodGlucoseDifference.orEmpty()
    }

    private fun bindReportState(model: ImageSliderModel) {
        val context = binding.root.context
        binding.tvReport.text =
            if (model.isReported) {
                context.getString(R.string.have_reported_non_food)
            } else {
                context.getString(R.string.report_not_food)
            }
        binding.tvReport.isClickable = !model.isReported
        binding.tvReport.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.isReported) R.color.white_alpha_40 else R.color.white
            )
        )
    }

    /**
     * Listeners are replaced on every bind so that taps pass the current model, not a model from
     * an earlier reuse.
     */
    private fun bindClicks(model: ImageSliderModel) {
        binding.close.setOnClickListener { onBackClick() }
        binding.tvReport.setOnClickListener { onReportClick(model) }
        binding.ivDownload.setOnClickListener { onDownloadClick(model) }
    }

    fun bind(model: ImageSliderModel) {
        loadImage(model)
        bindTitle(model)
        bindClicks(model)
        // Must run after bindClicks, because setting the report listener makes tvReport clickable
        // again and would undo the reported state.
        bindReportState(model)
        bindStatus(model)
        bindAmount(model)
    }

    /**
     * Runs once per holder and bind never changes these views, so reused holders keep their
     * built-time visibility.
     */
    init {
        binding.ivSeparator.isVisible = isReportEnabled
        binding.tvReport.isVisible = isReportEnabled
        binding.ivDownload.isVisible = isDownloadEnabled
    }

    private fun onBackClick() {
        onViewClickListener.onBack()
    }

    private fun onDownloadClick(model: ImageSliderModel) {
        onViewClickListener.onDownload(model)
    }

    private fun onReportClick(model: ImageSliderModel) {
        onViewClickListener.onReport(model)
    }
}
