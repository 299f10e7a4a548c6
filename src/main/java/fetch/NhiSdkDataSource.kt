/*
 * Wraps one lazily configured MHB instance and turns its single callback interface into
 * per-operation Kotlin lambdas. Each public method starts one MHB operation with a callback object
 * built from the caller's lambdas. NhiTaskCallback gives empty bodies to all eight interface
 * methods, so each subclass overrides only the events it handles. Handled failures are logged with
 * an operation tag and passed to onFailed.
 */
package fetch

import android.content.Context
import app.analytics2.AppLogger
import app.analytics2.logEvent
import com.calvazo.mhbsdk.MHB
import java.io.FileInputStream

/**
 * 負責 NHI SDK 相關操作
 */
class NhiSdkDataSource(context: Context, nhiKey: String) {

    companion object

    /**
     * MHB.configure runs when any of the four methods below first touches mhb, using the
     * constructor's context and nhiKey; later calls reuse that instance.
     */
    private val mhb: MHB by lazy { MHB.configure(context, nhiKey) }

    /**
     * The outcome reaches the caller only through the lambdas wrapped in FetchDataCallback.
     */
    fun fetchData2(
        fileTicket: String,
        onSuccess: (FileInputStream, String) -> Unit,
        onFailed: (String?) -> Unit
    ) {
        mhb.fetchData(fileTicket, FetchDataCallback(onSuccess, onFailed))
    }

    fun fetchPreData2(
        preTicketNum: String,
        onSuccess: (FileInputStream, String) -> Unit,
        onFailed: (String?) -> Unit
    ) {
        mhb.fetchPreData(preTicketNum, FetchPreDataCallback(onSuccess, onFailed))
    }

    /**
     * onSuccess may receive a null preTicketNum, because MakeFileCallback forwards it unchecked.
     */
    fun makeFile2(authKey: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        mhb.makeFile(authKey, MakeFileCallback(onSuccess, onFailed))
    }

    fun startProc2(onSuccess: () -> Unit, onFailed: (String?) -> Unit) {
        mhb.startProc(StartProcCallback(onSuccess, onFailed))
    }

    /**
     * An event a subclass does not override falls to these empty bodies and is dropped. For
     * example, a StartProcCallback receiving onFetchDataFailure calls neither lambda.
     */
    abstract class NhiTaskCallback : MHB.MHBAgentTask {
        override fun onFetchDataSuccess(fis: FileInputStream?, serverKey: String?) {}
        override fun onFetchPreDataSuccess(fis: FileInputStream?, serverKey: String?) {}
        override fun onMakeFileSuccess(preTicketNum: String?) {}
        override fun onStarProcSuccess() {}
        override fun onFetchDataFailure(errorCode: String?) {}
        override fun onFetchPreDataFailure(errorCode: String?) {}
        override fun onMakeFileFailure(errorCode: String?) {}
        override fun onStartProcFailure(errorCode: String?) {}

    }

    /**
     * Fetch, pre-fetch and make-file failures all reach the same onFailed, each logged under its
     * own message. Only onFetchDataSuccess can call onSuccess.
     */
    class FetchDataCallback(
        private val onSuccess: (FileInputStream, String) -> Unit,
        private val onFailed: (String?) -> Unit
    ) : NhiTaskCallback() {

        /**
         * If fis or serverKey is null, the let chain yields null and the elvis reports
         * onFetchDataFailure(null) instead. The analytics event below is logged in both outcomes.
         */
        override fun onFetchDataSuccess(fis: FileInputStream?, serverKey: String?) {
            fis?.let {
                serverKey?.let {
                    onSuccess(fis, serverKey)
                }
            } ?: onFetchDataFailure(null)

            logEvent("download_nhi_one_time_success")
        }

        override fun onFetchDataFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchData onFetchDataFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }

        override fun onFetchPreDataFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchData onFetchPreDataFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }

        override fun onMakeFileFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchData onMakeFileFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }
    }

    class FetchPreDataCallback(
        private val onSuccess: (FileInputStream, String) -> Unit,
        private val onFailed: (String?) -> Unit
    ) : NhiTaskCallback() {

        /**
         * A null fis or serverKey goes through onFetchDataFailure(null), which in this class logs
         * under the fetchPreData tag and calls onFailed(null).
         */
        override fun onFetchPreDataSuccess(fis: FileInputStream?, serverKey: String?) {
            fis?.let {
                serverKey?.let {
                    onSuccess(fis, serverKey)
                }
            } ?: onFetchDataFailure(null)

            logEvent("download_nhi_pre_auth_success")
        }

        override fun onFetchDataFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchPreData onFetchDataFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }

        override fun onFetchPreDataFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchPreData onFetchPreDataFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }

        override fun onMakeFileFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "fetchPreData onMakeFileFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }
    }

    /**
     * Only make-file events are handled here; any other event falls to the empty defaults.
     */
    class MakeFileCallback(
        private val onSuccess: (String?) -> Unit,
        private val onFailed: (String?) -> Unit
    ) : NhiTaskCallback() {

        override fun onMakeFileSuccess(preTicketNum: String?) {
            onSuccess(preTicketNum)
        }

        override fun onMakeFileFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "makeFile onMakeFileFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }
    }

    /**
     * Handles only the start-process events, and its onSuccess takes no arguments because the
     * success event carries none.
     */
    class StartProcCallback(
        private val onSuccess: () -> Unit,
        private val onFailed: (String?) -> Unit
    ) : NhiTaskCallback() {

        override fun onStarProcSuccess() {
            onSuccess()
        }

        override fun onStartProcFailure(errorCode: String?) {
            AppLogger.error("NhiSdkDataSource", "startNhi onStartProcFailure, errorCode:$errorCode")
            onFailed(errorCode)
        }
    }
}
