/*
 * A Timber debug tree whose log method writes priority, tag, message and any throwable's message
 * as one info-level line under the class's simple name.
 */
package com.galnero.fault

import android.util.Log

import timber.log.Timber

class LogTree : Timber.DebugTree() {

    companion object {
        private val TAG = LogTree::class.simpleName
    }

    override fun isLoggable(priority: Int): Boolean = false

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        var content = "priority: $priority tag: $tag message: $message exception: ${t?.message}"
        Log.i(TAG, content)
    }
}
