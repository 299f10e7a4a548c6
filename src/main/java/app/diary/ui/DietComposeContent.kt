/*
 * Builds the Compose UI for DiaryDietViewHolder from its dietState and listeners. It passes
 * callbacks that store the reported header, footer and fiber badge views back on the holder.
 */
package app.diary.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.h2.food.model.enums.FiberBadgeStatus
import diary.ui.compose.DiaryDietCard

internal class DietComposeContent(private val viewHolder: DiaryDietViewHolder) {

    @Composable
    fun renderContent() {
        // Reading dietState here makes this composable recompose on each bind; while the value is
        // null, nothing is drawn.
        viewHolder.dietState.value?.let { state ->
            // The card is rebuilt when the spike prediction or the photos change.
            key(state.elleViaPredictionState, state.photoItemList) {
                DiaryDietCard(
                    item = state,
                    listener = viewHolder.listener,
                    dietListener = viewHolder.dietListener,
                    photoListener = viewHolder.photoListener,
                    onCardViewTap = { imageView ->
                        bindHeaderView(viewHolder, imageView)
                    },
                    onCardView = { view -> bindFooterView(viewHolder, view) },
                    onPhotoBadgeTap = { view, status ->
                        bindFiberBadgeView(viewHolder, view, status)
                    }
                )
            }
        }
    }

    /**
     * The stored header is the view passed to onCardViewTap, not a view this class creates.
     */
    private fun bindHeaderView(viewHolder: DiaryDietViewHolder, view: View) {
        viewHolder.headerView = view
    }

    private fun bindFooterView(viewHolder: DiaryDietViewHolder, view: View) {
        viewHolder.footerView = view
    }

    private fun bindFiberBadgeView(
        viewHolder: DiaryDietViewHolder,
        view: View,
        status: FiberBadgeStatus
    ) {
        // A NONE status leaves any previously stored badge view in place instead of clearing it.
        if (status != FiberBadgeStatus.NONE) {
            viewHolder.fiberBadgeView = view
        }
    }
}
