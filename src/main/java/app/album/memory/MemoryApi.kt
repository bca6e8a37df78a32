/*
 * Declares two Retrofit calls on memories: one deletes a memory by id and one lists them all.
 */
package app.album.memory

import com.pelrotia.tietie.album.memory.AllMemoryResp
import com.pelrotia.tietie.api.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Suspend function. The result arrives as the ApiResponse.
 */
interface MemoryApi {
    @FormUrlEncoded
    @POST("/ext/tietie/memory/delete")
    suspend fun deleteMemory(@Field("memoryId") memoryId: String): ApiResponse<Any>

    /**
     * Takes no fields, so unlike deleteMemory it is not marked form-encoded.
     */
    @POST("/ext/tietie/memory/list")
    suspend fun memoryList(): ApiResponse<AllMemoryResp>
}
