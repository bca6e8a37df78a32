/*
 * Deletes a memory, then posts a fresh object to dataList so its observers are notified.
 */
package app.memory.play

suspend fun MemoryViewModel.deleteMemoryContinuation(ownerId: String, id: String) {
    store.value.delMemory(ownerId, id)
    dataList.value.postValue(Any())
}
