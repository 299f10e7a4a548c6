/*
 * Supplies the navigation destination that shows a PDF preview. It decodes the typed
 * ReportGraph.PreviewPdf route from the back-stack entry, copies its url into a WebViewType and
 * hosts WebViewFragment with those arguments inside Compose.
 */
package com.h2.report.view

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.serialization.decodeArguments

import app.common.AppTheme

import com.h2.web.data.WebViewType

import ui.webpage.WebViewFragment

object ReportComposables {
    private object PreviewPdfDestination {
        @Composable
        operator fun invoke(
            scope: AnimatedContentScope,
            navBackStackEntry: NavBackStackEntry
        ) {
            // A missing arguments bundle falls back to an empty one, so decoding always receives a
            // bundle rather than null.
            val arguments =
                navBackStackEntry.arguments ?: Bundle()
            val navArguments =
                navBackStackEntry.destination.arguments
            // Decoding needs each argument's NavType, taken from the destination's declared
            // arguments and keyed by name.
            val typeMap: Map<String, NavType<Any?>> = navArguments.mapValues {
                it.value.type
            }
            val previewPdf =
                ReportGraph.PreviewPdf.serializer().decodeArguments(arguments, typeMap)
            val webViewType = WebViewType(0)
            webViewType.url = previewPdf.url
            // Swipe-to-refresh is turned off for the preview page.
            webViewType.isSwipeRefreshable = false
            val fragmentArguments = WebViewFragment.createArgs(webViewType)
            AndroidFragment(
                WebViewFragment::class.java,
                modifier = Modifier
                    .background(AppTheme.color.screenBackground)
                    .statusBarsPadding(),
                arguments = fragmentArguments
            )
        }
    }
    /**
     * Exposes the destination as a composable lambda with AnimatedContentScope as its receiver,
     * the shape a navigation graph entry takes, and forwards to the private object.
     */
    val previewPdfDestination:
            @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { navBackStackEntry -> PreviewPdfDestination(this, navBackStackEntry) }
}
