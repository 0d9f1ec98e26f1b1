/*
 * Holds process-wide network settings in a companion object, plus an OkHttpClient.Builder that
 * clients are built from. The token interceptor reads sTOKEN and sUSER_AGENT on every request, so
 * changing them affects later requests without rebuilding the client.
 */
package com.software.network

import android.text.TextUtils

import com.briberel.android.comm.utils.HttpsUtils
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ApiSource {

    companion object {

        val httpLoggingInterceptor: LoggingInterceptor = LoggingInterceptor.Builder()
            .setLevel(Level.NONE)
            .build()

        @JvmField
        var callAdapterInstance: CallAdapterApiService? = null
        var baseUrl = ""
        var sTOKEN = ""

        var sUSER_AGENT = ""


        var mTokenInterceptor: Interceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request: Request = chain.request()
                // With no token, the request goes out untouched, its User-Agent included; only
                // requests that carry a token get the replaced User-Agent.
                if (TextUtils.isEmpty(sTOKEN)) {
                    return chain.proceed(request)
                }

                // header() replaces any existing Authorization value, and removing User-Agent
                // before adding it leaves exactly one trimmed value.
                var builder = request.newBuilder()
                    .header("Authorization", "Bearer $sTOKEN")
                    .removeHeader("User-Agent")
                builder.addHeader("User-Agent", sUSER_AGENT.trim())
                return chain.proceed(builder.build())
            }
        }

        var sslParams = HttpsUtils.getSslSocketFactory(null, null, null)

        /**
         * The logging interceptor is added first, so it sees each request before the token
         * interceptor sets its headers.
         */
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(mTokenInterceptor)
            .followRedirects(true)
            .followSslRedirects(true)

    }






}
