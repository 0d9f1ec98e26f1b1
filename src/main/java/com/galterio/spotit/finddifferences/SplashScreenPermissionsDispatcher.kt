/*
 * Checks the two external-storage permissions before SplashScreen.jmpAct runs. The check extension
 * either continues at once, passes a deferred request to the rationale callback, or asks the
 * system. The result extension then maps the answer for REQUEST_JMPACT back onto the activity's
 * callbacks.
 */
@file:JvmName("SplashScreenPermissionsDispatcher")

package com.galterio.spotit.finddifferences

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_JMPACT = 0

internal val PERMISSION_JMPACT = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

internal fun SplashScreen.jmpActWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_JMPACT)) {
        jmpAct()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
            showRationaleForPermissions(SplashScreenJmpActPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_JMPACT, REQUEST_JMPACT)
        }
    }
}

internal fun SplashScreen.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_JMPACT -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                jmpAct()
            } else {
                // After a denial, if no rationale is due, the user has blocked further prompts, so
                // never-ask-again is reported instead of denied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_JMPACT)) {
                    onPermissionsNeverAskAgain()
                } else {
                    onPermissionsDenied()
                }
            }
        }

    }
}
