/*
 * Shows past diet diaries so the user can pick one to copy. A toolbar with a cancel action sits
 * above one of three views: a loading spinner, a whole-screen empty message, or a tab row and
 * pager with one page per meal type. The tab row and pager share one PagerState, so tapping a tab
 * animates the pager and swiping moves the tab indicator. Each page lists date headers and diary
 * rows, and tapping a row passes its DietDiary to onItemClick. Each diary card shows the period,
 * total calories, up to four foods until see more is tapped, and photo thumbnails.
 */
package app.diary.copydiet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.model.data.CopyDietItem
import com.h2.diary.model.data.CopyDietUiState
import com.h2.diary.model.data.DietDiary
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.enums.CopyMealType
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import modifiers.clickableItem
import app.ui.util.measureTextWidth
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import format.number.NumberFormatter.formatFloat
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.image.RemoteImage

@Composable
fun CopyDietScreen(
    uiState: CopyDietUiState,
    onItemClick: (DietDiary) -> Unit,
    onBackClicked: () -> Unit
) {
    val backgroundColor: Color = AppTheme.color.background
    // The Scaffold paints the theme background, and its innerPadding is applied to the Column so
    // the content starts below the toolbar instead of under it.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.copy_diet_diary_title),
                navIcon = NavIcon.Cancel,
                onNavClick = onBackClicked
            )
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading is checked first, so a state that is both loading and empty shows the
            // spinner, not the empty message.
            when {
                uiState.isLoading -> {
                    LoadingView()
                }
                // This empty view covers the whole screen, unlike the per-meal empty view inside
                // the pager, which appears when only one meal type has no items.
                uiState.isEmpty() -> {
                    CopyDietEmptyState(
                        drawableResId = R.drawable.img_empty_status_diet_diary,
                        message = stringResource(R.string.copy_diet_diary_empty_page)
                    )
                }
                else -> {
                    CopyDietContent(
                        state = uiState,
                        onItemClick = onItemClick
                    )
                }
            }
        }
    }
}

@Composable
private fun CopyDietContent(
    state: CopyDietUiState,
    onItemClick: (DietDiary) -> Unit
) {
    val mealTypes: List<CopyMealType> = CopyMealType.entries
    // indexOf returns -1 when the selected meal type is not among the entries, and takeIf turns
    // that into page 0. If the selected type is the third entry, the pager opens on page 2.
    val initialPage: Int = mealTypes.indexOf(state.selectedMealType).takeIf { it >= 0 } ?: 0
    // pageCount reads mealTypes.size, so there is exactly one page per CopyMealType entry, in
    // declaration order.
    val pagerState: PagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { mealTypes.size }
    )
    val scope: CoroutineScope = rememberCoroutineScope()
    // This holds a CopyMealType, not an index, and remember seeds it once from state. A later
    // change to state.selectedMealType does not reset it; only the pager effect below updates it.
    var selectedTabIndex: CopyMealType by remember {
        val index: CopyMealType = state.selectedMealType
        mutableStateOf(index)
    }
    // The effect restarts on each settled currentPage change and maps the page number back to its
    // meal type. The inequality check skips writing a value that is already held.
    LaunchedEffect(pagerState.currentPage) {
        val index = pagerState.currentPage
        val meatType: CopyMealType = mealTypes[index]
        if (selectedTabIndex != meatType) {
            selectedTabIndex = meatType
        }
    }

    // The tab row takes its selection from pagerState.currentPage, so the pager is the single
    // source of the selected tab. animateScrollToPage is a suspend function, so the tap launches
    // it in the remembered scope.
    CopyDietTabRow(
        mealTypes = mealTypes,
        selectedTabIndex = pagerState.currentPage,
        onTabSelected = { index ->
            scope.launch {
                pagerState.animateScrollToPage(index)
            }
        }
    )
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top
    ) { page ->
        val mealType: CopyMealType = mealTypes[page]
        // orEmpty treats a meal type missing from the map like an empty list, so both cases show
        // the per-meal empty view naming that meal.
        val items: List<CopyDietItem> = state.itemsMap[mealType].orEmpty()
        when {
            items.isEmpty() -> {
                CopyDietEmptyState(
                    drawableResId = R.drawable.img_empty_status_food_database_recent,
                    message = stringResource(
                        R.string.copy_diet_diary_empty_meal,
                        stringResource(mealType.titleResId)
                    )
                )
            }
            else -> {
                CopyDietList(
                    items = items,
                    onItemClick = onItemClick
                )
            }
        }
    }
}

