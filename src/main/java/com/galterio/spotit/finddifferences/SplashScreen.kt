/*
 * Fetches remote ad and feature switches at launch, stores them locally, and then sends the user
 * either to the home screen or through a splash ad. onCreate asks the view model for the switches,
 * and its observer saves them through LocalShared and then calls load. On a first login, load
 * shows the privacy dialog, and only a click in it leads to the storage permission request. Every
 * permission outcome, granted or not, ends in jmpAct, which reads the stored splash switch. The ad
 * path returns home on load error, timeout, skip, or when the ad's time runs out.
 */
package com.galterio.spotit.finddifferences

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.galnero.fault.FeedBackViewModel
import com.galnero.fault.R
import com.galnero.fault.common.Common
import com.galnero.fault.fragment.PrivacypolicyDialogFragment
import com.galnero.fault.utils.LocalShared
import com.galnero.fault.utils.TTAdManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import permissions.dispatcher.PermissionRequest
import timber.log.Timber

class SplashScreen : FragmentActivity(), CoroutineScope by MainScope(){
    /**
     * Holds the splash ad's view; it is set in onCreate before any ad request can start.
     */
    private lateinit var mSplashContainer: FrameLayout
    /**
     * Ad loader created in onCreate; loadSplashAd needs it to be set already.
     */
    private lateinit var mTTAdNative: TTAdNative
    companion object {
        //Splash ad load timeout in milliseconds
        private const val AD_TIME_OUT = 3000
    }

    private fun hideNavigation() {
        val decorView = window.decorView
        // The flags are combined with a bitwise or. The LAYOUT_* flags let content draw behind the
        // bars so the layout does not jump when they hide, and IMMERSIVE_STICKY makes bars
        // revealed by a swipe only show briefly.
        val uiOptions = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_FULLSCREEN or
                SYSTEM_UI_FLAG_IMMERSIVE or
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Runs after the permission step, whatever its outcome, and picks the same target as load's
     * later-launch branch: the splash ad if the stored switch is on, otherwise HomeActivity.
     */
    fun jmpAct() {
        if (LocalShared.getSplashAdSwitch()) {    //Splash ads are turned on from the cloud
            loadSplashAd()
        } else {
            //Start your own homepage
            val intent = Intent()
            intent.setClass(
                this,
                HomeActivity::class.java
            )
            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back from home does not return
            // here.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Close this instance when the existing task was only brought to front
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
           finish()
           return
       }
    // The layout is only set after the brought-to-front check, so the closed instance never
    // inflates views or sends the query.
    setContentView(R.layout.activity_splash_screen)
        //Create open ad instance
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this)
        mSplashContainer = findViewById(R.id.splash_container)
        val mFeedBackViewModel = ViewModelProvider(this).get(FeedBackViewModel::class.java)
        // If the result or its data is null, nothing is saved and load uses whatever switches were
        // stored before. Each flag is stored as true only when the server value equals 1; for
        // example, qidongye 0 turns the splash ad off.
        mFeedBackViewModel.qryAdSwitchLiveData.observe(this, { result ->
            result?.data?.let {
                Timber.d("it: %s", result.toString())
                LocalShared.setHpSwitch(it.haoping == 1)
                LocalShared.setBannerAdSwitch(it.banner == 1)
                LocalShared.setPraiseAdSwitch(it.jili == 1)
                LocalShared.setSplashAdSwitch(it.qidongye == 1)
            }
            load()
        })
       // The query is keyed by package name and version code, and load only runs once its answer
       // reaches the observer.
       mFeedBackViewModel.qryAdSwitch(AppUtils.getAppPackageName(),AppUtils.getAppVersionCode())
    }

