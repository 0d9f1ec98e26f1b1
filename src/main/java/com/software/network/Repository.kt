/*
 * Exposes each remote call of ApiSource.callAdapterInstance as a suspend function that returns the
 * parsed result or null. Every method follows one path: switch to Dispatchers.Main, call the
 * adapter method with the same arguments, then await its result and hand it back. Any Throwable is
 * printed and turned into null, including the one raised when the adapter instance is null.
 * Callers must therefore treat null as failure.
 */
package com.software.network

import com.software.network.pojo.AliPayResult
import com.software.network.pojo.BaseResult
import com.software.network.pojo.BillResult
import com.software.network.pojo.FeedBackResult
import com.software.network.pojo.LoginResult
import com.software.network.pojo.PlanResult
import com.software.network.pojo.QryAdSwitchResult
import com.software.network.pojo.UserResult
import com.software.network.pojo.WxPayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Holds no state of its own. Every method reads the shared ApiSource.callAdapterInstance at call
 * time, so that instance must be set before the first call for any result to be non-null.
 */
object Repository {

    suspend fun login(body: RequestBody): LoginResult? {
        // withContext returns the value of its block, so whichever branch of the try finishes (the
        // response or null) becomes the function's return value.
        return withContext(Dispatchers.Main) {
            try {
                // If callAdapterInstance is null, the !! throws a NullPointerException inside the
                // try. The catch below turns it into null, just like a network or parsing failure.
                ApiSource.callAdapterInstance!!.login(body).await()
            } catch (e: Throwable) {
                // The error is only printed and no detail reaches the caller, which sees the same
                // null for every kind of failure.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Same pattern as login, with the body passed unchanged to the adapter's qqLogin.
     */
    suspend fun qqLogin(body: RequestBody): LoginResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.qqLogin(body).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun folk(body: RequestBody): BaseResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.folk(body).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Takes no arguments, so the adapter call carries no request body.
     */
    suspend fun bill(): BillResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.bill().await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun plan(): PlanResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.plan().await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * planId and body are forwarded unchanged, in that order, to the adapter's wxPay.
     */
    suspend fun wxPay(planId: Int, body: RequestBody): WxPayResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.wxPay(planId, body).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Mirrors wxPay but returns an AliPayResult from the adapter's aliPay.
     */
    suspend fun aliPay(planId: Int, body: RequestBody): AliPayResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.aliPay(planId, body).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Delegates to the adapter's feedback method, whose name differs in case from this one.
     */
    suspend fun feedBack(body: RequestBody): FeedBackResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.feedback(body).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun folkMe(): UserResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.folkMe().await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    suspend fun qryConfigAsync(): BaseResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.qryConfigAsync().await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * pkg and version go straight to the adapter with no check here, so an empty pkg is sent as it
     * is.
     */
    suspend fun qryAdSwitch(pkg: String, version: Int): QryAdSwitchResult? {
        return withContext(Dispatchers.Main) {
            try {
                ApiSource.callAdapterInstance!!.qryAdSwitch(pkg, version).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }
}
