/*
 * Fetches plans from Repository on the IO dispatcher and delivers them through LiveData set on the
 * main thread.
 */
package com.software.network.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.software.base.BaseViewModel
import com.software.network.Repository
import com.software.network.pojo.PlanResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanViewModel(application: Application) : BaseViewModel(application) {

    // 获取套餐列表
    fun getPlanList(): MutableLiveData<PlanResult> {
        // Each call makes new LiveData, which stays empty until the fetch completes.
        val data = MutableLiveData<PlanResult>()
        launch(Dispatchers.IO) {
            val result = async { Repository.plan() }.await()
            // setValue must run on the main thread, hence the switch away from IO.
            withContext(Dispatchers.Main) { data.value = result }
        }
        return data
    }
}
