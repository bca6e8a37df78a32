package app.memory.play


/** Loads the user's memories into memoryList; a failure reaches errorData. */
fun MemoryViewModel.loadMemories() {
    launchApi(true) {
        memoryList.postValue(store.value.getMemories().list.orEmpty().toMutableList())
    }
}

/** The pull to refresh reloads the whole list. */
fun MemoryViewModel.refreshMemories() = loadMemories()
