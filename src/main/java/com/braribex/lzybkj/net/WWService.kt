/*
 * Declares a Retrofit GET call for IP lookup, decoded into WWIPResponseDataBean.
 */
package com.braribex.lzybkj.net

import retrofit2.Call
import retrofit2.http.GET

// IP 查询接口
interface WWService {
    @GET("632-1?appKey=YOUR_APP_KEY")
    fun IPWWSearchRequest(): Call<WWIPResponseDataBean>
}
