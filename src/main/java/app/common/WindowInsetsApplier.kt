/*
 * Pads or moves Android views so they clear the status bar, navigation bar, display cutout and
 * on-screen keyboard. Each public method reads the view's padding or margins once, at call time.
 * It then installs a window-insets listener that, on every inset pass, sets the affected sides
 * from those captured values and the current insets, so repeated passes do not accumulate. The
 * private helpers do the per-pass arithmetic and return the insets unchanged, leaving them
 * unconsumed. A view holds only one such listener, so a later call on the same view replaces the
 * earlier one.
 */
package app.common

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

object WindowInsetsApplier {

    /**
     * Only the top changes: the captured topOffset plus the status bar height, e.g. 8 + 63 = 71
     * px. The other sides keep whatever padding the view has at that moment.
     */
    private fun applyStatusBarTopPadding(
        topOffset: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.setPadding(
            view.paddingLeft,
            topOffset + statusBarInsets.top,
            view.paddingRight,
            view.paddingBottom
        )
        return windowInsets
    }

    private fun applyNavigationBarBottomPadding(
        bottomOffset: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        // While the keyboard is shown, its inset replaces the navigation bar inset rather than
        // adding to it. With bottomOffset 16, a 48 px navigation bar and an 800 px keyboard, the
        // bottom padding is 816 px while typing and 64 px otherwise.
        val bottomInset = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
            imeInsets.bottom
        } else {
            navigationBarInsets.bottom
        }

        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomOffset + bottomInset,
        )
        return windowInsets
    }

    /**
     * The view's layout params must be MarginLayoutParams when a pass runs, because
     * updateLayoutParams casts them. The left and right margins add the navigation bar's side
     * insets to the captured bases, which matters when that bar sits at a side.
     */
    private fun applyBottomControlsMargins(
        baseBottomMargin: Int,
        bottomControlInitialStartMargin: Int,
        bottomControlInitialEndMargin: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        val currentBottomInset = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
            imeInsets.bottom
        } else {
            navigationBarInsets.bottom
        }

        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = baseBottomMargin + currentBottomInset
            leftMargin = bottomControlInitialStartMargin + navigationBarInsets.left
            rightMargin = bottomControlInitialEndMargin + navigationBarInsets.right
        }
        return windowInsets
    }

    /**
     * Each side is its captured base plus the cutout inset on that side: a top base of 8 px and an
     * 80 px cutout give 88 px. Sides without a cutout get an inset of 0 and return to their base.
     */
    private fun applyDisplayCutoutPadding(
        buttonInitialStartMargin: Int,
        initialTopPadding: Int,
        initialEndMargin: Int,
        initialBottomMargin: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val displayCutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

        view.setPadding(
            buttonInitialStartMargin + displayCutoutInsets.left,
            initialTopPadding + displayCutoutInsets.top,
            initialEndMargin + displayCutoutInsets.right,
            initialBottomMargin + displayCutoutInsets.bottom,
        )
        return windowInsets
    }

    /**
     * Same arithmetic as applyDisplayCutoutPadding, but applied to margins through
     * updateLayoutParams, so the layout params must be MarginLayoutParams.
     */
    private fun applyDisplayCutoutMargins(
        buttonInitialStartMargin: Int,
        initialTopPadding: Int,
        initialEndMargin: Int,
        initialBottomMargin: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val displayCutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = buttonInitialStartMargin + displayCutoutInsets.left
            topMargin = initialTopPadding + displayCutoutInsets.top
            rightMargin = initialEndMargin + displayCutoutInsets.right
            bottomMargin = initialBottomMargin + displayCutoutInsets.bottom
        }
        return windowInsets
    }

    /**
     * Left and right are set to the system bar insets alone, replacing any horizontal padding the
     * view had. Top and bottom change only when their flag is set; they become the captured offset
     * plus the inset, with the keyboard inset taking over the bottom while it is visible.
     */
    private fun applySystemBarsPadding(
        applyIsTopBar: Boolean,
        topOffset: Int,
        applyIsBottomBar: Boolean,
        bottomOffset: Int,
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        val bottomInset = if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
            imeInsets.bottom
        } else {
            systemBarsInsets.bottom
        }

        view.setPadding(
            systemBarsInsets.left,
            if (applyIsTopBar) topOffset + systemBarsInsets.top else view.paddingTop,
            systemBarsInsets.right,
            if (applyIsBottomBar) bottomOffset + bottomInset else view.paddingBottom
        )
        return windowInsets
    }

    /**
     * Left and right become the system bar insets with no base added; top and bottom stay as they
     * are.
     */
    private fun applySystemBarsHorizontalPadding(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            systemBarsInsets.left,
            view.paddingTop,
            systemBarsInsets.right,
            view.paddingBottom,
        )
        return windowInsets
    }

    private fun applyMainContentInsets(mainContent: View) {
        ViewCompat.setOnApplyWindowInsetsListener(mainContent) { view, windowInsets ->
            applySystemBarsHorizontalPadding(view, windowInsets)
        }
    }

    /**
     * Captures paddingTop before any inset pass. Calling this again on a view that has already
     * been padded captures the padded value, so the status bar height is added twice.
     */
    fun applyTopContentInsets(topContent: View) {
        val topPadding = topContent.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(topContent) { view, windowInsets ->
            applyStatusBarTopPadding(topPadding, view, windowInsets)
        }
    }

    /**
     * Configura a aparência dos ícones da barra de status (claros ou escuros)
     * Por padrão, respeita o tema atual (day/night):
     * - Tema claro: ícones escuros (light status bars true)
     * - Tema escuro: ícones claros (light status bars false)
     *
     * @param window A janela da Activity/Dialog
     * @param isLight Se true, força ícones escuros. Se false, força ícones claros.
     *                Se null, respeita o tema atual (padrão do Android).
     */
    fun setStatusBarAppearance(window: Window, isLight: Boolean?) {
        val context = window.context
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Se não especificado, respeitar o tema atual (day/night)
        val shouldUseLightStatusBars = isLight ?: run {
            val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            var isNightMode = nightMode == Configuration.UI_MODE_NIGHT_YES
            !isNightMode
        }

        insetsController.isAppearanceLightStatusBars = shouldUseLightStatusBars
    }

    /**
     * The bottom controls move by margin here, whereas applyScaffoldPadding pads them. If
     * appBarLayout and bottomControls are the same view, only the bottom listener remains.
     */
    fun applyScaffoldInsets(appBarLayout: View, mainContent: View? = null, bottomControls: View) {
        applyTopContentInsets(appBarLayout)
        mainContent?.let { applyMainContentInsets(it) }
        applyBottomMarginInsets(bottomControls)
    }

    fun applyTopInsetsWithContent(appBarLayout: View, content: View) {
        applyTopContentInsets(appBarLayout)
        applyBottomInsets(content)
    }

    /** The app bar takes status bar padding and [bottomView] the bottom inset, as in applyTopInsetsWithContent. */
    fun applyInsets(appBar: View, bottomView: View) = applyTopInsetsWithContent(appBar, bottomView)

    /**
     * Captures paddingBottom once; each pass sets the bottom to that base plus the navigation bar
     * or keyboard inset.
     */
    fun applyBottomInsets(bottomControls: View) {
        val bottomPadding = bottomControls.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(bottomControls) { view, windowInsets ->
            applyNavigationBarBottomPadding(bottomPadding, view, windowInsets)
        }
    }

    /**
     * The bases fall back to 0 when the layout params are not MarginLayoutParams, but the margins
     * are written through updateLayoutParams, which needs that type.
     */
    fun applyBottomMarginInsets(bottomControls: View) {
        val layoutParams = bottomControls.layoutParams as? ViewGroup.MarginLayoutParams
        val initialBottomMargin = layoutParams?.bottomMargin ?: 0
        val initialStartMargin = layoutParams?.leftMargin ?: 0
        val initialEndMargin = layoutParams?.rightMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(bottomControls) { view, windowInsets ->
            applyBottomControlsMargins(initialBottomMargin, initialStartMargin, initialEndMargin, view, windowInsets)
        }
    }

    fun applyScaffoldPadding(topContent: View, mainContent: View? = null, bottomControls: View) {
        applyTopContentInsets(topContent)
        mainContent?.let { applyMainContentInsets(it) }
        applyBottomInsets(bottomControls)
    }

    /**
     * Captures all four paddings so each pass can rebuild them from the bases plus the display
     * cutout insets.
     */
    fun applyContentPadding(content: View) {
        val initialStartPadding = content.paddingLeft
        val initialTopPadding = content.paddingTop
        val initialEndPadding = content.paddingRight
        val initialBottomPadding = content.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, windowInsets ->
            applyDisplayCutoutPadding(
                initialStartPadding,
                initialTopPadding,
                initialEndPadding,
                initialBottomPadding,
                view,
                windowInsets
            )
        }
    }

    fun applyContentMargins(content: View) {
        val layoutParams = content.layoutParams as? ViewGroup.MarginLayoutParams
        val initialStartMargin = layoutParams?.leftMargin ?: 0
        val initialTopMargin = layoutParams?.topMargin ?: 0
        val initialEndMargin = layoutParams?.rightMargin ?: 0
        val initialBottomMargin = layoutParams?.bottomMargin ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, windowInsets ->
            applyDisplayCutoutMargins(
                initialStartMargin,
                initialTopMargin,
                initialEndMargin,
                initialBottomMargin,
                view,
                windowInsets
            )
        }
    }

    /**
     * Both flags default to true. A side whose flag is false keeps its current padding, while left
     * and right are still replaced by the system bar insets.
     */
    fun applyVerticalInsets(rootView: View, applyTopInset: Boolean = true, applyBottomInset: Boolean = true) {
        val initialTopPadding = rootView.paddingTop
        val initialBottomPadding = rootView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            applySystemBarsPadding(applyTopInset, initialTopPadding, applyBottomInset, initialBottomPadding, view, windowInsets)
        }
    }
}
