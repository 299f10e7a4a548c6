/*
 * Supplies one pager page per PartnerQrCodeTab value. The navigator builds each page's fragment,
 * and the tab's value decides which kind is built.
 */
package app.partner.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.partner.view.PartnerQrCodeNavigator
import com.h2.partner.model.annotation.PartnerQrCodeTab

class QrCodePagerAdapter(fragment: Fragment, private val callback: PartnerQrCodeNavigator) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Only a tab equal to "scanner" gets the scanner page; every other value gets the manual
        // page.
        return if (PartnerQrCodeTab.values().elementAt(position) == "scanner") {
            callback.getScannerFragment()
        } else
            callback.getManualFragment()
    }

    override fun getItemCount(): Int {
        return PartnerQrCodeTab.values().size
    }
}
