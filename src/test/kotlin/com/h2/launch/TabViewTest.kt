package com.h2.launch

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.evvezo.android.h2syncapp.R
import com.h2.launch.view.custom.TabView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A main-screen tab shows its unread count as a badge (capped at 99+) or as a dot, never both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabViewTest {

    private val tab = TabView(
        ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            R.style.Theme_AppCompat_Light_NoActionBar
        )
    )
    private val count: TextView get() = tab.findViewById(R.id.text_unread)
    private val dot: ImageView get() = tab.findViewById(R.id.image_unread)

    @Test
    fun countsAbove99AreShownAs99Plus() {
        tab.setUnread(150L)

        assertEquals("99+", count.text.toString())
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals(View.GONE, dot.visibility)
    }

    @Test
    fun noUnreadHidesTheCount() {
        tab.setUnread(5L)
        tab.setUnread(0L)

        assertEquals(View.GONE, count.visibility)
    }

    @Test
    fun theDotReplacesTheCount() {
        tab.setUnread(5L)
        tab.setUnread(true)

        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals(View.GONE, count.visibility)
    }
}
