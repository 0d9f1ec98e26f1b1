package com.software.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A view model that is a coroutine scope of its own; whatever it launches is cancelled when it is
 * cleared.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope by MainScope() {

    override fun onCleared() {
        super.onCleared()
        // Cancels the MainScope job, and with it every coroutine launched in this scope.
        cancel()
    }
}
