/*
 * Shows a scrolling list of open source license entries for the app. Once the view exists,
 * onViewCreated sends the app bar to WindowInsetsApplier, sets up the toolbar with a title and
 * back navigation, fills licenseItems with LicenseInfo objects of several license types, and hands
 * that list to an adapter on the recycler. The view binding is held only between onCreateView and
 * onDestroyView, and every setup method reaches views through safe calls on it. The list must be
 * filled before the recycler is set up, because the adapter receives its items at that point.
 */
package licenses

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.FragmentOpenSourceLicenseListBinding
import app.binding.AppBarToolbarBinding
import app.common.WindowInsetsApplier
import app.license.ApacheLicense
import app.license.AppsFlyerLicense
import app.license.CopyrightedLicenseItem
import app.license.FacebookPlatformLicense
import app.license.GlideLicense
import app.license.JUnitLicenseItem
import app.license.LicenseInfo
import app.license.RobolectricLicenseItem
import app.license.ShimmerLicenseItem
import app.license.SqlCipherLicenseItem
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.adapter.SignUpEditNameAdapter
import com.evvezo.android.h2syncapp.R
import ralreno.LicenseDividerDecoration

/**
 * List of open source licenses.
 */
class LicenseFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to
     * views after they are torn down. It is null outside that window, which is why every access
     * except the one right after inflation uses a safe call.
     */
    private var binding: FragmentOpenSourceLicenseListBinding? = null

    /**
     * Belongs to the fragment instance rather than to its view: addLicenses appends to it and
     * setupRecyclerView passes it to the adapter's setItems.
     */
    private val licenseItems: MutableList<LicenseInfo> = ArrayList()

    private fun addLicenses() {
        licenseItems.add(CopyrightedLicenseItem("yconnect", "Copyright (C) 2021 Yahoo Japan Corporation"))
        licenseItems.add(ApacheLicense("AndroidX core-ktx"))
        licenseItems.add(ApacheLicense("AndroidX core-splashscreen"))
        licenseItems.add(ApacheLicense("AndroidX core-shortcut"))
        licenseItems.add(ApacheLicense("AndroidX Lifecycle"))
        licenseItems.add(ApacheLicense("AndroidX WorkManager"))

        licenseItems.add(ApacheLicense("Android Material"))
        licenseItems.add(ApacheLicense("AndroidX PercentLayout"))
        licenseItems.add(ApacheLicense("AndroidX RecyclerView"))
        licenseItems.add(ApacheLicense("AndroidX activity-ktx"))
        licenseItems.add(ApacheLicense("AndroidX fragment-ktx"))
        licenseItems.add(ApacheLicense("AndroidX fragment-compose"))
        licenseItems.add(ApacheLicense("AndroidX constraintlayout"))
        licenseItems.add(ApacheLicense("AndroidX work-runtime-ktx"))
        licenseItems.add(ApacheLicense("AndroidX camera-core"))
        licenseItems.add(ApacheLicense("AndroidX camera-camera2"))
        licenseItems.add(ApacheLicense("AndroidX camera-lifecycle"))
        licenseItems.add(ApacheLicense("AndroidX camera-view"))
        licenseItems.add(ApacheLicense("AndroidX multidex"))
        licenseItems.add(ApacheLicense("AndroidX appcompat"))
        licenseItems.add(ApacheLicense("AndroidX appcompat-resources"))
        licenseItems.add(ApacheLicense("Android installreferrer"))
        licenseItems.add(ApacheLicense("Android billingclient"))

        licenseItems.add(ApacheLicense("AndroidX Health Connect"))
        licenseItems.add(ApacheLicense("AndroidX Compose"))
        licenseItems.add(ApacheLicense("AndroidX security-crypto"))
        licenseItems.add(ApacheLicense("AndroidX security-crypto-ktx"))
        licenseItems.add(ApacheLicense("AndroidX room"))
        licenseItems.add(ApacheLicense("AndroidX glance"))
        licenseItems.add(ApacheLicense("kotlinx-serialization-json"))

        licenseItems.add(ApacheLicense("OkHttp", "Copyright 2019 Square, Inc."))
        licenseItems.add(ApacheLicense("OkHttp logging-interceptor", "Copyright 2019 Square, Inc."))
        licenseItems.add(ApacheLicense("Volley", "Google Inc."))
        licenseItems.add(ApacheLicense("Gson", "Copyright 2008 Google Inc."))
        licenseItems.add(GlideLicense("Glide"))
        licenseItems.add(GlideLicense("Glide Compiler"))

        licenseItems.add(FacebookPlatformLicense("Facebook SDK for Android"))
        licenseItems.add(CopyrightedLicenseItem("Flipper", "Copyright (c) Meta Platforms, Inc. and affiliates."))
        licenseItems.add(ApacheLicense("SoLoader"))
        licenseItems.add(CopyrightedLicenseItem("hCaptcha", "Copyright 2024 Intuition Machines, Inc."))
        licenseItems.add(ApacheLicense("LINE SDK"))

        licenseItems.add(ApacheLicense("play-services-auth"))
        licenseItems.add(ApacheLicense("play-services-fitness"))
        licenseItems.add(ApacheLicense("play-services-auth-api-phone"))
        licenseItems.add(ApacheLicense("play-services-location"))
        licenseItems.add(ApacheLicense("play-services-fitness"))
        licenseItems.add(ApacheLicense("firebase-auth"))
        licenseItems.add(ApacheLicense("firebase-core"))
        licenseItems.add(ApacheLicense("firebase-messaging"))
        licenseItems.add(ApacheLicense("firebase-config"))
        licenseItems.add(ApacheLicense("firebase-analytics"))
        licenseItems.add(ApacheLicense("firebase-perf"))
        licenseItems.add(ApacheLicense("OkHttp", "Copyright 2019 Square, Inc."))
        licenseItems.add(ApacheLicense("OkHttp logging-interceptor", "Copyright 2019 Square, Inc."))
        licenseItems.add(ApacheLicense("Volley", "Google Inc."))
        licenseItems.add(ApacheLicense("Gson", "Copyright 2008 Google Inc."))
        licenseItems.add(GlideLicense("Glide"))
        licenseItems.add(GlideLicense("Glide Compiler"))

        licenseItems.add(SqlCipherLicenseItem("android-database-sqlcipher"))
        licenseItems.add(FacebookPlatformLicense("Facebook SDK for Android"))
        licenseItems.add(CopyrightedLicenseItem("Flipper", "Copyright (c) Meta Platforms, Inc. and affiliates."))
        licenseItems.add(CopyrightedLicenseItem("Soloader", "Copyright (c) Meta Platforms, Inc. and affiliates."))
        licenseItems.add(ApacheLicense("LeakCanary", "Copyright 2015 Square, Inc."))

        licenseItems.add(AppsFlyerLicense("AppsFlyer Android SDK"))
        licenseItems.add(ApacheLicense("Twilio Video Android App"))
        licenseItems.add(ApacheLicense("AudioSwitch"))
        licenseItems.add(ApacheLicense("PhotoView", "Copyright 2018 Sam Rivers"))
        licenseItems.add(CopyrightedLicenseItem("Android Target Tooltip", "Copyright 2018 Lee Morgan"))
        licenseItems.add(ApacheLicense("ShowcaseView", "Copyright Robin Hale (@rhale) © 2012-2014."))
        licenseItems.add(ApacheLicense("StickyListHeaders", "Copyright 2014 Kim Ostrand"))
        licenseItems.add(ApacheLicense("FlexboxLayout"))
        licenseItems.add(CopyrightedLicenseItem("Expandable RecyclerView", "Copyright (c) 2015 Big Nerd Ranch"))
        licenseItems.add(ApacheLicense("Zxing Core"))
        licenseItems.add(ApacheLicense("Zxing Android Embedded", "Copyright (C) 2012-2018 ZXing authors, Journey Mobile"))
        licenseItems.add(ApacheLicense("Lottie for Android"))
        licenseItems.add(CopyrightedLicenseItem("Stripe Android SDK", "Copyright (c) 2011- Stripe, Inc. (https://stripe.com)"))
        licenseItems.add(ApacheLicense("Guava"))
        licenseItems.add(ApacheLicense("MPAndroidChart", "Copyright 2020 Dana Whitfield"))
        licenseItems.add(CopyrightedLicenseItem("hCaptcha", "Copyright 2024 Intuition Machines, Inc."))
        licenseItems.add(ApacheLicense("Coil", "Copyright 2024 Coil Contributors"))

        licenseItems.add(ShimmerLicenseItem("shimmer-android", "Copyright (c) Facebook, Inc. and its affiliates. All rights reserved."))

        // This last group lists testing libraries such as JUnit, Robolectric and Espresso
        // alongside runtime ones, so they appear in the same list.
        licenseItems.add(JUnitLicenseItem("JUnit 4"))
        licenseItems.add(ApacheLicense("AndroidX Core"))
        licenseItems.add(CopyrightedLicenseItem("mockito-kotlin", "Copyright (c) 2016 Casey Lindqvist\nCopyright (c) 2007 Mockito contributors"))
        licenseItems.add(ApacheLicense("kotlinx-coroutines-test"))
        licenseItems.add(ApacheLicense("mockK"))
        licenseItems.add(RobolectricLicenseItem("Robolectric"))
        licenseItems.add(ApacheLicense("AndroidX Core Testing"))
        licenseItems.add(ApacheLicense("AndroidX Runner"))
        licenseItems.add(ApacheLicense("AndroidX Rules"))
        licenseItems.add(ApacheLicense("AndroidX Espresso"))
        licenseItems.add(ApacheLicense("AndroidX Compose ui-test-junit4"))
        licenseItems.add(ApacheLicense("AndroidX Compose ui-test-manifest"))
        licenseItems.add(ApacheLicense("AndroidX espresso-web"))
        licenseItems.add(ApacheLicense("AndroidX espresso-intents"))
        licenseItems.add(ApacheLicense("AndroidX junit-ktx"))
        licenseItems.add(ApacheLicense("AndroidX uiautomator"))
    }

    /**
     * The lint suppression covers the full notifyDataSetChanged call below. A full refresh fits
     * here because the whole list is supplied at once rather than changed item by item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // Runs only when the binding and its recycler exist. If the view has already been
        // destroyed, nothing is set up.
        binding?.recycler?.let {
            val context = it.context
            // The divider decoration is attached directly to the RecyclerView, before the builder
            // applies the adapter and layout manager.
            it.addItemDecoration(LicenseDividerDecoration(context))
            val builder = RecyclerBuilder.create(it)
            val licenseAdapter = SignUpEditNameAdapter()
            // The adapter receives licenseItems as they stand now, so addLicenses has to run first
            // or the list shows no entries.
            licenseAdapter.setItems(licenseItems)
            licenseAdapter.notifyDataSetChanged()
            // The builder applies the adapter, size and nested-scrolling settings and a
            // LinearLayoutManager. Built with only a context, that manager lays items out
            // vertically.
            builder
                .setAdapter(licenseAdapter)
                .setFixedSize(false)
                .setNestedScrollingEnabled(false)
                .setLayoutManager(LinearLayoutManager(it.context))
        }
    }

    /**
     * Nothing is configured if the binding, the included toolbar binding or its inner toolbar is
     * null.
     */
    private fun setupToolbar() {
        binding?.toolbar?.also {
            val toolbarBinding: AppBarToolbarBinding = it
            // The title text and style come from resources, and the navigation icon's click is
            // routed to onBackClick.
            toolbarBinding.toolbar?.let { toolbar ->
                ToolbarBuilder(toolbar)
                    .setTitleRes(R.string.software_license)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(R.drawable.ic_arrow_back) { view -> onBackClick(view) }
            }
        }
    }

    /**
     * Uses the hosting activity's back handling. If the fragment is not attached to an activity,
     * the call does nothing.
     */
    private fun onBackClick(view: View) { activity?.onBackPressed() }

    /**
     * Returns an empty string. The title the user sees is set on the toolbar in setupToolbar from
     * a string resource.
     */
    override fun getTitle(): String { return "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent set to false, because the fragment framework adds the
        // returned root to the container itself.
        binding = FragmentOpenSourceLicenseListBinding.inflate(inflater, container, false)
        // The non-null assertion cannot fail here, since binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance may
        // still be kept, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar layout comes from the included toolbar binding and is passed to
        // WindowInsetsApplier.applyTopContentInsets before the toolbar's contents are configured.
        binding?.apply {
            val appBarLayout = toolbar.appbarLayout
            WindowInsetsApplier.applyTopContentInsets(appBarLayout)
        }
        // The toolbar is configured first; then the license list is filled, and only after that is
        // it handed to the recycler's adapter.
        setupToolbar()
        addLicenses()
        setupRecyclerView()
    }
}
