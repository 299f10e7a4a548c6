/*
 * Sets up a RecyclerView with a linear layout manager plus optional pull-to-refresh, paged loading
 * and a floating sticky header, through chained setters that each return the builder. The primary
 * init tracks whether the first item sits exactly at the top and reports changes to
 * OnStickyStateListener entries. The swipe-refresh touch listener reads the same atTop flag to
 * allow or block the refresh gesture. The sticky-header constructor adds a second scroll listener
 * that needs an adapter given through setAdapter and a callback from configureStickyHeader or
 * setStickyHeaderCallback.
 */
package app.toolbar

import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import loadmore.EndlessScrollListener
import stickyheader.StickyHeaderAdapter

/**
 * Tạo schema cho recycler view.
 */
@Suppress("MemberVisibilityCanBePrivate")
class RecyclerBuilder(private val recyclerView: RecyclerView) {


    /**
     * Only set by setAdapter when the adapter is a StickyHeaderAdapter; while null, the
     * sticky-header scroll listener does nothing.
     */
    private var stickyAdapter: StickyHeaderAdapter? = null
    /**
     * While null, the header is neither shown nor hidden, but its push-up translation still runs.
     */
    private var stickyHeaderCallback: StickyHeaderAdapter.ListEventListener? = null
    private var scrollOffset: Int = 0
    private var swipeEnabled: Boolean = false
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var endlessListener: EndlessScrollListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Starts true because a freshly attached list shows its first item at the top; both the scroll
     * listener and the swipe touch listener read it.
     */
    private var atTop: Boolean = true
    private var interceptEnabled = true

    /**
     * Replaced by setLayoutManager; setLoadMoreListener uses whatever manager is here at the time
     * it is called.
     */
    private var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(recyclerView.context)

    private val scrollListeners: java.util.ArrayList<OnStickyStateListener> = arrayListOf()

