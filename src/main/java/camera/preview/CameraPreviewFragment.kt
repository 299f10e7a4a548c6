/*
 * Shows one photo, loaded from a URL passed in the arguments bundle, under a toolbar with a back
 * button and a done menu item. Back and done taps go to the host context when it implements
 * CameraActions. newInstance stores the URL under "ARGUMENTS_PHOTO_URL", and loadPreviewImage
 * reads it back under the same key. The view binding exists only between onCreateView and
 * onDestroyView. Within that span, onViewCreated applies the top insets, sets up the toolbar and
 * then starts the image load.
 */
package camera.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import base.AnimationProvider
import base.BaseFragment
import camera.CameraActions
import com.evvezo.android.h2syncapp.R
import app.binding.CameraPreviewBinding
import imageloader.ImageLoader
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder

class CameraPreviewFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the view hierarchy after its view is
     * gone; any code that reads it must handle null.
     */
    private var binding: CameraPreviewBinding? = null
    private var listener: CameraActions? = null

    override fun getScreenName(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: if the host does not implement CameraActions, listener stays null and back
        // and done taps do nothing.
        this.listener = context as? CameraActions
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the default animation when the fragment has no context.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CameraPreviewBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        this.binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early, doing no setup, if the binding was already cleared.
        val binding = this.binding ?: return

        WindowInsetsApplier.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.imagePreview)

        setupToolbar(binding.toolbar.toolbar)

        loadPreviewImage(binding.imagePreview)
    }

    private fun loadPreviewImage(imagePreview: ImageView) {
        // A missing bundle or key becomes an empty string, and then no load is started, so the
        // image view stays empty.
        val photoUrl = arguments?.getString("ARGUMENTS_PHOTO_URL").orEmpty()

        if (photoUrl.isNotEmpty()) {
            // Skips the load if the fragment was detached before this runs.
            context?.let {
                ImageLoader.with(context = it)
                    .loadUrl(url = photoUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView = imagePreview)
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        fun handleBackClick(view: View) {
            listener?.goBack()
        }

        // Only menu_done triggers a callback; other item ids are ignored.
        fun handleMenuItem(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.menu_done) {
                listener?.onDone()
            }
            // Returns false for every item, including menu_done, so a click is never reported as
            // consumed.
            return false
        }

        ToolbarBuilder(toolbar = toolbar)
            .setTitleRes(resId = R.string.camera)
            .setTitleStyle(resId = R.style.Toolbar_Title)
            .setNavigationAction(iconResId = R.drawable.ic_arrow_back, onNavigationClickListener = ::handleBackClick)
            .inflateMenuWithListener(resId = R.menu.camera_preview, listener = ::handleMenuItem)
    }

    companion object {
        fun newInstance(photoUrl: String): CameraPreviewFragment {
            return CameraPreviewFragment().apply {
                // The key must match the one read in loadPreviewImage, or the preview will never
                // load.
                arguments = bundleOf("ARGUMENTS_PHOTO_URL" to photoUrl)
            }
        }
    }
}
