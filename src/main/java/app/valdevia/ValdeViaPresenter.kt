/*
 * Declares presenter callbacks for actions, refresh, statement loading and teardown, on top of
 * Starter.
 */
package app.valdevia

import app.loader2.Starter

interface ValdeViaPresenter : Starter {
    fun onDestroy()
    fun onPrimaryAction()
    fun onCloudAction()
    fun onStatementLoaded()
    fun onRefresh()
}
