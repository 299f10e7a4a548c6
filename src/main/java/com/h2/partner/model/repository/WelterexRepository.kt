/*
 * Fetches a chatbot JWT by turning the callback-based WelterexTokenApi into a suspend call that
 * runs on the injected dispatcher, which defaults to IO.
 */
package com.h2.partner.model.repository

import com.h2.partner.model.api.WelterexTokenApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * AI Chatbot (向日葵)
 */
class WelterexRepository(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * Returns the token from the success callback, or an empty string on failure, so callers must
     * test for empty rather than catch an exception.
     */
    suspend fun getChatbotJwtToken(): String = withContext(dispatcher) {
        // Suspends until one callback resumes it; resuming a second time would throw.
        suspendCoroutine { cn ->
            WelterexTokenApi()
                .success { cn.resume(it) }
                .fail { _, _ -> cn.resume("") }
                .start()
        }
    }
}
