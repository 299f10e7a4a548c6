/*
 * Opens users by id, refreshes them and shows progress; the filter ViewModel it returns may be
 * null.
 */
package sellatia

import app.diary.search.DiaryFilterDetailViewModel

interface UserActionView {
    fun showProgress()
    fun openUser(uid: Long)
    fun getUserRecords(): DiaryFilterDetailViewModel?
    fun refreshUsers()
}
