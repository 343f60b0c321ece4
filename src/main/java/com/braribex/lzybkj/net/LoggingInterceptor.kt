/*
 * Logs the method and URL before each call and the status code after it, and returns the response
 * untouched; if proceed throws, the second log line never appears.
 */
package com.braribex.lzybkj.net

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d("Network", "${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d("Network", "${response.code} ${request.url}")
        return response
    }
}
