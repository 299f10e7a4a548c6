/*
 * Hosts the legacy report screens and implements ReportNavigator, so fragments can ask it to
 * switch between the report and home fragments. Through the same interface they can open a file in
 * an external viewer, or leave for subscription, app store search or web help. Both fragment
 * switches reuse the fragment currently shown when it already has the right type, instead of
 * building a new one. Report data kept in ReportDataHolder is cleared when the activity is
 * destroyed.
 */
package com.h2.reportlegacy.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import files.FileUriHelper

import com.h2.activity.Health2SyncBaseActivity
import com.h2.subscription.view.activity.SubscriptionActivity
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R

import navigation.ReportNavigator

import reportdata.ReportDataHolder

import java.io.File

@StabilityInferred(parameters = 0)
internal class ReportActivity : Health2SyncBaseActivity(), ReportNavigator {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container_white)
        showReportFragment()
    }

    override fun showHomeFragment() {
        val homeFragment = fragmentController().currentFragment() as? ReportHomeFragment
            ?: ReportHomeFragment.buildInstance(

            )
        fragmentController().showFragment(homeFragment)
    }

    fun showReportFragment() {

        val reportFragment = fragmentController().currentFragment() as? ReportFragment ?: ReportFragment.buildInstance()
        fragmentController().showFragment(reportFragment)
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish() so this close plays slide_out_right as its exit animation.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = FileUriHelper.getUriForFile(this, file)
        intent.setData(uri)
        // The app that handles ACTION_VIEW needs this read grant to open the Uri it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    override fun openSubscription() {

        SubscriptionActivity.start(this, "pdf")
    }

    override fun openMarketSearch() {
        // Searches the store app for pdf apps, while openPlayStore runs the same search as a web
        // address. startActivity throws ActivityNotFoundException if nothing handles the Uri.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf&c=apps")))
    }

    override fun openPlayStore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/search?q=pdf&c=apps")
            )
        )
    }

    override fun openWebHelp() {
        startActivity(H2WebActivity.createIntent(this, WebViewType(6)))
    }

    override fun goBack() {
        handleBack()
    }

    override fun onDestroy() {

        // Cleared before super.onDestroy, so the data held for the report screens does not outlive
        // this activity.
        ReportDataHolder.clear()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ReportActivity::class.java))
        }
    }
}
