/*
 * Renders chart messages with Jetpack Compose inside a ComposeView built in code. bindMessage
 * replaces its composition with a themed MessageChartItem and maps the item's three callbacks to
 * long press, resend and view click on the listener.
 */
package app.chat.ui2

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.common.AppTheme
import chart.MessageChartItem
import chat.ui.MessageListAdapter
import com.h2.chat.data.model.Message

class MessageChartViewHolder(parent: ViewGroup, isMine: Boolean, private val onMessageListener: MessageListAdapter.MessageListener
) : BaseMessageViewHolder(parent, isMine, onMessageListener) {
    /**
     * Kept so that bindMessage can set content later and so that the view-click callback can pass
     * this view as the anchor; it is null before createContentView.
     */
    private var composeView: ComposeView? = null
    override fun bindMessage(message: Message) {
        // Each bind calls setContent again, which replaces the previous message's composition.
        composeView?.setContent {
            AppTheme {
                MessageChartItem(
                    message,
                    { onMessageListener.onMessageLongPressed(it) },
                    { onMessageListener.onMessageResent(it) },
                    { onMessageListener.onMessageViewClicked(it, composeView!!) }
                )
            }
        }
    }

    override fun createContentView(parent: ViewGroup): View {
        val view =
            ComposeView(parent.context).apply {
                // Fills the row's width, while the height follows the chart's content.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                id = View.generateViewId()
                // Following the locale lets right-to-left languages mirror the layout.
                layoutDirection = View.LAYOUT_DIRECTION_LOCALE
            }
        composeView = view
        return view
    }
}
