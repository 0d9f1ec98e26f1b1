/*
 * Keeps one KvHelper and exposes named getters and setters for saved flags and counters, each tied
 * to a fixed key. initShared must run before any other method, because the lateinit mKvHelper
 * otherwise throws UninitializedPropertyAccessException.
 */
package com.galnero.fault.utils

import android.content.Context

/**
 * 定义快速存储的键值和获取键值的方法
 */
object LocalShared {
    private lateinit var mKvHelper: KvHelper

    private const val FIRST_LOGIN = "FIRST_LOGIN"
    private const val FREE_NUM = "FREE_NUM"  //剩余免费次数

    private const val HP_SWITCH = "HP_SWITCH"
    private const val SPLASH_AD_SWITCH = "SPLASH_AD_SWITCH"
    private const val BANNER_AD_SWITCH = "BANNER_AD_SWITCH"
    private const val PRAISE_AD_SWITCH = "PRAISE_AD_SWITCH"

    @JvmStatic
    fun initShared(context: Context) {
        // Each call builds a new KvHelper, which initializes MMKV again and replaces the previous
        // helper.
        mKvHelper = KvHelper(context)
    }

    /**
     * 是否首次启动
     */
    fun setFirstLogin(firstLogin: Boolean){
        mKvHelper.setBoolean(FIRST_LOGIN, firstLogin)
    }

    fun getFirstLogin(): Boolean{
        // Defaults to true, so an install that has never called setFirstLogin reads as a first
        // launch.
        return mKvHelper.getBoolean(FIRST_LOGIN, true)
    }

    /**
     * 剩余免费次数
     */
    //增

    fun setFreeNum(num: Int){
        mKvHelper.setInt(FREE_NUM, num)
    }

    //查
    fun getFreeNum(): Int{
        // Reads 0 until setFreeNum stores a value. The count is stored exactly as given.
        return mKvHelper.getInt(FREE_NUM)
    }

    @JvmStatic
    fun setHpSwitch(on: Boolean) {
        mKvHelper.setBoolean(HP_SWITCH, on)
    }

    @JvmStatic
    fun getHpSwitch(): Boolean {
        // Unset switches read false, the helper's default. The same holds for the splash, banner
        // and praise switches below.
        return mKvHelper.getBoolean(HP_SWITCH)
    }

    /**
     * 开屏广告开关
     */
    @JvmStatic
    fun setSplashAdSwitch(on: Boolean) {
        mKvHelper.setBoolean(SPLASH_AD_SWITCH, on)
    }

    @JvmStatic
    fun getSplashAdSwitch(): Boolean {
        return mKvHelper.getBoolean(SPLASH_AD_SWITCH)
    }

    @JvmStatic
    fun setBannerAdSwitch(on: Boolean) {
        mKvHelper.setBoolean(BANNER_AD_SWITCH, on)
    }

    @JvmStatic
    fun getBannerAdSwitch(): Boolean {
        return mKvHelper.getBoolean(BANNER_AD_SWITCH)
    }

    @JvmStatic
    fun setPraiseAdSwitch(on: Boolean) {
        mKvHelper.setBoolean(PRAISE_AD_SWITCH, on)
    }

    @JvmStatic
    fun getPraiseAdSwitch(): Boolean {
        return mKvHelper.getBoolean(PRAISE_AD_SWITCH)
    }
}
