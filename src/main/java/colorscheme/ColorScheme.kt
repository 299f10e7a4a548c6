/*
 * Contract that supplies color resource ids for the normal, none, high and low reading states.
 */
package colorscheme

import androidx.annotation.ColorRes

interface ColorScheme{
    @ColorRes
    abstract fun getNormalColorRes(): Int
    @ColorRes
    abstract fun getNoneColorRes(): Int
    @ColorRes
    abstract fun getHighColorRes(): Int
    @ColorRes
    abstract fun getLowColorRes(): Int
}
