/*
 * Routes `examinations` deep links by their first path segment to lab-test screens. An empty path
 * opens the list, `create_report` opens the creation form, and `view` opens a detail page when an
 * id follows or the list otherwise. dispatch does its routing inside safeFragment, so handleRoute
 * receives a Fragment receiver that it accepts but does not use. Any other first segment goes to
 * executeWithLoading.
 */
package app.protocol

import android.content.Context
import androidx.fragment.app.Fragment
import app.deeplink2.DeepLinkHandler
import com.h2.labdata.view.LabTestPage
import com.h2.labdata.view.activity.LabTestActivity

/**
 * 看檢驗報告
 *
 * 路徑:
 * 1. `examinations`
 * 2. `examinations/create_report`
 * 3. `examinations/view/[id]`
 */
class ExaminationProtocol : DeepLinkHandler(
    HOST_TYPE_EXAMINATIONS,
    "all"
) {

    companion object {
        private const val HOST_TYPE_EXAMINATIONS = "examinations"
    }

    override fun dispatch(context: Context, pathSegments: List<String>) {
        safeFragment(context) {
            handleRoute(pathSegments, context, this)
        }
    }

    private fun handleRoute(
        pathSegments: List<String>,
        context: Context,
        @Suppress("UNUSED_PARAMETER") fragment: Fragment
    ) {

        // 依第一個 segment 分流；沒有 segment 時視為空字串
        when (pathSegments.getOrElse(0, { "" })) {
            "" -> {
                // 沒有任何參數 => 開啟檢驗報告列表頁面
                LabTestActivity.Launcher.start(
                    context, LabTestPage.LabTestList
                )
            }
            "create_report" -> {
                // 開啟新增檢驗報告表單頁面
                LabTestActivity.Launcher.start(
                    context, LabTestPage.CreateReport, true
                )
            }

            "view" -> {
                // The id is passed on as the raw string. For example, `examinations/view/42` opens
                // the detail for "42", while `examinations/view` alone falls back to the list.
                val exId = pathSegments.getOrNull(1)
                if (exId != null) {
                    // 開啟指定檢驗報告明細頁面
                    LabTestActivity.Launcher.start(
                        context, LabTestPage.LabTestDetail(exId), true
                    )
                } else {
                    // 開啟檢驗報告頁面
                    LabTestActivity.Launcher.start(
                        context, LabTestPage.LabTestList, true
                    )
                }
            }

            else -> {
                // Unrecognised first segments, such as `examinations/foo`, are handed to the base
                // class's executeWithLoading with only the context.
                executeWithLoading(context)
            }
        }
    }
}
