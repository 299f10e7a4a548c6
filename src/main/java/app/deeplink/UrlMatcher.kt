package app.deeplink

import android.net.Uri

/**
 * URL 命中判定：不做 scheme/host/port 拆解，pattern 是「片段」而非「完整 URL」，
 * 以子字串方式比對。
 *
 * 比對語義：
 * - Input 先做 [Uri.decode]（折疊 `%2F` 等編碼）。
 * - **大小寫不敏感**：以 `ignoreCase = true` 比對。
 */
object UrlMatcher {

    /**
     * pattern 是否出現在 [input] 裡（[input] 先 [Uri.decode]，不分大小寫）。
     *
     * @return 命中為 true
     */
    fun matches(input: String, pattern: String): Boolean =
        containsIgnoreCase(input, pattern)

    /**
     * Uri.decode 後以 [String.contains] 不分大小寫比對。
     */
    private fun containsIgnoreCase(input: String, pattern: String): Boolean =
        Uri.decode(input).contains(pattern, ignoreCase = true)
}
