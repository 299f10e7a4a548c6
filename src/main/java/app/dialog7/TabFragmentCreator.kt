/*
 * Contract for building one tab's Fragment, chosen by TabFragmentFactory per tab type.
 */
package app.dialog7

import androidx.fragment.app.Fragment

interface TabFragmentCreator {
    fun create(): Fragment
}
