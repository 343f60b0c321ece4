/*
 * Declares the two oil endpoints and wraps them in one lazily built client for the process; both
 * calls are suspend functions, so they must run inside a coroutine.
 */
package com.braribex.lzybkj.net

import retrofit2.http.GET
import retrofit2.http.Query

// 油价接口
interface OilService {
    @GET("oil/price")
    suspend fun price(@Query("area") area: String): OilBean?

    @GET("oil/history")
    suspend fun history(@Query("key") key: String): List<OilListBean>?
}

class NetworkClient private constructor() {
    private val service = WWServiceCardCreator.create(OilService::class.java)

    suspend fun appOilRequest(area: String): OilBean? = service.price(area)

    suspend fun appOilListRequest(key: String): List<OilListBean>? = service.history(key)

    companion object {
        // by lazy is synchronized by default, so concurrent first reads share one instance.
        val instance: NetworkClient by lazy { NetworkClient() }
    }
}
