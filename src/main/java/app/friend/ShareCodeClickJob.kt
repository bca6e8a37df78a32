/*
 * Suspendable job that reports a click on the given share code text straight to the friend API.
 */
package app.friend

import app.di.RetrofitUtil

class ShareCodeClickJob(private val repository: FriendRepository,private val shareCodeText: String) {
    suspend operator fun invoke() = RetrofitUtil.create(FriendApi::class.java).recordShareClick(shareCodeText)
}
