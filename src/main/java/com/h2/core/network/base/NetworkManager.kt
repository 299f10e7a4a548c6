/*
 * Configures the shared H2Api state and stores a request executor when constructed, then forwards
 * send and cancel to that executor by tag. The executor lives in the companion object, so a later
 * construction replaces it for every instance. Before any construction, send and cancel do nothing
 * because the executor is null.
 */
package com.h2.core.network.base

import executor.RequestExecutor
import logging.Logger

class NetworkManager(executor: RequestExecutor, handler: H2Api.SystemAttributeHandler, loginStatusProvider: H2Api.LoginStatusProvider, domainProvider: H2Api.DomainProvider, logger: Logger) {

    init {
        Companion.executor = executor
        H2Api.initVars(handler)
        H2Api.initApiFacade(this)
        H2Api.initLogger(logger)
        H2Api.initLoginStatusProvider(loginStatusProvider)
        H2Api.initDomainProvider(domainProvider)
    }

    fun cancel(tag: Any) {
        executor?.cancel(tag)
    }


    fun send(api: ApiRequest2<*>, tag: Any) {
        executor?.execute(api, tag)
    }

    fun setNetworkStatusProvider(networkStatusProvider: H2Api.NetworkStatusProvider) {
        H2Api.initNetworkStatusProvider(networkStatusProvider)
    }

    fun setServerUrlUpdateHandler(serverUrlUpdateHandler: H2Api.ServerUrlUpdateHandler) {
        H2Api.setServerUrlUpdateHandler(serverUrlUpdateHandler)
    }

    companion object {
        private var executor: RequestExecutor? = null
    }
}
