/*
 * Fetches the full diary list from /v2/diaries using the shared DiaryApiRequest settings.
 */
package diary.api

internal class AllDiariesRequest : DiaryApiRequest() {

    override fun getApiUrl(): String = baseUrl + "/v2/diaries"
}
