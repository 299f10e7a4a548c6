/*
 * Holds every fixed Compose dimension as one immutable value: a spacing scale from 0.5.dp to
 * 60.dp, a few fixed sizes, and nested groups for individual screens. Every property has a
 * default, so H2Spacing() alone gives the full set. Because it is a data class, copy() can change
 * one value or replace one nested group and keep all the rest.
 */
package app.ui.spacing

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every property is a val, and equality compares values, so Compose can treat an equal instance as
 * unchanged. The scale is declared in ascending size, and the names do not follow that order:
 * smallNormal (6.dp) is smaller than small (8.dp). buttonMinSize is width 88.dp by height 48.dp.
 */
@Stable
data class H2Spacing(
    val half: Dp = 0.5.dp,
    val one: Dp = 1.dp,
    val xxSmall: Dp = 2.dp,
    val xSmall: Dp = 4.dp,
    val smallNormal: Dp = 6.dp,
    val small: Dp = 8.dp,
    val mediumNormal: Dp = 10.dp,
    val normal: Dp = 12.dp,
    val normalLarge: Dp = 14.dp,
    val medium: Dp = 16.dp,
    val mediumLarge: Dp = 20.dp,
    val large: Dp = 24.dp,
    val xLarge: Dp = 28.dp,
    val xxLarge: Dp = 32.dp,
    val xxxLarge: Dp = 60.dp,

    val buttonMinSize: DpSize = DpSize(88.dp, 48.dp),

    val progressDialogMaxWidth: Dp = 240.dp,
    val bottomBarHeight: Dp = 128.dp,

    val main: MainSpacing = MainSpacing(),
    val toast: ToastSpacing = ToastSpacing(),
    val bottomSheet: BottomSheetSpacing = BottomSheetSpacing(),
    val targetRange: TargetRangeSpacing = TargetRangeSpacing(),
    val chart: ChartSpacing = ChartSpacing(),
    val food: FoodSpacing = FoodSpacing(),
    val celebration: CelebrationDialogSpacing = CelebrationDialogSpacing(),
    val report: ReportSpacing = ReportSpacing(),
    val copyDiet: CopyDietSpacing = CopyDietSpacing(),
    val cgm: CGMSpacing = CGMSpacing(),
    val cgmComparison: CGMComparison = CGMComparison(),
    val diaryDetail: DiaryDetailSpacing = DiaryDetailSpacing(),
    val dashboardCard: DashboardCardSpacing = DashboardCardSpacing()
)
