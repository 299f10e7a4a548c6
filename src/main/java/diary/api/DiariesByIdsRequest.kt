/*
 * Fetches diaries by id; joinToString's default separator turns [1, 2] into "1, 2".
 */
package diary.api

internal class DiariesByIdsRequest(
    private val diaryIds: List<Long>
) : DiaryApiRequest() {

    override fun getApiUrl(): String = baseUrl + "/v2/diaries?ids=" + diaryIds.joinToString()
}
