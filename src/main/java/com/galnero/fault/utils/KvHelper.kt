/*
 * Wraps one MMKV store with typed set and get methods for Int, String, Boolean, Long, Float,
 * Double and string sets. The constructor initializes MMKV with the given context and opens the
 * store, and every method reads or writes that one instance. Getters pass their defValue to MMKV,
 * which returns it when the key is absent.
 */
package com.galnero.fault.utils

import android.content.Context
import android.util.Log

import com.tencent.mmkv.MMKV

/**
 * 快速保存键值对帮助类
 */
class KvHelper(context: Context) {
    private lateinit var mKv: MMKV      //键值对象
    init {
        //MMKV 的初始化
        val kvDir = MMKV.initialize(context);
        Log.d(TAG, "kv dir: $kvDir")

        // Opens the default store in multi-process mode with "file_key" as the second argument. !!
        // throws if MMKV returns null.
        mKv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "file_key")!!
    }

    companion object {
        @JvmStatic
        private var TAG = "kv"
    }

    private val context = context

    //保存数据
    fun setInt(key: String, value: Int) {
        mKv.encode(key, value)
    }

    //获取数据
    fun getInt(key: String, defValue: Int = 0): Int {
        return mKv.decodeInt(key, defValue)
    }

    fun setString(key: String, value: String) {
        mKv.encode(key, value)
    }

    fun getString(key: String, defValue: String = ""): String {
        // A null from MMKV becomes an empty string rather than defValue.
        return mKv.decodeString(key, defValue) ?: ""
    }

    fun setBoolean(key: String, value: Boolean) {
        mKv.encode(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return mKv.decodeBool(key, defValue)
    }

    fun setLong(key: String, value: Long) {
        mKv.encode(key, value)
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return mKv.decodeLong(key, defValue)
    }

    fun setFloat(key: String, value: Float) {
        mKv.encode(key, value)
    }

    fun getFloat(key: String, defValue: Float = 0.0F): Float {
        return mKv.decodeFloat(key, defValue)
    }

    fun setDouble(key: String, value: Double) {
        mKv.encode(key, value)
    }

    fun getDouble(key: String, defValue: Double = 0.0): Double {
        return mKv.decodeDouble(key, defValue)
    }

    fun setStringSet(key: String, set: Set<String>) {
        mKv.encode(key, set)
    }

    fun getStringSet(key: String, defValue: Set<String>): Set<String> {
        // !! throws if MMKV returns null instead of a set.
        return mKv.decodeStringSet(key, defValue)!!
    }
}