@Composable
private fun CopyDietTabRow(
    mealTypes: List<CopyMealType>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // The indicator reads tabPositions[selectedTabIndex], so the index must be within mealTypes. A
    // pager page index always is, because the page count equals mealTypes.size.
    val styledTabRow = @Composable { tabPositions: List<TabPosition> ->
        val modifier = with(TabRowDefaults) {
            Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
        }
        TabRowDefaults.SecondaryIndicator(
            modifier = modifier,
            height = AppTheme.spacing.smallSpacing,
            color = AppTheme.color.accent
        )
    }
    // edgePadding of 0.dp lets the first tab start flush with the row edge rather than inset.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = AppTheme.color.surface,
        edgePadding = 0.dp,
        indicator = styledTabRow,
        tabs = {
            mealTypes.forEachIndexed { index, mealType ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = { onTabSelected(index) },
                    text = {
                        Text(
                            text = stringResource(mealType.titleResId),
                            color = if (selectedTabIndex == index) {
                                AppTheme.color.accent
                            } else {
                                AppTheme.color.labelText
                            }
                        )
                    }
                )
            }
        }
    )
}

@Composable
private fun CopyDietList(
    items: List<CopyDietItem>,
    onItemClick: (DietDiary) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keys carry a date_ or content_ prefix, so a date string and a recordId with the same
        // text never clash. LazyColumn requires unique keys, so each date and each recordId may
        // appear only once per list.
        itemsIndexed(
            items = items,
            key = { _, item ->
                when (item) {
                    is CopyDietItem.DateSection -> "date_${item.date}"
                    is CopyDietItem.Content -> "content_${item.diary.recordId}"
                }
            }
        ) { index, item ->
            when (item) {
                is CopyDietItem.DateSection -> {
                    CopyDietDateSection(
                        date = item.date
                    )
                }
                is CopyDietItem.Content -> {
                    // index counts date headers as well as content rows, so the first diary after
                    // a header gets test tag copy_diet_content_item_1, not _0.
                    CopyDietContentItem(
                        index = index,
                        diary = item.diary,
                        onClick = { onItemClick(item.diary) }
                    )
                }
            }
        }
    }
}

@Composable
internal fun CopyDietContentItem(
    index: Int,
    diary: DietDiary,
    onClick: () -> Unit
) {
    // background is applied before clickableItem and padding, so the surface colour and the click
    // area both include the padded margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface)
            .testTag("copy_diet_content_item_$index")
            .clickableItem { onClick() }
            .padding(AppTheme.spacing.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the card all width left after the fixed-size copy icon, so the icon is
        // never squeezed.
        DietDiaryCard(
            diary = diary,
            modifier = Modifier.weight(1f)
        )
        Image(
            painter = painterResource(id = R.drawable.ic_diary_24_x_copy),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.spacing.copyIconSize)
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
internal fun CopyDietDateSection(date: String) {
    // The date string is shown exactly as given, with no formatting here. The 18.dp top gap is
    // fixed, while the other sides use theme spacing.
    Text(
        text = date,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.contentPadding,
                top = 18.dp,
                end = AppTheme.spacing.contentPadding,
                bottom = AppTheme.spacing.sectionBottomPadding
            ),
        color = AppTheme.color.sectionText,
        style = AppTheme.typography.sectionText
    )
}

@Composable
private fun DietDiaryCard(
    diary: DietDiary,
    modifier: Modifier = Modifier
) {
    // Custom foods are listed before default foods, and this merged order decides which four
    // appear before see more.
    val baseFoods: List<BaseFood> = diary.customFoodList + diary.defaultFoodList
    // This is plain remember, not saveable, so the expanded state starts false again whenever the
    // card is composed anew.
    var showMoreFoods: Boolean by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.padding(
            start = AppTheme.spacing.smallSpacing,
            end = AppTheme.spacing.contentPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_diary_diet_tiny),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.iconSize),
            )
            Spacer(Modifier.width(AppTheme.spacing.smallSpacing))
            val periodStringRes = DiaryPeriodType.toStringResId(diary.period)
            Text(
                text = stringResource(periodStringRes),
                color = AppTheme.color.labelText,
                style = AppTheme.typography.labelText
            )
            Spacer(Modifier.width(AppTheme.spacing.smallSpacing))
            // The calorie chip appears only when the diary has foods. formatFloat with 0 decimal
            // places shows whole calories.
            if (baseFoods.isNotEmpty()) {
                Text(
                    text = stringResource(
                        R.string.copy_diet_diary_list_calories,
                        formatFloat(diary.nutritionInfo.totalCalories, 0)
                    ),
                    modifier = Modifier
                        .clip(RoundedCornerShape(AppTheme.spacing.smallSpacing))
                        .background(AppTheme.color.caloriesBackground)
                        .padding(AppTheme.spacing.smallSpacing),
                    color = AppTheme.color.caloriesText,
                    style = AppTheme.typography.sectionText
                )
            }
        }

        // food items
        if (baseFoods.isNotEmpty()) {
            // With six foods, the first four show and the see-more link appears. With four or
            // fewer, every food shows and no link is drawn.
            val foodsToShow: List<BaseFood> = if (showMoreFoods) baseFoods else baseFoods.take(4)
            Spacer(modifier = Modifier.height(AppTheme.spacing.itemSpacing))
            foodsToShow.forEach { foodItem ->
                val itemSize: String = formatFloat(foodItem.defaultServing, 1)
                // The when is used as an expression with no else branch, so it must cover every
                // BaseFood subtype the compiler knows. A new subtype needs its own branch here.
                val (name, servingDetail) = when (foodItem) {
                    is Food -> {
                        // A Food shows its name and brand joined by a space, plus its own unit.
                        // For example, defaultServing 1.5 gives " - 1.5 (unit)", with formatFloat
                        // keeping one decimal place.
                        val foodName: String = foodItem.name + " " + foodItem.brandName
                        val serving: String = " - $itemSize (${foodItem.defaultUnit})"
                        foodName to serving
                    }
                    is DefaultFood -> {
                        val foodName: String = foodItem.name
                        // A DefaultFood has no unit of its own here, so the generic serving string
                        // resource is shown instead.
                        val unit: String = stringResource(R.string.food_category_serving)
                        val serving: String = " - $itemSize ($unit)"
                        foodName to serving
                    }
                }
                FoodRow(name = name, servingDetail = servingDetail)
            }
            // The link disappears once tapped, and nothing sets showMoreFoods back to false, so
            // the card stays expanded.
            if (baseFoods.size > 4 && !showMoreFoods) {
                Text(
                    text = stringResource(R.string.copy_diet_diary_list_see_more),
                    modifier = Modifier
                        .clickableItem { showMoreFoods = true }
                        .padding(start = AppTheme.spacing.foodStartPadding),
                    color = AppTheme.color.accent,
                    style = AppTheme.typography.labelText
                )
            }
        }

        // photos
        if (diary.foodPhotoList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(AppTheme.spacing.itemSpacing))
            PhotosRow(foodPhotoList = diary.foodPhotoList)
        }
    }
}

