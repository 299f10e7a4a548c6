/*
 * Renders a dismissible promotion section: a title row with a hide button, a horizontally paged
 * carousel of image cards, and a row of page dots under the carousel. A tap on a card passes its
 * title, link and external-browser flag up through the carousel to JaldaDorView. JaldaDorView
 * forwards the link and flag to the caller and logs an analytics event carrying the title. The
 * pager state created in the carousel is shared with the dot row, so the highlighted dot follows
 * the visible page.
 */
package ad.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.altabex.JaldaDor
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.common.AppTheme
import app.theme.color.withAlpha0
import app.theme.color.withAlpha35
import app.theme.color.withAlpha70
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ui.typography.semiBold
import com.evvezo.android.h2syncapp.R

/**
 * @param onViewClicked [JaldaDor.Card]#linkUrl, [JaldaDor.Card]#isExternalBrowser
 */
@Composable
fun JaldaDorView(
    cardList: List<JaldaDor.Card>,
    onViewClicked: (linkUrl: String, isExternalBrowser: Boolean) -> Unit,
    onHideClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The carousel emits its pager and its dot row as siblings, so title, pager and dots all stack
    // in this column.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's hide callback runs first and the analytics event is logged after it.
        TitleSection(
            onHideClicked = {
                onHideClicked()
                logEvent("tap_hide_promotion")
            })

        // The carousel also reports the card title, which is used only for analytics; the caller
        // receives just the link and the browser flag.
        JaldaDorCarousel(cardList) { title, linkUrl, isExternalBrowser ->
            onViewClicked.invoke(linkUrl, isExternalBrowser)

            logEventWithParams("tap_promotion_card", bundleOf("card_title" to title))
        }
    }
}

@Composable
private fun TitleSection(onHideClicked: () -> Unit) {
    val theme = AppTheme
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both this text and the button column take weight(1f), so each gets half of the row
        // width.
        Text(
            text = stringResource(R.string.dashboard_data_card_promote_title),
            modifier = Modifier
                .padding(start = theme.spacing.basePadding)
                .weight(1f),
            color = theme.color.textPrimary,
            style = theme.typography.subtitle1
        )
        // Alignment.End pushes the hide button to the right edge of its half of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            TextButton(onClick = onHideClicked) {
                Text(text = stringResource(R.string.hide))
            }
        }
    }
}

@Composable
private fun JaldaDorCarousel(
    cardList: List<JaldaDor.Card>,
    onViewClicked: (title: String, linkUrl: String, isExternalBrowser: Boolean) -> Unit,
) {
    // The page count is read through a lambda over cardList.size, so it follows the list. An empty
    // list gives zero pages, so no card is composed and no dots are drawn.
    val pagerState = rememberPagerState(pageCount = { cardList.size })
    // Pages have a fixed height of 144dp, and each page composes the card at its own index in
    // cardList.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height(144.dp),
    ) { page ->
        JaldaDor(
            card = cardList[page],
            onViewClicked = onViewClicked,
        )
    }
    // The dot row sits outside the pager, so it does not scroll with the pages and is laid out by
    // the enclosing Column.
    CarouselTab(pagerState)
}

/**
 * Page indicator dots below the carousel; the current page is highlighted.
 */
@Composable
private fun CarouselTab(pagerState: PagerState) {
    val theme = AppTheme
    Row(
        modifier = Modifier
            .padding(top = theme.spacing.basePadding, bottom = theme.spacing.corner)
            .fillMaxWidth()
            .height(theme.spacing.indicatorHeight),
        horizontalArrangement = Arrangement.Center
    ) {
        // One dot is drawn per page. For example, with 3 pages and currentPage 1, only the second
        // dot gets the active color.
        repeat(pagerState.pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                theme.color.indicatorActive
            } else {
                theme.color.indicatorInactive
            }
            // The horizontal padding reuses indicatorHeight, so neighbouring dots are 2 ×
            // indicatorHeight apart. CircleShape rounds the width-by-height box into a circle or a
            // pill.
            Box(
                modifier = Modifier
                    .padding(horizontal = theme.spacing.indicatorHeight)
                    .width(theme.spacing.indicatorWidth)
                    .fillMaxHeight()
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}


/**
 *  @param card Contents for ad section
 *  @param onViewClicked title, [JaldaDor.Card]#linkUrl, [JaldaDor.Card]#isExternalBrowser
 */
@Composable
private fun JaldaDor(
    card: JaldaDor.Card,
    onViewClicked: (title: String, linkUrl: String, isExternalBrowser: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds the card's measured height in pixels. It is 0 until the first size callback, so the
    // gradient's end point starts at 0.
    var offset by remember { mutableStateOf(0f) }
    val theme = AppTheme
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(theme.spacing.corner))
            .onSizeChanged { offset = it.height.toFloat() }
            .clickable { onViewClicked(card.title.default, card.linkUrl, card.isExternalBrowser) }
    ) {
        // The image fills the card and is cropped to it. With crossfade off, the image appears
        // without a fade, and with no content description it is left out of accessibility
        // announcements.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(card.imageUrl)
                .crossfade(false)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Gradient overlay spanning the measured card height
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            theme.color.background.withAlpha0(),
                            theme.color.background.withAlpha35(),
                            theme.color.background.withAlpha70()
                        ),
                        startY = 0f,
                        endY = offset
                    )
                )
        )
        // Declared after the image and the overlay, this column draws on top of them. It is
        // anchored bottom-left, where the gradient reaches its withAlpha70 end.
        Column(
            modifier = Modifier
                .padding(theme.spacing.cardPadding)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // The title uses the small caption style, while the description below uses the larger
            // headline3 style.
            Text(
                text = card.title.default,
                color = theme.color.textOnImage,
                style = theme.typography.caption1.semiBold()
            )
            Spacer(modifier = Modifier.height(theme.spacing.basePadding))
            Text(
                text = card.description.default,
                color = theme.color.textOnImage,
                style = theme.typography.headline3.semiBold()
            )
        }
    }
}
