package imageloader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import java.io.File
import o1.h
import x0.j_2

@Suppress("TooManyFunctions")
class ImageLoader(private val requestManager: RequestManager) {

    companion object {
        private var TAG = ImageLoader::class.java.simpleName
        private val defaultPriority = j_2.e

        fun getDefaultPriority() = defaultPriority
        fun getTag() = TAG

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
        return DrawableBuilder(requestManager).loadResource(resId)
    }

    fun loadUrl(url: String?): DrawableBuilder {
        return loadUrlWithSize(url, null)
    }

    /**
     * A null size, a null url or a url not starting with "http" passes through unchanged.
     */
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
        // Example: "…/a.png" with ImageSize.M becomes "…/a.png?m".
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
     * Any option or terminal call made before a load method has set the request builder throws
     * IllegalStateException.
     */
    open class BaseBuilder<TranscodeType> (private val requestManager: RequestManager) {
        private var rb: RequestBuilder<TranscodeType>? = null

        private fun checkRequestBuilder() {
            if (rb == null) {
                // The tag names this class in the message, so the error's origin is clear.
                throw IllegalStateException("${getTag()} Load method need to be called before this method.")
            }
        }

        fun useOriginal(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            // The returned builder is stored, so later chained calls build on this option instead
            // of the earlier request.
            rb = rb?.c()
            return this
        }

        fun centerCrop(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.a1()
            return this
        }

        fun fitCenter(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.i1()
            return this
        }

        /**
         * Terminal call: it starts the request and returns nothing to chain.
         */
        fun into(imageView: ImageView) {
            checkRequestBuilder()
            rb?.I0(imageView)
        }

        fun <Target : h<TranscodeType>> intoTarget(target: Target) {
            checkRequestBuilder()
            rb?.D0(target)
        }

        fun listener(requestListener: n1.g<TranscodeType>): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.j1(requestListener)
            return this
        }

        fun placeholderRes(@DrawableRes resId: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.n(resId)
            return this
        }

        fun placeholder(drawable: Drawable): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.o(drawable)
            return this
        }

        fun errorRes(@DrawableRes resId: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.c0(resId)
            return this
        }

        fun roundedBorder(radius: Int, borderWidth: Int, borderColor: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.A1(BorderTransformation(true, radius, borderWidth, borderColor))
            return this
        }

        fun roundedCorners(width: Int, height: Int, radius: Int): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb = rb?.A1(q90.b_2(width, height), q90.c_2(radius, 0, q90.c_2.b_2.TOP))
            return this
        }

        /**
         * Only the load methods of the subclasses call this, which gives every chain its starting
         * request.
         */
        protected fun setRequestBuilder(rb: RequestBuilder<TranscodeType>?) {
            this.rb = rb
        }

        @SuppressLint("CheckResult")
        fun preload(): BaseBuilder<TranscodeType> {
            checkRequestBuilder()
            rb?.l(j_2.b)
            rb?.m0(true)
            return this
        }
    }


    class BitmapBuilder(private val requestManager: RequestManager) : BaseBuilder<Bitmap> (requestManager) {
        /**
         * Uses the same default priority as the other load methods, so requests are ordered alike
         * unless preload changes it.
         */
        fun loadBitmap(imgUrl: String?): BitmapBuilder {
            return apply {
                setRequestBuilder(
                    requestManager.f().Q0(imgUrl)
                        .l(getDefaultPriority())
                        .B1(e1.g().f(300))
                )
            }
        }
    }


    class DrawableBuilder(private val requestManager: RequestManager) : BaseBuilder<Drawable>(requestManager) {
        fun loadResource(@DrawableRes @RawRes resId: Int): DrawableBuilder {
            return apply {
                setRequestBuilder(requestManager.I(resId).l(getDefaultPriority()))
            }
        }

        fun loadUrl(imgUrl: String?): DrawableBuilder {
            return apply {
                setRequestBuilder(
                    requestManager.t(imgUrl).l(getDefaultPriority())
                        .B1(g1.c_2().f(300))
                )
            }
        }
    }


    class FileBuilder(private val requestManager: RequestManager) : BaseBuilder<File>(requestManager) {
        /**
         * Returns the loaded file itself, with no display target needed.
         */
        fun loadFile(imgUrl: String?): FileBuilder {
            return apply {
                setRequestBuilder(
                    requestManager.l().Q0(imgUrl).l(getDefaultPriority())
                )
            }
        }
    }


}
