/*
 * Green ColorScheme: the normal and none states share primary_green, while high and low use
 * warning orange and purple.
 */
package colorscheme

import androidx.annotation.ColorRes
import com.evvezo.android.h2syncapp.R

class GreenColorScheme :ColorScheme{
    @ColorRes
    override fun getNormalColorRes(): Int = R.color.primary_green

    @ColorRes
    override fun getNoneColorRes(): Int = R.color.primary_green

    @ColorRes
    override fun getHighColorRes(): Int = R.color.warning_orange

    @ColorRes
    override fun getLowColorRes(): Int = R.color.warning_purple
}
