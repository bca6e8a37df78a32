/*
 * Sends the stored tag and content to PopShowService.fetchPopShow, run through requestApi on the
 * caller's coroutine scope.
 */
package app.common

import app.di.RetrofitUtil
import app.util2.requestApi
import kotlinx.coroutines.CoroutineScope

class CommonShowPopCoroutine(
    private val tag: String,
    private val content: String
) {
    suspend operator fun invoke(viewModelScope: CoroutineScope) {
        viewModelScope.requestApi(true) {
            RetrofitUtil.create(PopShowService::class.java).fetchPopShow(tag, content)
        }
    }
}
