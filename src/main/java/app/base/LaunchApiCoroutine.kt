/*
 * Runs a suspend API block and, on any failure, converts the throwable to an ApiException through
 * the view model. The optional onError callback runs first on the caller's context. Then, on the
 * main thread, it either shows a toast or hands the error to the view model.
 */
package app.base

import app.di.ApiException
import common.toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchApiCoroutine(
    private val block: suspend () -> Unit,
    private val viewModel: BaseViewModel,
    private val onError: ((apiError: ApiException) -> Unit)?,
    private val showToast: Boolean,
    private val ignoreError: Boolean,
) {
    suspend operator fun invoke() {
        runCatching { block() }
            .onFailure { throwable ->
                viewModel.toApiException(throwable).also { apiException ->
                    onError?.invoke(apiException)

                    withContext(Dispatchers.Main) {
                        // A toast takes precedence; ignoreError matters only when showToast is
                        // false.
                        if (showToast) {
                            ToastUtil.show(apiException.errorMessage, 0)
                        } else if (!ignoreError) {
                            viewModel.showError(apiException)
                        }
                    }
                }
            }
    }
}
