/*
 * Supplies the fragment for one tab by delegating to PartnersFragment.create().
 */
package app.dialog7

import androidx.fragment.app.Fragment
import app.partner.invite.PartnersFragment

class MainFragmentFactory : TabFragmentCreator {
    override fun create(): Fragment = PartnersFragment.create()
}
