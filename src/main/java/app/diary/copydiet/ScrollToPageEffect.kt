/*
 * Suspends while the pager animates to the given page.
 */
package app.diary.copydiet

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPageEffect(
    state: PagerState,
    page: Int
) {
    state.animateScrollToPage(page)
}
