package app.chat.pool

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import imageloader.ImageLoader

/**
 * The views of one message holder that show loaded pictures or text, kept together so the holder
 * reaches the same views again on the next bind.
 */
class ViewPool {
    private val views = mutableListOf<View>()

    fun register(view: View) {
        if (view !in views) views.add(view)
    }

    fun loadImage(imageView: ImageView, url: String?) {
        register(imageView)
        ImageLoader.from(imageView.context).loadUrl(url).into(imageView)
    }

    /**
     * Fades the text in.
     */
    fun animateText(textView: TextView) {
        register(textView)
        textView.alpha = 0f
        textView.animate().alpha(1f).start()
    }
}