@Composable
private fun FoodRow(
    name: String,
    servingDetail: String
) {
    // The name is measured in the same foodText style it is drawn in, so the width comparison
    // below matches what is actually rendered.
    val measureTextWidth: Dp = measureTextWidth(name, AppTheme.typography.foodText)
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppTheme.spacing.foodStartPadding)
    ) {
        // The serving text gets more room when the food name is short
        val boxMaxWidth: Dp = maxWidth
        // Despite its name, this limit is applied to the serving text. In a 200.dp box, a 120.dp
        // name (over half) gives 100.dp; a 80.dp name gives 200 - 60 = 140.dp. The cap below then
        // limits either result to 150.dp, so a 300.dp box gets 150.dp in both cases.
        val foodNameMaxWidth: Dp = if (measureTextWidth > boxMaxWidth * 0.5f) {
            maxWidth * 0.5f
        } else {
            boxMaxWidth - 60.dp
        }
        val limitedFoodNameMaxWidth: Dp = minOf(foodNameMaxWidth, 150.dp)
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val style = AppTheme.typography.foodText
            val color = AppTheme.color.foodText
            // Unweighted children are measured first, so the serving text takes its width up to
            // the cap. The name, with fill = false, then gets only the space left and is cut off
            // with an ellipsis if it needs more.
            Text(
                text = name,
                modifier = Modifier.weight(1f, fill = false),
                color = color,
                style = style,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = servingDetail,
                modifier = Modifier.widthIn(max = limitedFoodNameMaxWidth),
                color = color,
                style = AppTheme.typography.foodText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun PhotosRow(
    foodPhotoList: List<DiaryPhoto>
) {
    Row(
        modifier = Modifier.padding(start = AppTheme.spacing.foodStartPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // Photos sit in a single Row that neither wraps nor scrolls. The same default drawable
        // serves as both placeholder and error image, so a failed load looks the same as one still
        // in progress.
        foodPhotoList.forEach { foodItem ->
            RemoteImage(
                imageUrl = foodItem.getSafeThumbnailUrl(),
                contentDescription = "food thumbnail photo",
                error = painterResource(R.drawable.default_photo),
                placeholder = painterResource(R.drawable.default_photo),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(AppTheme.spacing.imageSize.thumbnail)
                    .clip(RoundedCornerShape(AppTheme.spacing.itemSpacing))
            )
        }
    }
}

@Composable
private fun LoadingView() {
    // padding comes before size, so the 36.dp top inset is added above the fixed size rather than
    // taken out of it.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(top = 36.dp)
            .size(AppTheme.spacing.imageSize.loading),
        color = AppTheme.color.accent
    )
}

@Composable
private fun CopyDietEmptyState(
    @DrawableRes drawableResId: Int,
    message: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 36.dp top inset matches the loading spinner, so the spinner and the empty image
        // start at the same height. As in the loading view, padding comes before size and adds
        // space rather than shrinking the image.
        Image(
            painter = painterResource(id = drawableResId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 36.dp)
                .size(AppTheme.spacing.imageSize.emptyState)
        )
        // The vertical padding reuses the iconSize spacing value, which spaces the message evenly
        // above and below.
        Text(
            text = message,
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.messageHorizontalPadding,
                vertical = AppTheme.spacing.iconSize
            ),
            color = AppTheme.color.messageText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.messageText
        )
    }
}
