/*
 * Gray ColorScheme: the normal and none states share gray_900, while high and low use warning
 * orange and purple.
 */
package colorscheme

import androidx.annotation.ColorRes
import com.evvezo.android.h2syncapp.R

class GrayColorScheme :ColorScheme{
    @ColorRes
    override fun getNormalColorRes(): Int = R.color.gray_900

    @ColorRes
    override fun getNoneColorRes(): Int = R.color.gray_900

    @ColorRes
    override fun getHighColorRes(): Int = R.color.warning_orange

    @ColorRes
    override fun getLowColorRes(): Int = R.color.warning_purple
}
