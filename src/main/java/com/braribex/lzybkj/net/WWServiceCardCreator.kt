/*
 * Builds one shared Retrofit instance and hands out service implementations from it. An OkHttp
 * client with two interceptors and uniform timeouts backs the Retrofit builder, which is built
 * once when the object is first used; create then turns interfaces such as WWService into callable
 * clients.
 */
package com.braribex.lzybkj.net

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// API接口请求参数配置
object WWServiceCardCreator {
    /**
     * Applied to connect, write and read alike: 40000 ms is 40 seconds each.
     */
    private const val time = 40000L
    private val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(CommonInterceptor())
        .addInterceptor(LoggingInterceptor())
        .connectTimeout(time, TimeUnit.MILLISECONDS)
        .writeTimeout(time, TimeUnit.MILLISECONDS)
        .readTimeout(time, TimeUnit.MILLISECONDS)

    // Build请求后接口地址
    private val builder = Retrofit.Builder()
        .baseUrl(System.getProperty("lzybkj.baseUrl", "https://route.showapi.com/"))
        .client(httpClient.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())

    // Retrofit 创建
    private val retrofit = builder.build()

    // 创建接口服务实例
    fun <T> create(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
