package com.galnero.fault

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle

class AppLifecycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        getResources(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Each created activity has its configuration reset to defaults except its locale, so user
     * font scale and similar settings are dropped before the layout is inflated.
     */
    private fun getResources(activity: Activity): Resources {
        val resources = activity.resources
        val configuration = Configuration()
        // setToDefaults also sets fontScale to 1, so text size no longer follows the system
        // setting.
        configuration.setToDefaults()
        configuration.setLocale(resources.configuration.locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }
}
