/*
 * Helpers for checking whether the installed app is debuggable, reading a process name by pid from
 * the proc filesystem, and testing a collection for null or emptiness; each call stands alone with
 * no shared state.
 */
package com.software.base.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object CommUtil {
    /**
     * 判断当前 APK 是否是 Debug 还是 Release
     * 通过 ApplicationInfo.FLAG_DEBUGGABLE 判断
     *
     * @param context 上下文环境
     */
    fun isApkInDebug(context: Context): Boolean {
        return try {
            val info: ApplicationInfo =
                context.getApplicationInfo()
            // Infix and binds tighter than !=, so the flag bit is masked before the comparison;
            // any error while reading the info yields false.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }


    // 从 /proc/<pid>/cmdline 读取进程名，失败时返回 null
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName =
                    processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }



    fun isEmpty(coll: Collection<*>?): Boolean {
        return coll == null || coll.isEmpty()
    }


}
