/*
 * Reuses the Health Connect connection layout as a read-only policy screen: the action buttons,
 * revoke text and divider are hidden, the transfer view shows the Health Connect icon, and the
 * policy string is shown as HTML.
 */
package com.h2.connect.activity

import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import app.binding.ConnectHealthConnectBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.toSpannedHtml
import app.common.WindowInsetsApplier
import app.cgm.HealthDataConnectOption
import app.toolbar.ToolbarBuilder

class HealthConnectPrivacyPolicyActivity : Health2SyncBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConnectHealthConnectBinding.inflate(layoutInflater)

        setContentView(binding.root)

        WindowInsetsApplier.applyScaffoldInsets(
            appBarLayout = binding.toolbarBinding.appbarLayout,
            bottomControls = binding.buttonContainer
        )

        // Only the informational parts of the shared layout stay visible.
        binding.downloadButton.hideWithTransition()
        binding.healthConnectButton.hideWithTransition()
        binding.permissionsButton.hideWithTransition()
        binding.revokeText.hideWithTransition()
        binding.divider.hideWithTransition()

        binding.connectTransferView.setTransferIcon(HealthDataConnectOption.HealthConnectOption)
        ToolbarBuilder(binding.toolbarBinding.toolbar)
            .setTitleRes(R.string.app_integration_health_connect)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel) { finish() }
        // The resource text is parsed as HTML into styled text.
        binding.introText.setText(getString(R.string.health_connect_integration_policy).toSpannedHtml(4))
    }
}
