/*
 * Hosts a single scanner fragment chosen by scan type. createIntent stores the ScanType in the
 * launch intent. onCreate sets the white container layout, reads that extra back into scanType,
 * and only then asks ScanFragmentFactory for the fragment to show.
 */
package com.h2.qrcode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import scanner.ScanFragmentFactory

import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R

import com.h2.qrcode.data.enums.ScanType

@StabilityInferred(parameters = 0)
internal class ScannerActivity : Health2SyncBaseActivity() {

    private var scanType: ScanType = ScanType.FOOD

    private fun readScanType() {
        intent?.let {
            val scanTypeFromIntent = it.getSerializableExtra(INTENT_SCAN_TYPE)
            // The cast throws when the extra is missing or is not a ScanType, so the intent must
            // be built through createIntent.
            scanType = scanTypeFromIntent as ScanType
        }
    }

    private fun openScanFragment() {

        val scannerFragment = ScanFragmentFactory.create(scanType)
        fragmentController().showFragment(scannerFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Must run before openScanFragment, which builds the fragment from scanType.
        readScanType()
        openScanFragment()
    }


    companion object {
        fun createIntent(context: Context, scanType: ScanType): Intent {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.putExtra(INTENT_SCAN_TYPE, scanType)
            return intent
        }

        private const val INTENT_SCAN_TYPE = "INTENT_SCAN_TYPE"
    }
}
