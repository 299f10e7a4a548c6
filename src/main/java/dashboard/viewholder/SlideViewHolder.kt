/*
 * Draws one slide and sends taps on its content, dismiss and action views to a SliderListener,
 * together with the slide last bound. bind shows or hides each optional part depending on whether
 * its text or URL is present, and loads images through ImageLoader. The dismiss label is always
 * shown, with a string resource as its fallback.
 */
package dashboard.viewholder

import android.view.View
import app.binding.DashboardSlideItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.slider.Slide
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class SlideViewHolder(private val binding: DashboardSlideItemBinding,
                      private val listener: SliderViewHolder.SliderListener
) : ItemViewHolder<Slide>(binding.root) {
    /**
     * Set on each bind, so the click handlers do nothing before the first bind.
     */
    private var currentSlide: Slide? = null

    init {
        binding.textContent.setOnClickListener(this::onSlideTapped)
        binding.textDismiss.setOnClickListener(this::onDismissClick)
        binding.textAction.setOnSingleTapListener(this::onActionClick)
    }

    private fun onSlideTapped(view: View) {
        currentSlide?.let {
            listener.showSlideDialog(it)
        }
    }

    private fun onDismissClick(view: View) {
        currentSlide?.let {
            listener.onSlideDismiss(it)
        }
    }

    private fun onActionClick(view: View) {
        currentSlide?.let {
            listener.onSlideAction(it)
        }
    }

    /**
     * Each part is set in both of its branches, so a bind replaces what an earlier slide showed. A
     * hidden text view keeps its old text, but that text is not visible.
     */
    override fun bind(data: Slide) {
        currentSlide = data

        // Content
        if (data.content.isEmpty()) {
            binding.textContent.hideWithTransition()
        } else {
            binding.textContent.showWithTransition()
            binding.textContent.text = data.content
        }

        // Title
        if (data.title.isNullOrEmpty()) {
            binding.textTitle.hideWithTransition()
        } else {
            binding.textTitle.showWithTransition()
            binding.textTitle.text = data.title
        }

        // Dismiss
        if (data.dismissText.isNullOrEmpty()) {
            // A null or empty dismissText falls back to the okay_i_got_it string, so the dismiss
            // view is never hidden.
            binding.textDismiss.setText(R.string.okay_i_got_it)
        } else {
            binding.textDismiss.text = data.dismissText
        }

        // Action
        if (data.actionText.isNullOrEmpty()) {
            binding.textAction.hideWithTransition()
        } else {
            binding.textAction.showWithTransition()
            binding.textAction.text = data.actionText
        }

        // Background
        if (data.backgroundImageUrl.isNullOrEmpty()) {
            // The drawable is cleared as well as the view hidden, so no image from an earlier bind
            // remains. The same holds for imageContent below.
            binding.imageBackground.hideWithTransition()
            binding.imageBackground.setImageDrawable(null)
        } else {
            binding.imageBackground.showWithTransition()
            ImageLoader.from(itemView.context)
                    .loadUrl(data.backgroundImageUrl)
                    .into(binding.imageBackground)
        }

        // Image
        if (data.imageUrl.isNullOrEmpty()) {
            binding.imageContent.hideWithTransition()
            binding.imageContent.setImageDrawable(null)
        } else {
            binding.imageContent.showWithTransition()
            ImageLoader.from(itemView.context)
                    .loadUrl(data.imageUrl)
                    .into(binding.imageContent)
        }
    }
}
