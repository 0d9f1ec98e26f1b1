/*
 * Rewrites the scheme, host and port of each request that carries a "domain" header, picking one
 * of two fixed base URLs by the header's value, and removes that header before passing the request
 * on. Requests without the header go through the chain unchanged, as do requests whose chosen base
 * URL does not parse.
 */
package com.galnero.fault

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

/**
 * 切换全局base url
 *
 */
class ChangeBaseUrlInterceptor : Interceptor {
    companion object {
        private const val DOMAIN = "domain"
        private const val NOW_DOMAIN = "PI"
        const val BASE_URL = "https://api.service-one.example/"
        private const val NOW_BASE_URL = "https://www.service-two.example/"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url
        val builder = request.newBuilder()
        //从request中获取headers，通过给定的nameString
        val values = request.headers(DOMAIN)
        if (values != null && values.isNotEmpty()) {
            //删除原有配置中的值
            builder.removeHeader(DOMAIN)
            //获取设置的host值
            val headValue = values[0]
            Timber.d("headValue: $headValue")
            //创建一个新的HttpUrl
            var httpUrl: HttpUrl? = null
            // Only the exact value "PI" selects the second host; any other value, including an
            // empty one, falls back to BASE_URL.
            when (headValue) {
                NOW_DOMAIN -> {
                    httpUrl = NOW_BASE_URL.toHttpUrlOrNull()
                }
                else -> {
                    httpUrl = BASE_URL.toHttpUrlOrNull()
                }
            }
            //重建新的HttpUrl
            val newFullUrl = httpUrl?.let {
                url
                    .newBuilder()
                    .scheme(it.scheme)
                    .host(it.host)
                    .port(it.port)
                    .build()
            }
            if (newFullUrl != null) {
                return chain.proceed(builder.url(newFullUrl).build())
            }
        }
        return chain.proceed(request)
    }
}
