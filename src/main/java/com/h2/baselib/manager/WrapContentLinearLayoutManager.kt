package com.h2.baselib.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout of the diary list and table pages; it measures its list to its content
 * when the list wraps it.
 */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context)
