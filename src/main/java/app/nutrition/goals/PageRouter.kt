/*
 * Navigation contract extending Callback2; pages open by integer item or type, or close.
 */
package app.nutrition.goals

import app.navigation2.Callback2

interface PageRouter : Callback2 {

    fun openProfile()

    fun openHome()

    fun openSettings()

    fun openDiary()

    fun openPageItem(pageItem: Int)

    fun openPage(pageType: Int)

    fun closePage()
}
