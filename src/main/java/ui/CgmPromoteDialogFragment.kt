/*
 * Shows a promotional dialog that compares two foods and animates two line charts, with a
 * call-to-action panel beneath them. onCreateView hosts PromoteContent in a ComposeView, and
 * onStart sizes the window. The content then runs three timed steps: the food row fades in, the
 * food images zoom in after 550 ms, and each chart is drawn progressively from 1050 ms onward.
 * Each chart frame scales the design points to the canvas, smooths them with buildSmoothPath and
 * cuts the result with trimPath. The primary button calls the listener given to
 * setOnDismissListener and then dismisses, while the close icon only dismisses.
 */
package ui

import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.DialogFragment
import ui.component.button.PrimaryButton
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.delay
import palette.ColorPalette
import app.theme.color.alpha10
import theme.AppTheme
import theme.ThemeValues
import transition.animatedFadeIn
import ui.typography.toFixedFontSizeStyle

class CgmPromoteDialogFragment : DialogFragment() {

    /**
     * Invoked only by onPrimaryClick, not by the close icon. It lives only in this instance's
     * memory, so a fragment recreated by the system starts with no listener.
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Design coordinates in a 300 x 200 space, scaled per frame in drawAnimatedLine, where a
     * smaller y is drawn higher. This list peaks at (96, 54). It shares its first point (3, 152)
     * and last point (297, 156) with baselinePoints, so the two lines start and end together.
     */
    private val curvePoints = listOf(
        PointF(3f, 152f),
        PointF(60f, 145f),
        PointF(86f, 64f),
        PointF(96f, 54f),
        PointF(106f, 60f),
        PointF(132f, 102f),
        PointF(145f, 105f),
        PointF(153f, 108f),
        PointF(244f, 152f),
        PointF(297f, 156f)
    )

    /**
     * A flatter line than curvePoints, which rises only to y = 138 between x = 86 and x = 106.
     */
    private val baselinePoints = listOf(
        PointF(3f, 152f),
        PointF(56f, 152f),
        PointF(86f, 138f),
        PointF(106f, 138f),
        PointF(135f, 156f),
        PointF(170f, 155f),
        PointF(297f, 156f)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves the 16 dp rounded surfaces of the content as the
        // only visible shape.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
            // content ends with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    PromoteContent()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so its layout can be set here. Width is 90% of the screen,
        // for example 1080 px becomes 972 px, and height wraps the content.
        dialog?.window?.let { window ->
            val width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
            window.setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    @Composable
    private fun PromoteContent() {
        val theme = ThemeValues

        // Stacks an upper padded section over a CTA panel that has its own background. Both use 16
        // dp corners.
        Column(
            modifier = Modifier
                .background(theme.color.surface(), RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(theme.spacing.contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Close button
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The whole icon is the tap target, with no content description.
                    Image(
                        painter = painterResource(R.drawable.ic_cancel),
                        contentDescription = null,
                        modifier = Modifier.clickable { onCloseClick() },
                        colorFilter = ColorFilter.tint(theme.color.textPrimary())
                    )
                }

                ComparisonRow()
                ChartContainer()
                Spacer(modifier = Modifier.height(theme.spacing.sectionGap()))
            }

            // CTA section
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.color.surfaceVariant(), RoundedCornerShape(16.dp))
                    .padding(
                        horizontal = theme.spacing.contentPadding(),
                        vertical = theme.spacing.verticalPadding()
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both spans share the title font size and the SemiBold weight and differ only
                    // in colour. The appended space separates the two strings.
                    val text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = theme.color.highlight(),
                                fontSize = theme.typography.title().fontSize,
                                fontWeight = FontWeight.SemiBold
                            )
                        ) {
                            append(stringResource(R.string.cgm_compare_promo_new) + " ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = theme.color.textPrimary(),
                                fontSize = theme.typography.title().fontSize,
                                fontWeight = FontWeight.SemiBold
                            )
                        ) {
                            append(stringResource(R.string.cgm_compare_promo_feature))
                        }
                    }
                    Text(text = text, textAlign = TextAlign.Center)
                }

                Spacer(modifier = Modifier.height(theme.spacing.itemGap()))

