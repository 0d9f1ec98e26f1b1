/*
 * Bridges a Retrofit Call into a coroutine: await enqueues the call and suspends until a callback
 * resumes the continuation with the body or an exception.
 */
@file:JvmName("ApiSourceKt")

package com.software.network

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun <T> Call<T>.await(): T {
    return suspendCancellableCoroutine {
        // Cancelling the coroutine also cancels the HTTP call, and prints the cancellation cause
        // when there is one.
        it.invokeOnCancellation {
            it?.printStackTrace()
            cancel()
        }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                it.resumeWithException(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // A successful response with an empty body resumes with an exception, as a
                    // failure does.
                    val body = response.body()
                    if (body == null) {
                        it.resumeWithException(NullPointerException("Response body is null: $response"))
                    } else {
                        it.resume(body)
                    }
                } else {
                    // A non-2xx response becomes a plain Throwable whose message is the response's
                    // string form, which includes the status code and the URL.
                    it.resumeWithException(Throwable("${response}"))
                }
            }
        })
    }
}
