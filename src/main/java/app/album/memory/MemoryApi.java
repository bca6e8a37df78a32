package app.album.memory;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import app.meta.c_2;
import app.meta.e_2;
import app.meta.n_2;

/**
 * Suspend function. The result arrives through the continuation.
 */
public interface MemoryApi {
    @e_2
    @n_2("/ext/tietie/memory/delete")
    Object deleteMemory(@c_2("memoryId") String memoryId, Continuation<? super ApiResponse<Object>> continuation);
}
