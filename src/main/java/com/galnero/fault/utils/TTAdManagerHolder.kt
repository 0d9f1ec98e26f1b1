/*
 * Initializes the TTAdSdk once per process and hands out its TTAdManager. init must run before
 * get, or get throws a RuntimeException. Repeated init calls do nothing once sInit is true.
 */
package com.galnero.fault.utils

import android.content.Context

import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHolder {
    private var sInit: Boolean = false

    @JvmStatic
    fun get(): TTAdManager {
        if (!sInit) {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    @JvmStatic
    fun init(context: Context) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context))
            // Becomes true only after TTAdSdk.init returns. If init throws, the flag stays false
            // and a later init tries again.
            sInit = true
        }
    }

    /**
     * Sets the app ID and takes the app name from AppUtils. It also enables notifications and
     * lock-screen landing pages, turns debug logging off and allows multi-process use.
     */
    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .appName(AppUtils.getAppName())
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
            .directDownloadNetworkType(4) //允许直接下载的网络状态集合
            .supportMultiProcess(true)
            .build()
    }
}
