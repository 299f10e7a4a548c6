/*
 * Wraps a Glide RequestManager in fluent builders that load a URL, a drawable resource, a bitmap
 * or a file, then apply display options before starting the request. An ImageLoader entry method
 * creates a typed builder and immediately calls its load method, which stores a RequestBuilder
 * with normal priority. Most later option methods first check that this stored builder exists,
 * then store the builder Glide returns and hand back the same object for chaining. into or
 * intoTarget ends the chain by giving the request to Glide. URLs may get a size suffix before
 * loading.
 */
package imageloader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as GlideTarget

@Suppress("TooManyFunctions")
class ImageLoader(private val requestManager: RequestManager) {

    companion object {
        private var TAG = ImageLoader::class.java.simpleName
        /**
         * Shared by all instances; every load method below takes its priority from here through
         * getDefaultPriority.
         */
        private val defaultPriority = Priority.NORMAL

        fun getDefaultPriority() = defaultPriority
        fun getTag() = TAG

        /**
         * Same as from: both wrap Glide.with(context), so requests follow that context's
         * lifecycle.
         */
        fun with(context: Context): ImageLoader {
            return Companion.from(context)
        }

        fun from(context: Context): ImageLoader {
            val requestManager = Glide.with(context)
            return ImageLoader(requestManager)
        }

        @Suppress("PrivatePropertyName")
        private var fallbackUrl = ""

        @SuppressLint("StaticFieldLeak")
        @Suppress("PrivatePropertyName")
        private var fallbackName: String = ""
    }


    /**
     * Load resource by resourceId
     * @param resId drawable resource id
     */
    fun loadResource(@DrawableRes resId: Int): DrawableBuilder {
        // Each call creates a new builder, so chains started by separate calls never share
        // options.
        return DrawableBuilder(requestManager).loadResource(resId)
    }

    fun loadUrl(url: String?): DrawableBuilder {
        return loadUrlWithSize(url, null)
    }

    fun loadUrlWithSize(url: String?, size: ImageSize?): DrawableBuilder {
        return DrawableBuilder(requestManager).loadUrl(appendSizeSuffix(url, size))
    }

    /**
     * Load bitmap from an URL.
     */
    fun asBitmap(imgUrl: String?): BitmapBuilder {
        return BitmapBuilder(requestManager).loadBitmap(imgUrl)
    }

    /**
     * Get File result only. No display at all.
     * @param imgUrl img url you want to load
     */
    fun asFile(imgUrl: String?): FileBuilder {
        return FileBuilder(requestManager).loadFile(imgUrl)
    }

    enum class ImageSize {
        S, M, L
    }

    private fun appendSizeSuffix(imageUrl: String?, imageSize: ImageSize?): String? {
        return if (imageUrl != null && imageSize != null && imageUrl.startsWith("http")) {
            when (imageSize) {
                ImageSize.S -> "$imageUrl?s"
                ImageSize.M -> "$imageUrl?m"
                ImageSize.L -> "$imageUrl?l"
            }
        } else {
            imageUrl
        }
    }


    /**
     * Holds the current Glide RequestBuilder. A subclass sets it from its load method through
     * setRequestBuilder, and the option methods must run after that and before into.
     */
    open class BaseBuilder<TranscodeType> (private val requestManager: RequestManager) {
        private var rb: RequestBuilder<TranscodeType>? = null

        /**
         * Throws IllegalStateException when no load method has set the builder yet, e.g. when
         * centerCrop is called on a freshly constructed BitmapBuilder.
         */
        private fun checkRequestBuilder() {
            if (rb == null) {
                throw IllegalStateException("${getTag()} Load method need to be called before this method.")
            }
        }

        /**
         * These option methods return BaseBuilder, so methods that exist only on a subclass cannot
         * be reached later in the same chain.
         */
        fun useOriginal(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            // SIZE_ORIGINAL asks Glide to decode at the source's own dimensions instead of the
            // target view's size.
            rb = rb?.override(GlideTarget.SIZE_ORIGINAL)
            return this
        }

        fun centerCrop(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.centerCrop()
            return this
        }

        fun circleCrop(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.circleCrop()
            return this
        }

        fun fitCenter(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.fitCenter()
            return this
        }

        fun centerInside(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.centerInside()
            return this
        }

        fun dontAnimate(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.dontAnimate()
            return this
        }

        /**
         * Ends the chain: Glide starts loading into the view with the options set so far.
         */
        fun into(imageView: ImageView) {
            checkRequestBuilder()
            rb?.into(imageView)
        }

        fun <Target : GlideTarget<TranscodeType>> intoTarget(target: Target) {
            checkRequestBuilder()
            rb?.into(target)
        }

        fun listener(requestListener: RequestListener<TranscodeType>): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.listener(requestListener)
            return this
        }

        fun placeholderRes(@DrawableRes resId: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.placeholder(resId)
            return this
        }

        fun placeholder(drawable: Drawable): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.placeholder(drawable)
            return this
        }

        fun errorRes(@DrawableRes resId: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.error(resId)
            return this
        }

        /**
         * Always the rounded-rectangle form of BorderTransformation; the circle form cannot be
         * reached from this builder.
         */
        fun roundedBorder(radius: Int, borderWidth: Int, borderColor: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.transform(BorderTransformation(true, radius, borderWidth, borderColor))
            return this
        }

        fun roundedCorners(width: Int, height: Int, radius: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            // Cropped to width x height, then only the top corners are rounded.
            rb = rb?.override(width, height)?.transform(CenterCrop(), GranularRoundedCorners(radius.toFloat(), radius.toFloat(), 0f, 0f))
            return this
        }

        /**
         * The only way subclasses can set rb, because the field is private to BaseBuilder.
         */
        protected fun setRequestBuilder(rb: RequestBuilder<TranscodeType>?) {
            this.rb = rb
        }

        @SuppressLint("CheckResult")
        fun preload(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb?.priority(Priority.LOW)
            rb?.skipMemoryCache(true)
            return this
        }
    }


    class BitmapBuilder(private val requestManager: RequestManager) : BaseBuilder<Bitmap> (requestManager) {
        fun loadBitmap(imgUrl: String?): BitmapBuilder {
            return apply {
                // Loads the URL as a Bitmap with normal priority and a 300 ms cross-fade.
                setRequestBuilder(
                    requestManager.asBitmap().load(imgUrl)
                        .priority(getDefaultPriority())
                        .transition(BitmapTransitionOptions.withCrossFade(300))
                )
            }
        }
    }


    class DrawableBuilder(private val requestManager: RequestManager) : BaseBuilder<Drawable>(requestManager) {
        /**
         * Resource loads get normal priority but, unlike loadUrl, no cross-fade.
         */
        fun loadResource(@DrawableRes @RawRes resId: Int): DrawableBuilder {
            return apply {
                setRequestBuilder(requestManager.load(resId).priority(getDefaultPriority()))
            }
        }

        fun loadUrl(imgUrl: String?): DrawableBuilder {
            return apply {
                setRequestBuilder(
                    requestManager.load(imgUrl).priority(getDefaultPriority())
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                )
            }
        }
    }


    class FileBuilder(private val requestManager: RequestManager) : BaseBuilder<File>(requestManager) {
        fun loadFile(imgUrl: String?): FileBuilder {
            return apply {
                // asFile makes the request deliver a File instead of a displayable image, and no
                // transition is set.
                setRequestBuilder(
                    requestManager.asFile().load(imgUrl).priority(getDefaultPriority())
                )
            }
        }
    }


}
