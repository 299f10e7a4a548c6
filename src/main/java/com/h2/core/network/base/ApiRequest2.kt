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

    val url: String

    val requestBody: String

    val httpMethod: Int

    fun getHeaders(headerMap: MutableMap<String, String>)

    fun getRequestFile(parameterMap: MutableMap<String, File>)

    fun getParameter(parameterMap: MutableMap<String, String>)

    val contentType: ContentType

    val timeout: Long

    fun onRequestSuccess(result: String)

    /**
     * Does nothing by default, so only requests that need the raw response body override it.
     */
    fun onRequestSuccess(result: ByteArray) {}

    fun onRequestFail(errorCode: Int, result: String)
}