                Text(
                    text = stringResource(R.string.cgm_compare_promo_subtitle),
                    color = theme.color.textSecondary(),
                    style = theme.typography.body(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(theme.spacing.itemGap()))

                // The arguments are positional (label, click handler, modifier), so this call
                // depends on PrimaryButton's parameter order.
                PrimaryButton(
                    stringResource(R.string.cgm_compare_promo_cta),
                    { onPrimaryClick() },
                    Modifier.fillMaxWidth()
                )
            }
        }
    }

    @Composable
    private fun ComparisonRow() {
        // rememberSaveable keeps the flag through a configuration change. Since animateDpAsState
        // starts at its first target, a restored true flag shows the images at 80 dp with no zoom.
        val zoomed = rememberSaveable { mutableStateOf(false) }
        // Grows the image size from 0 dp to 80 dp over 500 ms once zoomed flips.
        val zoomSize = animateDpAsState(
            targetValue = if (zoomed.value) 80.dp else 0.dp,
            animationSpec = tween(durationMillis = 500),
            label = "foodSaladZoom"
        )
        val theme = ThemeValues

        // Runs once when the row enters composition. The images stay at size 0 for 550 ms and then
        // start growing.
        LaunchedEffect(Unit) {
            delay(550)
            zoomed.value = true
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .animatedFadeIn(800, 50),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Hamburger
            Box(
                modifier = Modifier.size(80.dp),
                contentAlignment = Alignment.Center
            ) {
                // A 48 dp circle sits centred behind the image. The image can reach the full 80 dp
                // box and is shifted 8 dp up and 2 dp left.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color(0xFFD3E6E2), CircleShape)
                )
                Image(
                    painter = painterResource(R.drawable.food_hamburger),
                    contentDescription = null,
                    modifier = Modifier.size(zoomSize.value).offset(x = (-2).dp, y = (-8).dp)
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = "VS",
                color = theme.color.textTertiary().alpha10,
                style = theme.typography.heading().toFixedFontSizeStyle()
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Salad
            Box(
                modifier = Modifier.size(80.dp),
                contentAlignment = Alignment.Center
            ) {
                // Same backdrop as the hamburger. The salad image is shifted only upward.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color(0xFFD3E6E2), CircleShape)
                )
                Image(
                    painter = painterResource(R.drawable.food_salad),
                    contentDescription = null,
                    modifier = Modifier.size(zoomSize.value).offset(y = (-8).dp)
                )
            }
        }
    }

    @Composable
    private fun ChartContainer() {
        val palette = ColorPalette
        val theme = ThemeValues

        // Both LineCharts sit in this one Box at the top-start corner, so they overlap. The one
        // drawn later paints over the earlier one.
        Box(
            modifier = Modifier
                .height(80.dp)
                .width(180.dp)
                .animatedFadeIn(800, 50)
                .background(theme.color.surfaceVariant(), RoundedCornerShape(8.dp))
                .border(2.dp, Color(0xFFC0E7E0), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The baseline on the next line is drawn after this curve, so it covers the curve
            // wherever they cross.
            LineChart(curvePoints, palette.colorSwatchN0())
            LineChart(baselinePoints, palette.cgmComparisonPrimary())
        }
    }

    @Composable
    private fun LineChart(points: List<PointF>, color: Color) {
        // Plain remember, so a recreated composition replays the drawing from 0.
        val animatable = remember { Animatable(0f) }

        // Both charts wait the same 1050 ms and then draw for 1500 ms with linear easing, so they
        // grow together at a constant rate and finish about 2550 ms after composition. snapTo(0f)
        // resets the value before animating.
        LaunchedEffect(Unit) {
            delay(1050)
            animatable.snapTo(0f)
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1500,
                    easing = LinearEasing
                )
            )
        }

        Canvas(
            modifier = Modifier
                .height(150.dp)
                .width(300.dp)
        ) {
            // The draw block reads animatable.value, so each animation frame redraws with the new
            // progress.
            drawAnimatedLine(points, animatable, color)
        }
    }

    private fun DrawScope.drawAnimatedLine(
        points: List<PointF>,
        animatable: Animatable<Float, *>,
        color: Color
    ) {
        // The x axis maps 300 design units to the width, and the y axis maps 200 units to the
        // height. For example, on a 600 x 300 px canvas the scales are 2 and 1.5, and (297, 156)
        // becomes (594, 234).
        val widthScale = size.width / 300f
        val heightScale = size.height / 200f

        val androidPathPoints = points.map {
            Offset(it.x * widthScale, it.y * heightScale)
        }

        // The full path is rebuilt and re-measured on every frame, and only the trimmed part is
        // stroked.
        val fullPath = buildSmoothPath(androidPathPoints)
        val animatedPath = trimPath(fullPath, animatable.value)

        drawPath(
            path = animatedPath,
            color = color,
            style = Stroke(
                width = 3.dp.toPx(),
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
    }

    private fun buildSmoothPath(points: List<Offset>): Path {
        val path = Path()

        // An empty list gives an empty path. A single point gives only a moveTo, so nothing
        // visible is stroked.
        if (points.isEmpty()) return path
        if (points.size == 1) {
            path.moveTo(points[0].x, points[0].y)
            return path
        }

        path.moveTo(points[0].x, points[0].y)

        // Catmull-Rom spline through all points
        for (i in 0 until points.lastIndex) {
            val p0 = if (i > 0) points[i - 1] else points[i]
            val p1 = points[i]
            val p2 = points[i + 1]
            val p3 = if (i + 2 < points.size) points[i + 2] else points[i + 1]

            val d01 = pointDistance(p0, p1)
            val d12 = pointDistance(p1, p2)
            val d23 = pointDistance(p2, p3)

            // Segment weights use the square root of each chord length.
            val d01Sqrt = Math.pow(d01.toDouble(), 0.5).toFloat()
            val d12Sqrt = Math.pow(d12.toDouble(), 0.5).toFloat()
            val d23Sqrt = Math.pow(d23.toDouble(), 0.5).toFloat()

            val cp1x: Float
            val cp1y: Float
            val cp2x: Float
            val cp2y: Float

            // If p0 and p1 coincide, as on the first pass, the control point lies a third of the
            // way along p1 to p2 and the division below is skipped. In curvePoints, (3, 152) to
            // (60, 145) gives cp1 = (22, 149.67) at scale 1.
            if (d01Sqrt > 0.001f) {
                // t1 lies between 0 and 1 and shortens the tangent (p2 - p0) when the preceding
                // chord is longer than this one.
                val t1 = d12Sqrt / (d01Sqrt + d12Sqrt)
                cp1x = p1.x + (p2.x - p0.x) * t1 * 1.0f / 3.0f
                cp1y = p1.y + (p2.y - p0.y) * t1 * 1.0f / 3.0f
            } else {
                cp1x = p1.x + (p2.x - p1.x) * 1.0f / 3.0f
                cp1y = p1.y + (p2.y - p1.y) * 1.0f / 3.0f
            }

            // Mirrors the cp1 rule at the segment's end, with a fallback to a third of the way
            // back along the chord when p3 equals p2.
            if (d23Sqrt > 0.001f) {
                val t2 = d12Sqrt / (d12Sqrt + d23Sqrt)
                cp2x = p2.x - (p3.x - p1.x) * t2 * 1.0f / 3.0f
                cp2y = p2.y - (p3.y - p1.y) * t2 * 1.0f / 3.0f
            } else {
                cp2x = p2.x - (p2.x - p1.x) * 1.0f / 3.0f
                cp2y = p2.y - (p2.y - p1.y) * 1.0f / 3.0f
            }

            // Each cubic ends exactly at p2. At an interior point, the incoming cp2 and the
            // outgoing cp1 both lie along the line from the previous point to the next, so the
            // joins are smooth unless points repeat.
            path.cubicTo(cp1x, cp1y, cp2x, cp2y, p2.x, p2.y)
        }

        return path
    }

    /**
     * Euclidean distance computed in double precision and returned as Float.
     */
    private fun pointDistance(p1: Offset, p2: Offset): Float {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * Progress is clamped to 0..1. A value of 0 or less gives an empty path, and a value of 1 or
     * more returns the given path unchanged.
     */
    private fun trimPath(path: Path, progress: Float): Path {
        val clampedProgress = progress.coerceIn(0f, 1f)
        if (clampedProgress <= 0f) return Path()
        if (clampedProgress >= 1f) return path

        // PathMeasure needs an android.graphics.Path, and only an AndroidPath exposes one here.
        // Any other Path type throws.
        val androidPath = when (path) {
            is AndroidPath -> path.internalPath
            else -> throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }

        val dst = android.graphics.Path()
        // forceClosed is false, so the length covers only the open stroke. A zero length, as from
        // a single moveTo, yields an empty path.
        val pathMeasure = PathMeasure(androidPath, false)
        val length = pathMeasure.length
        if (length <= 0f) return Path()

        // Copies the part from the start up to length times progress. For example, a length of 400
        // at progress 0.25 keeps 0 to 100. The final true begins the copy with a moveTo.
        pathMeasure.getSegment(0f, length * clampedProgress, dst, true)
        return dst.asComposePath()
    }

    /**
     * The listener runs before dismiss(), while the fragment is still attached.
     */
    private fun onPrimaryClick() {
        dismissListener?.invoke()
        dismiss()
    }

    /**
     * Dismisses without calling dismissListener.
     */
    private fun onCloseClick() {
        dismiss()
    }

    /**
     * Replaces any earlier listener. It only takes effect if set before the primary button is
     * tapped.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * Declared empty, with no members.
     */
    companion object
}
