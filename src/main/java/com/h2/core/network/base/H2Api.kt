package com.h2.core.network.base

import androidx.collection.ArrayMap
import app.analytics2.CrashReporter
import com.google.gson.Gson
import com.h2.core.network.base.ApiRequest2.ErrorCallback
import com.h2.core.network.base.ApiRequest2.SuccessCallback
import core.async.CoroutinesManager
import http.ContentType
import http.ServerType
import java.io.File
import logging.Logger
import logging.NoOpLogger

/**
 * Base for a single API call. SubClass must be the concrete subclass itself, because the fluent
 * setters cast this to SubClass unchecked. Requests go through the shared NetworkManager, and
 * results come back through onRequestSuccess and onRequestFail.
 */
@Suppress("UNCHECKED_CAST")
abstract class H2Api<SubClass : H2Api<SubClass, T>, T>(
  private val domainType: ServerType = ServerType.H2_SERVER): ApiRequest2<T> {

  companion object {
    private const val TIMEOUT: Long = 20000

    private var deviceId: String? = null
    private var userAgent: String? = null
    private var appVersion: String? = null
    private var defaultUrlParams: String = ""
    private var apiFacade: NetworkManager? = null
    private var gson: Gson? = null
    private var logger: Logger? = null
    private var loginStatusProvider: LoginStatusProvider? = null
    private var networkStatusProvider: NetworkStatusProvider? = null
    private var serverUrlUpdateHandler: ServerUrlUpdateHandler? = null
    private var serviceKeyUpdateHandler: ServiceKeyUpdateHandler? = null
    private var domainProvider: DomainProvider? = null

    @JvmStatic
    fun initDomainProvider(domainProvider: DomainProvider) {
      this.domainProvider = domainProvider
    }

    @JvmStatic
    fun initApiFacade(apiFacade: NetworkManager) {
      this.apiFacade = apiFacade
    }

    @JvmStatic
    fun initLogger(logger: Logger) {
      this.logger = logger
    }

    @JvmStatic
    fun initLoginStatusProvider(loginStatusProvider: LoginStatusProvider) {
      this.loginStatusProvider = loginStatusProvider
    }

    @JvmStatic
    fun initNetworkStatusProvider(networkStatusProvider: NetworkStatusProvider) {
      this.networkStatusProvider = networkStatusProvider
    }

    fun setServerUrlUpdateHandler(serverUrlUpdateHandler: ServerUrlUpdateHandler) {
      this.serverUrlUpdateHandler = serverUrlUpdateHandler
    }

    fun setServiceKeyUpdateHandler(serviceKeyUpdateHandler: ServiceKeyUpdateHandler) {
      this.serviceKeyUpdateHandler = serviceKeyUpdateHandler
    }

    @JvmStatic
    fun initVars(systemAttributeHandler: SystemAttributeHandler) {
      this.deviceId = systemAttributeHandler.getDeviceId()
      this.userAgent = systemAttributeHandler.getUserAgent()
      this.appVersion = systemAttributeHandler.getAppVersion()
      this.gson = systemAttributeHandler.getGson()
      // This replaces any logger already set, so initLogger only takes effect if it is called
      // after initVars.
      this.logger = NoOpLogger()
    }

    private fun appendParameter(key: String?, value: String?) {
      defaultUrlParams = buildParams(defaultUrlParams, key, value)
    }

    /**
     * Worked example: "" with ("a","1") gives "?a=1"; adding ("b","2") gives "?a=1&b=2". An empty
     * or null key adds only the separator, so "?a=1" becomes "?a=1&". A null value is written as
     * "null" by the string template.
     */
    private fun buildParams(paramsIn: String, key: String?, value: String?): String {
      var params = paramsIn
      params = if (params.isEmpty()) {
        "?"
      } else if (!params.endsWith("&")) {
        "$params&"
      } else params
      val keyTrimed = key ?: ""
      if (keyTrimed.isNotEmpty()) {
        params = "$params$key=$value"
      }
      return params
    }
  }

  /********* Public methods start *********/
  var isLoading = false
    private set

  /**
   * Cancel calling api
   *
   * This function is used to cancel H2Api call manually
   */
  fun cancel() {
    cancel(this)
  }

  /**
   * Set success callback for api call
   *
   * @return current instance of the subclass
   */
  override fun success(listener: SuccessCallback<T>): SubClass {
    this.apiListener = listener
    return this as SubClass
  }

  /**
   * Set error callback for api call
   *
   * @return current instance of the subclass
   */
  override fun fail(listener: ErrorCallback): SubClass {
    this.apiErrorListener = listener
    return this as SubClass
  }

  /**
   * Start calling api
   *
   * This function has no arguments, so the new API call uses this instance as its tag. In other
   * words, we will be able to cancel this call by calling cancel() on the same instance.
   */
  fun start(): SubClass {
    // This instance is the tag, so cancel() with no argument cancels this call.
    return start(this)
  }

  /**
   * Set success listener for api call
   *
   * This method will remove the old success listener and set the new one which is from as to
   * parameter.
   *
   * @return current instance of the subclass
   */
  override fun success(listener: (T) -> Unit): SubClass {
    // The lambda listener is stored separately from the callback object, so setting one leaves the
    // other in place.
    this._apiListener = listener
    return this as SubClass
  }

  /**
   * Set error listener for api call
   *
   * This method will remove the old error listener and set the new one which is from as to
   * parameter.
   *
   * @return current instance of the subclass
   */
  override fun fail(listener: (Int, String) -> Unit): SubClass {
    this._apiErrorListener = listener
    return this as SubClass
  }

  /**
   * Cancel calling api
   *
   * This function is used to cancel H2Api call manually
   *
   * @param tag used to cancel by tag
   */
  fun cancel(tag: Any = this) {
    // If the facade is not set up, this does nothing.
    apiFacade?.cancel(tag)
  }

  /**
   * Start calling api
   *
   * This function accepts one argument, tag, which is used to cancel a group of api calls.
   *
   * @param tag used to cancel by tag
   */
  fun start(tag: Any = this): SubClass {
    // The check runs before isLoading is set, so a missing facade leaves the flag untouched.
    if (apiFacade == null) {
      throw RuntimeException("You have to init ApiFacade before using start method.")
    }
    isLoading = true
    // If login is required and the user is not logged in, nothing is sent. isLoading is cleared
    // and the call fails with AUTHENTICATION_ERROR.
    if (loginStatusProvider?.isLoggedIn() == true || !isRequiredLogin()) {
      apiFacade?.send(this, tag)
    } else {
      isLoading = false
      onApiFail(ApiErrorCode.AUTHENTICATION_ERROR, "User is not logged in.")
    }
    return this as SubClass // Return the instance of subclass
  }

  /********* Private methods start *********/
  private fun getAccessToken(): String {
    if (loginStatusProvider == null) {
      throw IllegalStateException("Login status provider must be setup.")
    }
    // A set provider that returns no token results in an empty header value.
    return loginStatusProvider?.getAccessToken2() ?: ""
  }

  private fun getServerUrl(): String {
    // This throws if initDomainProvider was not called before the URL is built.
    return domainProvider?.resolveDomainUrl(domainType)
      ?: throw RuntimeException("Domain provider must be setup.")
  }

  private fun getUrlParameters(): String {
    val parameterList: MutableMap<String, String> = ArrayMap()
    getExtendUrlParameters(parameterList)
    var urlParams = defaultUrlParams
    for (key in parameterList.keys) {
      urlParams = buildParams(urlParams, key, parameterList[key])
    }
    return urlParams
  }

  private fun handleEndpointUpdate(serverStatusEntity: ServerStatusEntity<*>) {
    val serverStatusData = serverStatusEntity.data
    if (serverStatusData != null) {
      // Round-tripping through a JSON tree turns the untyped data into an EndpointUpdateEntity.
      // The service key handler is notified before the server URL handler.
      val endpointUpdateEntity = gson?.fromJson(gson?.toJsonTree(serverStatusData), EndpointUpdateEntity::class.java)
      if (endpointUpdateEntity != null) {
        serviceKeyUpdateHandler?.onServiceKeyUpdate(endpointUpdateEntity.serviceKey)
        serverUrlUpdateHandler?.onServerUrlUpdate(endpointUpdateEntity.endpoint)
      }
    }
  }

  @Throws(Exception::class)
  private fun onCheckServerStatusError(result: String) {
    val serverStatusEntity: ServerStatusEntity<*>? = gson?.fromJson(result, ServerStatusEntity::class.java)
    parseServerStatusEntity(serverStatusEntity)
  }

  private fun <ResultType> processParseResult(result: ResultType) {
    val api : H2Api<SubClass, T> = this
    // Parsing runs in the background and the outcome is delivered in setOnResult. An ApiException
    // keeps its code; any other exception becomes PARSE_API_FAIL and its message is lost.
    CoroutinesManager<ParsedResult<T>>().setDoInBackground {
      val parsedResult = ParsedResult<T>()
      val gsonLocal = gson
      if (gsonLocal != null) {
        try {
          // ResultType is ByteArray
          if (result is ByteArray) {
            val resultByteArray = result as ByteArray
            // Gson serialises the byte array as a JSON array of numbers.
            logger?.log("${api.javaClass.simpleName}: ${gsonLocal.toJson(result)}")
            parsedResult.result = parseResult(resultByteArray)
          }
          // ResultType is String
          else {
            logger?.log("${api.javaClass.simpleName}: $result")
            // Only String and ByteArray reach here, from the two onRequestSuccess overloads.
            parsedResult.result = parseResult(gsonLocal, result as String)
          }
        }
        catch (ee: Exception) {
          parsedResult.exception = if (ee is ApiException) {
            ee
          } else {
            ApiException(ApiErrorCode.PARSE_API_FAIL, "Parse status data error.")
          }
        }
      } else {
        parsedResult.exception = ApiException(ApiErrorCode.PARSE_API_FAIL, "Failed to get gson.")
      }

      parsedResult
    }.setOnResult {
      val exceptionLocal = it.exception
      if (exceptionLocal != null) {
        api.onApiFail(exceptionLocal.errorCode, exceptionLocal.message ?: "")
      } else {
        onSuccess(it)
      }
    }.start()
  }

  private fun onSuccess(parsedResult: ParsedResult<T>) {
    parsedResult.let {
      val result = it.result
      if (result != null) {
        onApiSuccess(result)
      } else {
        // A parser returning null is reported as INVALID_API_FORMAT rather than as success.
        onApiFail(ApiErrorCode.INVALID_API_FORMAT, "Result null.")
      }
    }
  }

  /**
   * Exceptions area
   */
  private data class ParsedResult<Result> (
    var result: Result? = null,
    var exception: ApiException? = null
  )

  class ApiException(val errorCode: Int, errorMessage: String):
      Exception(errorMessage) {
    /**
     * Example: endpoint "x" with code 3 and message "m" gives "[x][AUTHENTICATION_ERROR]: m". An
     * unnamed code 42 gives "[x][42]: m".
     */
    constructor(endpoint: String, errorCode: Int, errorMessage: String):
        this(errorCode, "[$endpoint][${ApiErrorCode.codeToName(errorCode)}]: $errorMessage")
  }

  /********* OpenMethods start *********/
  protected abstract fun getApiUrl(): String

  protected fun getBaseUrl(): String {
    return getServerUrl()
  }

  /** The same base URL, for subclasses that read it as a property. */
  protected val baseUrl: String
    @JvmName("baseUrlValue") get() = getServerUrl()

  /**
   * This mapping method will map from the error code in server status to error code in client
   */
  @Suppress("MemberVisibilityCanBePrivate")
  protected open fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
    // Server codes 0 to 7 have the same numeric values as the client constants. -206 passes
    // through unchanged, and any other code becomes UNKNOWN_SERVER_ERROR.
    return when (returnCode) {
      0 -> ApiErrorCode.NO_ERROR
      1 -> ApiErrorCode.INVALID_REQUEST_ERROR
      2 -> ApiErrorCode.INVALID_METHOD_ERROR
      3 -> ApiErrorCode.AUTHENTICATION_ERROR
      4 -> ApiErrorCode.VALIDATION_ERROR
      5 -> ApiErrorCode.NOT_FOUND_ERROR
      6 -> ApiErrorCode.FORBIDDEN_ERROR
      7 -> ApiErrorCode.INTERNAL_SERVER_ERROR
      ApiErrorCode.ENDPOINT_UPDATE_REQUIRED -> ApiErrorCode.ENDPOINT_UPDATE_REQUIRED
      else -> ApiErrorCode.UNKNOWN_SERVER_ERROR
    }
  }

  protected open fun getExtendUrlParameters(parameterMap: MutableMap<String, String>) {

  }

  override fun getHeaders(headerMap: MutableMap<String, String>) {
    headerMap["X-Device-Id"] = deviceId ?: ""
    headerMap["X-App-Version"] = appVersion ?: ""
    headerMap["User-agent"] = userAgent ?: ""
    if (isRequiredLogin()) {
      // The token is requested only for calls needing login; getAccessToken throws if no
      // LoginStatusProvider is set.
      headerMap["X-Access-Token"] = getAccessToken()
    }
  }

  override fun getParameter(parameterMap: MutableMap<String, String>) {

  }

  override fun getRequestFile(parameterMap: MutableMap<String, File>) {

  }

  protected open fun isRequiredLogin(): Boolean {
    return true
  }

  protected open fun onApiFail(errorCode: Int, errorMessage: String) {
    // Every failure is reported to the crash reporter, including cancellations and timeouts,
    // before the listeners run.
    val epUrl = this.getApiUrl()
    CrashReporter.getCrashlytics()?.run {
      setCustomKey("api_endpoint", epUrl)
      setCustomKey("error_code", errorCode)
      setCustomKey("error_code_string", ApiErrorCode.codeToName(errorCode))
      setCustomKey("error_message", errorMessage)
      recordException(ApiException(epUrl, errorCode, errorMessage))
    }

    // Both listener styles are invoked if both are set.
    apiErrorListener?.onError(errorCode, errorMessage)
    _apiErrorListener?.invoke(errorCode, errorMessage)
  }

  protected open fun onApiSuccess(parsedResult: T) {
    apiListener?.onSuccess(parsedResult)
    _apiListener?.invoke(parsedResult)
  }

  /**
   * Override to change the request body
   */
  override fun getRequestBody(): String {
    return ""
  }

  @Throws(Exception::class)
  protected abstract fun parseResult(gson: Gson, result: String): T?

  @Throws(Exception::class)
  protected open fun parseResult(result: ByteArray): T {
    // The cast is unchecked because of erasure. A non-ByteArray T fails only where the value is
    // used.
    return result as T // Return the raw bytes
  }

  @Throws(ApiException::class)
  protected open fun parseServerStatusEntity(serverStatusEntity: ServerStatusEntity<*>?) {
    // A null entity or a missing returnCode is treated as no error and returns normally.
    if (serverStatusEntity == null) return
    val returnCode = serverStatusEntity.returnCode
    if (returnCode != null) { //valid server json format
      val errorCode = getErrorCodeFromServerStatusEntity(returnCode)
      if (errorCode != ApiErrorCode.NO_ERROR) { //error at server
        if (errorCode == ApiErrorCode.ENDPOINT_UPDATE_REQUIRED) {
          // The update handlers run before the throw, so the caller still receives
          // ENDPOINT_UPDATE_REQUIRED as a failure.
          handleEndpointUpdate(serverStatusEntity)
        }
        // A non-blank error field wins over message; if both are null the message is empty.
        val errorMessage: String = if (serverStatusEntity.error.isNullOrBlank()) {
          ((serverStatusEntity.message)?: "")
        } else {
          (serverStatusEntity.error)?: ""
        }
        throw ApiException(errorCode, errorMessage)
      }
    }
  }

  override fun onRequestSuccess (result: String) {
    // isLoading is cleared before parsing starts, so it is already false while the background
    // parse runs.
    isLoading = false
    this.processParseResult(result)
  }

  override fun onRequestSuccess (result: ByteArray) {
    isLoading = false
    this.processParseResult(result)
  }

  override fun onRequestFail (errorCode: Int, result: String) {
    logger?.log("onRequestFail($errorCode): $result")
    isLoading = false
    // With no listener of either kind, the failure is dropped entirely. onApiFail does not run, so
    // nothing reaches the crash reporter either.
    if (listOfNotNull(apiErrorListener, _apiErrorListener).isEmpty()) {
      return
    }
    // Error codes reported by the request layer
    when (errorCode) {
      // These request-layer codes map straight to client codes and skip both the online check and
      // the status parsing.
      2147483645 -> onApiFail(ApiErrorCode.SOCKET_TIMEOUT_ERROR, result)
      2147483644 -> onApiFail(ApiErrorCode.PARSE_API_FAIL, result)
      2147483643 -> onApiFail(ApiErrorCode.API_CANCELED, result)
      else -> {

        // Check if network is connected
        val isOnline = networkStatusProvider?.isOnline() ?: true
        if (!isOnline) {
          onApiFail(ApiErrorCode.NETWORK_NOT_AVAILABLE, "The Internet connection appears to be offline")
          return
        }

        // Check through server status entity
        val api : H2Api<SubClass, T> = this
        CoroutinesManager<ParsedResult<T>>().setDoInBackground {
          val parsedResult = ParsedResult<T>()
          try {
            // A body that is not valid status JSON throws and becomes PARSE_API_FAIL. If gson is
            // null, fromJson is skipped, the entity is null and the result falls through to
            // UNKNOWN_SERVER_ERROR.
            api.onCheckServerStatusError(result)
          } catch (ee: Exception) {
            parsedResult.exception = if (ee is ApiException) {
              ee
            } else {
              ApiException(ApiErrorCode.PARSE_API_FAIL, "Parse status data error.\nresult: $result")
            }
          }

          parsedResult
        }.setOnResult {
          val exceptionLocal = it.exception
          if (exceptionLocal != null) {
            api.onApiFail(exceptionLocal.errorCode, exceptionLocal.message ?: "")
          } else {
            // The body parsed but carried no error code, or a null or missing returnCode.
            api.onApiFail(ApiErrorCode.UNKNOWN_SERVER_ERROR, "result: $result")
          }
        }.start()
      }
    }
  }
  /********* OpenMethods end *********/

  @Suppress("MemberVisibilityCanBePrivate")
  override fun getContentType(): ContentType = ContentType.FORM

  override fun getTimeout(): Long {
    return TIMEOUT
  }

  override fun getUrl(): String {
    // Any extra parameters from getExtendUrlParameters are appended as a query string after the
    // endpoint URL.
    return getApiUrl() + getUrlParameters()
  }

  private var apiListener: SuccessCallback<T>? = null
  private var apiErrorListener: ErrorCallback? = null

  // Alternatively
  private var _apiListener: ((T) -> Unit)? = null
  private var _apiErrorListener: ((Int, String) -> Unit)? = null

  /********* Constants start *********/
  open class ApiErrorCode {
    companion object {
      /**
       * Device error code
       */
      /**
       * Error when server failed
       */
      const val UNKNOWN_SERVER_ERROR = -10001
      /**
       * Error when time out
       */
      const val SOCKET_TIMEOUT_ERROR = -10002
      /**
       * Error when no internet
       */
      const val NETWORK_NOT_AVAILABLE = -10003

      /**
       * Error when invalid format
       */
      const val INVALID_API_FORMAT = -10004

      /**
       * Error when parsing failed
       */
      const val PARSE_API_FAIL = -10005

      /**
       * Error when cancel api call
       */
      const val API_CANCELED = -10006

      /**
       * Server error code
       */
      const val NO_ERROR = 0
      const val INVALID_REQUEST_ERROR = 1
      const val INVALID_METHOD_ERROR = 2
      const val AUTHENTICATION_ERROR = 3
      const val VALIDATION_ERROR = 4
      const val NOT_FOUND_ERROR = 5
      const val FORBIDDEN_ERROR = 6
      const val INTERNAL_SERVER_ERROR = 7
      const val ENDPOINT_UPDATE_REQUIRED = -206

      fun codeToName(code: Int): String {
        return when (code) {
          UNKNOWN_SERVER_ERROR -> "UNKNOWN_SERVER_ERROR"
          SOCKET_TIMEOUT_ERROR -> "SOCKET_TIMEOUT_ERROR"
          NETWORK_NOT_AVAILABLE -> "NETWORK_NOT_AVAILABLE"
          INVALID_API_FORMAT -> "INVALID_API_FORMAT"
          PARSE_API_FAIL -> "PARSE_API_FAIL"
          API_CANCELED -> "API_CANCELED"
          NO_ERROR -> "NO_ERROR"
          INVALID_REQUEST_ERROR -> "INVALID_REQUEST_ERROR"
          INVALID_METHOD_ERROR -> "INVALID_METHOD_ERROR"
          AUTHENTICATION_ERROR -> "AUTHENTICATION_ERROR"
          VALIDATION_ERROR -> "VALIDATION_ERROR"
          NOT_FOUND_ERROR -> "NOT_FOUND_ERROR"
          FORBIDDEN_ERROR -> "FORBIDDEN_ERROR"
          INTERNAL_SERVER_ERROR -> "INTERNAL_SERVER_ERROR"
          ENDPOINT_UPDATE_REQUIRED -> "ENDPOINT_UPDATE_REQUIRED"
          else -> "$code"
        }
      }
    }
  }
  /********* Constants end *********/

  /********* Interfaces start *********/
  interface DomainProvider {
    fun resolveDomainUrl(domainType: ServerType): String
  }

  interface LoginStatusProvider {
    fun isLoggedIn(): Boolean
    fun getAccessToken2(): String
  }

  interface NetworkStatusProvider {
    fun isOnline(): Boolean
  }

  interface SystemAttributeHandler {
    fun getUserAgent(): String
    fun getDeviceId(): String
    fun getAppVersion(): String
    fun getGson(): Gson
  }

  interface ServerUrlUpdateHandler {
    fun onServerUrlUpdate(entity: EndPointEntity?)
  }

  interface ServiceKeyUpdateHandler {
    fun onServiceKeyUpdate(serviceKey: String?)
  }
/********* Interfaces end *********/
}
