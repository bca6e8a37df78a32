/*
 * Marks a batch of notifications as shown. Each model's notifyId goes through stringOrDefault, and
 * the ids are sent as one comma-joined string to notifyShow inside requestApi on the given scope.
 */
package app.friend

import app.util2.requestApi
import app.util2.stringOrDefault
import com.pelrotia.tietie.friend.NotifyModel
import kotlinx.coroutines.CoroutineScope

class NotifyShowJob(
    private val notifyModels: List<NotifyModel>,
    private val presenter: NotifyServiceHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        scope.requestApi(silent = false) {
            // An empty list makes no call.
            if (notifyModels.isNotEmpty()) {
                val ids = mutableListOf<String>()
                notifyModels.forEach { notifyModel ->
                    ids.add(notifyModel.notifyId.stringOrDefault())
                }
                val service = presenter.serviceHolder.value
                // 以逗号拼接 notifyId
                val builder = StringBuilder("")
                // Commas go only between ids: ids a, b and c give "a,b,c", and a single id gives
                // just that id.
                for (i in 0..ids.lastIndex) {
                    if (i == 0) {
                        builder.append(ids[i])
                    } else {
                        builder.append("," + ids[i])
                    }
                }
                service.notifyShow(builder.toString())
            }
        }
    }
}
