/*
 * Sends user feedback and queries an ad switch through Repository on the IO dispatcher. Each
 * result is then published to its own LiveData on the main thread for observers.
 */
package com.galnero.fault

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.software.base.BaseViewModel
import com.software.network.Repository
import com.software.network.pojo.BaseResult
import com.software.network.pojo.FeedBackParam
import com.software.network.pojo.QryAdSwitchResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class FeedBackViewModel(application: Application) : BaseViewModel(application) {

    val liveData = MutableLiveData<BaseResult>()
    val qryAdSwitchLiveData = MutableLiveData<QryAdSwitchResult>()

    fun feedBack(content: String, contactNum: String) {
        launch(Dispatchers.IO) {
            val param = FeedBackParam()
            param.content = content
            param.phone = contactNum
            // The content and contact number are serialized with Gson into a request body labelled
            // as UTF-8 JSON.
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val jsonBody = Gson().toJson(param)
            val requestBody = jsonBody.toRequestBody(mediaType)
            val result = async { Repository.feedBack(requestBody) }.await()
            // LiveData.value may only be set on the main thread, so the result is handed to
            // Dispatchers.Main before it is published.
            withContext(Dispatchers.Main) {
                liveData.value = result
            }
        }
    }

    /**
     * Results land in qryAdSwitchLiveData, which is kept separate from feedback results.
     */
    fun qryAdSwitch(pkg: String, version: Int) {
        launch(Dispatchers.IO) {
            val result = async { Repository.qryAdSwitch(pkg, version) }.await()
            withContext(Dispatchers.Main) {
                qryAdSwitchLiveData.value = result
            }
        }
    }

}
