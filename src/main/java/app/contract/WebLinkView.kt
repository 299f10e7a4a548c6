/*
 * View contract for showing a page title and opening a link, either in an external browser or not.
 */
package app.contract

import app.navigation2.Callback2

interface WebLinkView : Callback2 {
	fun showTitle(title: String)
	fun openLink(linkUrl: String, isExternalBrowser: Boolean)
}
