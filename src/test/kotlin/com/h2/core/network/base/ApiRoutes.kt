package com.h2.core.network.base

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** Answers each request by the start of its path ([bodies]), anything else with an empty success. */
fun MockWebServer.answer(vararg bodies: Pair<String, String>) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val body = bodies.firstOrNull { request.path.orEmpty().startsWith(it.first) }?.second
            return MockResponse().setBody(body ?: """{"return_code":0,"data":{}}""")
        }
    }
}

/** The first request (within ten seconds) whose path starts with [path] and that [matches]. */
fun MockWebServer.takeRequestTo(path: String, matches: (RecordedRequest) -> Boolean = { true }): RecordedRequest {
    while (true) {
        val request = takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
        if (request.path.orEmpty().startsWith(path) && matches(request)) return request
    }
}

/** Runs [block] off the main thread while the main looper (where request callbacks land) keeps running. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> awaitSuspending(block: suspend () -> T): T {
    val result = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO) { block() }
    awaitMain { result.isCompleted }
    return kotlinx.coroutines.runBlocking { result.await() }
}
