/*
 * Wraps a Toolbar with chained setters for background, title, navigation icon, menu and added
 * child views, each returning the same builder so calls can be strung together.
 */
package app.toolbar

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Builder để cấu hình [Toolbar].
 */
class ToolbarBuilder(private val toolbar: Toolbar) {

    /**
     * Removes both the navigation icon and its click handler, so a hidden icon leaves no clickable
     * area.
     */
    private fun resetToolbar(): ToolbarBuilder {
        toolbar.setNavigationIcon(null)
        toolbar.setNavigationOnClickListener(null)
        return this
    }

    fun setBackgroundRes(@ColorRes colorRes: Int): ToolbarBuilder {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, colorRes))
        return this
    }

    /**
     * Because addView inserts at index 0, this returns the most recently added view, or null when
     * the toolbar has no children.
     */
    fun getContentView(): View? {
        return toolbar.getChildAt(0)
    }

    fun getMenu(): Menu {
        return toolbar.menu
    }

    fun findMenuItem(id: Int): MenuItem {
        return toolbar.menu.findItem(id)
    }

    fun getToolbar(): Toolbar {
        return toolbar
    }

    /**
     * Each call replaces the toolbar's single menu click listener, while inflated menu items add
     * to the existing menu.
     */
    fun inflateMenu(@MenuRes resId: Int, listener: Toolbar.OnMenuItemClickListener): ToolbarBuilder {
        toolbar.inflateMenu(resId)
        toolbar.setOnMenuItemClickListener(listener)
        return this
    }

    fun inflateMenuWithListener(@MenuRes resId: Int, listener: Function1<MenuItem, Boolean>): ToolbarBuilder {
        toolbar.inflateMenu(resId)
        toolbar.setOnMenuItemClickListener {
            listener.invoke(it)
        }
        return this
    }

    /**
     * When false, nothing is inflated and any existing menu and listener stay as they were.
     */
    fun inflateMenuIf(isMenuVisible: Boolean, @MenuRes resId: Int, listener: Toolbar.OnMenuItemClickListener): ToolbarBuilder {
        if (isMenuVisible) {
            inflateMenu(resId, listener)
        }
        return this
    }

    fun setNavigationIcon(iconResId: Int, onNavigationClickListener: View.OnClickListener): ToolbarBuilder {
        toolbar.setNavigationIcon(iconResId)
        toolbar.setNavigationOnClickListener(onNavigationClickListener)
        return this
    }

    fun setNavigationAction(iconResId: Int, onNavigationClickListener: Function1<View, Unit>): ToolbarBuilder {
        toolbar.setNavigationIcon(iconResId)
        toolbar.setNavigationOnClickListener {
            onNavigationClickListener.invoke(it)
        }
        return this
    }

    /**
     * The false branch clears any icon and handler set earlier, rather than leaving them
     * untouched.
     */
    fun setNavigationIconIf(isIconVisible: Boolean, iconResId: Int, onNavigationClickListener: View.OnClickListener): ToolbarBuilder {
        return if (isIconVisible) {
            setNavigationIcon(iconResId, onNavigationClickListener)
        } else {
            resetToolbar()
        }
    }

    fun addView(view: View): ToolbarBuilder {
        // Index 0 places the view before existing children, ahead of the title views the toolbar
        // adds itself.
        toolbar.addView(view, 0)
        return this
    }

    fun setTitleRes(@StringRes resId: Int): ToolbarBuilder {
        toolbar.setTitle(resId)
        return this
    }

    fun setTitle(title: String): ToolbarBuilder {
        toolbar.title = title
        return this
    }

    fun setTitleStyle(@StyleRes resId: Int): ToolbarBuilder {
        toolbar.setTitleTextAppearance(toolbar.context, resId)
        return this
    }

    companion object FACTORY {

        /**
         * JvmStatic exposes a static of method to Java callers; it builds the same kind of
         * instance as create.
         */
        @JvmStatic
        fun of(toolbar: Toolbar): ToolbarBuilder = ToolbarBuilder.create(toolbar)

        fun create(toolbar: Toolbar) = ToolbarBuilder(toolbar)
    }
}
