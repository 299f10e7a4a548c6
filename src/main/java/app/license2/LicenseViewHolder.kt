/*
 * Fills one reusable list row from a LicenseInfo: the project name and license text are always
 * written, while the version and owner views appear with a transition only when non-empty.
 */
package app.license2

import app.binding.OpenSourceLicenseItemBinding
import app.license.LicenseInfo
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

internal class LicenseViewHolder(
    private val viewBinding: OpenSourceLicenseItemBinding
) : ItemViewHolder<LicenseInfo>(viewBinding.root) {

    override fun bind(data: LicenseInfo) {
        viewBinding.textLicenseProjectName.text = data.projectName
        val version = data.version
        // An empty version hides the view but keeps its old text, since the text is only
        // overwritten on the non-empty branch.
        if (version.isEmpty()) viewBinding.textLicenseTitle.hideWithTransition()
        else {
            viewBinding.textLicenseTitle.text = version
            viewBinding.textLicenseTitle.showWithTransition()
        }
        val author = data.copyrightOwner
        if (author.isEmpty()) viewBinding.textLicenseOwner.hideWithTransition()
        else {
            viewBinding.textLicenseOwner.text = author
            viewBinding.textLicenseOwner.showWithTransition()
        }
        viewBinding.textLicenseContent.text = data.licenseText
    }
}