    /**
     * Runs before any secondary constructor body, so the layout manager and top tracking exist
     * before the sticky or swipe listeners are added.
     */
    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                //Lấy child đầu tiên để biết đã scroll đến top hay chưa.
                val firstVisibleChild = rv.findChildViewUnder(0f, 0f) ?: return
                // Top means adapter position 0 with its top edge at y 0; a partly scrolled first
                // item (y = -5) counts as not at top.
                if (rv.getChildAdapterPosition(firstVisibleChild) == 0 && firstVisibleChild.y == 0f) {
                    //Đã scroll đến top.
                    atTop = true
                    // Fires on every scroll event while at top, so listeners may get true
                    // repeatedly.
                    notifyScrollEdge(true)

                } else if (atTop) {
                    // Fires once when leaving the top, because atTop is cleared right after.
                    notifyScrollEdge(false)
                    atTop = false
                }
            }

            // Passes the new top state to each registered OnStickyStateListener in insertion
            // order.
            private fun notifyScrollEdge(isAttachedTop: Boolean) {
                for (scrollListener in scrollListeners) {
                    scrollListener.onStickyStateChanged(isAttachedTop)
                }
            }
        })
    }

    /**
     * Delegates to the sticky-header constructor first, then adds swipe refresh, so the scroll
     * listeners are registered before the touch listener.
     */
    constructor(swipeRefreshLayout: SwipeRefreshLayout,
                @ColorRes refreshIconColorRes: Int,
                recyclerView: RecyclerView,
                stickyHeaderView: View) : this(recyclerView, stickyHeaderView) {
        setupSwipeRefresh(swipeRefreshLayout, refreshIconColorRes)
    }

    constructor(swipeRefreshLayout: SwipeRefreshLayout,
                @ColorRes refreshIconColorRes: Int,
                recyclerView: RecyclerView) : this(recyclerView) {
        setupSwipeRefresh(swipeRefreshLayout, refreshIconColorRes)
    }

    /**
     * Pass thêm sticky-header view, để bật chức năng sticky-header.
     */
    constructor(recyclerView: RecyclerView, stickyHeaderView: View) : this(recyclerView) {
        // On each scroll, picks the header for the first visible row, then pushes the floating
        // header up when the next section header reaches it.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val firstVisibleChild = rv.findChildViewUnder(0f, 0f)

                // Returns early when no child sits at the top-left point or no sticky adapter has
                // been set.
                with(stickyAdapter) {
                    if (firstVisibleChild == null || this == null) {
                        return
                    }
                    with(stickyHeaderCallback) {
                        if (this != null) {
                            val firstVisibleHolder = rv.getChildViewHolder(firstVisibleChild)
                            // A negative position means the first visible row has no section
                            // header, so the floating header is hidden and the callback is
                            // cleared.
                            val nextHeaderPos = getHeaderPosition(firstVisibleHolder)
                            if (nextHeaderPos >= 0) {
                                stickyHeaderView.showWithTransition()
                                onHeaderChanged(nextHeaderPos)
                            } else {
                                stickyHeaderView.hideWithTransition()
                                onHeaderCleared()
                            }
                        }

                        // Probes the row just below the floating header to see whether the next
                        // section header is about to collide with it.
                        val stickyHeaderHeight = stickyHeaderView.height.toFloat()
                        val nextView = rv.findChildViewUnder(0f, stickyHeaderHeight)
                        var nextY = 0F
                        if (nextView != null) {
                            val nextViewHolder = rv.getChildViewHolder(nextView)
                            // Example: a 48 px header with the next header at y 30 gives nextY =
                            // -18, sliding the floating header 18 px up. A non-header row leaves
                            // nextY at 0, which resets the header.
                            if (isStickyHeader(nextViewHolder)) {
                                nextY = nextView.y - stickyHeaderHeight
                            }
                            // Skipped when no row lies under the probe point, so the header keeps
                            // its last translation.
                            animateTranslationY(stickyHeaderView, nextY)
                        }
                    }
                }
            }
        })
    }

    fun setRefreshing(isRefreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = isRefreshing
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun addScrollListener(listener: RecyclerView.OnScrollListener): RecyclerBuilder {
        this.recyclerView.addOnScrollListener(listener)
        return this
    }

    @Suppress("unused")
    fun clearScrollListeners(): RecyclerBuilder {
        recyclerView.clearOnScrollListeners()
        return this
    }

    fun setFixedSize(hasFixedSize: Boolean): RecyclerBuilder {
        this.recyclerView.setHasFixedSize(hasFixedSize)
        return this
    }

    fun setNestedScrollingEnabled(isEnable: Boolean): RecyclerBuilder {
        this.recyclerView.isNestedScrollingEnabled = isEnable
        return this
    }

    /**
     * Kq trả về qua [OnLoadMoreListener.onLoadMore]. Chỉ có tác dụng khi layoutManager là [LinearLayoutManager].
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener, visibleThr: Int = -1): RecyclerBuilder {
        this.loadMoreListener = loadMoreListener
        with(layoutManager) {
            if (this is LinearLayoutManager) {
                // Removes the previous endless listener so only one paging listener stays
                // registered across repeated calls.
                endlessListener?.let { this@RecyclerBuilder.recyclerView.removeOnScrollListener(it) }
                endlessListener = PageScrollListener(this)
                with(endlessListener) {
                    // -1 keeps EndlessScrollListener's own threshold; any other value overrides
                    // it.
                    if (visibleThr != -1) {
                        if (this != null) {
                            setVisibleThreshold(visibleThr)
                        }
                    }

                    this@RecyclerBuilder.recyclerView.addOnScrollListener(this!!)
                }
            }
        }
        return this
    }

    fun setOnRefreshListener(refreshListener: OnRefreshListener): RecyclerBuilder {
        swipeRefreshLayout?.setOnRefreshListener {
            refreshListener.onRefresh()
        }
        return this
    }


    /**
     * Forwards each page number computed by EndlessScrollListener to the current loadMoreListener,
     * so changing the listener later needs no new scroll listener.
     */
    inner class PageScrollListener internal constructor(layoutManager: RecyclerView.LayoutManager) :
        EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore(page: Int) {
            loadMoreListener?.onLoadMore(page)
        }

    }



    /**
     * Builds a fresh ListEventListener and lets the lambda fill it in before storing it, replacing
     * any earlier callback.
     */
    fun configureStickyHeader(stickyHeaderListener: Function1<StickyHeaderAdapter.ListEventListener, Unit>): RecyclerBuilder {
        val listEventListener = StickyHeaderAdapter.ListEventListener()
        stickyHeaderListener(listEventListener)
        this.stickyHeaderCallback = listEventListener
        return this
    }

    fun setStickyHeaderCallback(stickyHeaderListener: StickyHeaderAdapter.ListEventListener): RecyclerBuilder {
        this.stickyHeaderCallback = stickyHeaderListener
        return this
    }

    /**
     * Restarts paging state in EndlessScrollListener; this does nothing if setLoadMoreListener was
     * never called with a LinearLayoutManager.
     */
    fun resetLoadMore() {
        endlessListener?.reset()
    }

    /**
     * Turns the refresh layout on or off per gesture so a pull only starts a refresh when the list
     * is at its top.
     */
    private fun setupSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout,
                                  @ColorRes refreshIconColorRes: Int) {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.context, refreshIconColorRes))
        this.swipeRefreshLayout = swipeRefreshLayout
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Decided once per gesture at touch-down from interceptEnabled, atTop and
                        // scrollOffset.
                        swipeEnabled = interceptEnabled && atTop && scrollOffset == 0
                        swipeRefreshLayout?.isEnabled = swipeEnabled
                    }

                    // A move can only switch refresh off mid-gesture, never back on, so scrolling
                    // away from the top cancels the pull.
                    MotionEvent.ACTION_MOVE -> {
                        if (swipeEnabled) {
                            swipeEnabled = atTop && scrollOffset == 0
                            swipeRefreshLayout?.isEnabled = swipeEnabled
                        }
                    }

                }

                // Returning false lets the RecyclerView still receive and handle every touch
                // event.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * A zero duration applies the translation on the next frame without a visible animation.
     */
    private fun animateTranslationY(view: View, translateY: Float) {
        view.animate().translationY(translateY).setDuration(0).start()
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore(page: Int)
    }

    companion object Factory {
        fun create(recyclerView: RecyclerView): RecyclerBuilder = RecyclerBuilder(recyclerView)
        fun createWithRefresh(swipeRefreshLayout: SwipeRefreshLayout,
                              @ColorRes refreshIconColorRes: Int,
                              recyclerView: RecyclerView): RecyclerBuilder {
            return RecyclerBuilder(swipeRefreshLayout, refreshIconColorRes, recyclerView)
        }

        fun createWithStickyHeader(swipeRefreshLayout: SwipeRefreshLayout,
                                   @ColorRes refreshIconColorRes: Int,
                                   recyclerView: RecyclerView,
                                   stickyHeaderView: View): RecyclerBuilder {
            return RecyclerBuilder(swipeRefreshLayout, refreshIconColorRes, recyclerView, stickyHeaderView)
        }
    }

    /**
     * A sticky adapter is also remembered so the sticky-header scroll listener can query header
     * positions.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>): RecyclerBuilder {
        if (adapter is StickyHeaderAdapter) {
            stickyAdapter = adapter
        }
        recyclerView.adapter = adapter
        return this
    }

    /**
     * Update layout-manager.
     */
    fun setLayoutManager(layoutManager: LinearLayoutManager): RecyclerBuilder {
        // Does not rebuild an existing load-more listener, so call this before
        // setLoadMoreListener.
        this.layoutManager = layoutManager
        recyclerView.layoutManager = layoutManager
        return this
    }

    interface OnStickyStateListener {
        fun onStickyStateChanged(isAttachTop: Boolean)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun interface OnRefreshListener {
        fun onRefresh()
    }
}
