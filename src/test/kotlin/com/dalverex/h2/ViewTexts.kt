package com.dalverex.h2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The texts of every TextView in [view] and its descendants, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** [view] and all its descendants, in layout order. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The fragments in [list] and, recursively, in each one's childFragmentManager. */
fun allFragments(list: List<Fragment>): List<Fragment> =
    list.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }
