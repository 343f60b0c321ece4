/*
 * Rewrites every outgoing request to ask for JSON in UTF-8, then passes it down the chain.
 */
package com.braribex.lzybkj.net

import okhttp3.Interceptor
import okhttp3.Response

// 所有请求共用的请求头
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under that name.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Charset", "utf-8")
            .build()
        return chain.proceed(request)
    }
}
