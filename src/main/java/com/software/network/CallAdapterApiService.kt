/*
 * Declares the Retrofit endpoints for billing, plans, payments, feedback, login, the user profile
 * and ad switches. Every method returns a Deferred, so the Retrofit instance needs a call adapter
 * that produces Deferred, and callers await the result. Paths have no leading slash, so they
 * resolve against the path of the base URL.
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

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CallAdapterApiService {

    @GET("api/v1/bill")
    fun bill(): Deferred<BillResult>

    @GET("api/v1/plan")
    fun plan(): Deferred<PlanResult>

    /**
     * The plan id is inserted into the path, e.g. id 3 gives
     * api/v1/servicePlan/3/action/payWithAlipay.
     */
    @POST("api/v1/servicePlan/{servicePlanId}/action/payWithAlipay")
    fun aliPay(
        @Path("servicePlanId") id: Int,
        @Body body: RequestBody
    ): Deferred<AliPayResult>

    @POST("api/v1/servicePlan/{servicePlanId}/action/payWithWechat")
    fun wxPay(
        @Path("servicePlanId") id: Int,
        @Body body: RequestBody
    ): Deferred<WxPayResult>

    @POST("restoration-xffx/api/v1/feedback")
    fun feedback(@Body body: RequestBody): Deferred<FeedBackResult>


    /**
     * Retrofit applies this Content-Type to the body, overriding whatever media type the
     * RequestBody carries.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("api/v1/oauth/wechat/login_with_info")
    fun login(@Body body: RequestBody): Deferred<LoginResult>

    @POST("api/v1/oauth/qq/login")
    fun qqLogin(@Body body: RequestBody): Deferred<LoginResult>

    @GET("api/v1/folk/me")
    fun folkMe(): Deferred<UserResult>

    @GET("api/v1/variable")
    fun qryConfigAsync(): Deferred<BaseResult>

    @GET("app/getAllAdsStatus")
    @Headers("domain:PI")
    fun qryAdSwitch(@Query("package")pkg :String, @Query("version")  version :Int): Deferred<QryAdSwitchResult>


    @POST("api/v1/folk")
    fun folk(@Body body: RequestBody): Deferred<BaseResult>


}