    private fun load(){
        if (LocalShared.getFirstLogin()) {
            // Sets the free count to the maximum on every launch that still has the first-login
            // flag, not just once.
            LocalShared.setFreeNum(Common.MAX_FREE_NUM)
            val fragmentTag = PrivacypolicyDialogFragment::class.simpleName
            val fragment = PrivacypolicyDialogFragment()
            // commitAllowingStateLoss lets the dialog be added even if the activity state was
            // already saved, where commit would throw.
            supportFragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss()
            // The click clears the first-login flag before permissions are requested, so later
            // launches skip both the dialog and the permission step.
            fragment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LocalShared.setFirstLogin(false)
                    requestPermissions()
                }
            })
        } else {
            // On later launches permissions are not asked again; only the stored splash switch
            // decides the route.
            if (LocalShared.getSplashAdSwitch()) {
                loadSplashAd()
            } else {
                goHome()
            }
        }
    }
    /**
     * Shared exit used by load and by the ad failure and end callbacks; finish keeps the splash
     * out of the back stack.
     */
    internal fun goHome() {
            val intent = Intent()
            intent.setClass(
                this,
                HomeActivity::class.java
            )
            startActivity(intent)
            finish()
    }

    private fun requestPermissions() {
        jmpActWithPermissionCheck()
    }

    fun showRationaleForPermissions(request: PermissionRequest) {
        // Proceeds at once without any explanation UI, so the system permission dialog is shown
        // again.
        request.proceed()
    }

    fun onPermissionsDenied() {
        // A denial does not block the launch; the app continues without storage permission.
        jmpAct()
    }

    fun onPermissionsNeverAskAgain() {
        jmpAct()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This two-argument call resolves to the dispatcher extension, which only acts on
        // REQUEST_JMPACT.
        onRequestPermissionsResult(requestCode,grantResults)
    }


    /**
     * Builds a slot with deep-link support and a 1080x1920 requested image size. AD_TIME_OUT,
     * passed last, bounds the load, and exceeding it triggers onTimeout.
     */
    private fun loadSplashAd() {
        //create the slot of open screen ad.
        val adSlot = AdSlot.Builder()
            .setCodeId("887422660")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        //request open ad.
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                Timber.d("onError msg: $message code: $code")
                goHome()
            }

            override fun onTimeout() {
                Timber.d("onTimeout")
                goHome()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                Timber.d("onSplashAdLoad")
                if (ad == null) {
                    return
                }
                //Get the picture view of the opened ad.
                val view: View? = ad.splashView
                // The ad view replaces the container contents only while the activity is not
                // finishing; otherwise the user goes home.
                if (view != null && mSplashContainer != null && !this@SplashScreen.isFinishing) {
                    mSplashContainer.removeAllViews()
                    mSplashContainer.addView(view)
                } else {
                    goHome()
                }
                //set interactive callback
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        Timber.d("onAdClicked")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        Timber.d("onAdShow")
                    }

                    override fun onAdSkip() {
                        Timber.d("onAdSkip")
                        goHome()
                    }

                    override fun onAdTimeOver() {
                        Timber.d("onAdTimeOver")
                        goHome()
                    }
                })
                //Can be called for apps that accept downloads on opening screen ads.
                if (ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //Open the callback for the screen ad to download the status
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        // Makes the onDownloadActive log line appear only once per listener,
                        // however often the callback runs.
                        var hasShow = false
                        override fun onIdle() {}
                        override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String?,
                            appName: String?
                        ) {
                            if (!hasShow) {
                                Timber.d("onDownloadActive")
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String?,
                            appName: String?
                        ) {
                            Timber.d("onDownloadPaused")
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String?,
                            appName: String?
                        ) {
                            Timber.d("onDownloadFailed")
                        }

                        override fun onDownloadFinished(
                            totalBytes: Long,
                            fileName: String?,
                            appName: String?
                        ) {
                            Timber.d("onDownloadFinished")
                        }

                        override fun onInstalled(fileName: String?, appName: String?) {
                            Timber.d("onInstalled")
                        }
                    })
                }
            }
        }, AD_TIME_OUT)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the immersive flags each time the activity returns to the foreground.
        hideNavigation()
    }

}
