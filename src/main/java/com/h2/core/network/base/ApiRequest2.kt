/*
 * Describes a network request for an executor (URL, method, body, headers, files, parameters,
 * content type, timeout) plus raw-result hooks. Typed callbacks registered through success or fail
 * receive a T or an error code and message, and each registration returns the request for
 * chaining.
 */
package com.h2.core.network.base

import http.ContentType
import java.io.File

interface ApiRequest2<T> {

    fun interface SuccessCallback<T> {
        fun onSuccess(response: T)
    }

    fun interface ErrorCallback {
        fun onError(errorCode: Int, errorMessage: String)
    }

    fun getUrl(): String

    fun getRequestBody(): String

    fun getHttpMethod(): Int

    /**
     * Fills the caller-supplied map rather than returning one.
     */
    fun getHeaders(headerMap: MutableMap<String, String>)

    fun getRequestFile(parameterMap: MutableMap<String, File>)

    fun getParameter(parameterMap: MutableMap<String, String>)

    fun getContentType(): ContentType

    fun getTimeout(): Long

    fun onRequestSuccess(result: String)

    fun onRequestSuccess(result: ByteArray) {}

    fun onRequestFail(errorCode: Int, result: String)

    fun success(listener: SuccessCallback<T>): ApiRequest2<T>

    fun fail(listener: ErrorCallback): ApiRequest2<T>

    fun success(listener: (T) -> Unit): ApiRequest2<T>

    fun fail(listener: (Int, String) -> Unit): ApiRequest2<T>
}
