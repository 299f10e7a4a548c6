/*
 * Sends ApiRequest2 objects over OkHttp and reports results through the request's onRequestSuccess
 * and onRequestFail callbacks. execute turns the method number into an HTTP verb, buildRequestBody
 * picks JSON, multipart or form encoding, and executeRequest adds the URL, headers and a
 * per-request read timeout before running the call. In async mode the call is enqueued and each
 * callback is posted to the main looper through the shared handler. Otherwise the call blocks and
 * callbacks run on the caller's thread. Every response is first copied into ResponseBodyEntity so
 * its body is read once, and handleResponse then decides between success and failure.
 */
package executor

import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.h2.core.network.base.ApiRequest2
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import http.ContentType
import logging.Logger

class OkHttpRequestExecutor(
    private val okHttpClient: OkHttpClient,
    private val logger: Logger,
    private val isAsync: Boolean
) : RequestExecutor {
    /**
     * Bound to the main looper and used only on the async path, so callbacks raised on OkHttp's
     * worker threads reach the request on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Snapshot of a response: the status, plus the body as either text or bytes. The Response
     * constructor never sets both.
     */
    class ResponseBodyEntity {
        val code: Int
        val message: String
        val isSuccessful: Boolean
        val string: String?
        val bytes: ByteArray?

        constructor(response: Response) {
            code = response.code
            message = response.message
            isSuccessful = response.isSuccessful

            val body = response.body
            if (body != null) {
                // PDF responses are kept as raw bytes, everything else as text
                if ("application/pdf".toMediaTypeOrNull() == body.contentType()) {
                    bytes = body.bytes()
                    string = null
                } else {
                    bytes = null
                    string = body.string() // this method will close response.
                }
            } else {
                bytes = null
                string = null
            }
        }

        // Builds an entity without a Response. The defaults leave both body fields null.
        constructor(code: Int, message: String, isSuccessful: Boolean, string: String? = null, bytes: ByteArray? = null) {
            this.code = code
            this.message = message
            this.isSuccessful = isSuccessful
            this.string = string
            this.bytes = bytes
        }

        // Arrays are compared with contentEquals, because == on a ByteArray checks identity only.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ResponseBodyEntity

            if (code != other.code) return false
            if (message != other.message) return false
            if (isSuccessful != other.isSuccessful) return false
            if (string != other.string) return false
            if (bytes != null) {
                if (other.bytes == null) return false
                if (!bytes.contentEquals(other.bytes)) return false
            } else if (other.bytes != null) return false

            return true
        }

        // Uses contentHashCode so that entities equal by array content also hash alike, which
        // keeps it consistent with equals.
        override fun hashCode(): Int {
            var result = code
            result = 31 * result + message.hashCode()
            result = 31 * result + isSuccessful.hashCode()
            result = 31 * result + (string?.hashCode() ?: 0)
            result = 31 * result + (bytes?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ResponseBodyEntity(code=$code, message=$message, isSuccessful=$isSuccessful, string=$string, bytes=${Arrays.toString(bytes)})"
        }
    }

    /**
     * Method numbers 0 to 3 map to GET, POST, PUT and DELETE. Any other number leaves the
     * builder's default GET with no body. The tag is stored on the request so that cancel can find
     * it later.
     */
    override fun execute(api: ApiRequest2<*>, tag: Any) {
        with(Request.Builder()) {
            tag(tag)
            when (api.getHttpMethod()) {
                0 -> get()
                1 -> post(buildRequestBody(api))
                2 -> put(buildRequestBody(api))
                3 -> delete(buildRequestBody(api))
            }
            executeRequest(this, api)
        }
    }


    /**
     * Checks both the queued and the running calls of the dispatcher, matching tags with equals.
     * Clients made through newBuilder share this dispatcher, so calls from the per-request clients
     * in executeRequest are found here too.
     */
    override fun cancel(tag: Any) {
        okHttpClient.dispatcher.queuedCalls().forEach {
            if (it.request().tag() == tag) {
                it.cancel()
            }
        }
        okHttpClient.dispatcher.runningCalls().forEach {
            if (it.request().tag() == tag) {
                it.cancel()
            }
        }
    }

    private fun buildRequestBody(api: ApiRequest2<*>): RequestBody {
        val body: RequestBody = when (val contentType = api.getContentType()) {
            ContentType.JSON -> api.getRequestBody().toRequestBody(contentType.mimeType.toMediaTypeOrNull())
            // Multipart form: a "json" part is added only when the request body string is
            // non-empty, then each parameter as a text part, then each non-null file as an
            // octet-stream part named after the file.
            ContentType.FILE -> {
                val multipartBuilder = MultipartBody.Builder().apply {
                    setType(MultipartBody.FORM)
                    if (api.getRequestBody().isNotEmpty()) {
                        addFormDataPart("json", api.getRequestBody())
                    }
                }

                ArrayMap<String, String>().also {
                    api.getParameter(it)
                    it.forEach {
                        multipartBuilder.addFormDataPart(it.key, it.value)
                    }
                }

                ArrayMap<String, File>().also {
                    api.getRequestFile(it)
                    it.keys.forEach { key ->
                        val file = it[key]
                        file?.let {
                            val name = file.name
                            multipartBuilder.addFormDataPart(key, name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                        }
                    }
                }

                multipartBuilder.build()
            }
            else -> FormBody.Builder().run {
                ArrayMap<String, String>().also {
                    api.getParameter(it)
                    it.keys.forEach { key ->
                        val value = it[key]
                        value?.let { add(key, it) }
                    }
                }
                build()
            }
        }
        return body
    }

    private fun executeRequest(builder: Request.Builder, api: ApiRequest2<*>) {
        val headers = ArrayMap<String, String>().apply {
            api.getHeaders(this)
        }

        // Only GET puts the parameters in the query string. Other methods send them in the body
        // built by buildRequestBody.
        val url = if (api.getHttpMethod() == 0) {
            buildUrl(api)
        } else {
            api.getUrl()
        }

        logger.log("Request: $url")
        val request = builder.url(url).headers(headers.toHeaders()).build()

        try {
            // A derived client is built for each call so that the read timeout, in milliseconds,
            // applies only to this request.
            val call = this@OkHttpRequestExecutor.okHttpClient.newBuilder().readTimeout(api.getTimeout(), TimeUnit.MILLISECONDS).build().newCall(request)

            if (isAsync) {
                FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        handler.post {
                            // The timeout is checked before cancellation, so a call that timed out
                            // reports the timeout code even if it was also cancelled.
                            if (e is SocketTimeoutException) {
                                api.onRequestFail(2147483645, "Socket Timeout.")
                            } else if (call.isCanceled()) {
                                api.onRequestFail(2147483643, "Request Canceled.")
                            } else {
                                api.onRequestFail(2147483646, "Response onFailure.")
                            }
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The body is read on OkHttp's thread before posting, so the main thread
                        // does no body I/O.
                        val entity = ResponseBodyEntity(response)

                        // && binds tighter than ||, so either non-empty text or non-empty bytes
                        // counts as a body. An empty body fails even with a 2xx status, for
                        // example a 204.
                        if (!entity.string.isNullOrEmpty() || entity.bytes != null && entity.bytes.isNotEmpty()) {
                            handler.post {
                                handleResponse(api, entity)
                            }
                        } else {
                            handler.post {
                                api.onRequestFail(2147483644, "ResponseBody null.")
                            }
                        }
                    }
                })
            } else {
                // Blocks the calling thread until the response arrives. Callbacks then run on that
                // same thread.
                val response = FirebasePerfOkHttpClient.execute(call)
                val entity = ResponseBodyEntity(response)
                if (!entity.string.isNullOrEmpty() || entity.bytes != null && entity.bytes.isNotEmpty()) {
                    handleResponse(api, entity)
                } else {
                    api.onRequestFail(2147483644, "ResponseBody null.")
                }
            }
        } catch (throwable: IOException) {
            api.onRequestFail(2147483644, "Request decode error exception.")
        }
    }


    /**
     * Only values are URL-encoded, not keys. For example "/list" with {id: "1", q: "a b"} becomes
     * "/list?id=1&q=a+b". If the URL already contains "?", none is added and the first pair gets
     * "&": "/list?x=1" becomes "/list?x=1&id=1".
     */
    private fun buildUrl(api: ApiRequest2<*>): String {
        val url = StringBuilder(api.getUrl())
        val parameter = ArrayMap<String, String>()
        api.getParameter(parameter)
        if (!parameter.isEmpty() && !url.toString().contains("?")) url.append("?")

        try {
            parameter.forEach {
                // no separator right after the "?"
                if (!url.toString().endsWith("?")) {
                    url.append("&")
                }
                url.append(it.key)
                url.append("=")
                url.append(URLEncoder.encode(it.value, "UTF-8"))
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return url.toString()
    }

    /**
     * On a 2xx status, text is delivered in preference to bytes. Otherwise the body text becomes
     * the failure message, or "code message", such as "404 Not Found", when there is no text.
     */
    private fun handleResponse(api: ApiRequest2<*>, responseBodyEntity: ResponseBodyEntity) {
        if (responseBodyEntity.isSuccessful) {
            val string = responseBodyEntity.string
            if (string != null) {
                api.onRequestSuccess(string)
            } else {
                responseBodyEntity.bytes?.let { api.onRequestSuccess(it) }
            }
        } else {
            api.onRequestFail(
                2147483646,
                responseBodyEntity.string
                    ?: "${responseBodyEntity.code} ${responseBodyEntity.message}"
            )
        }
    }
}
